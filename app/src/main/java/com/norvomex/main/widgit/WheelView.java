package com.norvomex.main.widgit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.dorronex.xbldhwtv.R;

/**
 * Vertical wheel of the items of a WheelAdapter: the current item sits in the middle band with the
 * label beside it, visibleItems rows are shown. Dragging or the up and down keys move it one item
 * at a time; a cyclic wheel goes on from the last item to the first and back.
 */
public class WheelView extends View {
    private static final int DEFAULT_ITEM_HEIGHT_DP = 40;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private WheelAdapter adapter;
    private int visibleItems = 5;
    private String label;
    private boolean cyclic;
    private int currentItem;
    private float scrollOffset;
    private float lastTouchY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
        invalidate();
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        currentItem = 0;
        scrollOffset = 0;
        invalidate();
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setCurrentItem(int index) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            index = ((index % count) + count) % count;
        }
        currentItem = index;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Moves by delta items; false when a non-cyclic wheel is at its end.
     */
    private boolean step(int delta) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        int target = currentItem + delta;
        if (count == 0 || (!cyclic && (target < 0 || target >= count))) {
            return false;
        }
        setCurrentItem(target);
        return true;
    }

    private float itemHeight() {
        return getHeight() > 0 ? (float) getHeight() / visibleItems
                : DEFAULT_ITEM_HEIGHT_DP * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (visibleItems * DEFAULT_ITEM_HEIGHT_DP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP && step(-1)) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && step(1)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float itemHeight = itemHeight();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollOffset += lastTouchY - event.getY();
                lastTouchY = event.getY();
                while (scrollOffset >= itemHeight && step(1)) {
                    scrollOffset -= itemHeight;
                }
                while (scrollOffset <= -itemHeight && step(-1)) {
                    scrollOffset += itemHeight;
                }
                scrollOffset = Math.max(-itemHeight, Math.min(itemHeight, scrollOffset));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (Math.abs(scrollOffset) > itemHeight / 2) {
                    step(scrollOffset > 0 ? 1 : -1);
                }
                scrollOffset = 0;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        mPaint.setColor(ContextCompat.getColor(getContext(), isFocused() ? R.color.wheel_band_focused : R.color.wheel_band));
        canvas.drawRect(0, centerY - itemHeight / 2, getWidth(), centerY + itemHeight / 2, mPaint);
        if (count == 0) {
            return;
        }
        mPaint.setTextSize(itemHeight * 0.6f);
        float baseline = -(mPaint.ascent() + mPaint.descent()) / 2;
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            String text = adapter.getItem(index);
            if (text == null) {
                continue;
            }
            mPaint.setColor(ContextCompat.getColor(getContext(), i == 0 ? R.color.wheel_text_current : R.color.wheel_text));
            canvas.drawText(text, getWidth() / 2f, centerY + i * itemHeight - scrollOffset + baseline, mPaint);
        }
        if (label != null) {
            mPaint.setColor(ContextCompat.getColor(getContext(), R.color.wheel_text_current));
            mPaint.setTextSize(itemHeight * 0.4f);
            mPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(label, getWidth() / 2f + itemHeight * 0.7f, centerY + baseline * 0.66f, mPaint);
            mPaint.setTextAlign(Paint.Align.CENTER);
        }
    }
}
