package cdv.shapingba.mobilestation.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cdv.shapingba.mobilestation.MyApplication;
import cdv.shapingba.mobilestation.R;
import cdv.shapingba.mobilestation.adapter.MineOrderAdapterOne;
import cdv.shapingba.mobilestation.api.Abs;
import cdv.shapingba.mobilestation.api.GbApi;
import cdv.shapingba.mobilestation.data.MineOrderResult;
import cdv.shapingba.mobilestation.util.Preference;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The signed-in user's orders. The adapter's check boxes choose orders: CheckedStatus holds the
 * chosen order numbers and selectedMerchantCount their count.
 */
public class MineOrderUI extends AbsActionUI {

    public int selectedMerchantCount;
    public List<String> CheckedStatus = new ArrayList<String>();
    /** Set by the adapter after it deleted an order, so the next load drops it from the choice. */
    public boolean isDeleteFlag;

    private ListView mList;
    private MineOrderAdapterOne mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        setTitle("我的订单");
        mList = (ListView) findViewById(R.id.list);
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MineOrderResult order = (MineOrderResult) parent.getItemAtPosition(position);
                Intent intent = new Intent(MineOrderUI.this, MineOrderDetailUI.class);
                intent.putExtra(MineOrderDetailUI.ORDER_Id, order.getOrder_sn());
                startActivity(intent);
            }
        });
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadOrders();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** A check box changed: redraw the rows. */
    public void onEventMainThread(Preference.ChangeEvent event) {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public void loadOrders() {
        GbApi.getGbApi().getOrderList(MyApplication.getUser_2().getUid(), new Callback<Abs<MineOrderResult>>() {
            @Override
            public void success(Abs<MineOrderResult> result, Response response) {
                if (!result.isSuccess()) {
                    makeToast(result.msg);
                    return;
                }
                List<String> orderSns = new ArrayList<String>();
                for (MineOrderResult order : result.data) {
                    orderSns.add(order.getOrder_sn());
                    order.isChecked = CheckedStatus.contains(order.getOrder_sn());
                }
                if (isDeleteFlag) {
                    CheckedStatus.retainAll(orderSns);
                    selectedMerchantCount = CheckedStatus.size();
                    isDeleteFlag = false;
                }
                if (mAdapter == null) {
                    mAdapter = new MineOrderAdapterOne(MineOrderUI.this, result.data);
                    mList.setAdapter(mAdapter);
                } else {
                    mAdapter.refresh(result.data);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                makeToast("网络异常");
            }
        });
    }
}
