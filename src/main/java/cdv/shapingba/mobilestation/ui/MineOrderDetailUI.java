/*
 * Shows one order's details and offers only the actions allowed in its current state. The order
 * serial arrives in the launching Intent, and loadDetailOrder requests the detail for the current
 * user. success stores the model and calls setView, which fills the text fields, sizes the goods
 * list and picks the visible buttons from order_tag. Most buttons post an order operation through
 * GbApi and close the screen on status "1"; the refund and return buttons open RefundUI instead.
 * Pay fetches parameters, runs an Alipay PayTask on a worker thread and reports back through
 * mHandler on the main thread.
 */
package cdv.shapingba.mobilestation.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cdv.shapingba.mobilestation.MyApplication;
import cdv.shapingba.mobilestation.R;
import cdv.shapingba.mobilestation.adapter.MineOrderDetailAdapter;
import cdv.shapingba.mobilestation.api.Abs;
import cdv.shapingba.mobilestation.api.AbsObject;
import cdv.shapingba.mobilestation.api.GbApi;
import cdv.shapingba.mobilestation.data.MineOrderDetailedModel;
import cdv.shapingba.mobilestation.view.LoadingDialog;

import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.pay.PayController;
import com.alipay.sdk.pay.PayResult;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 我的订单详情
 **/
