package com.lidroid.xutils;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * Stand-in for xUtils' BitmapUtils, which no registry serves: shows the image at a URL in a view,
 * handing the work on to Picasso. The view keeps what it shows until the picture arrives.
 */
public class BitmapUtils {

    private final Context mContext;

    public BitmapUtils(Context context) {
        mContext = context.getApplicationContext();
    }

    public void display(ImageView view, String url) {
        Picasso.with(mContext).load(url).noPlaceholder().into(view);
    }
}
