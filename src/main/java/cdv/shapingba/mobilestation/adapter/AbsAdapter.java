/*
 * Supplies list rows for one item type. getView inflates the layout that newView gives for a
 * position, wraps it in a Holder, and hands the holder with that position's item to bindView. The
 * backing list is kept by reference, so the count and the items follow it.
 */
package cdv.shapingba.mobilestation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cdv.shapingba.mobilestation.util.Holder;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over items of one type: subclasses give each row's layout and fill it.
 */
public abstract class AbsAdapter<T> extends BaseAdapter {

    private final Context mContext;
    private final List<T> mData;

    public AbsAdapter(Context context) {
        this(context, new ArrayList<T>());
    }

    public AbsAdapter(Context context, List<T> data) {
        mContext = context;
        // Stored as given, not copied. The constructor without a list starts from an empty
        // ArrayList.
        mData = data;
    }

    /** The layout of the row at this position. */
    public abstract int newView(int position);

    public abstract void bindView(Holder holder, T item);

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A recycled row skips inflation and reuses the Holder read from its tag. Any row can be
        // recycled for any position, so newView must give the same layout for every position.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(newView(position), parent, false);
            holder = new Holder(convertView);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.setPosition(position);
        bindView(holder, getItem(position));
        return convertView;
    }
}
