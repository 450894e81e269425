/*
 * Edits one profile value chosen by the TYPE extra and hands the result back to the caller in the
 * VALUE extra. onCreate reads the stored user from preferences as JSON, fills the district list
 * and shows the editor for the type: a text field, two sex rows, a district list with an address
 * field, a bare list, or a date picker. Name and sex edits go through changeuser, which saves the
 * user and finishes only when the server answers "true"; other types finish straight away.
 * ButterKnife.bind has to run before any bound view is touched.
 */
package cdv.shapingba.mobilestation.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import cdv.shapingba.mobilestation.R;
import cdv.shapingba.mobilestation.adapter.AbsAdapter;
import cdv.shapingba.mobilestation.api.Abs;
import cdv.shapingba.mobilestation.api.GbApi;
import cdv.shapingba.mobilestation.data.User;
import cdv.shapingba.mobilestation.util.Holder;
import cdv.shapingba.mobilestation.util.Preference;
import cdv.shapingba.mobilestation.view.ClearEditText;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Mine Profile Edit
 *
 * */
public class MineProfileEditUI extends AbsActionUI {

    /**
     * Intent extra keys; VALUE carries the starting value in and the edited value back out.
     */
    public static final String VALUE = "key:value";
    public static final String TYPE = "key:type";
    public static final String TITLE = "key:title";
    /**
     * Districts in display order; itemClick and the adapter index it by row position, so the order
     * matters.
     */
    private List<String> mArea;
    private List<String> mGender;
    @Bind(R.id.date)
    DatePicker mDate;
    @Bind(R.id.address_edit)
    ClearEditText mAddressEdit;
    @Bind(R.id.address_done)
    TextView maddressDone;
    @Bind(R.id.list)
    ListView mList;
    @Bind(R.id.edit)
    ClearEditText mEdit;
    @Bind(R.id.ll_one)
    LinearLayout ll_one;
    @Bind(R.id.done)
    TextView mDone;
    private String mValue;
    /**
     * Editor kind: 0 name, 1 sex, 3 district, 4 free text, 5 list, anything else the date picker.
     */
    private int mType;
    private String mTitle;
    private Preference mPreference;
    /**
     * Value set by done and returned to the caller by changeuser on success.
     */
    String value;
    private User mUser;
    @Bind(R.id.item_value1)
    TextView item_value1;
    @Bind(R.id.item_value)
    TextView item_value;
    @Bind(R.id.ll_sex)
    LinearLayout ll_sex;
    /**
     * Sex label matched against the row texts to preselect a row; stays null unless the type is 1
     * and mValue is "1" or "2".
     */
    private String sex_value;
    @Bind(R.id.item_selected)
    ImageView item_selected;
    @Bind(R.id.item_selected1)
    ImageView item_selected1;
    private int sex;

