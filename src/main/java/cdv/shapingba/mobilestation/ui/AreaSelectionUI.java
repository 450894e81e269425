/*
 * Walks the area tree one level per tap, starting from parent 0. Each tapped Area is appended to
 * mPicked, and its children are fetched with its id. The screen ends after the third pick, or as
 * soon as a fetch returns no children once something has been picked.
 */
package cdv.shapingba.mobilestation.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cdv.shapingba.mobilestation.R;
import cdv.shapingba.mobilestation.api.AbsObject;
import cdv.shapingba.mobilestation.api.GbApi;
import cdv.shapingba.mobilestation.data.Area;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Picks province, city and county in turn. The county, or an area without children, closes the
 * screen with RESULT_OK, the names joined as "area" and the ids as provinceId, cityId, countyId.
 */
public class AreaSelectionUI extends AbsActionUI {

    /**
     * Index i names the extra for the area picked at depth i, so the order must stay province,
     * city, county.
     */
    private static final String[] ID_KEYS = {"provinceId", "cityId", "countyId"};
    private final List<Area> mPicked = new ArrayList<Area>();
    private ListView mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        setTitle("选择地区");
        mList = (ListView) findViewById(R.id.list);
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Area area = (Area) parent.getItemAtPosition(position);
                mPicked.add(area);
                // Three picks reach the county level, so no further fetch is made.
                if (mPicked.size() == ID_KEYS.length) {
                    finishWithArea();
                } else {
                    loadAreas(area.getId());
                }
            }
        });
        loadAreas(0);
    }

    private void loadAreas(int parentId) {
        GbApi.getGbApi().getArea(parentId, new Callback<AbsObject<List<Area>>>() {
            @Override
            public void success(AbsObject<List<Area>> result, Response response) {
                // An empty answer after a city pick means that city has no counties, so the result
                // holds only provinceId and cityId. At the top level, with nothing picked yet, the
                // list is left as it was.
                if (result.data == null || result.data.isEmpty()) {
                    if (!mPicked.isEmpty()) {
                        finishWithArea();
                    }
                    return;
                }
                // A new adapter replaces the previous level's rows. Area.toString supplies the
                // name shown in each row.
                mList.setAdapter(new ArrayAdapter<Area>(AreaSelectionUI.this,
                        android.R.layout.simple_list_item_1, result.data));
            }

            @Override
            public void failure(RetrofitError error) {
                makeToast("网络异常");
            }
        });
    }

    private void finishWithArea() {
        StringBuilder area = new StringBuilder();
        Intent data = new Intent();
        // For picks named P, C and D with ids 1, 2 and 3, area becomes "PCD", with provinceId 1,
        // cityId 2 and countyId 3.
        for (int i = 0; i < mPicked.size(); i++) {
            area.append(mPicked.get(i).getName());
            data.putExtra(ID_KEYS[i], mPicked.get(i).getId());
        }
        data.putExtra("area", area.toString());
        setResult(RESULT_OK, data);
        finish();
    }
}
