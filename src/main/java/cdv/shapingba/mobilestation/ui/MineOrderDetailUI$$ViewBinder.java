/*
 * Connects the order-detail activity to its inflated layout. bind looks up each view by resource
 * id and casts it into the matching field of the target. For ten buttons it also attaches a
 * debouncing click listener that passes the clicked view to one of the target's click methods.
 * ButterKnife.bind on the activity runs bind once, after the content view is set. unbind later
 * sets the same twenty-nine fields back to null, so it has to come after bind, and the fields hold
 * nothing afterwards. Every order action on the screen, from paying to deleting, starts from one
 * of these listeners.
 */
package cdv.shapingba.mobilestation.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cdv.shapingba.mobilestation.R;

/**
 * Generic over T so the binder also accepts subclasses of the activity; each field and click
 * method it touches must stay non-private in the target, because it assigns and calls them
 * directly.
 */
public class MineOrderDetailUI$$ViewBinder<T extends MineOrderDetailUI> implements ButterKnife.ViewBinder<T> {
  /**
   * finder decides how views are searched (for ButterKnife.bind(this) that is the activity) and
   * source is the object searched. The description strings only appear in exception messages, so a
   * missing id or a wrongly typed view fails here at bind time rather than showing up later as a
   * null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair of calls follows the same pattern: findRequiredView throws if the id is absent
    // from the layout, then castView converts the View to the field's declared type, here
    // TextView, and throws if it is some other widget.
    view = finder.findRequiredView(source, R.id.mine_order_express_company_tip, "field 'mExpresscompanytipView'");
    target.mExpresscompanytipView = finder.castView(view, R.id.mine_order_express_company_tip, "field 'mExpresscompanytipView'");
    view = finder.findRequiredView(source, R.id.mine_order_detailed_phone, "field 'mDetailedPhoneView'");
    target.mDetailedPhoneView = finder.castView(view, R.id.mine_order_detailed_phone, "field 'mDetailedPhoneView'");
    view = finder.findRequiredView(source, R.id.bottom_layout, "field 'mBottomLayout'");
    target.mBottomLayout = finder.castView(view, R.id.bottom_layout, "field 'mBottomLayout'");
    view = finder.findRequiredView(source, R.id.mine_order_detailed_express_time, "field 'mDetailedExpressTimeView'");
    target.mDetailedExpressTimeView = finder.castView(view, R.id.mine_order_detailed_express_time, "field 'mDetailedExpressTimeView'");
    // A view that has both a field and a click method is looked up once, and the description names
    // both bindings so an error points at either of them.
    view = finder.findRequiredView(source, R.id.pay_now, "field 'mPayNowView' and method 'payNowClick'");
    target.mPayNowView = finder.castView(view, R.id.pay_now, "field 'mPayNowView'");
    // The listener goes on the raw view, which is the same object just stored in mPayNowView.
    // DebouncingOnClickListener drops clicks that arrive before it is re-enabled after the current
    // one, so a fast double tap does not start two payment requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.payNowClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_order_detailed_express_code, "field 'mDetailedExpressCodeView'");
    target.mDetailedExpressCodeView = finder.castView(view, R.id.mine_order_detailed_express_code, "field 'mDetailedExpressCodeView'");
    view = finder.findRequiredView(source, R.id.textview_order_status, "field 'mOrderStatus'");
    target.mOrderStatus = finder.castView(view, R.id.textview_order_status, "field 'mOrderStatus'");
    view = finder.findRequiredView(source, R.id.mine_order_detailed_order_time, "field 'mDetailedOrderTimeView'");
    target.mDetailedOrderTimeView = finder.castView(view, R.id.mine_order_detailed_order_time, "field 'mDetailedOrderTimeView'");
    view = finder.findRequiredView(source, R.id.mine_order_express_time_tip, "field 'mDetailedExpresstime'");
    target.mDetailedExpresstime = finder.castView(view, R.id.mine_order_express_time_tip, "field 'mDetailedExpresstime'");
    view = finder.findRequiredView(source, R.id.confirm_receive, "field 'mConfirmReceiveView' and method 'confirmReceiveClick'");
    target.mConfirmReceiveView = finder.castView(view, R.id.confirm_receive, "field 'mConfirmReceiveView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.confirmReceiveClick(p0);
      }
    });
    // cancel_product and cancel_price both forward to cancelProductClick, which tells them apart
    // by the clicked view's id, so p0 must be passed through unchanged.
    view = finder.findRequiredView(source, R.id.cancel_product, "field 'mCancelProductView' and method 'cancelProductClick'");
    target.mCancelProductView = finder.castView(view, R.id.cancel_product, "field 'mCancelProductView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.cancelProductClick(p0);
      }
    });
    // Same handler as cancel_product; the message handed to the refund screen depends on which of
    // the two buttons was clicked.
    view = finder.findRequiredView(source, R.id.cancel_price, "field 'mCancelPriceView' and method 'cancelProductClick'");
    target.mCancelPriceView = finder.castView(view, R.id.cancel_price, "field 'mCancelPriceView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.cancelProductClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_order_detailed_seller, "field 'mDetailedSellerView'");
    target.mDetailedSellerView = finder.castView(view, R.id.mine_order_detailed_seller, "field 'mDetailedSellerView'");
    view = finder.findRequiredView(source, R.id.mine_order_detailed_consignee, "field 'mDetailedConsigneeView'");
    target.mDetailedConsigneeView = finder.castView(view, R.id.mine_order_detailed_consignee, "field 'mDetailedConsigneeView'");
    view = finder.findRequiredView(source, R.id.delay_receive, "field 'mDelayReceiveView' and method 'delayReceiveClick'");
    target.mDelayReceiveView = finder.castView(view, R.id.delay_receive, "field 'mDelayReceiveView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.delayReceiveClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_order_detailed_seller_phone, "field 'mDetailedSellerPhoneView'");
    target.mDetailedSellerPhoneView = finder.castView(view, R.id.mine_order_detailed_seller_phone, "field 'mDetailedSellerPhoneView'");
    view = finder.findRequiredView(source, R.id.mine_order_detailed_pay_total_price, "field 'mDetailedPayTotalPriceView'");
    target.mDetailedPayTotalPriceView = finder.castView(view, R.id.mine_order_detailed_pay_total_price, "field 'mDetailedPayTotalPriceView'");
    view = finder.findRequiredView(source, R.id.cancel_order, "field 'mCancelOrderView' and method 'cancelOrderClick'");
    target.mCancelOrderView = finder.castView(view, R.id.cancel_order, "field 'mCancelOrderView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.cancelOrderClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.yituihuo, "field 'mYituihuoView' and method 'yituihuo_order'");
    target.mYituihuoView = finder.castView(view, R.id.yituihuo, "field 'mYituihuoView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.yituihuo_order(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_order_express_code_tip, "field 'mExpresscodetipView'");
    target.mExpresscodetipView = finder.castView(view, R.id.mine_order_express_code_tip, "field 'mExpresscodetipView'");
    view = finder.findRequiredView(source, R.id.mine_order_detailed_order_code, "field 'mDetailedOrderCodeView'");
    target.mDetailedOrderCodeView = finder.castView(view, R.id.mine_order_detailed_order_code, "field 'mDetailedOrderCodeView'");
    // mGoodsList is typed ListView, so castView checks that listview_goods really is a ListView;
    // the activity later resizes it from its adapter's rows.
    view = finder.findRequiredView(source, R.id.listview_goods, "field 'mGoodsList'");
    target.mGoodsList = finder.castView(view, R.id.listview_goods, "field 'mGoodsList'");
    view = finder.findRequiredView(source, R.id.mine_order_detailed_consignee_address, "field 'mDetailedConsigneeAddressView'");
    target.mDetailedConsigneeAddressView = finder.castView(view, R.id.mine_order_detailed_consignee_address, "field 'mDetailedConsigneeAddressView'");
    // Field and method names here must match the target exactly, because the assignments and calls
    // are direct; renaming mDeletView or delet_order in the activity requires the same change in
    // this class.
    view = finder.findRequiredView(source, R.id.del_order, "field 'mDeletView' and method 'delet_order'");
    target.mDeletView = finder.castView(view, R.id.del_order, "field 'mDeletView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.delet_order(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_order_detailed_product_total_price, "field 'mDetailedProductTotalPriceView'");
    target.mDetailedProductTotalPriceView = finder.castView(view, R.id.mine_order_detailed_product_total_price, "field 'mDetailedProductTotalPriceView'");
    view = finder.findRequiredView(source, R.id.remind_fahuo, "field 'mRemindfahuoView' and method 'remind_fahuo'");
    target.mRemindfahuoView = finder.castView(view, R.id.remind_fahuo, "field 'mRemindfahuoView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.remind_fahuo(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.confirm_cancel_price, "field 'mConfirmCancelPriceView' and method 'confirmCancelPriceClick'");
    target.mConfirmCancelPriceView = finder.castView(view, R.id.confirm_cancel_price, "field 'mConfirmCancelPriceView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.confirmCancelPriceClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_order_detailed_express_company, "field 'mDetailedExpressOrgView'");
    target.mDetailedExpressOrgView = finder.castView(view, R.id.mine_order_detailed_express_company, "field 'mDetailedExpressOrgView'");
    // Last binding. No lookup in bind depends on the order of the others, since each one uses only
    // source and its own id.
    view = finder.findRequiredView(source, R.id.tv_youfei, "field 'mYouFeiView'");
    target.mYouFeiView = finder.castView(view, R.id.tv_youfei, "field 'mYouFeiView'");
  }

  /**
   * Clears every field that bind assigned, in the same order, so the target holds no reference to
   * the old view tree. The click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.mExpresscompanytipView = null;
    target.mDetailedPhoneView = null;
    target.mBottomLayout = null;
    target.mDetailedExpressTimeView = null;
    target.mPayNowView = null;
    target.mDetailedExpressCodeView = null;
    target.mOrderStatus = null;
    target.mDetailedOrderTimeView = null;
    target.mDetailedExpresstime = null;
    target.mConfirmReceiveView = null;
    target.mCancelProductView = null;
    target.mCancelPriceView = null;
    target.mDetailedSellerView = null;
    target.mDetailedConsigneeView = null;
    target.mDelayReceiveView = null;
    target.mDetailedSellerPhoneView = null;
    target.mDetailedPayTotalPriceView = null;
    target.mCancelOrderView = null;
    target.mYituihuoView = null;
    target.mExpresscodetipView = null;
    target.mDetailedOrderCodeView = null;
    target.mGoodsList = null;
    target.mDetailedConsigneeAddressView = null;
    target.mDeletView = null;
    target.mDetailedProductTotalPriceView = null;
    target.mRemindfahuoView = null;
    target.mConfirmCancelPriceView = null;
    target.mDetailedExpressOrgView = null;
    target.mYouFeiView = null;
  }
}
