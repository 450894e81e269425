package cdv.shapingba.mobilestation.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import cdv.shapingba.mobilestation.R;

/**
 * A spinner with a line of text, shown while a request is under way.
 */
public class LoadingDialog extends Dialog {

    private final TextView mText;

    public LoadingDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_loading);
        mText = (TextView) findViewById(R.id.loading_text);
    }

    public void setTxt(String text) {
        mText.setText(text);
    }
}
