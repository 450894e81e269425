package cdv.shapingba.mobilestation;

import static backend.StartApp.menuNames;
import static backend.StartApp.slides;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import cdv.shapingba.mobilestation.ui.MainUI;

import com.daimajia.slider.library.SliderLayout;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

/** The home screen: what it loads from the servers, and its refresh. */
public class HomeScreenTest extends ScreenTest {

    static final long SALE_BEGIN = 1798761600L;
    static final long SALE_END = 1798848000L;

    static MainUI openHome() {
        MainUI home = open(MainUI.class);
        waitUntil("the home screen", () -> ((GridView) home.findViewById(R.id.main_page_gridview)).getCount() > 0
                && ((SliderLayout) home.findViewById(R.id.main_slider)).getPagerIndicator().getChildCount() > 0
                && home.findViewById(R.id.ll_tuijian).getVisibility() == View.VISIBLE
                && text(home, R.id.tv_goodsname).length() > 0 && text(home, R.id.tv_news).length() > 0
                // the sale is asked for when the screen is created and again when it resumes
                && Collections.frequency(backend.answered, "/gb/panicbuy") >= 2);
        return home;
    }

    @Test
    public void homeShowsMenuSlidesNewsActivitiesAndTheComingSale() {
        backend.setNow(SALE_BEGIN - 3725);
        MainUI home = openHome();
        // The activity images and the sale picture keep their placeholder while their pictures load.
        for (int id : new int[] {R.id.iv_1, R.id.iv_2, R.id.iv_3}) {
            Drawable shown = ((ImageView) home.findViewById(id)).getDrawable();
            assertNotNull(shown);
            assertEquals(home.getResources().getDrawable(R.drawable.video_default).getConstantState(),
                    shown.getConstantState());
        }

        assertEquals(Arrays.asList("节目", "直播", "资讯", "生活", "沙坪坝商城", "跨境汇", "关于我们", "更多"),
                menuNames((GridView) home.findViewById(R.id.main_page_gridview)));
        assertEquals(Arrays.asList("沙坪坝欢迎您", "会员投票活动", "磁器口陈麻花上新"),
                slides((SliderLayout) home.findViewById(R.id.main_slider)));
        assertEquals("三峡广场周末有灯会\b\b\b\b\b\b\b会员积分兑换开始了\b\b\b\b\b\b\b重庆小面调料特价\b\b\b\b\b\b\b",
                text(home, R.id.tv_news));
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_rollnews).getVisibility());

        assertEquals("火锅底料", text(home, R.id.tv_goodsname));
        assertEquals("距离开始", text(home, R.id.tv_qinggou));
        // hh:mm:ss to the start, 3725 s when the answer came
        waitForCountdown(home, 3723);
        int left = countdown(home);
        assertTrue(left + " s", left <= 3725 && left > 3700);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(countdown(home) <= left - 5);

        // The news line steps to the next title a second after loading, then every 10 s.
        waitUntil("the news step", () -> text(home, R.id.tv_news).equals("会员积分兑换开始了"));
    }

    /**
     * Waits until the countdown shows this many seconds or fewer. Each answer about the sale starts
     * the countdown again, so this also lets an answer to the screen's first requests that came
     * late land before the test goes on.
     */
    static void waitForCountdown(MainUI home, int seconds) {
        waitUntil("the countdown", () -> countdown(home) <= seconds);
    }

    /** The seconds that the countdown shows, checking its hh:mm:ss form. */
    static int countdown(MainUI home) {
        String shown = text(home, R.id.hour) + ":" + text(home, R.id.min) + ":" + text(home, R.id.miao);
        assertTrue(shown, shown.matches("\\d{2,}:\\d{2}:\\d{2}"));
        String[] parts = shown.split(":");
        return Integer.parseInt(parts[0]) * 3600 + Integer.parseInt(parts[1]) * 60 + Integer.parseInt(parts[2]);
    }

    @Test
    public void pullToRefreshReloadsEverythingAndTheSaleFollowsTheServerClock() {
        backend.setNow(SALE_BEGIN - 60);
        MainUI home = openHome();
        assertEquals("距离开始", text(home, R.id.tv_qinggou));
        waitForCountdown(home, 58);

        JsonObject extra = new JsonObject();
        extra.addProperty("type", "news");
        extra.addProperty("name", "新闻");
        backend.data().getAsJsonObject("menus").getAsJsonArray("4").add(extra);
        for (JsonElement news : backend.data().getAsJsonObject("rolling").getAsJsonArray("3")) {
            news.getAsJsonObject().addProperty("name", "更新：" + news.getAsJsonObject().get("name").getAsString());
        }
        backend.setNow(SALE_BEGIN + 10);
        pull(home.findViewById(R.id.pull_refresh_scrollview));

        waitUntil("the reload", () -> text(home, R.id.tv_qinggou).equals("正在抢购")
                && ((GridView) home.findViewById(R.id.main_page_gridview)).getCount() == 9
                && text(home, R.id.tv_news).startsWith("更新："));
        // now to the end of the sale
        assertTrue(countdown(home) <= 86390 && countdown(home) > 86300);

        // After the last sale has ended the server has no product.
        backend.setNow(SALE_END);
        pull(home.findViewById(R.id.pull_refresh_scrollview));
        waitUntil("no product", () -> text(home, R.id.tv_goodsname).equals("暂无商品"));
        assertEquals("敬请期待", text(home, R.id.tv_qinggou));
        assertEquals(View.GONE, home.findViewById(R.id.ll_time).getVisibility());
    }

    @Test
    public void aSaleThatHasNotOpenedCountsDownToItsStartAndStopsWithTheScreen() {
        backend.setNow(SALE_BEGIN - 3725);
        // tag 3: the server's sale that has not opened yet
        backend.data().getAsJsonArray("flash_sale").get(0).getAsJsonObject().addProperty("tag", 3);
        ActivityController<MainUI> screen = Robolectric.buildActivity(MainUI.class).setup();
        MainUI home = screen.get();
        waitUntil("the sale", () -> Collections.frequency(backend.answered, "/gb/panicbuy") >= 2);
        waitForCountdown(home, 3723);
        assertEquals("距离开始", text(home, R.id.tv_qinggou));
        assertTrue(countdown(home) > 3700);

        screen.pause().stop().destroy();
        int left = countdown(home);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(left, countdown(home));
    }

    @Test
    public void withoutNewsOrActivitiesTheirPlacesOpenNothing() {
        backend.data().getAsJsonObject("rolling").add("3", new JsonArray());
        backend.data().getAsJsonObject("rolling").add("4", new JsonArray());
        MainUI home = open(MainUI.class);
        waitUntil("the home screen", () -> home.findViewById(R.id.ll_tuijian).getVisibility() == View.VISIBLE
                && Collections.frequency(backend.answered, "/api/rolling") == 3);
        for (int id : new int[] {R.id.tv_news, R.id.iv_2, R.id.iv_3}) {
            click(home, id);
        }
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void aRefreshWithFewerNewsAndOneActivityKeepsStepping() {
        MainUI home = openHome();
        waitUntil("the news step", () -> text(home, R.id.tv_news).equals("会员积分兑换开始了"));
        JsonArray news = backend.data().getAsJsonObject("rolling").getAsJsonArray("3");
        news.remove(2);
        news.remove(1);
        backend.data().getAsJsonObject("rolling").getAsJsonArray("4").remove(1);
        pull(home.findViewById(R.id.pull_refresh_scrollview));

        // The one title is joined on the reload, then stepped to on its own.
        waitUntil("the news step", () -> text(home, R.id.tv_news).equals("三峡广场周末有灯会"));
        click(home, R.id.iv_3);
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /**
     * A finger brings the page back to its top, pulls it down from below the slider (which takes
     * a touch while it is changing slides) and lets go.
     */
    static void pull(View view) {
        ((PullToRefreshScrollView) view).getRefreshableView().scrollTo(0, 0);
        long time = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float top = view.getHeight() - 10;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, top, 0));
        for (int y = 0; y <= 600; y += 50) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, x, top + y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, top + 600, 0));
    }

    @Test
    public void aFailedRequestShowsItsToast() {
        System.setProperty("shapingba.api", "http://127.0.0.1:1");
        System.setProperty("shapingba.gbapi", "http://127.0.0.1:1");
        MainUI home = open(MainUI.class);
        waitUntil("the error toast", () -> toast() != null && toast().startsWith("错误"));
        assertFalse(home.isFinishing());
        assertTrue(((GridView) home.findViewById(R.id.main_page_gridview)).getCount() == 0);
    }
}
