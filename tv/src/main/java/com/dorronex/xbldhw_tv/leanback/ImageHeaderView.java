/*
 * An AppCompatImageView subclass that adds no behavior; its three constructors pass straight to
 * the superclass. ImageHeaderPresenter casts inflated row headers to it and has Glide load the
 * header name into it.
 */
package com.dorronex.xbldhw_tv.leanback;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class ImageHeaderView extends AppCompatImageView {
    public ImageHeaderView(Context context) {
        super(context);
    }

    public ImageHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
