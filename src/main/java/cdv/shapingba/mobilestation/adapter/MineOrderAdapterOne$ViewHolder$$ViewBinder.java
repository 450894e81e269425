/*
 * Wires each view field of MineOrderAdapterOne.ViewHolder to its view inside one order row, and
 * clears those fields again. bind looks up every field by resource id in the source view, casts it
 * to the field's declared type and stores it on the target. unbind sets the same eighteen fields
 * back to null. ButterKnife finds this class from the holder's type when ViewHolder's constructor
 * calls ButterKnife.bind, so the field names used here must stay in step with the holder's fields.
 */
package cdv.shapingba.mobilestation.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cdv.shapingba.mobilestation.R;

/**
 * The bound on T lets one binder serve ViewHolder or a subclass. Fields are assigned directly, so
 * ViewHolder's fields must stay visible within this package rather than private.
 */
public class MineOrderAdapterOne$ViewHolder$$ViewBinder<T extends MineOrderAdapterOne.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines finds a view and then casts it. findRequiredView fails, quoting the field
   * description, when the id is missing from source. castView fails the same way when the view is
   * not of the field's type. A layout change therefore surfaces as an error at bind time rather
   * than as a null field later. The order of the pairs does not matter, since each id is looked up
   * independently.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // source is the row view handed to ButterKnife.bind, so ids are searched only inside that row
    // and not in the whole screen.
    view = finder.findRequiredView(source, R.id.listview_goods, "field 'mMerChantList'");
    target.mMerChantList = finder.castView(view, R.id.listview_goods, "field 'mMerChantList'");
    view = finder.findRequiredView(source, R.id.remind_fahuo, "field 'mRemindfahuoView'");
    target.mRemindfahuoView = finder.castView(view, R.id.remind_fahuo, "field 'mRemindfahuoView'");
    view = finder.findRequiredView(source, R.id.yituihuo, "field 'mYituihuoView'");
    target.mYituihuoView = finder.castView(view, R.id.yituihuo, "field 'mYituihuoView'");
    view = finder.findRequiredView(source, R.id.confirm_cancel_price, "field 'mConfirmCancelPriceView'");
    target.mConfirmCancelPriceView = finder.castView(view, R.id.confirm_cancel_price, "field 'mConfirmCancelPriceView'");
    view = finder.findRequiredView(source, R.id.cancel_order, "field 'mCancelOrderView'");
    target.mCancelOrderView = finder.castView(view, R.id.cancel_order, "field 'mCancelOrderView'");
    view = finder.findRequiredView(source, R.id.imgview_merchant, "field 'mMerChantImg'");
    target.mMerChantImg = finder.castView(view, R.id.imgview_merchant, "field 'mMerChantImg'");
    view = finder.findRequiredView(source, R.id.textview_goods_price, "field 'mMerchantPrice'");
    target.mMerchantPrice = finder.castView(view, R.id.textview_goods_price, "field 'mMerchantPrice'");
    view = finder.findRequiredView(source, R.id.imgview_merchant_choose, "field 'mChooseImg'");
    target.mChooseImg = finder.castView(view, R.id.imgview_merchant_choose, "field 'mChooseImg'");
    view = finder.findRequiredView(source, R.id.confirm_receive, "field 'mConfirmReceiveView'");
    target.mConfirmReceiveView = finder.castView(view, R.id.confirm_receive, "field 'mConfirmReceiveView'");
    view = finder.findRequiredView(source, R.id.del_order, "field 'mDeletView'");
    target.mDeletView = finder.castView(view, R.id.del_order, "field 'mDeletView'");
    view = finder.findRequiredView(source, R.id.pay_now, "field 'mPayNowView'");
    target.mPayNowView = finder.castView(view, R.id.pay_now, "field 'mPayNowView'");
    view = finder.findRequiredView(source, R.id.order_statu, "field 'morder_statu'");
    target.morder_statu = finder.castView(view, R.id.order_statu, "field 'morder_statu'");
    view = finder.findRequiredView(source, R.id.textview_goods_number, "field 'mMerchantNumber'");
    target.mMerchantNumber = finder.castView(view, R.id.textview_goods_number, "field 'mMerchantNumber'");
    view = finder.findRequiredView(source, R.id.textview_merchant_name, "field 'mMerChantName'");
    target.mMerChantName = finder.castView(view, R.id.textview_merchant_name, "field 'mMerChantName'");
    view = finder.findRequiredView(source, R.id.cancel_product, "field 'mCancelProductView'");
    target.mCancelProductView = finder.castView(view, R.id.cancel_product, "field 'mCancelProductView'");
    view = finder.findRequiredView(source, R.id.bottom_layout, "field 'mBottomLayout'");
    target.mBottomLayout = finder.castView(view, R.id.bottom_layout, "field 'mBottomLayout'");
    view = finder.findRequiredView(source, R.id.delay_receive, "field 'mDelayReceiveView'");
    target.mDelayReceiveView = finder.castView(view, R.id.delay_receive, "field 'mDelayReceiveView'");
    view = finder.findRequiredView(source, R.id.cancel_price, "field 'mCancelPriceView'");
    target.mCancelPriceView = finder.castView(view, R.id.cancel_price, "field 'mCancelPriceView'");
  }

  /**
   * Nulls exactly the fields that bind set, so the holder stops referencing the row's views. None
   * of them may be used again until bind runs once more.
   */
  @Override public void unbind(T target) {
    target.mMerChantList = null;
    target.mRemindfahuoView = null;
    target.mYituihuoView = null;
    target.mConfirmCancelPriceView = null;
    target.mCancelOrderView = null;
    target.mMerChantImg = null;
    target.mMerchantPrice = null;
    target.mChooseImg = null;
    target.mConfirmReceiveView = null;
    target.mDeletView = null;
    target.mPayNowView = null;
    target.morder_statu = null;
    target.mMerchantNumber = null;
    target.mMerChantName = null;
    target.mCancelProductView = null;
    target.mBottomLayout = null;
    target.mDelayReceiveView = null;
    target.mCancelPriceView = null;
  }
}
