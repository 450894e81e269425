package cdv.shapingba.mobilestation.util;

public class Utils {

    private static final long FAST_CLICK_MILLIS = 500;
    private static long lastClickTime;

    /**
     * True when the last accepted click came less than half a second ago.
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < FAST_CLICK_MILLIS) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