    /**
     * lifecycle
     * */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_profile_edit);
        ButterKnife.bind(this);
        // The same preference key is written back by changeuser after a successful save.
        mUser = new Gson().fromJson(getPreference().getString("key:user"), User.class);
        mType = getIntent().getIntExtra(TYPE, 0);
        mValue = getIntent().getStringExtra(VALUE);
        mTitle = getIntent().getStringExtra(TITLE);
        setTitle(mTitle);
        // Must come before the switch, since type 3 hands mArea to the adapter.
        initData();
        // Sex codes map "1" to 男 and "2" to 女, the same codes done sends.
        if (mType == 1) {
            if (mValue.equals("1")) {
                sex_value = "男";
            } else if (mValue.equals("2")) {
                sex_value = "女";
            }
        }
        switch (mType) {
            case 0:
                // Falls through to type 4, so the name gets a single line plus the prefilled text
                // while type 4 stays multiline.
                mEdit.setSingleLine();
            case 4:
                mEdit.setText(mValue);
                if (!TextUtils.isEmpty(mValue)) {
                    // Puts the cursor after the existing text.
                    mEdit.setSelection(mValue.length());
                }
                break;
            case 1:
                mEdit.setVisibility(View.GONE);
                // Compares the row labels from the layout with sex_value; if neither matches, both
                // check marks keep their layout visibility.
                if (item_value.getText().toString().equals(sex_value)) {
                    item_selected.setVisibility(View.VISIBLE);
                    item_selected1.setVisibility(View.GONE);
                } else if (item_value1.getText().toString().equals(sex_value)) {
                    item_selected1.setVisibility(View.VISIBLE);
                    item_selected.setVisibility(View.GONE);
                }
                ll_sex.setVisibility(View.VISIBLE);
                break;
            case 3:
                mEdit.setVisibility(View.GONE);
                // No done button here; the result comes from a list tap or the address button.
                mDone.setVisibility(View.GONE);
                ll_one.setVisibility(View.VISIBLE);
                mList.setVisibility(View.VISIBLE);
                mList.setAdapter(new ItemAdapter(this, mArea));
                maddressDone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String address = mAddressEdit.getText().toString();
                        // An empty address shows a toast and keeps the screen open.
                        if (address.isEmpty()) {
                            makeToast("请输入地址");
                        } else {
                            getIntent().putExtra(VALUE, address);
                            setResult(RESULT_OK, getIntent());
                            finish();
                        }
                    }
                });
                break;
            // Only shows the list; a tap returns the intent with its VALUE as it came in.
            case 5:
                mEdit.setVisibility(View.GONE);
                mDone.setVisibility(View.GONE);
                mList.setVisibility(View.VISIBLE);
                break;
            // Any other type edits a date, which done reads when the user confirms.
            default:
                mEdit.setVisibility(View.GONE);
                mDate.setVisibility(View.VISIBLE);
                break;
        }
    }

    @OnClick(R.id.ll_boy)
    void onboy() {
        // A visible item_selected is what done reads as sex code "1".
        item_selected.setVisibility(View.VISIBLE);
        item_selected1.setVisibility(View.GONE);
    }

    @OnClick(R.id.ll_girl)
    void ongirl() {
        item_selected1.setVisibility(View.VISIBLE);
        item_selected.setVisibility(View.GONE);
    }

    @OnClick(R.id.done)
    void done() {
        // Type 0 edits the name and type 1 the sex, where a visible item_selected gives "1" and
        // anything else gives "2". The text (type 4) and date types go back to the caller unsaved.
        if (mType == 0) {
            value = "" + mEdit.getText();
            if (TextUtils.isEmpty(value)) {
                mEdit.anim();
                Toast.makeText(this, "请输入" + mTitle, Toast.LENGTH_LONG).show();
                return;
            }
            mUser.name = value;
        } else if (mType == 1) {
            // For example, after a tap on ll_girl item_selected is gone, so value is "2" and
            // mUser.sex becomes 2.
            if (item_selected.getVisibility() == View.VISIBLE) {
                value = "1";
            } else {
                value = "2";
            }
            mUser.sex = Integer.parseInt(value);
        } else {
            // getMonth is zero-based and no part is padded, so year Y, month index 2 and day 5
            // return "Y-3-5".
            getIntent().putExtra(VALUE, mType == 4 ? "" + mEdit.getText()
                    : mDate.getYear() + "-" + (mDate.getMonth() + 1) + "-" + mDate.getDayOfMonth());
            setResult(RESULT_OK, getIntent());
            finish();
            return;
        }
        // Sends the whole user, so fields not edited here go back unchanged with it.
        changeuser(mUser.uid, mUser.name, mUser.sex, mUser.head_picture);
    }

    @OnItemClick(R.id.list)
    void itemClick(int position) {
        // Type 1 returns the row position as text; type 5 returns the intent unchanged; other
        // types return the district name at that row.
        if (mType == 1) {
            getIntent().putExtra(VALUE, position + "");
        } else if (mType != 5) {
            getIntent().putExtra(VALUE, mArea.get(position));
        }
        setResult(RESULT_OK, getIntent());
        finish();
    }

    /**
     * Init data
     * */
    public void initData() {
        mArea = new ArrayList<String>();
        mArea.add("渝中区");
        mArea.add("渝北区");
        mArea.add("江北区");
        mArea.add("沙坪坝区");
        mArea.add("九龙坡区");
        mArea.add("大渡口区");
        mArea.add("巴南区");
        mArea.add("南岸区");
        mArea.add("万州区");
        mArea.add("涪陵区");
        mArea.add("北碚区");
        mArea.add("綦江区");
        mArea.add("大足区");
        mArea.add("黔江区");
        mArea.add("长寿区");
        mArea.add("江津区");
        mArea.add("合川区");
        mArea.add("永川区");
        mArea.add("南川区");
        mArea.add("潼南县");
        mArea.add("铜梁县");
        mArea.add("荣昌县");
        mArea.add("璧山县");
        mArea.add("梁平县");
        mArea.add("城口县");
        mArea.add("丰都县");
        mArea.add("垫江县");
        mArea.add("武隆县");
        mArea.add("忠县");
        mArea.add("开县");
        mArea.add("云阳县");
        mArea.add("奉节县");
        mArea.add("巫山县");
        mArea.add("巫溪县");
        mArea.add("石柱土家族自治县");
        mArea.add("秀山土家族苗族自治县");
        mArea.add("酉阳土家族苗族自治县");
        mArea.add("彭水苗族土家族自治县");
        mGender = new ArrayList<String>();
        mGender.add("男");
        mGender.add("女");

    }

    /**
     * On a "true" status the user is saved as JSON under the key onCreate reads, value is returned
     * and the screen closes; any other status or a network failure only shows a toast, leaving the
     * screen open for another try.
     */
    public void changeuser(int uid, final String name, final int sex, final String head_pic) {
        GbApi.getGbApi().userprofile(uid, name, sex, head_pic, new Callback<Abs>() {
            @Override
            public void success(Abs result, Response response) {
                if (result.status.equals("true")) {
                    Toast.makeText(MineProfileEditUI.this, "修改成功", Toast.LENGTH_LONG).show();
                    getPreference().put("key:user", new Gson().toJson(mUser));
                    getIntent().putExtra(VALUE, value);
                    setResult(RESULT_OK, getIntent());
                    MineProfileEditUI.this.finish();
                } else {
                    Toast.makeText(MineProfileEditUI.this, "修改失败", Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void failure(RetrofitError error) {
                Toast.makeText(MineProfileEditUI.this, "网络异常", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Item Adapter
     * */
    public class ItemAdapter extends AbsAdapter<String> {

        /**
         * Rows use the list_item_edit layout; the check mark shows on the row that matches the
         * incoming mValue.
         */
        public ItemAdapter(Context context) {
            super(context);
        }

        public ItemAdapter(Context context, List<String> data) {
            super(context, data);
        }

        /**
         * Returns the same row layout id for every position.
         */
        @Override
        public int newView(int position) {
            return R.layout.list_item_edit;
        }

        @Override
        public void bindView(Holder holder, String item) {
            holder.setText(R.id.item_value, item);

            int position = holder.getPosition();

            // Type 1 matches by position, so row 1 is checked when mValue is "1"; other types
            // match the item text, so the district passed in VALUE is checked.
            if (mType == 1) {
                if ((position + "").equals(mValue)) {
                    holder.setVisibility(R.id.item_selected, View.VISIBLE);
                } else {
                    holder.setVisibility(R.id.item_selected, View.INVISIBLE);
                }
            } else {
                if (item.equals(mValue)) {

                    holder.setVisibility(R.id.item_selected, View.VISIBLE);
                } else {
                    holder.setVisibility(R.id.item_selected, View.INVISIBLE);
                }
            }
        }
    }
}
