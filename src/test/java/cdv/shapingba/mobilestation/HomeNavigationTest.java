package cdv.shapingba.mobilestation;

import static cdv.shapingba.mobilestation.HomeScreenTest.SALE_BEGIN;
import static cdv.shapingba.mobilestation.HomeScreenTest.openHome;
import static cdv.shapingba.mobilestation.HomeScreenTest.pull;
import static cdv.shapingba.mobilestation.HomeScreenTest.waitForCountdown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import cdv.shapingba.mobilestation.data.ProductDetailModel;
import cdv.shapingba.mobilestation.ui.DownLoadActivity;
import cdv.shapingba.mobilestation.ui.FeedbackUI;
import cdv.shapingba.mobilestation.ui.HomeActivity;
import cdv.shapingba.mobilestation.ui.LiveListUI;
import cdv.shapingba.mobilestation.ui.MainUI;
import cdv.shapingba.mobilestation.ui.MemberLoginActivity;
import cdv.shapingba.mobilestation.ui.MoreUI;
import cdv.shapingba.mobilestation.ui.ProductDetailedUI;
import cdv.shapingba.mobilestation.ui.ShiXunActivity;
import cdv.shapingba.mobilestation.ui.StoreMainActivty;
import cdv.shapingba.mobilestation.ui.WebActivity;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.Tricks.ViewPagerEx;

import org.junit.Test;

import java.time.Duration;

/** Where the home and More screens lead. */
public class HomeNavigationTest extends ScreenTest {

    /** Per grid cell: the screen, its title, and an extra with its value (or null). */
    static final Object[][] COMMON_ROUTES = {
            {HomeActivity.class, "节目", "id", "11"},
            {LiveListUI.class, "直播", "type", "live"},
            {ShiXunActivity.class, "资讯", null, null},
            {LiveListUI.class, "生活", "catid", "7"},
            {StoreMainActivty.class, "沙坪坝商城", "id", "1"},
            {StoreMainActivty.class, "跨境汇", "id", "2"},
            {WebActivity.class, "关于我们", "key:load_url", "http://client.example:8089/home/about"}};

    /** Taps each cell in turn and opens the screen it starts. */
    static void assertRoutes(Activity from, GridView grid, Object[]... routes) throws Exception {
        for (int i = 0; i < routes.length; i++) {
            tapItem(grid, i);
            Activity screen = follow(from);
            assertEquals(routes[i][0], screen.getClass());
            assertEquals(routes[i][1], text(screen, R.id.action_title));
            if (routes[i][2] != null) {
                assertEquals(routes[i][3], screen.getIntent().getStringExtra((String) routes[i][2]));
            }
        }
    }

    @Test
    public void menuTapsOpenTheScreenTheirTypeNames() throws Exception {
        MainUI home = openHome();
        GridView grid = (GridView) home.findViewById(R.id.main_page_gridview);
        assertRoutes(home, grid, COMMON_ROUTES);
        tapItem(grid, 7);
        MoreUI more = (MoreUI) follow(home);
        assertEquals("更多", text(more, R.id.action_title));
    }

    @Test
    public void moreScreenRoutesItsGridByType() throws Exception {
        MoreUI more = open(MoreUI.class, new Intent().putExtra("name", "更多"));
        GridView grid = (GridView) more.findViewById(R.id.more_girdview);
        waitUntil("the More menu", () -> grid.getCount() == 9);
        assertRoutes(more, grid, COMMON_ROUTES[0], COMMON_ROUTES[1], COMMON_ROUTES[2], COMMON_ROUTES[3],
                COMMON_ROUTES[4], COMMON_ROUTES[5], COMMON_ROUTES[6],
                new Object[]{DownLoadActivity.class, "客户端下载", null, null},
                new Object[]{FeedbackUI.class, "意见反馈", null, null});
    }

