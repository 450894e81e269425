package cdv.shapingba.mobilestation;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * Keeps the screens that register themselves, in the order they were opened.
 */
public class MyActivityManager {

    private static final MyActivityManager instance = new MyActivityManager();
    private final List<Activity> activities = new LinkedList<Activity>();

    public static MyActivityManager getInstance() {
        return instance;
    }

    public void pushOneActivity(Activity activity) {
        activities.add(activity);
    }
}
