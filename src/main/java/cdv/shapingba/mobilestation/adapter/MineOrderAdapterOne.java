/*
 * Shows a list of orders, one row per order, each with its own nested goods list, totals, a status
 * text and a set of action buttons chosen by the order's tag. The constructor and refresh build
 * one MineOrderAdapterTwo per order, kept index-aligned with ordersList. getView binds a new or
 * recycled row through ViewHolder, sizes the nested ListView to its content and attaches the click
 * handlers. Most buttons confirm in a dialog, call GbApi.orderOperation with an action word and,
 * on status "1", ask the MineOrderUI screen to reload. Pay now fetches payment parameters, pay
 * signs them and runs the Alipay PayTask on a worker thread, and mHandler turns the result into a
 * toast.
 */
package cdv.shapingba.mobilestation.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cdv.shapingba.mobilestation.MyApplication;
import cdv.shapingba.mobilestation.R;
import cdv.shapingba.mobilestation.api.Abs;
import cdv.shapingba.mobilestation.api.AbsObject;
import cdv.shapingba.mobilestation.api.GbApi;
import cdv.shapingba.mobilestation.data.MineOrderResult;
import cdv.shapingba.mobilestation.ui.MineOrderUI;
import cdv.shapingba.mobilestation.ui.RefundUI;
import cdv.shapingba.mobilestation.util.Preference;
import cdv.shapingba.mobilestation.view.LoadingDialog;

import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.pay.PayController;
import com.alipay.sdk.pay.PayResult;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 总订单适配器
 */
public class MineOrderAdapterOne extends BaseAdapter {

    /**
     * Holds the list object passed in, not a copy, so the caller's later changes show up here.
     * adapters, however, is rebuilt only in the constructor and in refresh.
     */
    private List<MineOrderResult> ordersList = new ArrayList<MineOrderResult>();
    /**
     * Serves as the Context for inflating rows, dialogs, toasts and activity starts. It is also
     * the screen whose loadOrders, isDeleteFlag, selectedMerchantCount and CheckedStatus the row
     * actions update.
     */
    private MineOrderUI mContext;
    private Preference mPreference;
    /**
     * Holds one child adapter per order, at the same index as in ordersList. getView reads
     * adapters.get(position), so this list must be rebuilt whenever the orders change or the two
     * lists drift apart.
     */
    private List<MineOrderAdapterTwo> adapters = new ArrayList<MineOrderAdapterTwo>();
    /**
     * One progress dialog shared by every row action. Each request path shows it before calling
     * the server and dismisses it in both its success and failure callbacks.
     */
    private LoadingDialog mDialog;

    /**
     * Builds the child adapters in list order, so adapters.get(i) serves ordersList.get(i). An
     * empty list gives no rows and no child adapters.
     */
    public MineOrderAdapterOne(MineOrderUI context, List<MineOrderResult> ordersList) {
        this.mContext = context;
        this.ordersList = ordersList;

        // Created once with the screen as its owner and reused for every request from every row.
        mDialog = new LoadingDialog(context);

        for (MineOrderResult mineOrderResult : ordersList) {
            MineOrderAdapterTwo mineOrderTwo = new MineOrderAdapterTwo(context, mineOrderResult, mineOrderResult.getGoods());
            adapters.add(mineOrderTwo);
        }
    }

    /**
     * Swaps in the new list, rebuilds all child adapters and then notifies the ListView, which
     * calls getView again for the visible rows. The clear must come before the loop; otherwise old
     * adapters would stay at the front and shift every index. Call this instead of editing the
     * list in place, so that both lists keep the same size.
     */
    public void refresh(List<MineOrderResult> ordersList) {
        this.ordersList = ordersList;
        adapters.clear();
        for (MineOrderResult mineOrderResult : ordersList) {
            MineOrderAdapterTwo mineOrderTwo = new MineOrderAdapterTwo(mContext, mineOrderResult, mineOrderResult.getGoods());
            adapters.add(mineOrderTwo);
        }
        notifyDataSetChanged();
    }


    /**
     * One row per order; an empty list shows no rows.
     */
    @Override
    public int getCount() {
        return ordersList.size();
    }

    @Override
    public Object getItem(int position) {
        return ordersList.get(position);
    }