public class MineOrderDetailUI extends AbsActionUI implements
		Callback<AbsObject<MineOrderDetailedModel>> {
	/**
	 * Fields annotated with Bind are filled by the generated view binder during ButterKnife.bind
	 * in onCreate; they are null before that call and must not be private.
	 */
	@Bind(R.id.mine_order_detailed_express_company)
	TextView mDetailedExpressOrgView;
	@Bind(R.id.mine_order_detailed_express_code)
	TextView mDetailedExpressCodeView;
	@Bind(R.id.mine_order_detailed_phone)
	TextView mDetailedPhoneView;
	@Bind(R.id.mine_order_detailed_consignee)
	TextView mDetailedConsigneeView;
	@Bind(R.id.mine_order_detailed_consignee_address)
	TextView mDetailedConsigneeAddressView;
	@Bind(R.id.mine_order_detailed_seller)
	TextView mDetailedSellerView;
	@Bind(R.id.mine_order_detailed_seller_phone)
	TextView mDetailedSellerPhoneView;
	@Bind(R.id.mine_order_detailed_pay_total_price)
	TextView mDetailedPayTotalPriceView;
	@Bind(R.id.mine_order_detailed_order_code)
	TextView mDetailedOrderCodeView;
	@Bind(R.id.mine_order_detailed_order_time)
	TextView mDetailedOrderTimeView;
	@Bind(R.id.mine_order_detailed_product_total_price)
	TextView mDetailedProductTotalPriceView;
	@Bind(R.id.tv_youfei)
	TextView mYouFeiView;
	@Bind(R.id.mine_order_detailed_express_time)
	TextView mDetailedExpressTimeView;
	@Bind(R.id.textview_order_status)
	TextView mOrderStatus;
	@Bind(R.id.listview_goods)
	ListView mGoodsList;
	// 订单SN
	public static final String ORDER_Id = "key:order_id";
	/**
	 * Container for all the action buttons. Hiding it hides every button whatever the button's own
	 * visibility, and the default status branch relies on this.
	 */
	@Bind(R.id.bottom_layout)
	LinearLayout mBottomLayout;
	@Bind(R.id.pay_now)
	Button mPayNowView;
	@Bind(R.id.cancel_order)
	Button mCancelOrderView;
	@Bind(R.id.cancel_product)
	Button mCancelProductView;
	@Bind(R.id.cancel_price)
	Button mCancelPriceView;
	@Bind(R.id.confirm_receive)
	Button mConfirmReceiveView;
	@Bind(R.id.mine_order_express_time_tip)
	TextView mDetailedExpresstime;
	@Bind(R.id.delay_receive)
	Button mDelayReceiveView;
	@Bind(R.id.del_order)
	Button mDeletView;
	@Bind(R.id.yituihuo)
	Button mYituihuoView;
	@Bind(R.id.remind_fahuo)
	Button mRemindfahuoView;
	@Bind(R.id.confirm_cancel_price)
	Button mConfirmCancelPriceView;
	// 商品适配器
	private MineOrderDetailAdapter adapter;
	@Bind(R.id.mine_order_express_company_tip)
	TextView mExpresscompanytipView;
	/**
	 * Copy of main_msg.order_tag from the latest load; setView switches on it to choose which
	 * buttons to show.
	 */
	private String statu;// 订单状态
	@Bind(R.id.mine_order_express_code_tip)
	TextView mExpresscodetipView;
	/**
	 * Single loading dialog, shown before each order operation or pay request and dismissed in
	 * both the success and the failure callback.
	 */
	private LoadingDialog mDialog;
	/**
	 * Latest detail returned by the server; it is null until the first successful load and is
	 * replaced by each later one.
	 */
	private MineOrderDetailedModel mMineOrderDetailedModel;
	/**
	 * Order serial sent with every request. It starts as the Intent extra, and setView overwrites
	 * it with main_msg.order_sn, so once a load has succeeded all actions use the server's value.
	 */
	private String oderSn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail);
		// Must follow setContentView, because binding searches the activity's view hierarchy for
		// the ids and throws if the layout is not yet set.
		ButterKnife.bind(this);
		setTitle("订单详情");
		mDialog = new LoadingDialog(this);
		// If the extra is absent, getStringExtra returns null and oderSn stays null for the first
		// request.
		if (getIntent() != null) {
			oderSn = getIntent().getStringExtra(ORDER_Id);
		}
		loadDetailOrder();
	}

	/**
	 * The call is asynchronous: the result arrives in this activity's success or failure, which
	 * Retrofit invokes on the main thread, so setView can touch views directly.
	 */
	private void loadDetailOrder() {
		GbApi.getGbApi().getOrderDetail(MyApplication.getUser_2().getUid(),
				oderSn, this);
	}

	/**
	 * Copies mMineOrderDetailedModel into the views. It assumes main_msg is present and order_tag
	 * is non-null, because a switch on a String dereferences its value.
	 */
	private void setView() {
		// A new adapter on each load, so a reload shows the order's current goods.
		adapter = new MineOrderDetailAdapter(this, mMineOrderDetailedModel);
		mGoodsList.setAdapter(adapter);
		// Called after setAdapter because it measures the rows of whatever adapter the list
		// currently has; with no adapter attached it would return without changing anything.
		setListViewHeightBasedOnChildren(mGoodsList);
		mDetailedConsigneeView.setText(mMineOrderDetailedModel.main_msg.buyer_name);
		mDetailedPhoneView.setText(mMineOrderDetailedModel.main_msg.buyer_tel);
		mDetailedConsigneeAddressView
				.setText(mMineOrderDetailedModel.main_msg.buyer_address);
		mDetailedSellerView
				.setText(mMineOrderDetailedModel.main_msg.business_name);
		mDetailedSellerPhoneView
				.setText(mMineOrderDetailedModel.main_msg.business_tel);
		mOrderStatus.setText(mMineOrderDetailedModel.main_msg.order_des);
		mDetailedOrderCodeView.setText(mMineOrderDetailedModel.main_msg.order_sn);
		mDetailedOrderTimeView
				.setText(mMineOrderDetailedModel.main_msg.add_time);
		mDetailedProductTotalPriceView
				.setText("￥:" + mMineOrderDetailedModel.main_msg.money_paid);
		mYouFeiView.setText("￥:" + mMineOrderDetailedModel.main_msg.logistics_paying);
		// Both amounts arrive as strings and must parse as decimals, or Double.valueOf throws. For
		// example, money_paid "12.5" plus logistics_paying "8" gives 20.5.
		double count = Double.valueOf(mMineOrderDetailedModel.main_msg.money_paid)
				+ Double
						.valueOf(mMineOrderDetailedModel.main_msg.logistics_paying);
		// Rounds to two decimals, so 20.5 shows as ￥:20.50, while the two lines above print the
		// raw strings. The default locale decides the decimal separator.
		mDetailedPayTotalPriceView.setText("￥:" + String.format("%.2f", count));
		mExpresscompanytipView
				.setText(mMineOrderDetailedModel.main_msg.des_name);
		mDetailedExpressOrgView
				.setText(mMineOrderDetailedModel.main_msg.shipping_name);
		mExpresscodetipView
				.setText(mMineOrderDetailedModel.main_msg.des_content);
		mDetailedExpressCodeView
				.setText(mMineOrderDetailedModel.main_msg.invoice_number);
		mDetailedExpresstime
				.setText(mMineOrderDetailedModel.main_msg.delivery_str);
		mDetailedExpressTimeView
				.setText(mMineOrderDetailedModel.main_msg.delivery_time);
		statu = mMineOrderDetailedModel.main_msg.order_tag;// 订单状态
		// Overwriting the serial here keeps later operations tied to the order the server actually
		// returned.
		oderSn = mMineOrderDetailedModel.main_msg.order_sn;// 订单号
		// Each listed code sets the container and all ten buttons explicitly, so a reload after a
		// status change never leaves a button from the previous state showing.
		switch (statu) {
		// 0001 is the only code that shows pay and cancel-order.
		case "0001":
			mBottomLayout.setVisibility(View.VISIBLE);
			mPayNowView.setVisibility(View.VISIBLE);
			mCancelOrderView.setVisibility(View.VISIBLE);
			mCancelProductView.setVisibility(View.GONE);
			mCancelPriceView.setVisibility(View.GONE);
			mDelayReceiveView.setVisibility(View.GONE);
			mConfirmReceiveView.setVisibility(View.GONE);
			mConfirmCancelPriceView.setVisibility(View.GONE);
			mDeletView.setVisibility(View.GONE);
			mRemindfahuoView.setVisibility(View.GONE);
			mYituihuoView.setVisibility(View.GONE);
			break;
		// 0002, 0005 and 0009 show only the delete button.
		case "0002":
			mBottomLayout.setVisibility(View.VISIBLE);
			mPayNowView.setVisibility(View.GONE);
			mCancelOrderView.setVisibility(View.GONE);
			mCancelProductView.setVisibility(View.GONE);
			mCancelPriceView.setVisibility(View.GONE);
			mDelayReceiveView.setVisibility(View.GONE);
			mConfirmReceiveView.setVisibility(View.GONE);
			mConfirmCancelPriceView.setVisibility(View.GONE);
			mDeletView.setVisibility(View.VISIBLE);
			mRemindfahuoView.setVisibility(View.GONE);
			mYituihuoView.setVisibility(View.GONE);
			break;
		// 0003 shows only the remind button.
		case "0003":
			mBottomLayout.setVisibility(View.VISIBLE);
			mPayNowView.setVisibility(View.GONE);
			mCancelOrderView.setVisibility(View.GONE);
			mCancelProductView.setVisibility(View.GONE);
			mCancelPriceView.setVisibility(View.GONE);
			mDelayReceiveView.setVisibility(View.GONE);
			mConfirmReceiveView.setVisibility(View.GONE);
			mConfirmCancelPriceView.setVisibility(View.GONE);
			mDeletView.setVisibility(View.GONE);
			mRemindfahuoView.setVisibility(View.VISIBLE);
			mYituihuoView.setVisibility(View.GONE);
			break;
		// 0004 shows the return-goods and confirm-receipt buttons.
		case "0004":
			mBottomLayout.setVisibility(View.VISIBLE);
			mPayNowView.setVisibility(View.GONE);
			mCancelOrderView.setVisibility(View.GONE);
			mCancelProductView.setVisibility(View.VISIBLE);
			mCancelPriceView.setVisibility(View.GONE);
			mDelayReceiveView.setVisibility(View.GONE);
			mConfirmReceiveView.setVisibility(View.VISIBLE);
			mConfirmCancelPriceView.setVisibility(View.GONE);
			mDeletView.setVisibility(View.GONE);
			mRemindfahuoView.setVisibility(View.GONE);
			mYituihuoView.setVisibility(View.GONE);
			break;
		case "0005":
			mBottomLayout.setVisibility(View.VISIBLE);
			mPayNowView.setVisibility(View.GONE);
			mCancelOrderView.setVisibility(View.GONE);
			mCancelProductView.setVisibility(View.GONE);
			mCancelPriceView.setVisibility(View.GONE);
			mDelayReceiveView.setVisibility(View.GONE);
			mConfirmReceiveView.setVisibility(View.GONE);
			mConfirmCancelPriceView.setVisibility(View.GONE);
			mDeletView.setVisibility(View.VISIBLE);
			mRemindfahuoView.setVisibility(View.GONE);
			mYituihuoView.setVisibility(View.GONE);
			break;
		// 0006 and 0007, like 0011 and 0012 below, hide the whole bar, so no action is offered.
		case "0006":
			mBottomLayout.setVisibility(View.GONE);
			mPayNowView.setVisibility(View.GONE);
			mCancelOrderView.setVisibility(View.GONE);
			mCancelProductView.setVisibility(View.GONE);
			mCancelPriceView.setVisibility(View.GONE);
			mDelayReceiveView.setVisibility(View.GONE);
			mConfirmReceiveView.setVisibility(View.GONE);
			mConfirmCancelPriceView.setVisibility(View.GONE);
			mDeletView.setVisibility(View.GONE);
			mRemindfahuoView.setVisibility(View.GONE);
			mYituihuoView.setVisibility(View.GONE);
			break;
		case "0007":
			mBottomLayout.setVisibility(View.GONE);
			mPayNowView.setVisibility(View.GONE);
			mCancelOrderView.setVisibility(View.GONE);
			mCancelProductView.setVisibility(View.GONE);
			mCancelPriceView.setVisibility(View.GONE);
			mDelayReceiveView.setVisibility(View.GONE);
			mConfirmReceiveView.setVisibility(View.GONE);
			mConfirmCancelPriceView.setVisibility(View.GONE);
			mDeletView.setVisibility(View.GONE);
			mRemindfahuoView.setVisibility(View.GONE);
			mYituihuoView.setVisibility(View.GONE);
			break;
		// 0008 shows only the confirm-refund-received button, which posts refundok.
		case "0008":
			mBottomLayout.setVisibility(View.VISIBLE);
			mPayNowView.setVisibility(View.GONE);
			mCancelOrderView.setVisibility(View.GONE);
			mCancelProductView.setVisibility(View.GONE);
			mCancelPriceView.setVisibility(View.GONE);
			mDelayReceiveView.setVisibility(View.GONE);
			mConfirmReceiveView.setVisibility(View.GONE);
			mConfirmCancelPriceView.setVisibility(View.VISIBLE);
			mDeletView.setVisibility(View.GONE);
			mRemindfahuoView.setVisibility(View.GONE);
			mYituihuoView.setVisibility(View.GONE);
			break;
		case "0009":
			mBottomLayout.setVisibility(View.VISIBLE);
			mPayNowView.setVisibility(View.GONE);
			mCancelOrderView.setVisibility(View.GONE);
			mCancelProductView.setVisibility(View.GONE);
			mCancelPriceView.setVisibility(View.GONE);
			mDelayReceiveView.setVisibility(View.GONE);
			mConfirmReceiveView.setVisibility(View.GONE);
			mConfirmCancelPriceView.setVisibility(View.GONE);
			mDeletView.setVisibility(View.VISIBLE);
			mRemindfahuoView.setVisibility(View.GONE);
			mYituihuoView.setVisibility(View.GONE);
			break;
		// 0010 shows only the returned-goods button.
		case "0010":
			mBottomLayout.setVisibility(View.VISIBLE);
			mPayNowView.setVisibility(View.GONE);
			mCancelOrderView.setVisibility(View.GONE);
			mCancelProductView.setVisibility(View.GONE);
			mCancelPriceView.setVisibility(View.GONE);
			mDelayReceiveView.setVisibility(View.GONE);
			mConfirmReceiveView.setVisibility(View.GONE);
			mConfirmCancelPriceView.setVisibility(View.GONE);
			mDeletView.setVisibility(View.GONE);
			mRemindfahuoView.setVisibility(View.GONE);
			mYituihuoView.setVisibility(View.VISIBLE);
			break;
		case "0011":
			mBottomLayout.setVisibility(View.GONE);
			mPayNowView.setVisibility(View.GONE);
			mCancelOrderView.setVisibility(View.GONE);
			mCancelProductView.setVisibility(View.GONE);
			mCancelPriceView.setVisibility(View.GONE);
			mDelayReceiveView.setVisibility(View.GONE);
			mConfirmReceiveView.setVisibility(View.GONE);
			mConfirmCancelPriceView.setVisibility(View.GONE);
			mDeletView.setVisibility(View.GONE);
			mRemindfahuoView.setVisibility(View.GONE);
			mYituihuoView.setVisibility(View.GONE);
			break;
		case "0012":
			mBottomLayout.setVisibility(View.GONE);
			mPayNowView.setVisibility(View.GONE);
			mCancelOrderView.setVisibility(View.GONE);
			mCancelProductView.setVisibility(View.GONE);
			mCancelPriceView.setVisibility(View.GONE);
			mDelayReceiveView.setVisibility(View.GONE);
			mConfirmReceiveView.setVisibility(View.GONE);
			mConfirmCancelPriceView.setVisibility(View.GONE);
			mDeletView.setVisibility(View.GONE);
			mRemindfahuoView.setVisibility(View.GONE);
			mYituihuoView.setVisibility(View.GONE);
			break;
		// 0013 and 0014 show only the refund button, which opens RefundUI with the refund message.
		case "0013":
			mBottomLayout.setVisibility(View.VISIBLE);
			mPayNowView.setVisibility(View.GONE);
			mCancelOrderView.setVisibility(View.GONE);
			mCancelProductView.setVisibility(View.GONE);
			mCancelPriceView.setVisibility(View.VISIBLE);
			mDelayReceiveView.setVisibility(View.GONE);
			mConfirmReceiveView.setVisibility(View.GONE);
			mConfirmCancelPriceView.setVisibility(View.GONE);
			mDeletView.setVisibility(View.GONE);
			mRemindfahuoView.setVisibility(View.GONE);
			mYituihuoView.setVisibility(View.GONE);
			break;
		case "0014":
			mBottomLayout.setVisibility(View.VISIBLE);
			mPayNowView.setVisibility(View.GONE);
			mCancelOrderView.setVisibility(View.GONE);
			mCancelProductView.setVisibility(View.GONE);
			mCancelPriceView.setVisibility(View.VISIBLE);
			mDelayReceiveView.setVisibility(View.GONE);
			mConfirmReceiveView.setVisibility(View.GONE);
			mConfirmCancelPriceView.setVisibility(View.GONE);
			mDeletView.setVisibility(View.GONE);
			mRemindfahuoView.setVisibility(View.GONE);
			mYituihuoView.setVisibility(View.GONE);
			break;
		// Any other code hides only the container; the buttons keep their previous visibility,
		// which has no effect inside a gone parent.
		default:
			mBottomLayout.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * A status other than "1" is ignored without a toast, and the screen keeps its previous
	 * contents; status itself must be non-null for equals.
	 */
	@Override
	public void success(AbsObject<MineOrderDetailedModel> result, Response response) {
		if (result.status.equals("1")) {// 成功
			mMineOrderDetailedModel = result.data;
			setView();
		}
	}

	/**
	 * Shows only a toast: the screen keeps what it displayed before, and the next onResume tries
	 * the load again.
	 */
	@Override
	public void failure(RetrofitError error) {
		System.out.println("1");
		makeToast("网络异常");
	}

	/**
	 * Sets the list's layout height to the sum of its rows' measured heights plus the dividers, so
	 * every row shows without the list scrolling on its own.
	 */
	private void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		int len = listAdapter.getCount();
		for (int i = 0; i < len; i++) { // listAdapter.getCount()返回数据项的数目
			// Each row is built fresh with no recycled view, and measure(0, 0) passes UNSPECIFIED
			// specs so the row reports its natural height.
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers sit only between rows, hence count minus one: 3 rows of 100 px with 2 px
		// dividers give 300 + 2 × 2 = 304 px.
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		listView.setLayoutParams(params);
	}

	/**
	 * Asks for confirmation, then posts the delay operation with an empty remark. On status "1" it
	 * toasts and finishes; otherwise it shows the server's msg and stays on this screen.
	 */
	@OnClick(R.id.delay_receive)
	// 延迟收货
	void delayReceiveClick(View v) {
		new AlertDialog.Builder(this)
				.setTitle("提示")
				.setMessage("确定延迟收货吗？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Shown before the request and dismissed in both callbacks, so it covers
						// the whole round trip.
						mDialog.show();
						GbApi.getGbApi().orderOperation(
								MyApplication.getUser_2().uid, oderSn,
								"delay", "", new Callback<Abs>() {

									@Override
									public void failure(RetrofitError error) {
										mDialog.dismiss();
										makeToast("网络异常");
									}

									@Override
									public void success(Abs abs, Response response) {
										if (abs.status.equals("1")) {
											makeToast("申请延迟收货成功");
											finish();
										} else {
											makeToast(abs.msg);
										}
										// finish() only schedules the close, so this dismiss still
										// runs before the activity is destroyed.
										mDialog.dismiss();
									}
								});
					}

				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}

				}).show();

	}

	/**
	 * Unlike the other order operations, this posts refundok without a confirmation dialog and
	 * sends a fixed remark instead of an empty one.
	 */
	@OnClick(R.id.confirm_cancel_price)
	// 退货确认退款
	void confirmCancelPriceClick(View v) {
		mDialog.show();
		GbApi.getGbApi().orderOperation(MyApplication.getUser_2().uid, oderSn,
				"refundok", "确认已收款", new Callback<Abs>() {

					@Override
					public void failure(RetrofitError error) {
						mDialog.dismiss();
						makeToast("网络异常");
					}

					@Override
					public void success(Abs abs, Response response) {
						if (abs.status.equals("1")) {
							makeToast("操作完成");
							finish();
						} else {
							makeToast(abs.msg);
						}
						mDialog.dismiss();
					}
				});
	}

	/**
	 * Bound to two buttons, and the clicked id picks the message: cancel_price sends 确认退款 and
	 * cancel_product sends 确认退货 to RefundUI.
	 */
	@OnClick({ R.id.cancel_price, R.id.cancel_product })
	// 确认退款或退货
	void cancelProductClick(View v) {
		boolean cancelPrice = v.getId() == R.id.cancel_price;
		String msg = cancelPrice ? "确认退款" : "确认退货";
		Intent it = new Intent(this, RefundUI.class);
		// The extra keys "orlder_id" and "msg" must match the keys RefundUI reads. This screen
		// stays open, so onResume reloads the order when RefundUI closes.
		it.putExtra("orlder_id", oderSn);
		it.putExtra("msg", msg);
		startActivity(it);
	}

	/**
	 * Same confirm-then-post flow as delayReceiveClick, with the operation cancel.
	 */
	@OnClick(R.id.cancel_order)
	// 撤销订单
	void cancelOrderClick(View v) {
		new AlertDialog.Builder(this)
				.setTitle("提示")
				.setMessage("确定撤销订单吗？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						mDialog.show();
						GbApi.getGbApi().orderOperation(
								MyApplication.getUser_2().uid, oderSn,
								"cancel", "", new Callback<Abs>() {

									@Override
									public void failure(RetrofitError error) {
										mDialog.dismiss();
										makeToast("网络异常");
									}

									@Override
									public void success(Abs abs, Response response) {
										if (abs.status.equals("1")) {
											makeToast("撤销订单成功");
											finish();
										} else {
											makeToast(abs.msg);
										}
										mDialog.dismiss();
									}
								});
					}

				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}

				}).show();

	}

	/**
	 * Posts the operation del, with the same flow and error handling as the other confirmed
	 * operations.
	 */
	@OnClick(R.id.del_order)
	// 删除订单
	void delet_order(View v) {
		new AlertDialog.Builder(this)
				.setTitle("提示")
				.setMessage("确定删除订单吗？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						mDialog.show();
						GbApi.getGbApi().orderOperation(
								MyApplication.getUser_2().uid, oderSn, "del",
								"", new Callback<Abs>() {

									@Override
									public void failure(RetrofitError error) {
										mDialog.dismiss();
										makeToast("网络异常");
									}

									@Override
									public void success(Abs abs, Response response) {
										if (abs.status.equals("1")) {
											makeToast("删除订单成功");
											finish();
										} else {
											makeToast(abs.msg);
										}
										mDialog.dismiss();
									}
								});
					}

				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}

				}).show();

	}

	/**
	 * Posts the operation confirm; the success toast says the transaction is complete.
	 */
	@OnClick(R.id.confirm_receive)
	// 确定收货
	void confirmReceiveClick(View v) {
		new AlertDialog.Builder(this).setTitle("提示").setMessage("确定收货吗？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						mDialog.show();
						GbApi.getGbApi().orderOperation(
								MyApplication.getUser_2().uid, oderSn,
								"confirm", "", new Callback<Abs>() {

									@Override
									public void failure(RetrofitError error) {
										mDialog.dismiss();
										makeToast("网络异常");
									}

									@Override
									public void success(Abs abs, Response response) {
										if (abs.status.equals("1")) {
											makeToast("确认收货成功，该笔订单交易完成。");
											finish();
										} else {
											makeToast(abs.msg);
										}
										mDialog.dismiss();
									}
								});
					}

				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}

				}).show();

	}

	/**
	 * Posts the operation return; unlike the other operations it finishes on success without
	 * showing a toast.
	 */
	@OnClick(R.id.yituihuo)
	// 已经退货订单
	void yituihuo_order(View v) {
		new AlertDialog.Builder(this)
				.setTitle("提示")
				.setMessage("确定已经退货了吗？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						mDialog.show();
						GbApi.getGbApi().orderOperation(
								MyApplication.getUser_2().uid, oderSn,
								"return", "", new Callback<Abs>() {

									@Override
									public void failure(RetrofitError error) {
										mDialog.dismiss();
										makeToast("网络异常");
									}

									@Override
									public void success(Abs abs, Response response) {
										if (abs.status.equals("1")) {
											finish();
										} else {
											makeToast(abs.msg);
										}
										mDialog.dismiss();
									}
								});
					}

				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}

				}).show();

	}

	/**
	 * Posts the operation remind, behind a dialog with its own title and message.
	 */
	@OnClick(R.id.remind_fahuo)
	// 提醒发货
	void remind_fahuo(View v) {
		new AlertDialog.Builder(this)
				.setTitle("催货")
				.setMessage("快点发货啊！")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						mDialog.show();
						GbApi.getGbApi().orderOperation(
								MyApplication.getUser_2().uid, oderSn,
								"remind", "", new Callback<Abs>() {

									@Override
									public void failure(RetrofitError error) {
										mDialog.dismiss();
										makeToast("网络异常");
									}

									@Override
									public void success(Abs abs, Response response) {
										if (abs.status.equals("1")) {
											makeToast("催货成功，静等发货");
											finish();
										} else {
											makeToast(abs.msg);
										}
										mDialog.dismiss();
									}
								});
					}

				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}

				}).show();

	}

	/**
	 * First asks the server for the payment parameters of oderSn, then hands them to pay. The
	 * loading dialog covers only this request, not the Alipay step.
	 */
	@OnClick(R.id.pay_now)
	void payNowClick(View v) {
		mDialog.show();
		GbApi.getGbApi().gotoPayWithSdk(MyApplication.getUser_2().getUid(),
				oderSn, new Callback<AbsObject<cdv.shapingba.mobilestation.data.PayResult>>() {

					@Override
					public void failure(RetrofitError error) {
						mDialog.dismiss();
						System.out.println("1");
						makeToast("网络异常");
					}

					@Override
					public void success(
							AbsObject<cdv.shapingba.mobilestation.data.PayResult> result,
							Response response) {
						if (result.status.equals("1")) {// 成功
							// pay only starts a worker thread and returns, so the dismiss below
							// runs straight after.
							pay(result.data);
						} else {
							makeToast(result.msg);
						}
						mDialog.dismiss();
					}
				});
	}

	/**
	 * Builds the Alipay order string from the server's fields and signs it. It then runs
	 * PayTask.pay on a new thread, because that call blocks until the payment flow ends, and sends
	 * the result string back through mHandler.
	 */
	public void pay(
			final cdv.shapingba.mobilestation.data.PayResult payResult) {
		String orderInfo = PayController.getOrderInfo(
				payResult.getOrder_name(), payResult.getOrder_detail(),
				payResult.getOrder_paid(), payResult.getOrder_sn(),
				payResult.getNotify_url());
		// 对订单做签名
		String sign = PayController.sign(orderInfo);
		// Java always supports UTF-8, so the catch is not reached in practice; if it were, the
		// unencoded signature would be used.
		try {
			// 仅需对sign 做URL编码
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// 完整的符合支付宝参数规范的订单信息
		final String payInfo = orderInfo + "&sign=\"" + sign + "\"&"
				+ PayController.getSignType();

		// payInfo has the form orderInfo&sign="<encoded sign>"&<sign type>, and it is final so
		// this runnable can capture it.
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(MineOrderDetailUI.this);
				// 调用支付接口，获取支付结果
				String result = alipay.pay(payInfo);

				// The Message carries the raw result string in obj and SDK_PAY_FLAG in what, which
				// selects the parsing branch in mHandler.
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				// Toasts must be shown from the main thread, so the worker posts the result to
				// mHandler instead of reacting itself.
				mHandler.sendMessage(msg);
			}
		};
		// 在子线程中调用支付
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * 异步处理支付
	 */
	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_CHECK_FLAG = 2;
	/**
	 * Created during construction on the main thread, so this Handler runs handleMessage there and
	 * picks a branch from msg.what.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				// This PayResult is the Alipay SDK class that parses the result string, not the
				// server's data.PayResult used in pay.
				PayResult payResult = new PayResult((String) msg.obj);
				// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
				payResult.getResult();

				// Only 9000 reports success and 8000 reports that the result is still being
				// confirmed; any other value, including null, gets the failure toast.
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
				if (TextUtils.equals(resultStatus, "9000")) {
					Toast.makeText(MineOrderDetailUI.this, "支付成功",
							Toast.LENGTH_SHORT).show();
				} else if (TextUtils.equals(resultStatus, "8000")) {
					Toast.makeText(MineOrderDetailUI.this, "支付结果确认中",
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(MineOrderDetailUI.this, "支付失败",
							Toast.LENGTH_SHORT).show();
				}
				break;
			}
			// Appends msg.obj to a fixed prefix through string concatenation, so a null obj is
			// shown as the text null.
			case SDK_CHECK_FLAG:
				Toast.makeText(MineOrderDetailUI.this, "检查结果为：" + msg.obj,
						Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Runs after onCreate and each time the screen comes back to the foreground, for example after
	 * RefundUI, so the fields and buttons follow the order's latest state.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		loadDetailOrder();
	}
}
