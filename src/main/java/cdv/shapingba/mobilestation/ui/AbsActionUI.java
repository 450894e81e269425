/*
 * Wraps each screen's layout in a shared frame with back, title and "more" controls. It also gives
 * subclasses helpers for the stored user, toasts, preferences and sizing. setContentView must run
 * before setActionViewVisibility or setMoreText, because it finds the views they use.
 */
package cdv.shapingba.mobilestation.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import cdv.shapingba.mobilestation.MyApplication;
import cdv.shapingba.mobilestation.R;
import cdv.shapingba.mobilestation.data.User;
import cdv.shapingba.mobilestation.util.Preference;

/**
 * Base of every screen: puts an action bar (back, title, "more") above the screen's layout.
 */
public class AbsActionUI extends Activity {

    private View mActionView;
    private TextView mTitleView;
    private TextView mMoreView;
    private Preference mPreference;

    @Override
    public void setContentView(int layoutResID) {
        // The frame layout becomes the real content, and the screen's own layout is inflated into
        // its action_content container, so findViewById reaches views in both.
        super.setContentView(R.layout.activity_action);
        getLayoutInflater().inflate(layoutResID, (ViewGroup) findViewById(R.id.action_content));
        mActionView = findViewById(R.id.action_bar);
        mTitleView = (TextView) findViewById(R.id.action_title);
        // Picks up any title set before setContentView, at a time when onTitleChanged had no view
        // to update.
        mTitleView.setText(getTitle());
        mMoreView = (TextView) findViewById(R.id.action_more);
        mMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMore();
            }
        });
        findViewById(R.id.action_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // mTitleView is null until setContentView has run. Later setTitle calls, such as
        // AreaSelectionUI's after setContentView, update the bar here.
        if (mTitleView != null) {
            mTitleView.setText(title);
        }
    }

    public void setActionViewVisibility(int visibility) {
        mActionView.setVisibility(visibility);
    }

    public void setMoreText(String text) {
        mMoreView.setText(text);
        // Setting the text also shows it, so a subclass only calls this and overrides onMore.
        mMoreView.setVisibility(View.VISIBLE);
    }

    /**
     * Called when the "more" text is tapped.
     */
    public void onMore() {
    }

    public boolean isSign() {
        return getUser_2() != null;
    }

    public User getUser_2() {
        return MyApplication.getUser_2();
    }

    /**
     * Call only when signed in: getUser_2 returns null when no user is stored, so check isSign
     * first.
     */
    public String getUserId() {
        return String.valueOf(getUser_2().getUid());
    }

    public void makeToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void setViewWH(View view, int width, int height) {
        // The view must already have layout params, as it does once inflated into a parent. Width
        // and height are in pixels.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }

    public Preference getPreference() {
        if (mPreference == null) {
            mPreference = Preference.newInstance(this);
        }
        return mPreference;
    }

    public int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }
}
