package backend;

import static backend.Device.waitUntil;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import cdv.shapingba.mobilestation.R;
import cdv.shapingba.mobilestation.ui.MainUI;

import com.daimajia.slider.library.SliderLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app: the stand-in backend in this JVM, then the launcher screen MainUI on the
 * Robolectric device, and prints what the home screen shows once its requests have come back.
 * Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        ShopBackend.start();
        System.out.println("Stand-in backend at " + System.getProperty("shapingba.gbapi")
                + ", FTP at " + System.getProperty("shapingba.ftp"));
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainUI home = Robolectric.buildActivity(MainUI.class, launcher).setup().get();

        GridView menu = (GridView) home.findViewById(R.id.main_page_gridview);
        SliderLayout slider = (SliderLayout) home.findViewById(R.id.main_slider);
        TextView news = (TextView) home.findViewById(R.id.tv_news);
        TextView sale = (TextView) home.findViewById(R.id.tv_goodsname);
        // one indicator dot a slide
        waitUntil("the home screen", () -> menu.getCount() > 0 && slider.getPagerIndicator().getChildCount() > 0
                && news.length() > 0 && sale.length() > 0);

        System.out.println("菜单 (menu): " + menuNames(menu));
        System.out.println("轮播 (slides): " + slides(slider));
        System.out.println("头条 (news): " + news.getText().toString().replace('\b', ' ').trim());
        System.out.println("抢购 (flash sale): " + sale.getText() + " | "
                + text(home, R.id.tv_qinggou) + " " + text(home, R.id.hour) + ":" + text(home, R.id.min)
                + ":" + text(home, R.id.miao));
    }

    /** The names on the menu grid's buttons, in order. */
    public static List<String> menuNames(GridView grid) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < grid.getCount(); i++) {
            names.add(((TextView) grid.getAdapter().getView(i, null, grid)).getText().toString());
        }
        return names;
    }

    /** The slides' titles, from the one showing round to the one before it. */
    public static List<String> slides(SliderLayout slider) {
        List<String> slides = new ArrayList<String>();
        while (!slides.contains(slider.getCurrentSlider().getDescription())) {
            slides.add(slider.getCurrentSlider().getDescription());
            slider.moveNextPosition(false);
        }
        return slides;
    }

    private static CharSequence text(MainUI home, int id) {
        return ((TextView) home.findViewById(id)).getText();
    }
}
