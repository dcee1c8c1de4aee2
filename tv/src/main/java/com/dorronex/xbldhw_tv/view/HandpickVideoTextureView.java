/*
 * PLVideoTextureView that clips its drawing to a rounded rectangle and starts or pauses playback
 * 100 ms after its window becomes VISIBLE or GONE, but only while VideoRowListRow.isCanPlay()
 * returns true at the moment of the change. The constructor fixes once whether clipping is
 * possible, and setNeedCorner switches the corners on or off at run time.
 */
package com.dorronex.xbldhw_tv.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;

import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.dorronex.xbldhw_tv.R;
import com.dorronex.xbldhw_tv.presenter.leanback.VideoRowListRow;

/**
 * 精选列表播放
 */

public class HandpickVideoTextureView extends PLVideoTextureView {
    private static final String TAG = "CornerVideoTextureView";

    private Paint mPaint;
    private boolean isCanClip = true;
    private boolean isNeedCorner = true;

    public HandpickVideoTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
        int sdk = Build.VERSION.SDK_INT;
        // Decided once per instance; devices on API 16 and above may clip.
        if (sdk > 15) {
            isCanClip = true;
        } else {
            isCanClip = false;
        }
    }

    public HandpickVideoTextureView(Context context) {
        this(context, null);
    }

    public HandpickVideoTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initPaint() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        Path path = new Path();
        // getDimension returns float pixels and the cast truncates, so 36.7 px becomes a 36 px
        // radius.
        int radius = (int) getContext().getResources().getDimension(R.dimen.x48);
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        // The corner clip intersects the parent's clip, and API 15 and below draw without corners.
        if (isCanClip && isNeedCorner) {
            canvas.clipPath(path);
        }
        super.dispatchDraw(canvas);
    }

    public void setNeedCorner(boolean isNeedCorner) {
        // invalidate makes dispatchDraw run again with the new flag.
        this.isNeedCorner = isNeedCorner;
        invalidate();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // When playback is not allowed, visibility changes neither start nor pause the video.
        if (!VideoRowListRow.isCanPlay()) {
            return;
        }
        if (visibility == VISIBLE) {
            // Start and pause run 100 ms late; INVISIBLE changes do nothing.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    start();
                }
            }, 100);
        } else if (visibility == GONE) {
            // Posted runnables are not cancelled, so VISIBLE then GONE within 100 ms runs start
            // and then pause, in posting order.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    pause();
                }
            }, 100);
        }
    }
}
