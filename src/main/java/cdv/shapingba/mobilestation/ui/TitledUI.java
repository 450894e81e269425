package cdv.shapingba.mobilestation.ui;

import android.os.Bundle;

import cdv.shapingba.mobilestation.R;

/**
 * A screen of which this app holds only the opening: it shows as title the extra that its
 * callers send, "name" unless the screen names another.
 */
public class TitledUI extends AbsActionUI {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank);
        setTitle(getIntent().getStringExtra(titleExtra()));
    }

    protected String titleExtra() {
        return "name";
    }
}
