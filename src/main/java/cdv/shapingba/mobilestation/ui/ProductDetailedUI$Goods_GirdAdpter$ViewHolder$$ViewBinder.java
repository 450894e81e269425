/*
 * Binds the four views of one recommendation grid cell into a Goods_GirdAdpter.ViewHolder by id,
 * casting each to its field type, and unbind nulls the same four fields; no click handlers are set
 * here.
 */
package cdv.shapingba.mobilestation.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cdv.shapingba.mobilestation.R;

public class ProductDetailedUI$Goods_GirdAdpter$ViewHolder$$ViewBinder<T extends cdv.shapingba.mobilestation.ui.ProductDetailedUI.Goods_GirdAdpter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The ViewHolder constructor calls this with the cell's root view as source, so all four ids
   * must exist in that cell layout or the lookup fails.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.shop_price, "field 'shop_price'");
    target.shop_price = finder.castView(view, R.id.shop_price, "field 'shop_price'");
    view = finder.findRequiredView(source, R.id.shop_name, "field 'shop_name'");
    target.shop_name = finder.castView(view, R.id.shop_name, "field 'shop_name'");
    view = finder.findRequiredView(source, R.id.shop_image, "field 'shop_image'");
    target.shop_image = finder.castView(view, R.id.shop_image, "field 'shop_image'");
    view = finder.findRequiredView(source, R.id.shop_price_old, "field 'shop_price_old'");
    target.shop_price_old = finder.castView(view, R.id.shop_price_old, "field 'shop_price_old'");
  }

  @Override public void unbind(T target) {
    target.shop_price = null;
    target.shop_name = null;
    target.shop_image = null;
    target.shop_price_old = null;
  }
}