    /** Taps the slide with this title in the slider's pages. */
    static void tapSlide(SliderLayout slider, String title) {
        View page = findPage(slider, title);
        while (!(page.getParent() instanceof ViewPagerEx)) {
            page = (View) page.getParent();
        }
        click(page);
    }

    private static View findPage(View view, String title) {
        if (view instanceof TextView && title.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findPage(((ViewGroup) view).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void assertOpensPage(Activity from, String url, String title) throws Exception {
        Activity web = follow(from);
        assertEquals(WebActivity.class, web.getClass());
        assertEquals(title, text(web, R.id.action_title));
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    static void assertOpensProduct(Activity from, String productId) throws Exception {
        Activity product = follow(from);
        assertEquals(ProductDetailedUI.class, product.getClass());
        assertEquals(productId, product.getIntent().getStringExtra("productId"));
    }

    static void assertAsksToSignIn(Activity from) throws Exception {
        assertEquals("请登录", toast());
        assertEquals(MemberLoginActivity.class, follow(from).getClass());
    }

    @Test
    public void carouselTapsOpenWhatTheirTypeNames() throws Exception {
        MainUI home = openHome();
        SliderLayout slider = (SliderLayout) home.findViewById(R.id.main_slider);
        tapSlide(slider, "沙坪坝欢迎您");
        assertOpensPage(home, "http://client.example:8089/page/201", "沙坪坝欢迎您");
        tapSlide(slider, "会员投票活动");
        assertAsksToSignIn(home);
        tapSlide(slider, "磁器口陈麻花上新");
        assertOpensProduct(home, "101");

        click(home, R.id.tv_news);
        assertOpensPage(home, "http://client.example:8089/page/301", "三峡广场周末有灯会");
        click(home, R.id.iv_2);
        assertAsksToSignIn(home);
        click(home, R.id.iv_3);
        assertOpensProduct(home, "103");
    }

    @Test
    public void signedInLinksCarryTheUserId() throws Exception {
        signIn();
        MainUI home = openHome();
        tapSlide((SliderLayout) home.findViewById(R.id.main_slider), "会员投票活动");
        assertOpensPage(home, "http://client.example:8089/vote?uid=1", "会员投票活动");
        click(home, R.id.iv_2);
        assertOpensPage(home, "http://client.example:8089/gift?uid=1", "新用户领红包");
        // A tap on the news line opens the title it shows, the second one after the first step.
        waitUntil("the news step", () -> text(home, R.id.tv_news).equals("会员积分兑换开始了"));
        click(home, R.id.tv_news);
        assertOpensPage(home, "http://client.example:8089/points?uid=1", "会员积分兑换开始了");
        click(home, R.id.iv_3);
        assertOpensProduct(home, "103");
    }

    @Test
    public void theSaleBlockOpensTheProductOnlyDuringTheSale() {
        backend.setNow(SALE_BEGIN - 60);
        MainUI home = openHome();
        click(home, R.id.rl_1);
        assertEquals("未开售，敬请期待！", toast());
        assertNull(shadowOf(home).getNextStartedActivity());

        waitForCountdown(home, 58);
        backend.setNow(SALE_BEGIN);
        pull(home.findViewById(R.id.pull_refresh_scrollview));
        waitUntil("the sale", () -> text(home, R.id.tv_qinggou).equals("正在抢购"));
        click(home, R.id.rl_1);
        Intent product = shadowOf(home).getNextStartedActivity();
        assertEquals(ProductDetailedUI.class.getName(), product.getComponent().getClassName());
        assertEquals("火锅底料", ((ProductDetailModel) product.getSerializableExtra("goodsDetail")).goods_name);
    }

    static void back(Activity screen) {
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void backTwiceWithinOneAndAHalfSecondsLeaves() {
        MainUI home = open(MainUI.class);
        back(home);
        assertEquals("再按一次退出程序", toast());
        assertFalse(home.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        back(home);
        assertFalse(home.isFinishing());
        back(home);
        assertTrue(home.isFinishing());
    }
}
