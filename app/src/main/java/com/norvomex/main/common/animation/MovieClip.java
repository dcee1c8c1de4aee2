package com.norvomex.main.common.animation;

import android.content.Context;
import android.widget.ImageView;

/**
 * A frame animation view that AnimUtil.addMovieClipToParent stretches over its parent.
 */
public class MovieClip extends ImageView {
    public MovieClip(Context context) {
        super(context);
    }
}