    /**
     * The position serves as the id, so a row's id changes when refresh reorders or removes
     * orders.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Takes the holder from the tag when convertView is recycled. It then rewrites every part of
     * the row for the order at position, because a recycled row still carries the previous order's
     * texts, adapter, button visibility and listeners.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        if (convertView == null) {
            // Inflated with a null parent, so the inflater does not apply the layout params
            // declared on the row layout's root.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_mine_order_one, null);
            // The holder's constructor binds its fields to views inside this new row. The holder
            // is then stored as the tag so later recycles can skip the lookups.
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The order tag picks which buttons the switch below shows. It must not be null, because
        // switching on a null String throws NullPointerException.
        final String statu = ordersList.get(position).getOrder_tag();
        final String statu_S = ordersList.get(position).getPay_back_status();

        viewHolder.mMerChantName.setText(ordersList.get(position).getBusiness_name());
        // Values are appended exactly as MineOrderResult returns them, with no formatting. For
        // example, a goods amount of 3 becomes "当前合计商品3件".
        viewHolder.mMerchantNumber.setText("当前合计商品" + ordersList.get(position).getGoods_amount() + "件");
        viewHolder.mMerchantPrice.setText("商品总价￥:" + ordersList.get(position).getMoney_paid() + "元");
        viewHolder.morder_statu.setText(ordersList.get(position).getOrder_des());
        // Each order reuses the child adapter prebuilt for its index instead of getting a new one
        // on every bind.
        viewHolder.mMerChantList.setAdapter(adapters.get(position));
        // Must run after setAdapter, because the height is computed from the adapter that was just
        // attached.
        setListViewHeightBasedOnChildren(viewHolder.mMerChantList);
        // Disabling the nested list stops its goods rows from reacting to touches inside the outer
        // row.
        viewHolder.mMerChantList.setEnabled(false);
        // A recycled row shows this order's choice, not the last one's.
        viewHolder.mChooseImg.setBackgroundResource(ordersList.get(position).isChecked ? R.drawable.cart_select : R.drawable.cart_normal);
        // 根据订单状态显示对应的操作按钮
        switch (statu) {
            // Tag 0001 shows pay now and cancel order. Every numbered case sets all eleven views
            // explicitly, because a recycled row keeps whatever visibility the previous order
            // left. A case that skipped one view could show a stale button.
            case "0001":
                viewHolder.mBottomLayout.setVisibility(View.VISIBLE);
                viewHolder.mPayNowView.setVisibility(View.VISIBLE);
                viewHolder.mCancelOrderView.setVisibility(View.VISIBLE);
                viewHolder.mCancelProductView.setVisibility(View.GONE);
                viewHolder.mCancelPriceView.setVisibility(View.GONE);
                viewHolder.mDelayReceiveView.setVisibility(View.GONE);
                viewHolder.mConfirmReceiveView.setVisibility(View.GONE);
                viewHolder.mConfirmCancelPriceView.setVisibility(View.GONE);
                viewHolder.mDeletView.setVisibility(View.GONE);
                viewHolder.mRemindfahuoView.setVisibility(View.GONE);
                viewHolder.mYituihuoView.setVisibility(View.GONE);
                break;
            // Tags 0002, 0005 and 0009 each show only the delete button.
            case "0002":
                viewHolder.mBottomLayout.setVisibility(View.VISIBLE);
                viewHolder.mPayNowView.setVisibility(View.GONE);
                viewHolder.mCancelOrderView.setVisibility(View.GONE);
                viewHolder.mCancelProductView.setVisibility(View.GONE);
                viewHolder.mCancelPriceView.setVisibility(View.GONE);
                viewHolder.mDelayReceiveView.setVisibility(View.GONE);
                viewHolder.mConfirmReceiveView.setVisibility(View.GONE);
                viewHolder.mConfirmCancelPriceView.setVisibility(View.GONE);
                viewHolder.mDeletView.setVisibility(View.VISIBLE);
                viewHolder.mRemindfahuoView.setVisibility(View.GONE);
                viewHolder.mYituihuoView.setVisibility(View.GONE);
                break;
            // Shows only the remind button.
            case "0003":
                viewHolder.mBottomLayout.setVisibility(View.VISIBLE);
                viewHolder.mPayNowView.setVisibility(View.GONE);
                viewHolder.mCancelOrderView.setVisibility(View.GONE);
                viewHolder.mCancelProductView.setVisibility(View.GONE);
                viewHolder.mCancelPriceView.setVisibility(View.GONE);
                viewHolder.mDelayReceiveView.setVisibility(View.GONE);
                viewHolder.mConfirmReceiveView.setVisibility(View.GONE);
                viewHolder.mConfirmCancelPriceView.setVisibility(View.GONE);
                viewHolder.mDeletView.setVisibility(View.GONE);
                viewHolder.mRemindfahuoView.setVisibility(View.VISIBLE);
                viewHolder.mYituihuoView.setVisibility(View.GONE);
                break;
            // Shows cancel product and confirm receive together.
            case "0004":
                viewHolder.mBottomLayout.setVisibility(View.VISIBLE);
                viewHolder.mPayNowView.setVisibility(View.GONE);
                viewHolder.mCancelOrderView.setVisibility(View.GONE);
                viewHolder.mCancelProductView.setVisibility(View.VISIBLE);
                viewHolder.mCancelPriceView.setVisibility(View.GONE);
                viewHolder.mDelayReceiveView.setVisibility(View.GONE);
                viewHolder.mConfirmReceiveView.setVisibility(View.VISIBLE);
                viewHolder.mConfirmCancelPriceView.setVisibility(View.GONE);
                viewHolder.mDeletView.setVisibility(View.GONE);
                viewHolder.mRemindfahuoView.setVisibility(View.GONE);
                viewHolder.mYituihuoView.setVisibility(View.GONE);
                break;
            case "0005":
                viewHolder.mBottomLayout.setVisibility(View.VISIBLE);
                viewHolder.mPayNowView.setVisibility(View.GONE);
                viewHolder.mCancelOrderView.setVisibility(View.GONE);
                viewHolder.mCancelProductView.setVisibility(View.GONE);
                viewHolder.mCancelPriceView.setVisibility(View.GONE);
                viewHolder.mDelayReceiveView.setVisibility(View.GONE);
                viewHolder.mConfirmReceiveView.setVisibility(View.GONE);
                viewHolder.mConfirmCancelPriceView.setVisibility(View.GONE);
                viewHolder.mDeletView.setVisibility(View.VISIBLE);
                viewHolder.mRemindfahuoView.setVisibility(View.GONE);
                viewHolder.mYituihuoView.setVisibility(View.GONE);
                break;
            // Tags 0006, 0007, 0011 and 0012 hide the bottom layout as well as every button.
            case "0006":
                viewHolder.mBottomLayout.setVisibility(View.GONE);
                viewHolder.mPayNowView.setVisibility(View.GONE);
                viewHolder.mCancelOrderView.setVisibility(View.GONE);
                viewHolder.mCancelProductView.setVisibility(View.GONE);
                viewHolder.mCancelPriceView.setVisibility(View.GONE);
                viewHolder.mDelayReceiveView.setVisibility(View.GONE);
                viewHolder.mConfirmReceiveView.setVisibility(View.GONE);
                viewHolder.mConfirmCancelPriceView.setVisibility(View.GONE);
                viewHolder.mDeletView.setVisibility(View.GONE);
                viewHolder.mRemindfahuoView.setVisibility(View.GONE);
                viewHolder.mYituihuoView.setVisibility(View.GONE);
                break;
            case "0007":
                viewHolder.mBottomLayout.setVisibility(View.GONE);
                viewHolder.mPayNowView.setVisibility(View.GONE);
                viewHolder.mCancelOrderView.setVisibility(View.GONE);
                viewHolder.mCancelProductView.setVisibility(View.GONE);
                viewHolder.mCancelPriceView.setVisibility(View.GONE);
                viewHolder.mDelayReceiveView.setVisibility(View.GONE);
                viewHolder.mConfirmReceiveView.setVisibility(View.GONE);
                viewHolder.mConfirmCancelPriceView.setVisibility(View.GONE);
                viewHolder.mDeletView.setVisibility(View.GONE);
                viewHolder.mRemindfahuoView.setVisibility(View.GONE);
                viewHolder.mYituihuoView.setVisibility(View.GONE);
                break;
            // Shows only the confirm cancel price button.
            case "0008":
                viewHolder.mBottomLayout.setVisibility(View.VISIBLE);
                viewHolder.mPayNowView.setVisibility(View.GONE);
                viewHolder.mCancelOrderView.setVisibility(View.GONE);
                viewHolder.mCancelProductView.setVisibility(View.GONE);
                viewHolder.mCancelPriceView.setVisibility(View.GONE);
                viewHolder.mDelayReceiveView.setVisibility(View.GONE);
                viewHolder.mConfirmReceiveView.setVisibility(View.GONE);
                viewHolder.mConfirmCancelPriceView.setVisibility(View.VISIBLE);
                viewHolder.mDeletView.setVisibility(View.GONE);
                viewHolder.mRemindfahuoView.setVisibility(View.GONE);
                viewHolder.mYituihuoView.setVisibility(View.GONE);
                break;
            case "0009":
                viewHolder.mBottomLayout.setVisibility(View.VISIBLE);
                viewHolder.mPayNowView.setVisibility(View.GONE);
                viewHolder.mCancelOrderView.setVisibility(View.GONE);
                viewHolder.mCancelProductView.setVisibility(View.GONE);
                viewHolder.mCancelPriceView.setVisibility(View.GONE);
                viewHolder.mDelayReceiveView.setVisibility(View.GONE);
                viewHolder.mConfirmReceiveView.setVisibility(View.GONE);
                viewHolder.mConfirmCancelPriceView.setVisibility(View.GONE);
                viewHolder.mDeletView.setVisibility(View.VISIBLE);
                viewHolder.mRemindfahuoView.setVisibility(View.GONE);
                viewHolder.mYituihuoView.setVisibility(View.GONE);
                break;
            // Shows only mYituihuoView.
            case "0010":
                viewHolder.mBottomLayout.setVisibility(View.VISIBLE);
                viewHolder.mPayNowView.setVisibility(View.GONE);
                viewHolder.mCancelOrderView.setVisibility(View.GONE);
                viewHolder.mCancelProductView.setVisibility(View.GONE);
                viewHolder.mCancelPriceView.setVisibility(View.GONE);
                viewHolder.mDelayReceiveView.setVisibility(View.GONE);
                viewHolder.mConfirmReceiveView.setVisibility(View.GONE);
                viewHolder.mConfirmCancelPriceView.setVisibility(View.GONE);
                viewHolder.mDeletView.setVisibility(View.GONE);
                viewHolder.mRemindfahuoView.setVisibility(View.GONE);
                viewHolder.mYituihuoView.setVisibility(View.VISIBLE);
                break;
            case "0011":
                viewHolder.mBottomLayout.setVisibility(View.GONE);
                viewHolder.mPayNowView.setVisibility(View.GONE);
                viewHolder.mCancelOrderView.setVisibility(View.GONE);
                viewHolder.mCancelProductView.setVisibility(View.GONE);
                viewHolder.mCancelPriceView.setVisibility(View.GONE);
                viewHolder.mDelayReceiveView.setVisibility(View.GONE);
                viewHolder.mConfirmReceiveView.setVisibility(View.GONE);
                viewHolder.mConfirmCancelPriceView.setVisibility(View.GONE);
                viewHolder.mDeletView.setVisibility(View.GONE);
                viewHolder.mRemindfahuoView.setVisibility(View.GONE);
                viewHolder.mYituihuoView.setVisibility(View.GONE);
                break;
            case "0012":
                viewHolder.mBottomLayout.setVisibility(View.GONE);
                viewHolder.mPayNowView.setVisibility(View.GONE);
                viewHolder.mCancelOrderView.setVisibility(View.GONE);
                viewHolder.mCancelProductView.setVisibility(View.GONE);
                viewHolder.mCancelPriceView.setVisibility(View.GONE);
                viewHolder.mDelayReceiveView.setVisibility(View.GONE);
                viewHolder.mConfirmReceiveView.setVisibility(View.GONE);
                viewHolder.mConfirmCancelPriceView.setVisibility(View.GONE);
                viewHolder.mDeletView.setVisibility(View.GONE);
                viewHolder.mRemindfahuoView.setVisibility(View.GONE);
                viewHolder.mYituihuoView.setVisibility(View.GONE);
                break;
            // Tags 0013 and 0014 both show only the cancel price button.
            case "0013":
                viewHolder.mBottomLayout.setVisibility(View.VISIBLE);
                viewHolder.mPayNowView.setVisibility(View.GONE);
                viewHolder.mCancelOrderView.setVisibility(View.GONE);
                viewHolder.mCancelProductView.setVisibility(View.GONE);
                viewHolder.mCancelPriceView.setVisibility(View.VISIBLE);
                viewHolder.mDelayReceiveView.setVisibility(View.GONE);
                viewHolder.mConfirmReceiveView.setVisibility(View.GONE);
                viewHolder.mConfirmCancelPriceView.setVisibility(View.GONE);
                viewHolder.mDeletView.setVisibility(View.GONE);
                viewHolder.mRemindfahuoView.setVisibility(View.GONE);
                viewHolder.mYituihuoView.setVisibility(View.GONE);
                break;
            case "0014":
                viewHolder.mBottomLayout.setVisibility(View.VISIBLE);
                viewHolder.mPayNowView.setVisibility(View.GONE);
                viewHolder.mCancelOrderView.setVisibility(View.GONE);
                viewHolder.mCancelProductView.setVisibility(View.GONE);
                viewHolder.mCancelPriceView.setVisibility(View.VISIBLE);
                viewHolder.mDelayReceiveView.setVisibility(View.GONE);
                viewHolder.mConfirmReceiveView.setVisibility(View.GONE);
                viewHolder.mConfirmCancelPriceView.setVisibility(View.GONE);
                viewHolder.mDeletView.setVisibility(View.GONE);
                viewHolder.mRemindfahuoView.setVisibility(View.GONE);
                viewHolder.mYituihuoView.setVisibility(View.GONE);
                break;
            // Any other tag hides only the bottom layout. The buttons themselves keep whatever
            // visibility the recycled row last had.
            default:
                viewHolder.mBottomLayout.setVisibility(View.GONE);
                break;
        }

        // Listeners are replaced on every bind so that they capture this call's position. Each one
        // reads ordersList.get(position) at click time, from whatever list the adapter holds then.
        viewHolder.mDelayReceiveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent until the positive button is pressed; the negative button only
                // closes the dialog.
                new AlertDialog.Builder(mContext)
                        .setTitle("提示")
                        .setMessage("确定延迟收货吗？")
                        .setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {
                                        // Shown before the request so the user sees progress; both
                                        // callbacks below dismiss it.
                                        mDialog.show();
                                        // Sends action "delay" for this order with an empty
                                        // remark. The user id comes from the current user that
                                        // MyApplication holds.
                                        GbApi.getGbApi().orderOperation(MyApplication.getUser_2().uid, ordersList.get(position).getOrder_sn(),
                                                "delay", "", new Callback<Abs>() {
                                                    @Override
                                                    public void failure(RetrofitError error) {
                                                        // Any RetrofitError, whether from the network, HTTP
                                                        // or conversion, dismisses the progress dialog and
                                                        // shows a generic network message without reloading.
                                                        mDialog.dismiss();
                                                        Toast.makeText(mContext, "网络异常", Toast.LENGTH_LONG).show();
                                                    }

                                                    @Override
                                                    public void success(Abs abs, Response response) {
                                                        // Status "1" counts as success. Any other status
                                                        // shows the server's msg and leaves the list
                                                        // unchanged.
                                                        if (abs.status.equals("1")) {
                                                            Toast.makeText(mContext, "申请延迟收货成功。", Toast.LENGTH_LONG).show();
                                                            // Reloading lets the screen fetch the order's new
                                                            // state. The dialog is dismissed after either
                                                            // branch.
                                                            mContext.loadOrders();
                                                        } else {
                                                            Toast.makeText(mContext, abs.msg, Toast.LENGTH_LONG).show();
                                                        }
                                                        mDialog.dismiss();
                                                    }
                                                });
                                    }
                                }).setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                dialog.dismiss();
                            }
                        }).show();
            }
        });

        // Unlike the confirm-first actions, this one calls the server on the first tap, with no
        // dialog.
        viewHolder.mConfirmCancelPriceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mDialog.show();
                // Sends "refundok" with a fixed remark, the only action in this adapter that
                // passes non-empty remark text.
                GbApi.getGbApi().orderOperation(MyApplication.getUser_2().uid, ordersList.get(position).getOrder_sn(),
                        "refundok", "确认已收款", new Callback<Abs>() {
                            @Override
                            public void failure(RetrofitError error) {
                                mDialog.dismiss();
                                Toast.makeText(mContext, "网络异常", Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void success(Abs abs, Response response) {
                                // Same outcome handling as the other actions: on status "1" a
                                // toast and a reload, otherwise the server's message.
                                if (abs.status.equals("1")) {
                                    Toast.makeText(mContext, "操作完成", Toast.LENGTH_LONG).show();
                                    mContext.loadOrders();
                                } else {
                                    Toast.makeText(mContext, abs.msg, Toast.LENGTH_LONG).show();
                                }
                                mDialog.dismiss();
                            }
                        });
            }
        });

        // Opens RefundUI with the order number under the key "orlder_id" plus a message. RefundUI
        // has to read that exact key spelling.
        viewHolder.mCancelPriceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String msg = "确认退款";
                Intent it = new Intent(mContext, RefundUI.class);
                it.putExtra("orlder_id", ordersList.get(position).getOrder_sn());
                it.putExtra("msg", msg);
                mContext.startActivity(it);
            }
        });

        // Same RefundUI launch as cancel price, differing only in the msg text. Nothing is sent to
        // the server from this adapter.
        viewHolder.mCancelProductView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String msg = "确认退货";
                Intent it = new Intent(mContext, RefundUI.class);
                it.putExtra("orlder_id", ordersList.get(position).getOrder_sn());
                it.putExtra("msg", msg);
                mContext.startActivity(it);
            }
        });

//        本页操作：点击“撤销订单”按钮，弹框确认后撤销订单
        viewHolder.mCancelOrderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for confirmation first; only the positive button sends the request.
                new AlertDialog.Builder(mContext)
                        .setTitle("提示")
                        .setMessage("确定撤销订单吗？")
                        .setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {
                                        //取消订单
                                        mDialog.show();
                                        // Action "cancel" with an empty remark. On success a toast
                                        // is shown and the list reloads.
                                        GbApi.getGbApi().orderOperation(MyApplication.getUser_2().uid,
                                                ordersList.get(position).getOrder_sn(),
                                                "cancel", "",
                                                new Callback<Abs>() {
                                                    @Override
                                                    public void failure(RetrofitError error) {
                                                        mDialog.dismiss();
                                                        Toast.makeText(mContext, "网络异常", Toast.LENGTH_LONG).show();
                                                    }

                                                    @Override
                                                    public void success(Abs abs, Response response) {
                                                        if (abs.status.equals("1")) {
                                                            Toast.makeText(mContext, "撤销订单成功", Toast.LENGTH_LONG).show();
                                                            mContext.loadOrders();
                                                        } else {
                                                            Toast.makeText(mContext, abs.msg, Toast.LENGTH_LONG).show();
                                                        }
                                                        mDialog.dismiss();
                                                    }
                                                });

                                    }
                                }).setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                dialog.dismiss();
                            }
                        }).show();
            }
        });

//        本页操作，按钮删除按钮，点击后”订单“删除，
        viewHolder.mDeletView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(mContext)
                        .setTitle("提示")
                        .setMessage("确定删除订单吗？")
                        .setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {
                                        mDialog.show();
                                        // Action "del" removes the order on the server.
                                        GbApi.getGbApi().orderOperation(MyApplication.getUser_2().uid,
                                                ordersList.get(position).getOrder_sn(),
                                                "del", "",
                                                new Callback<Abs>() {
                                                    @Override
                                                    public void failure(RetrofitError error) {
                                                        mDialog.dismiss();
                                                        Toast.makeText(mContext, "网络异常", Toast.LENGTH_LONG).show();
                                                    }

                                                    @Override
                                                    public void success(Abs abs, Response response) {
                                                        if (abs.status.equals("1")) {
                                                            Toast.makeText(mContext, "删除订单成功", Toast.LENGTH_LONG).show();
                                                            // The flag is set before loadOrders so that the
                                                            // reload can tell it follows a deletion.
                                                            mContext.isDeleteFlag = true;
                                                            mContext.loadOrders();
                                                        } else {
                                                            Toast.makeText(mContext, abs.msg, Toast.LENGTH_LONG).show();
                                                        }
                                                        mDialog.dismiss();
                                                    }
                                                });

                                    }
                                }).setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                dialog.dismiss();
                            }
                        }).show();
            }
        });
//        本页操作：点击“确认收货”按钮
        viewHolder.mConfirmReceiveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(mContext)
                        .setTitle("提示")
                        .setMessage("确定收货吗？")
                        .setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {
                                        mDialog.show();
                                        // Action "confirm". The callback lists success before
                                        // failure, but each path behaves like the other actions.
                                        GbApi.getGbApi().orderOperation(MyApplication.getUser_2().uid,
                                                ordersList.get(position).getOrder_sn(),
                                                "confirm", "",
                                                new Callback<Abs>() {
                                                    @Override
                                                    public void success(Abs abs, Response response) {
                                                        if (abs.status.equals("1")) {
                                                            Toast.makeText(mContext, "确认收货成功，该笔订单交易完成。", Toast.LENGTH_LONG).show();
                                                            mContext.loadOrders();
                                                        } else {
                                                            Toast.makeText(mContext, abs.msg, Toast.LENGTH_LONG).show();
                                                        }
                                                        mDialog.dismiss();
                                                    }

                                                    @Override
                                                    public void failure(RetrofitError error) {
                                                        mDialog.dismiss();
                                                        Toast.makeText(mContext, "网络异常", Toast.LENGTH_LONG).show();
                                                    }
                                                });
                                    }
                                }).setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                dialog.dismiss();
                            }
                        }).show();
            }
        });

//        本页操作：点击“已退货”按钮
        viewHolder.mYituihuoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(mContext)
                        .setTitle("提示")
                        .setMessage("确定已经退货了吗？")
                        .setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {
                                        mDialog.show();
                                        // Action "return". Unlike the other actions, success
                                        // reloads the list without a toast.
                                        GbApi.getGbApi().orderOperation(MyApplication.getUser_2().uid,
                                                ordersList.get(position).getOrder_sn(),
                                                "return", "",
                                                new Callback<Abs>() {
                                                    @Override
                                                    public void failure(RetrofitError error) {
                                                        mDialog.dismiss();
                                                        Toast.makeText(mContext, "网络异常", Toast.LENGTH_LONG).show();
                                                    }

                                                    @Override
                                                    public void success(Abs abs, Response response) {
                                                        if (abs.status.equals("1")) {
                                                            mContext.loadOrders();
                                                        } else {
                                                            Toast.makeText(mContext, abs.msg, Toast.LENGTH_LONG).show();
                                                        }
                                                        mDialog.dismiss();
                                                    }
                                                });
                                    }
                                }).setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                dialog.dismiss();
                            }
                        }).show();
            }
        });

//        本页操作：点击“提醒发货”按钮
        viewHolder.mRemindfahuoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same confirm-then-request flow as the other actions, with its own title and
                // message.
                new AlertDialog.Builder(mContext)
                        .setTitle("催货")
                        .setMessage("快点发货啊！")
                        .setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {
                                        mDialog.show();
                                        // Action "remind" with an empty remark.
                                        GbApi.getGbApi().orderOperation(MyApplication.getUser_2().uid,
                                                ordersList.get(position).getOrder_sn(),
                                                "remind", "",
                                                new Callback<Abs>() {
                                                    @Override
                                                    public void failure(RetrofitError error) {
                                                        mDialog.dismiss();
                                                        Toast.makeText(mContext, "网络异常", Toast.LENGTH_LONG).show();
                                                    }

                                                    @Override
                                                    public void success(Abs abs, Response response) {
                                                        if (abs.status.equals("1")) {
                                                            Toast.makeText(mContext, "催货成功，静等发货", Toast.LENGTH_LONG).show();
                                                            mContext.loadOrders();
                                                        } else {
                                                            Toast.makeText(mContext, abs.msg, Toast.LENGTH_LONG).show();
                                                        }
                                                        mDialog.dismiss();
                                                    }
                                                });
                                    }
                                }).setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                dialog.dismiss();
                            }
                        }).show();
            }
        });
//本页操作：点击“立即付款”按钮

        viewHolder.mPayNowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
//获取支付参数后调起支付宝付款
                mDialog.show();
                // Fetches the payment parameters for this order. Here the user id is read through
                // getUid() rather than the uid field used by the other actions.
                GbApi.getGbApi().gotoPayWithSdk(MyApplication.getUser_2().getUid(), ordersList.get(position).getOrder_sn(), new Callback<AbsObject<cdv.shapingba.mobilestation.data.PayResult>>() {
                    @Override
                    public void success(AbsObject<cdv.shapingba.mobilestation.data.PayResult> result, Response response) {
                        if (result.status.equals("1")) {
                            // pay only starts a worker thread and returns, so the dialog is
                            // dismissed right afterwards, before the payment itself finishes.
                            pay(result.data);
                        } else {
                            Toast.makeText(mContext, result.msg, Toast.LENGTH_LONG).show();
                        }
                        mDialog.dismiss();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        mDialog.dismiss();
                        System.out.println("1");
                        Toast.makeText(mContext, "网络异常", Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
        // A final copy lets the anonymous listener reach this row's holder when it swaps the check
        // image.
        final ViewHolder holder = viewHolder;
        viewHolder.mChooseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the order's isChecked flag and mirrors it into the screen.
                // selectedMerchantCount moves by one, and the order number is added to or removed
                // from CheckedStatus. For example, with two orders checked the count is 2;
                // unchecking one drops it to 1 and removes that order's number. The count stays in
                // step with CheckedStatus only while every toggle goes through here.
                if (ordersList.get(position).isChecked) {
                    ordersList.get(position).isChecked = false;
                    mContext.selectedMerchantCount--;
                    String id = ordersList.get(position).getOrder_sn();
                    mContext.CheckedStatus.remove(id);
                    holder.mChooseImg.setBackgroundResource(R.drawable.cart_normal);
                } else {
                    ordersList.get(position).isChecked = true;
                    mContext.selectedMerchantCount++;
                    String id = ordersList.get(position).getOrder_sn();
                    mContext.CheckedStatus.add(id);
                    holder.mChooseImg.setBackgroundResource(R.drawable.cart_select);
                }
                // Posts the change on the default EventBus so that subscribers to
                // Preference.ChangeEvent can react to the new selection.
                EventBus.getDefault().post(new Preference.ChangeEvent("mineorderUIchanged"));
            }
        });
        return convertView;
    }

    //根据所有子项的高度设置listview的高度
    private void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // With no adapter there is nothing to measure, and the list keeps its current height.
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        //listAdapter.getCount()返回数据项的数目
        int len = listAdapter.getCount();
        // Each child view is built fresh from the adapter and measured unconstrained. measure(0,
        // 0) passes a spec of 0, which means UNSPECIFIED with size 0, so each view reports the
        // height it wants.
        for (int i = 0; i < len; i++) {
            //计算子项View的宽高
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            //统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight();
        }

        // Example: three goods rows of 120 px with a 2 px divider give 360 + 2 × 2 = 364 px, since
        // dividers are counted only between rows. Fixing this height lets the nested list show all
        // its rows at once inside the outer row.
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        //listView.getDividerHeight()获取子项间分隔符占用的高度
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * Creates the Preference on the first call and returns the same instance on every later call.
     */
    public Preference getPreference() {
        if (null == mPreference) {
            mPreference = Preference.newInstance(mContext);
        }
        return mPreference;
    }


