/*
 * Connects AddConsigneeAddressUI's view fields and click handlers to the views of its layout, and
 * clears them again. bind looks up each id through the ButterKnife Finder, casts the view to the
 * field's widget type and stores it on the target. For three of the views it also installs a
 * debouncing click listener that forwards to a no-argument method on the target. unbind nulls the
 * same eleven fields.
 */
package cdv.shapingba.mobilestation.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cdv.shapingba.mobilestation.R;

/**
 * Typed on AddConsigneeAddressUI so that it can write the activity's package-private view fields
 * directly.
 */
public class AddConsigneeAddressUI$$ViewBinder<T extends AddConsigneeAddressUI> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the Finder searches for views. Each lookup pairs an id with a description
   * string naming the field, and the string is used when the lookup or cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView is the required variant, so every id listed here must be present in the
    // layout. A missing one is reported with the quoted description instead of leaving the field
    // null.
    view = (View) finder.findRequiredView(source, R.id.checkbox_moren, "field 'mCheckBoxDefault'");
    target.mCheckBoxDefault = (CheckBox) finder.castView(view, R.id.checkbox_moren, "field 'mCheckBoxDefault'");
    view = (View) finder.findRequiredView(source, R.id.edit_name, "field 'mEditNameView'");
    target.mEditNameView = (EditText) finder.castView(view, R.id.edit_name, "field 'mEditNameView'");
    view = (View) finder.findRequiredView(source, R.id.spinner_province, "field 'mSpinnerProvince'");
    target.mSpinnerProvince = (Spinner) finder.castView(view, R.id.spinner_province, "field 'mSpinnerProvince'");
    view = (View) finder.findRequiredView(source, R.id.spinner_city, "field 'mSpinnerCity'");
    target.mSpinnerCity = (Spinner) finder.castView(view, R.id.spinner_city, "field 'mSpinnerCity'");
    // The same found view feeds both the Button field and the listener, so the listener sits on
    // the button itself.
    view = (View) finder.findRequiredView(source, R.id.confirm_update_consignee, "field 'mUpdateConsigneeBtn' and method 'onUpdateClick'");
    target.mUpdateConsigneeBtn = (Button) finder.castView(view, R.id.confirm_update_consignee, "field 'mUpdateConsigneeBtn'");
    // The debouncing listener filters rapid repeat clicks before calling doClick. The clicked view
    // p0 is not passed on, since the target methods take no arguments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onUpdateClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.spinner_area, "field 'mSpinnerArea'");
    target.mSpinnerArea = (Spinner) finder.castView(view, R.id.spinner_area, "field 'mSpinnerArea'");
    view = (View) finder.findRequiredView(source, R.id.edit_street, "field 'mEditStreetView'");
    target.mEditStreetView = (EditText) finder.castView(view, R.id.edit_street, "field 'mEditStreetView'");
    view = (View) finder.findRequiredView(source, R.id.confirm_add_consignee, "field 'mAddConsigneeBtn' and method 'onClick'");
    target.mAddConsigneeBtn = (Button) finder.castView(view, R.id.confirm_add_consignee, "field 'mAddConsigneeBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick();
      }
    });
    // edit_area is a TextView that acts as a button: a click on it opens area selection through
    // onAreaClick.
    view = (View) finder.findRequiredView(source, R.id.edit_area, "field 'mEditAreaView' and method 'onAreaClick'");
    target.mEditAreaView = (TextView) finder.castView(view, R.id.edit_area, "field 'mEditAreaView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onAreaClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_area, "field 'mAreaShowTv'");
    target.mAreaShowTv = (TextView) finder.castView(view, R.id.tv_area, "field 'mAreaShowTv'");
    view = (View) finder.findRequiredView(source, R.id.edit_phone, "field 'mEditPhoneView'");
    target.mEditPhoneView = (EditText) finder.castView(view, R.id.edit_phone, "field 'mEditPhoneView'");
  }

  /**
   * Only the fields are nulled. The click listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.mCheckBoxDefault = null;
    target.mEditNameView = null;
    target.mSpinnerProvince = null;
    target.mSpinnerCity = null;
    target.mUpdateConsigneeBtn = null;
    target.mSpinnerArea = null;
    target.mEditStreetView = null;
    target.mAddConsigneeBtn = null;
    target.mEditAreaView = null;
    target.mAreaShowTv = null;
    target.mEditPhoneView = null;
  }
}
