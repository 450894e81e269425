package cdv.shapingba.mobilestation;

import android.app.Application;
import android.text.TextUtils;

import cdv.shapingba.mobilestation.data.User;
import cdv.shapingba.mobilestation.util.Preference;

import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;

/**
 * The application: holds the shared image loader and reads the signed-in user.
 */
public class MyApplication extends Application {

    public static BitmapUtils mbitmapUtils;
    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mbitmapUtils = new BitmapUtils(this);
    }

    /**
     * The signed-in user, stored as JSON under "key:user"; null when signed out (absent or "").
     */
    public static User getUser_2() {
        String json = Preference.newInstance(instance).getString("key:user");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return new Gson().fromJson(json, User.class);
    }
}
