package cdv.shapingba.mobilestation.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings, such as the signed-in user under "key:user".
 */
public class Preference {

    private final SharedPreferences mPreferences;

    private Preference(Context context) {
        mPreferences = context.getSharedPreferences("Preference_Setting", Context.MODE_PRIVATE);
    }

    public static Preference newInstance(Context context) {
        return new Preference(context);
    }

    public String getString(String key) {
        return mPreferences.getString(key, "");
    }

    public void put(String key, String value) {
        mPreferences.edit().putString(key, value).commit();
    }

    /**
     * Posted on the EventBus when something a screen shows has changed.
     */
    public static class ChangeEvent {
        public final String what;

        public ChangeEvent(String what) {
            this.what = what;
        }
    }
}
