package cdv.shapingba.mobilestation.util;

public class Log {

    private static final String TAG = "mobilestation";

    public static void e(String msg) {
        android.util.Log.e(TAG, msg);
    }
}
