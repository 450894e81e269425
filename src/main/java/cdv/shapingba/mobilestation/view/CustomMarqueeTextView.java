package cdv.shapingba.mobilestation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A single-line text that keeps scrolling, as a marquee only runs in a focused view.
 */
public class CustomMarqueeTextView extends TextView {

    public CustomMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
