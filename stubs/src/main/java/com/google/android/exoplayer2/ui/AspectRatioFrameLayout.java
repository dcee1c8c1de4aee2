/*
 * Stand-in for ExoPlayer 2.5's AspectRatioFrameLayout (2.5 is not served): the resize mode constant.
 */
package com.google.android.exoplayer2.ui;

public final class AspectRatioFrameLayout {
    public static final int RESIZE_MODE_FILL = 3;
}
