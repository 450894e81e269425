/*
 * Wires a ProductDetailedUI to its inflated layout. bind looks up each required view by resource
 * id through the ButterKnife Finder, casts it to the type of the target field and stores it there.
 * The five clickable ids also get a debouncing click listener, and every one of them forwards to
 * the target's single onClick(View). unbind clears each field that bind stored, but it leaves the
 * listeners on the views. bind must run before the activity reads any bound field, and a missing
 * id makes findRequiredView fail with the description string naming the field or method that
 * needed it.
 */
package cdv.shapingba.mobilestation.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cdv.shapingba.mobilestation.R;
import cdv.shapingba.mobilestation.view.NoScrollGridView;

/**
 * The binder is typed on T, so it serves ProductDetailedUI or any subclass of it, and each field
 * access is checked against that type.
 */
public class ProductDetailedUI$$ViewBinder<T extends cdv.shapingba.mobilestation.ui.ProductDetailedUI> implements ButterKnife.ViewBinder<T> {
  /**
   * finder decides how ids are resolved inside source, so the layout must already be set when bind
   * runs, because every id here must be present in it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the bt_impor_car field and the click listener, and the description
    // string names both uses in the error if the id is absent.
    view = finder.findRequiredView(source, R.id.impor_car, "field 'bt_impor_car' and method 'onClick'");
    target.bt_impor_car = finder.castView(view, R.id.impor_car, "field 'bt_impor_car'");
    // A click on any debouncing listener is ignored until the main thread has run the re-enable
    // posted by the last accepted click, so a fast double tap reaches onClick once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.pager_size, "field 'mPagerSize'");
    target.mPagerSize = finder.castView(view, R.id.pager_size, "field 'mPagerSize'");
    view = finder.findRequiredView(source, R.id.buy_product, "field 'bt_buy_product' and method 'onClick'");
    target.bt_buy_product = finder.castView(view, R.id.buy_product, "field 'bt_buy_product'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_01, "field 'll_01'");
    target.ll_01 = finder.castView(view, R.id.ll_01, "field 'll_01'");
    view = finder.findRequiredView(source, R.id.sl_01, "field 'sl_01'");
    target.sl_01 = finder.castView(view, R.id.sl_01, "field 'sl_01'");
    view = finder.findRequiredView(source, R.id.product_price_old, "field 'mProductPriceOld'");
    target.mProductPriceOld = finder.castView(view, R.id.product_price_old, "field 'mProductPriceOld'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.product_deposit, "field 'mProductDepositView'");
    target.mProductDepositView = finder.castView(view, R.id.product_deposit, "field 'mProductDepositView'");
    view = finder.findRequiredView(source, R.id.ll_company, "field 'mLLCompany'");
    target.mLLCompany = finder.castView(view, R.id.ll_company, "field 'mLLCompany'");
    view = finder.findRequiredView(source, R.id.product_name, "field 'mProductNameView'");
    target.mProductNameView = finder.castView(view, R.id.product_name, "field 'mProductNameView'");
    view = finder.findRequiredView(source, R.id.property, "field 'mProductPropertyView'");
    target.mProductPropertyView = finder.castView(view, R.id.property, "field 'mProductPropertyView'");
    // mDividerLineView is declared as a plain View, so the found view is stored as is, with no
    // cast.
    view = finder.findRequiredView(source, R.id.divider_line, "field 'mDividerLineView'");
    target.mDividerLineView = view;
    view = finder.findRequiredView(source, R.id.shop, "field 'shop'");
    target.shop = finder.castView(view, R.id.shop, "field 'shop'");
    view = finder.findRequiredView(source, R.id.product_flag, "field 'mProductFlagView'");
    target.mProductFlagView = finder.castView(view, R.id.product_flag, "field 'mProductFlagView'");
    view = finder.findRequiredView(source, R.id.product_price, "field 'mProductPrice'");
    target.mProductPrice = finder.castView(view, R.id.product_price, "field 'mProductPrice'");
    view = finder.findRequiredView(source, R.id.product_company, "field 'mProductCompanyView'");
    target.mProductCompanyView = finder.castView(view, R.id.product_company, "field 'mProductCompanyView'");
    // iv_car, iv_home and action_bar_back_sp are looked up only to attach listeners, and no field
    // keeps them, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.iv_car, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_home, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.action_bar_back_sp, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the sixteen bound fields are nulled, and the listeners set in bind stay on their views,
   * each still holding target.
   */
  @Override public void unbind(T target) {
    target.bt_impor_car = null;
    target.mPagerSize = null;
    target.bt_buy_product = null;
    target.ll_01 = null;
    target.sl_01 = null;
    target.mProductPriceOld = null;
    target.mViewPager = null;
    target.mProductDepositView = null;
    target.mLLCompany = null;
    target.mProductNameView = null;
    target.mProductPropertyView = null;
    target.mDividerLineView = null;
    target.shop = null;
    target.mProductFlagView = null;
    target.mProductPrice = null;
    target.mProductCompanyView = null;
  }
}
