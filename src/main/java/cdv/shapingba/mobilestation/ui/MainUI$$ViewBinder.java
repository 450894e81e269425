/*
 * Binds the views of MainUI's layout to its fields and releases them again. bind looks up each
 * view by resource id in the given source, casts it to the field's type and stores it on the
 * target. unbind sets the same eighteen fields back to null. The quoted "field '...'" strings are
 * only descriptions that the finder passes along with each lookup and cast.
 */
package cdv.shapingba.mobilestation.ui;

import android.view.View;

import butterknife.ButterKnife;

import cdv.shapingba.mobilestation.R;

public class MainUI$$ViewBinder<T extends MainUI> implements ButterKnife.ViewBinder<T> {
	/**
	 * Each required lookup fails if the layout has no view with that id, so bind succeeds only
	 * when the layout holds all eighteen views. Several ids differ from their field names:
	 * main_slider fills mDemoSlider, hour, min and miao fill tv_hour, tv_min and tv_miao, rl_1
	 * fills ll_qinggou, iv_1 fills iv_goods, and iv_2 and iv_3 fill iv_activity1 and iv_activity2.
	 */
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tv_qinggou, "field 'tv_qinggou'");
		target.tv_qinggou = finder.castView(view, R.id.tv_qinggou, "field 'tv_qinggou'");
		view = finder.findRequiredView(source, R.id.ll_tuijian, "field 'll_tuijian'");
		target.ll_tuijian = finder.castView(view, R.id.ll_tuijian, "field 'll_tuijian'");
		view = finder.findRequiredView(source, R.id.main_slider, "field 'mDemoSlider'");
		target.mDemoSlider = finder.castView(view, R.id.main_slider, "field 'mDemoSlider'");
		view = finder.findRequiredView(source, R.id.ll_rollnews, "field 'll_rollnews'");
		target.ll_rollnews = finder.castView(view, R.id.ll_rollnews, "field 'll_rollnews'");
		view = finder.findRequiredView(source, R.id.hour, "field 'tv_hour'");
		target.tv_hour = finder.castView(view, R.id.hour, "field 'tv_hour'");
		view = finder.findRequiredView(source, R.id.tv_goodsname, "field 'tv_goodsname'");
		target.tv_goodsname = finder.castView(view, R.id.tv_goodsname, "field 'tv_goodsname'");
		view = finder.findRequiredView(source, R.id.pull_refresh_scrollview, "field 'pull_refresh_scrollview'");
		target.pull_refresh_scrollview = finder.castView(view, R.id.pull_refresh_scrollview, "field 'pull_refresh_scrollview'");
		// MainUI's click handler switches on these raw ids, R.id.iv_2 and R.id.iv_3, not on the
		// field names.
		view = finder.findRequiredView(source, R.id.iv_3, "field 'iv_activity2'");
		target.iv_activity2 = finder.castView(view, R.id.iv_3, "field 'iv_activity2'");
		view = finder.findRequiredView(source, R.id.main_page_gridview, "field 'main_page_gridview'");
		target.main_page_gridview = finder.castView(view, R.id.main_page_gridview, "field 'main_page_gridview'");
		view = finder.findRequiredView(source, R.id.iv_2, "field 'iv_activity1'");
		target.iv_activity1 = finder.castView(view, R.id.iv_2, "field 'iv_activity1'");
		view = finder.findRequiredView(source, R.id.ll_time, "field 'll_time'");
		target.ll_time = finder.castView(view, R.id.ll_time, "field 'll_time'");
		view = finder.findRequiredView(source, R.id.tv_news, "field 'tv_news'");
		target.tv_news = finder.castView(view, R.id.tv_news, "field 'tv_news'");
		view = finder.findRequiredView(source, R.id.rl_1, "field 'll_qinggou'");
		target.ll_qinggou = finder.castView(view, R.id.rl_1, "field 'll_qinggou'");
		view = finder.findRequiredView(source, R.id.tv_gundong, "field 'tv_gundong'");
		target.tv_gundong = finder.castView(view, R.id.tv_gundong, "field 'tv_gundong'");
		view = finder.findRequiredView(source, R.id.miao, "field 'tv_miao'");
		target.tv_miao = finder.castView(view, R.id.miao, "field 'tv_miao'");
		view = finder.findRequiredView(source, R.id.iv_1, "field 'iv_goods'");
		target.iv_goods = finder.castView(view, R.id.iv_1, "field 'iv_goods'");
		view = finder.findRequiredView(source, R.id.action_user, "field 'action_user'");
		target.action_user = finder.castView(view, R.id.action_user, "field 'action_user'");
		view = finder.findRequiredView(source, R.id.min, "field 'tv_min'");
		target.tv_min = finder.castView(view, R.id.min, "field 'tv_min'");
	}

	/**
	 * Clears exactly the eighteen fields that bind assigns, so the target no longer holds
	 * references to the views.
	 */
	@Override public void unbind(T target) {
		target.tv_qinggou = null;
		target.ll_tuijian = null;
		target.mDemoSlider = null;
		target.ll_rollnews = null;
		target.tv_hour = null;
		target.tv_goodsname = null;
		target.pull_refresh_scrollview = null;
		target.iv_activity2 = null;
		target.main_page_gridview = null;
		target.iv_activity1 = null;
		target.ll_time = null;
		target.tv_news = null;
		target.ll_qinggou = null;
		target.tv_gundong = null;
		target.tv_miao = null;
		target.iv_goods = null;
		target.action_user = null;
		target.tv_min = null;
	}
}
