/*
 * Connects the fourteen layout views that MineUI reads to its package-private fields, and later
 * releases them. ButterKnife.bind(this) in MineUI reaches this class through its $$ViewBinder name
 * suffix and calls bind with a Finder and the source to search. Each view is found by resource id
 * and then cast to the field's declared type. unbind clears the same fields, so bind must run
 * before MineUI touches any of them.
 */
package cdv.shapingba.mobilestation.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cdv.shapingba.mobilestation.R;
import cdv.shapingba.mobilestation.view.RoundedImageView;

/**
 * Generic over T, so the same binding also serves subclasses of MineUI.
 */
public class MineUI$$ViewBinder<T extends cdv.shapingba.mobilestation.ui.MineUI> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of steps finds a view by id and then casts it. The quoted string names the field in
   * the exception ButterKnife throws when the view is absent or has another type. Such a failure
   * stops bind at that step, and the later fields stay unassigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.user_name, "field 'user_name'");
    target.user_name = (TextView) finder.castView(view, R.id.user_name, "field 'user_name'");
    view = (View) finder.findRequiredView(source, R.id.oder_number, "field 'oder_number'");
    target.oder_number = (TextView) finder.castView(view, R.id.oder_number, "field 'oder_number'");
    // The resource id and the field name differ here: mine_address fills ll_mine_address. The
    // error text always uses the field name.
    view = (View) finder.findRequiredView(source, R.id.mine_address, "field 'll_mine_address'");
    target.ll_mine_address = (LinearLayout) finder.castView(view, R.id.mine_address, "field 'll_mine_address'");
    view = (View) finder.findRequiredView(source, R.id.profile_gender, "field 'profile_gender'");
    target.profile_gender = (TextView) finder.castView(view, R.id.profile_gender, "field 'profile_gender'");
    view = (View) finder.findRequiredView(source, R.id.profile_gender_frame, "field 'll_profile_gender_frame'");
    target.ll_profile_gender_frame = (LinearLayout) finder.castView(view, R.id.profile_gender_frame, "field 'll_profile_gender_frame'");
    view = (View) finder.findRequiredView(source, R.id.iv_sex, "field 'iv_sex'");
    target.iv_sex = (ImageView) finder.castView(view, R.id.iv_sex, "field 'iv_sex'");
    view = (View) finder.findRequiredView(source, R.id.user_frame, "field 'rl_user_frame'");
    target.rl_user_frame = (RelativeLayout) finder.castView(view, R.id.user_frame, "field 'rl_user_frame'");
    // profile_head fills mRoundedImageView2 and user_img fills mRoundedImageView1. MineUI loads
    // the same avatar path into both.
    view = (View) finder.findRequiredView(source, R.id.profile_head, "field 'mRoundedImageView2'");
    target.mRoundedImageView2 = (RoundedImageView) finder.castView(view, R.id.profile_head, "field 'mRoundedImageView2'");
    view = (View) finder.findRequiredView(source, R.id.user_img, "field 'mRoundedImageView1'");
    target.mRoundedImageView1 = (RoundedImageView) finder.castView(view, R.id.user_img, "field 'mRoundedImageView1'");
    view = (View) finder.findRequiredView(source, R.id.mine_order, "field 'll_mine_order'");
    target.ll_mine_order = (LinearLayout) finder.castView(view, R.id.mine_order, "field 'll_mine_order'");
    view = (View) finder.findRequiredView(source, R.id.profile_name_frame, "field 'll_profile_name_frame'");
    target.ll_profile_name_frame = (LinearLayout) finder.castView(view, R.id.profile_name_frame, "field 'll_profile_name_frame'");
    view = (View) finder.findRequiredView(source, R.id.service, "field 'll_service'");
    target.ll_service = (LinearLayout) finder.castView(view, R.id.service, "field 'll_service'");
    view = (View) finder.findRequiredView(source, R.id.profile_name, "field 'profile_name'");
    target.profile_name = (TextView) finder.castView(view, R.id.profile_name, "field 'profile_name'");
    view = (View) finder.findRequiredView(source, R.id.add_number, "field 'add_number'");
    target.add_number = (TextView) finder.castView(view, R.id.add_number, "field 'add_number'");
  }

  /**
   * Nulls every field that bind set, so the activity keeps no view references after unbinding. Any
   * of these fields read afterwards is null.
   */
  @Override public void unbind(T target) {
    target.user_name = null;
    target.oder_number = null;
    target.ll_mine_address = null;
    target.profile_gender = null;
    target.ll_profile_gender_frame = null;
    target.iv_sex = null;
    target.rl_user_frame = null;
    target.mRoundedImageView2 = null;
    target.mRoundedImageView1 = null;
    target.ll_mine_order = null;
    target.ll_profile_name_frame = null;
    target.ll_service = null;
    target.profile_name = null;
    target.add_number = null;
  }
}