    //支付 相关
    private static final int SDK_PAY_FLAG = 1;

    /**
     * The second message code mHandler handles; its branch shows msg.obj as text in a toast.
     */
    private static final int SDK_CHECK_FLAG = 2;

    /**
     * Takes the data-package PayResult, written with its full name because the simple name
     * PayResult refers to the imported Alipay class used in mHandler.
     */
    public void pay(final cdv.shapingba.mobilestation.data.PayResult payResult) {
        // 订单

        String orderInfo = PayController.getOrderInfo(payResult.getOrder_name(), payResult.getOrder_detail(), payResult.getOrder_paid(), payResult.getOrder_sn(), payResult.getNotify_url());

        // 对订单做签名
        String sign = PayController.sign(orderInfo);
        // UTF-8 is a charset every Java platform must support, so this catch is not expected to
        // run. If it did, the unencoded signature would be used.
        try {
            // 仅需对sign 做URL编码
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // 完整的符合支付宝参数规范的订单信息
        final String payInfo = orderInfo + "&sign=\"" + sign + "\"&"
                + PayController.getSignType();

        // payInfo has the form orderInfo&sign="<encoded sign>"&<sign type>, with the signature in
        // double quotes. The Runnable captures it as a final local.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(mContext);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(payInfo);

                // The raw result string travels in msg.obj with what set to SDK_PAY_FLAG. mHandler
                // parses it and shows the toast on the Handler's thread rather than on this worker
                // thread.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中调用支付
        Thread payThread = new Thread(payRunnable);
        // pay returns as soon as the thread starts; the outcome arrives later through mHandler.
        payThread.start();
    }

    /**
     * Created while the adapter is constructed, on that thread's Looper. The adapter must
     * therefore be built on a thread with a Looper, and handleMessage runs on that same thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // Parsed with the Alipay PayResult class, not the data class that was passed
                    // into pay.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // resultStatus 为“9000”代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
                    } else {
                        // “8000”代表支付结果确认中
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(mContext, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值判断为支付失败
                            Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();

                        }
                    }
                    break;
                }
                // Appends whatever msg.obj holds to the fixed text and shows it briefly.
                case SDK_CHECK_FLAG: {
                    Toast.makeText(mContext, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
            }
        }
    };

    class ViewHolder {
        //店铺信息
        @Bind(R.id.imgview_merchant)
        ImageView mMerChantImg;
        @Bind(R.id.textview_merchant_name)
        TextView mMerChantName;
        //商品列表
        @Bind(R.id.listview_goods)
        ListView mMerChantList;
        //商品数量
        @Bind(R.id.textview_goods_number)
        TextView mMerchantNumber;
        //商品总价
        @Bind(R.id.textview_goods_price)
        TextView mMerchantPrice;
        //勾选控件图片
        @Bind(R.id.imgview_merchant_choose)
        ImageView mChooseImg;
        /**
         * Visible only for tag 0001, together with mCancelOrderView.
         */
        @Bind(R.id.pay_now)
        Button mPayNowView;
        @Bind(R.id.cancel_order)
        Button mCancelOrderView;
        @Bind(R.id.confirm_receive)
        Button mConfirmReceiveView;
        @Bind(R.id.cancel_product)
        Button mCancelProductView;
        @Bind(R.id.del_order)
        Button mDeletView;
        /**
         * Shows the text from getOrder_des, set on every bind independently of the button switch.
         */
        @Bind(R.id.order_statu)
        TextView morder_statu;
        /**
         * Hidden by the status switch for tags with no actions and for any unrecognised tag.
         */
        @Bind(R.id.bottom_layout)
        LinearLayout mBottomLayout;
        @Bind(R.id.delay_receive)
        Button mDelayReceiveView;
        @Bind(R.id.cancel_price)
        Button mCancelPriceView;
        @Bind(R.id.confirm_cancel_price)
        Button mConfirmCancelPriceView;
        @Bind(R.id.remind_fahuo)
        Button mRemindfahuoView;
        @Bind(R.id.yituihuo)
        Button mYituihuoView;

        /**
         * Runs once per inflated row, not on every getView call, so the id lookups happen only
         * when a row is first created.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
