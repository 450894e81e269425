/*
 * Lets the user enter a consignee's name, phone, area and street, then creates a new address or
 * edits an existing one through GbApi. onCreate picks the mode: an Address passed as the "item"
 * extra fills the form, swaps the add button for the update button and snapshots the shown values
 * and region ids. The area text and the province, city and county ids come back from
 * AreaSelectionUI through onActivityResult and are sent with the request. Both submit handlers
 * check the fields in order and pass a one-second throttle on lastTime before calling the server.
 * A status of "1" ends the screen with RESULT_OK.
 */
package cdv.shapingba.mobilestation.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cdv.shapingba.mobilestation.MyApplication;
import cdv.shapingba.mobilestation.R;
import cdv.shapingba.mobilestation.api.Abs;
import cdv.shapingba.mobilestation.api.AbsObject;
import cdv.shapingba.mobilestation.api.GbApi;
import cdv.shapingba.mobilestation.data.Address;
import cdv.shapingba.mobilestation.data.Area;
import cdv.shapingba.mobilestation.util.Log;
import cdv.shapingba.mobilestation.util.Regex;
import cdv.shapingba.mobilestation.view.LoadingDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class AddConsigneeAddressUI extends AbsActionUI {

    @Bind(R.id.checkbox_moren)
    CheckBox mCheckBoxDefault;

    @Bind(R.id.edit_name)
    EditText mEditNameView;

    @Bind(R.id.spinner_province)
    Spinner mSpinnerProvince;

    @Bind(R.id.spinner_city)
    Spinner mSpinnerCity;

    @Bind(R.id.confirm_update_consignee)
    Button mUpdateConsigneeBtn;

    @Bind(R.id.spinner_area)
    Spinner mSpinnerArea;

    @Bind(R.id.edit_street)
    EditText mEditStreetView;

    @Bind(R.id.confirm_add_consignee)
    Button mAddConsigneeBtn;
    /**
     * Name of the province chosen in the spinner. It is also the key under which that province's
     * cities are cached.
     */
    protected String mCurrentProviceName;
    protected String mCurrentCityName;
    /**
     * Starts empty rather than null because it is appended into the area text shown under the
     * spinners.
     */
    protected String mCurrentDistrictName = "";
    protected List<Area> mProvinceDatas;
    /**
     * Cities per province name, filled by updateCities so that a province already loaded is not
     * fetched again.
     */
    protected Map<String, List<Area>> mCitisDatasMap = new HashMap<String, List<Area>>();
    /**
     * Districts per city name, filled by updateAreas. Empty district lists are not stored.
     */
    protected Map<String, List<Area>> mDistrictDatasMap = new HashMap<String, List<Area>>();
    /**
     * Shown while an add or update request is in flight and dismissed in each of its callbacks.
     */
    private LoadingDialog dialog;

    @Bind(R.id.edit_area)
    TextView mEditAreaView;
    private String mChooseArea;
    /**
     * For this request code, onActivityResult reads the "key:value" extra as the area text.
     */
    private static final int KEY_REQUEST_CODE = 4096;
    /**
     * Request code for AreaSelectionUI. Its result carries the region ids and the area text.
     */
    private static  final int REQUEST_CODE_ADDRESS = 1001;

    @Bind(R.id.tv_area)
    TextView mAreaShowTv;

    @Bind(R.id.edit_phone)
    EditText mEditPhoneView;

    /**
     * Time the last request was sent. Because it starts at creation time, a submit within the
     * first second after opening is ignored.
     */
    private long lastTime = System.currentTimeMillis();

    /**
     * Values as the views displayed them after onCreate filled the form. onUpdateClick compares
     * against them to detect edits.
     */
    private String old_deliName;
    private String old_deliTel;
    private String old_deliAddr;
    private String old_deliAreaAddr;
    /**
     * 1 when the loaded item's getMoren() was 1, else 0. It is compared with the checkbox state on
     * update.
     */
    private int old_moren;
    /**
     * Id of the edited Address, sent as addressId on update.
     */
    private int model_id;
    /**
     * Region ids sent with both add and update. They stay 0 unless an item or an area selection
     * sets them.
     */
    private int provinceId;
    private int cityId;
    private int countyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_consignee_address);
        ButterKnife.bind(this);
        setTitle(R.string.add_consignee_address);
        dialog = new LoadingDialog(this);
        // A non-null item switches the screen to edit mode. Without one, the fields start empty
        // and the region ids stay 0.
        Address item = (Address) getIntent().getSerializableExtra("item");
        if (item != null) {
            mEditNameView.setText(item.getUserName());
            mEditPhoneView.setText(item.getTel());
            mEditAreaView.setText(item.getArea());
            mEditStreetView.setText(item.getDetailContent());
            mAddConsigneeBtn.setVisibility(View.GONE);
            mUpdateConsigneeBtn.setVisibility(View.VISIBLE);
            if(item.getMoren()==1){
                mCheckBoxDefault.setChecked(true);
                old_moren = 1;
            }else{
                old_moren = 0;
            }
            setTitle("收货地址详情");
            // Snapshots are read back from the views after setText, so they are in the same text
            // form that onUpdateClick later reads from those views.
            old_deliName=mEditNameView.getText().toString();
            old_deliTel= mEditPhoneView.getText().toString();
            old_deliAreaAddr = mEditAreaView.getText().toString();
            old_deliAddr = mEditStreetView.getText().toString();
            model_id = item.getId();
            // Keeping the item's region ids lets an update that never reopens area selection
            // resend the original region.
            provinceId = item.province_id;
            cityId = item.city_id;
            countyId = item.county_id;
        }

    }

    /**
     * Chains the three spinners: a province pick reloads cities, and a city pick reloads
     * districts. A district pick writes the province, city and district names joined with no
     * separator into mAreaShowTv, e.g. names A, B and C show as "ABC".
     */
    private void setSpinnerLisenter() {

        mSpinnerProvince.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The name is read from mProvinceDatas by position, so the province spinner's
                // adapter must be backed by that same list.
                mCurrentProviceName = mProvinceDatas.get(position).getName();
                updateCities();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        mSpinnerCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mCurrentCityName = ((Area) parent.getItemAtPosition(position)).getName();
                updateAreas();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        mSpinnerArea.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mCurrentDistrictName = ((Area) parent.getItemAtPosition(position)).getName();
                StringBuffer sbarea = new StringBuffer();
                sbarea.append(mCurrentProviceName);
                sbarea.append(mCurrentCityName);
                sbarea.append(mCurrentDistrictName);
                mAreaShowTv.setText(sbarea);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    private void initProvinceDatas() {
        // Requests areas with id 0, whereas updateCities passes a province id to get its cities.
        // An empty list returns early and leaves the province spinner and the lower levels
        // untouched.
        GbApi.getGbApi().getArea(0,
                new retrofit.Callback<AbsObject<List<Area>>>() {

                    @Override
                    public void success(AbsObject<List<Area>> result, Response response) {
                        mProvinceDatas = result.data;
                        if (mProvinceDatas.size() == 0)
                            return;
                        ArrayAdapter<Area> adapter = new ArrayAdapter<Area>(AddConsigneeAddressUI.this, android.R.layout.simple_spinner_item,
                                mProvinceDatas);
                        // 设置下拉视图的风格
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        mSpinnerProvince.setAdapter(adapter);
                        // Cities and then districts are loaded for the province selected after
                        // setAdapter. The district request may start before the city response
                        // arrives.
                        updateCities();
                        updateAreas();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        System.out.println("11");

                    }
                });

    }

    /**
     * 根据当前的省，更新市（使用地市ID）
     */
    private void updateCities() {
        // Looks up cached cities by the selected province's name. On a miss, it fetches them by
        // the province's id and caches the response.
        int pCurrent = mSpinnerProvince.getSelectedItemPosition();
        mCurrentProviceName = mProvinceDatas.get(pCurrent).getName();
        List<Area> cities = mCitisDatasMap.get(mCurrentProviceName);
        if (cities == null || cities.size() == 0) {
            GbApi.getGbApi().getArea(mProvinceDatas.get(pCurrent).getId(),
                    new retrofit.Callback<AbsObject<List<Area>>>() {

                        @Override
                        public void success(AbsObject<List<Area>> result, Response response) {
                            List<Area> cities = result.data;
                            ArrayAdapter<Area> adapter = new ArrayAdapter<Area>(AddConsigneeAddressUI.this, android.R.layout.simple_spinner_item, cities);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            mSpinnerCity.setAdapter(adapter);
                            // Cached under mCurrentProviceName as it stands when the response
                            // arrives, not when the request was made.
                            mCitisDatasMap.put(mCurrentProviceName, cities);
                            // An empty city list raises no city selection event, so districts are
                            // requested here directly.
                            if (cities.isEmpty())
                                updateAreas();
                        }

                        @Override
                        public void failure(RetrofitError error) {

                        }
                    });
        } else {
            // Cache hit: the city spinner is rebound without a network request.
            ArrayAdapter<Area> adapter = new ArrayAdapter<Area>(this, android.R.layout.simple_spinner_item, cities);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mSpinnerCity.setAdapter(adapter);
        }
    }

    /**
     * 根据当前的市，更新镇（使用地市ID）
     */
    private void updateAreas() {
        // No selected city is treated as the first entry.
        int pCurrent = mSpinnerCity.getSelectedItemPosition() == AdapterView.INVALID_POSITION ? 0 : mSpinnerCity.getSelectedItemPosition();
        // areas stays null when the province has no cached city list, which forces a request
        // below.
        List<Area> areas = null;
        if (mCitisDatasMap.get(mCurrentProviceName) != null) {
            mCurrentCityName = mCitisDatasMap.get(mCurrentProviceName).get(pCurrent).getName();
            areas = mDistrictDatasMap.get(mCurrentCityName);
        }
        if (areas == null || areas.size() == 0) {
            int city_id;
            // With no cached city list, the district request uses the province entry's getCity_id,
            // parsed with Integer.valueOf. Otherwise it uses the id of the city at pCurrent.
            if (mCitisDatasMap.get(mCurrentProviceName) == null) {
                city_id = Integer.valueOf(mProvinceDatas.get(mSpinnerProvince.getSelectedItemPosition()).getCity_id());
            } else {
                city_id = mCitisDatasMap.get(mCurrentProviceName).get(pCurrent).getId();
            }
            GbApi.getGbApi().getArea(city_id, new retrofit.Callback<AbsObject<List<Area>>>() {

                @Override
                public void success(AbsObject<List<Area>> result, Response response) {
                    List<Area> areas = result.data;
                    ArrayAdapter<Area> adapter = new ArrayAdapter<Area>(AddConsigneeAddressUI.this, android.R.layout.simple_spinner_item, areas);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    mSpinnerArea.setAdapter(adapter);
                    // An empty district list is shown but not cached, so the next pick of this
                    // city requests it again.
                    if (areas.isEmpty())
                        return;
                    // Keyed by mCurrentCityName as it stands when the response arrives.
                    mDistrictDatasMap.put(mCurrentCityName, areas);
                }

                @Override
                public void failure(RetrofitError error) {

                }
            });
        } else {
            ArrayAdapter<Area> adapter = new ArrayAdapter<Area>(this, android.R.layout.simple_spinner_item, areas);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mSpinnerArea.setAdapter(adapter);
        }
    }

    @OnClick(R.id.edit_area)
    void onAreaClick() {
        // Region choice goes through AreaSelectionUI, and its result is handled under
        // REQUEST_CODE_ADDRESS.
        Intent dialogIntent = new Intent(this, AreaSelectionUI.class);
        startActivityForResult(dialogIntent, REQUEST_CODE_ADDRESS);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK leave the form unchanged for both request codes.
        if (requestCode == KEY_REQUEST_CODE && resultCode == RESULT_OK) {
            mChooseArea = data.getStringExtra("key:value");
            mEditAreaView.setText(mChooseArea);
        }else if(requestCode == REQUEST_CODE_ADDRESS && resultCode == RESULT_OK){
            // Missing id extras fall back to 0, and that 0 is then sent as it is with the next add
            // or update.
            provinceId = data.getIntExtra("provinceId", 0);
            cityId = data.getIntExtra("cityId", 0);
            countyId = data.getIntExtra("countyId", 0);
            mEditAreaView.setText(data.getStringExtra("area"));

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.confirm_add_consignee)
    void onClick() {
        // Checks run in the order name, phone, area, street. Each later check is skipped once one
        // fails, so the focus and message point at the first missing field.
        boolean validData = true;
        View focusView = null;
        String msg = "";

        String editName = mEditNameView.getText().toString();
        int moren = 0;
        if (TextUtils.isEmpty(editName)) {
            validData = false;
            focusView = mEditNameView;
            msg = "姓名不能为空哦！";
        }

        String editPhone = mEditPhoneView.getText().toString();
        if (validData) {
            if (TextUtils.isEmpty(editPhone)) {
                validData = false;
                focusView = mEditPhoneView;
                msg = "电话不能为空哦！";
            }
            // A phone that fails Regex.isValidTelPhone ends the method with its own toast, before
            // area and street are checked.
            if (!Regex.isValidTelPhone(editPhone)) {
                makeToast("请输入有效的电话号码！");
                return;
            }
        }

        String editArea = mEditAreaView.getText().toString();
        if (validData && TextUtils.isEmpty(editArea)) {
            validData = false;
            focusView = mEditAreaView;
            msg = "地区不能为空哦！";
        }

        String editStreet = mEditStreetView.getText().toString();
        if (validData && TextUtils.isEmpty(editStreet)) {
            validData = false;
            focusView = mEditStreetView;
            msg = "街道不能为空哦！";
        }

        if (!validData) {
            focusView.requestFocus();
            makeToast(msg);
        } else {
            // The checkbox maps to moren 1 when checked and 0 otherwise.
            if(mCheckBoxDefault.isChecked()){
                moren=1;
            }
            long currentTime = System.currentTimeMillis();
            Log.e("currentTime - lastTime" + (currentTime - lastTime));
            // Throttle example: with lastTime at 10000 and a tap at 10800, the difference 800 is
            // not over 1000, so nothing is sent and no message appears. lastTime moves only when a
            // request goes out.
            if (currentTime - lastTime > 1000) {
                addAddress(editName, editPhone, editArea, editStreet,moren);
                lastTime = currentTime;
            }
        }

    }

    @OnClick(R.id.confirm_update_consignee)
    void onUpdateClick() {
        // Same field checks as onClick, but without the phone format check.
        boolean validData = true;
        View focusView = null;
        String msg = "";

        String editName = mEditNameView.getText().toString();
        int moren = 0;
        if (TextUtils.isEmpty(editName)) {
            validData = false;
            focusView = mEditNameView;
            msg = "姓名不能为空哦！";
        }

        String editPhone = mEditPhoneView.getText().toString();
        if (validData && TextUtils.isEmpty(editPhone)) {
            validData = false;
            focusView = mEditPhoneView;
            msg = "电话不能为空哦！";
        }

        String editArea = mEditAreaView.getText().toString();
        if (validData && TextUtils.isEmpty(editArea)) {
            validData = false;
            focusView = mEditAreaView;
            msg = "地区不能为空哦！";
        }

        String editStreet = mEditStreetView.getText().toString();
        if (validData && TextUtils.isEmpty(editStreet)) {
            validData = false;
            focusView = mEditStreetView;
            msg = "街道不能为空哦！";
        }
        if(mCheckBoxDefault.isChecked()){
            moren=1;
        }
        // The edit counts as unchanged only if all four texts and the checkbox value equal the
        // snapshots taken in onCreate.
        boolean unchanged = old_deliName.equals(editName)
        &&old_deliTel.equals(editPhone)&&old_deliAreaAddr.equals(editArea)
        &&old_deliAddr.equals(editStreet)&&old_moren == moren;

        // This check runs after the field checks and replaces their focus and message with the
        // no-change notice.
        if (unchanged) {
            validData = false;
            focusView = mEditNameView;
            msg = "信息没有任何修改";
        }
        if (!validData) {
            focusView.requestFocus();
            makeToast(msg);
        } else {
            long currentTime = System.currentTimeMillis();
            Log.e("currentTime - lastTime" + (currentTime - lastTime));
            // Uses the same one-second throttle on lastTime as onClick.
            if (currentTime - lastTime > 1000) {
                updateAddress(model_id,getUser_2().getUid(), editName, editPhone, editArea, editStreet,moren);
                lastTime = currentTime;
            }
        }
    }

    private void addAddress(String addrName, String addrPhone, String addrArea, String addrStreet, int moren) {
        // The dialog is dismissed in both callbacks. A success whose status is not "1" only
        // dismisses it and keeps the form open.
        dialog.show();
        // Region ids come from the fields, not from the area text, so they are 0 when neither an
        // item nor an area selection supplied them.
        GbApi.getGbApi().AddNewAddress(provinceId,cityId,countyId,MyApplication.getUser_2().getUid(), addrName, addrPhone, addrArea, addrStreet,moren,
                new retrofit.Callback<Abs<String>>() {
                    @Override
                    public void success(Abs<String> result, Response response) {
                        dialog.dismiss();
                        if (result.status.equals("1")) {
                            AddConsigneeAddressUI.this.makeToast("收货地址添加成功");
                            setResult(RESULT_OK);
                            finish();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        dialog.dismiss();
                        System.out.println("1");
                        makeToast("收货地址添加失败");
                    }
                });
    }

    private void updateAddress(int addressId,int user_id, String user_name, String tel, String area, String address_content, int moren) {
        dialog.show();
        // Sends the edited address id together with the user id and the region fields.
        GbApi.getGbApi().updateNewAddress(provinceId,cityId,countyId,user_id,addressId, user_name, tel, area, address_content, moren,
                new retrofit.Callback<Abs<String>>() {
                    @Override
                    public void success(Abs<String> result, Response response) {
                        dialog.dismiss();
                        if (result.status.equals("1")) {
                            AddConsigneeAddressUI.this.makeToast("收货地址修改成功");
                            setResult(RESULT_OK);
                            finish();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        dialog.dismiss();
                        makeToast("收货地址修改失败");
                        // Unlike addAddress, a failed update also closes the screen, without
                        // calling setResult.
                        finish();
                    }
                });
    }
}
