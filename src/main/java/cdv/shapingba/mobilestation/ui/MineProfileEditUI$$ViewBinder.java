/*
 * Connects the views and click handlers of a MineProfileEditUI to its fields and methods. bind
 * looks up each view by id in source through the Finder, casts it to the field's type and stores
 * it on the target. It then attaches listeners that forward list item clicks, done taps and taps
 * on the two sex rows to the target's methods. unbind clears the view fields again but leaves the
 * listeners on the views.
 */
package cdv.shapingba.mobilestation.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cdv.shapingba.mobilestation.R;
import cdv.shapingba.mobilestation.view.ClearEditText;

public class MineProfileEditUI$$ViewBinder<T extends cdv.shapingba.mobilestation.ui.MineProfileEditUI> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field or method for the error raised when a required view is
    // missing from the layout.
    view = finder.findRequiredView(source, R.id.date, "field 'mDate'");
    target.mDate = finder.castView(view, R.id.date, "field 'mDate'");
    view = finder.findRequiredView(source, R.id.address_done, "field 'maddressDone'");
    target.maddressDone = finder.castView(view, R.id.address_done, "field 'maddressDone'");
    view = finder.findRequiredView(source, R.id.item_selected1, "field 'item_selected1'");
    target.item_selected1 = finder.castView(view, R.id.item_selected1, "field 'item_selected1'");
    view = finder.findRequiredView(source, R.id.edit, "field 'mEdit'");
    target.mEdit = finder.castView(view, R.id.edit, "field 'mEdit'");
    view = finder.findRequiredView(source, R.id.ll_sex, "field 'll_sex'");
    target.ll_sex = finder.castView(view, R.id.ll_sex, "field 'll_sex'");
    // One lookup serves both the mList field and the itemClick handler.
    view = finder.findRequiredView(source, R.id.list, "field 'mList' and method 'itemClick'");
    target.mList = finder.castView(view, R.id.list, "field 'mList'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        // Only the row position is passed on; itemClick needs nothing else.
        @Override public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
          target.itemClick(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.address_edit, "field 'mAddressEdit'");
    target.mAddressEdit = finder.castView(view, R.id.address_edit, "field 'mAddressEdit'");
    view = finder.findRequiredView(source, R.id.item_selected, "field 'item_selected'");
    target.item_selected = finder.castView(view, R.id.item_selected, "field 'item_selected'");
    view = finder.findRequiredView(source, R.id.ll_one, "field 'll_one'");
    target.ll_one = finder.castView(view, R.id.ll_one, "field 'll_one'");
    view = finder.findRequiredView(source, R.id.done, "field 'mDone' and method 'done'");
    target.mDone = finder.castView(view, R.id.done, "field 'mDone'");
    // The debouncing listener ignores a repeated tap until the first is handled, so a double tap
    // does not send the profile request twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.done();
        }
      });
    view = finder.findRequiredView(source, R.id.item_value1, "field 'item_value1'");
    target.item_value1 = finder.castView(view, R.id.item_value1, "field 'item_value1'");
    view = finder.findRequiredView(source, R.id.item_value, "field 'item_value'");
    target.item_value = finder.castView(view, R.id.item_value, "field 'item_value'");
    // The two sex rows are bound only for clicks and have no fields, so unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.ll_girl, "method 'ongirl'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.ongirl();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_boy, "method 'onboy'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onboy();
        }
      });
  }

  /**
   * Nulls the twelve fields set in bind so the target no longer holds the views; the click
   * listeners stay attached.
   */
  @Override public void unbind(T target) {
    target.mDate = null;
    target.maddressDone = null;
    target.item_selected1 = null;
    target.mEdit = null;
    target.ll_sex = null;
    target.mList = null;
    target.mAddressEdit = null;
    target.item_selected = null;
    target.ll_one = null;
    target.mDone = null;
    target.item_value1 = null;
    target.item_value = null;
  }
}
