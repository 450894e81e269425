/*
 * Binds the single NoScrollGridView that MoreUI shows its buttons in, found by id and cast, and
 * releases it on unbind.
 */
package cdv.shapingba.mobilestation.ui;

import android.view.View;

import butterknife.ButterKnife;

import cdv.shapingba.mobilestation.R;
import cdv.shapingba.mobilestation.view.NoScrollGridView;

public class MoreUI$$ViewBinder<T extends cdv.shapingba.mobilestation.ui.MoreUI> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Throws if the layout lacks more_girdview or if it has another type.
    view = (View) finder.findRequiredView(source, R.id.more_girdview, "field 'more_girdview'");
    target.more_girdview = (NoScrollGridView) finder.castView(view, R.id.more_girdview, "field 'more_girdview'");
  }

  @Override public void unbind(T target) {
    target.more_girdview = null;
  }
}
