package cdv.shapingba.mobilestation.util;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * One list row's views, kept as the row's tag so a recycled row finds them again.
 */
public class Holder {

    private final View mView;
    private final SparseArray<View> mViews = new SparseArray<View>();
    private int mPosition;

    public Holder(View view) {
        mView = view;
        view.setTag(this);
    }

    private View find(int id) {
        View view = mViews.get(id);
        if (view == null) {
            view = mView.findViewById(id);
            mViews.put(id, view);
        }
        return view;
    }

    public Holder setText(int id, String text) {
        ((TextView) find(id)).setText(text);
        return this;
    }

    public Holder setVisibility(int id, int visibility) {
        find(id).setVisibility(visibility);
        return this;
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    public int getPosition() {
        return mPosition;
    }
}
