/*
 * Lists the signed-in user's addresses from GbApi.getAddressList and sends both adding and editing
 * to AddConsigneeAddressUI under one request code. Editing passes the tapped Address as the "item"
 * extra, while adding passes none. A RESULT_OK from either triggers a full reload that replaces
 * the adapter rather than changing the old one.
 */
package cdv.shapingba.mobilestation.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cdv.shapingba.mobilestation.MyApplication;
import cdv.shapingba.mobilestation.R;
import cdv.shapingba.mobilestation.adapter.AbsAdapter;
import cdv.shapingba.mobilestation.api.Abs;
import cdv.shapingba.mobilestation.api.GbApi;
import cdv.shapingba.mobilestation.data.Address;
import cdv.shapingba.mobilestation.util.Holder;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The signed-in user's addresses. "新增" adds one, a tap edits one; both in
 * AddConsigneeAddressUI, after which the list reloads.
 */
public class MineAddressActivity extends AbsActionUI {

    /**
     * Shared by add and edit, since both only need the list reloaded.
     */
    private static final int REQUEST_CODE_EDIT = 1;
    private ListView mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        setTitle("收货地址");
        setMoreText("新增");
        mList = (ListView) findViewById(R.id.list);
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MineAddressActivity.this, AddConsigneeAddressUI.class);
                // Address is Serializable, so the whole row travels in the intent.
                intent.putExtra("item", (Address) parent.getItemAtPosition(position));
                startActivityForResult(intent, REQUEST_CODE_EDIT);
            }
        });
        loadAddresses();
    }

    @Override
    public void onMore() {
        startActivityForResult(new Intent(this, AddConsigneeAddressUI.class), REQUEST_CODE_EDIT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code leaves the list as it was loaded.
        if (requestCode == REQUEST_CODE_EDIT && resultCode == RESULT_OK) {
            loadAddresses();
        }
    }

    private void loadAddresses() {
        // Needs a signed-in user, because getUser_2 returns null when none is stored.
        GbApi.getGbApi().getAddressList(MyApplication.getUser_2().getUid(), new Callback<Abs<Address>>() {
            @Override
            public void success(Abs<Address> result, Response response) {
                if (result.isSuccess()) {
                    // Each load builds a new adapter over result.data, so the rows are exactly
                    // those of the latest answer.
                    mList.setAdapter(new AddressAdapter(MineAddressActivity.this, result.data));
                } else {
                    // On a status other than "1", the previous rows stay and the server's msg is
                    // shown.
                    makeToast(result.msg);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                makeToast("网络异常");
            }
        });
    }

    /**
     * Static, so it holds no reference to the activity beyond the context given to AbsAdapter.
     */
    static class AddressAdapter extends AbsAdapter<Address> {

        AddressAdapter(Context context, List<Address> data) {
            super(context, data);
        }

        @Override
        public int newView(int position) {
            return R.layout.listitem_address;
        }

        @Override
        public void bindView(Holder holder, Address item) {
            // Area and street are joined without a separator. The default badge shows only for
            // moren 1 and is set to GONE otherwise, which resets it when a row is recycled.
            holder.setText(R.id.address_name, item.getUserName())
                    .setText(R.id.address_tel, item.getTel())
                    .setText(R.id.address_detail, item.getArea() + item.getDetailContent())
                    .setVisibility(R.id.address_default, item.getMoren() == 1 ? View.VISIBLE : View.GONE);
        }
    }
}
