/*
 * Video texture view from the PLDroid player that clips its drawing to a rounded rectangle and
 * starts or pauses playback when its window becomes visible or gone. It can also report whether a
 * given view is hidden or overlapped on screen. Rounding happens only while both isCanClip, set
 * from the SDK level at construction, and isNeedCorner, changed by setNeedCorner, are true.
 */
package com.dorronex.xbldhw_tv.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.dorronex.xbldhw_tv.R;

public class CornerVideoTextureView extends PLVideoTextureView {
    private static final String TAG = "CornerVideoTextureView";

    private Paint mPaint;
    private boolean isCanClip = true;
    private boolean isNeedCorner = true;

    public CornerVideoTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
        // Clipping is enabled only above API 15; at 15 or lower, clipPath is skipped and the
        // corners stay square.
        int sdk = Build.VERSION.SDK_INT;
        if (sdk > 15) {
            isCanClip = true;
        } else {
            isCanClip = false;
        }
    }

    public CornerVideoTextureView(Context context) {
        this(context, null);
    }

    public CornerVideoTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initPaint() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        Path path = new Path();
        // The radius is the x48 dimension in pixels. The path is rebuilt on every draw so it
        // follows the view's current width and height.
        int radius = (int) getContext().getResources().getDimension(R.dimen.x48);
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        if (isCanClip && isNeedCorner) {
            // Intersects any clip the parent set with this rounded rectangle.
            canvas.clipPath(path);
        }
        super.dispatchDraw(canvas);
    }

    public void setNeedCorner(boolean isNeedCorner) {
        this.isNeedCorner = isNeedCorner;
        // Redraws so that turning the rounding on or off shows at once.
        invalidate();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // start or pause is posted to run 100 ms later; INVISIBLE triggers neither.
        if (visibility == VISIBLE) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    start();
                }
            }, 100);
        } else if (visibility == GONE) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    pause();
                }
            }, 100);
        }
    }

    /**
     * Returns true when the given view, which need not be this one, is not fully shown, has an
     * ancestor that is not VISIBLE, or is overlapped by a later sibling of itself or of any
     * ancestor. Example: a view measured 200x100 whose global visible rect is 200x60 counts as
     * covered.
     */
    public boolean isViewCovered(View view) {
        Rect currentViewRect = new Rect();
        boolean hasParent = view.getGlobalVisibleRect(currentViewRect);
        boolean totallyVisible = (currentViewRect.bottom - currentViewRect.top) >= view.getMeasuredHeight() && (currentViewRect.right - currentViewRect.left) >= view.getMeasuredWidth();
        if (!(hasParent && totallyVisible)) return true;

        // Check if any of the parents is hidden or a later sibling overlaps the view
        View current = view;
        while (current.getParent() instanceof ViewGroup) {
            ViewGroup currentParent = (ViewGroup) current.getParent();
            if (currentParent.getVisibility() != VISIBLE) return true;

            // Only children after the current one are compared, because later children draw on
            // top. If the view is not found, indexOfViewInParent returns the child count and the
            // loop does nothing.
            int start = indexOfViewInParent(current, currentParent);
            for (int i = start + 1; i < currentParent.getChildCount(); i++) {
                Rect viewRect = new Rect();
                view.getGlobalVisibleRect(viewRect);
                View otherView = currentParent.getChildAt(i);
                Rect otherViewRect = new Rect();
                otherView.getGlobalVisibleRect(otherViewRect);
                if (Rect.intersects(viewRect, otherViewRect)) return true;
            }
            current = currentParent;
        }
        return false;
    }

    private int indexOfViewInParent(View view, ViewGroup parent) {
        int index;
        for (index = 0; index < parent.getChildCount(); index++) {
            if (parent.getChildAt(index) == view) break;
        }
        return index;
    }
}
