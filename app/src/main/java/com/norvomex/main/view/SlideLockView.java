package com.norvomex.main.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dorronex.xbldhwtv.R;

/**
 * Slide-to-unlock bar: a round handle on a track. Dragging the handle past UNLOCK_RATIO of the
 * track unlocks (setUnLocked(true)); letting go before that puts the handle back and reports
 * setUnLocked(false).
 */
public class SlideLockView extends View {

    public interface OnUnLockListener {
        void setUnLocked(boolean unLocked);
    }

    /**
     * Share of the handle's travel that must be covered to unlock.
     */
    private static final float UNLOCK_RATIO = 0.8f;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private OnUnLockListener mOnUnLockListener;
    private float mHandleX;
    private float mDownOffset;
    private boolean mDragging;

    public SlideLockView(Context context) {
        super(context);
    }

    public SlideLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnUnLockListener(OnUnLockListener listener) {
        mOnUnLockListener = listener;
    }

    /**
     * Puts the handle back at the start.
     */
    public void reset() {
        mHandleX = 0;
        mDragging = false;
        invalidate();
    }

    /**
     * Shows the bar locked.
     */
    public void showLock() {
        reset();
        setVisibility(VISIBLE);
    }

    private float maxHandleX() {
        return Math.max(0, getWidth() - getHeight());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDragging = x >= mHandleX && x <= mHandleX + getHeight();
                mDownOffset = x - mHandleX;
                invalidate();
                return mDragging;
            case MotionEvent.ACTION_MOVE:
                if (mDragging) {
                    mHandleX = Math.max(0, Math.min(maxHandleX(), x - mDownOffset));
                    invalidate();
                }
                return mDragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mDragging) {
                    return false;
                }
                mDragging = false;
                boolean unLocked = maxHandleX() > 0 && mHandleX >= maxHandleX() * UNLOCK_RATIO;
                mHandleX = unLocked ? maxHandleX() : 0;
                invalidate();
                if (mOnUnLockListener != null) {
                    mOnUnLockListener.setUnLocked(unLocked);
                }
                return true;
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        mRect.set(0, 0, getWidth(), h);
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.slide_lock_track));
        canvas.drawRoundRect(mRect, h / 2, h / 2, mPaint);
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.slide_lock_text));
        mPaint.setTextSize(h * 0.4f);
        mPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(getContext().getString(R.string.slide_to_unlock), (getWidth() + h) / 2, h * 0.64f, mPaint);
        mPaint.setColor(ContextCompat.getColor(getContext(), mDragging ? R.color.slide_lock_handle_dragged : R.color.slide_lock_handle));
        canvas.drawCircle(mHandleX + h / 2, h / 2, h / 2, mPaint);
    }
}
