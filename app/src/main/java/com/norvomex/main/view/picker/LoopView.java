package com.norvomex.main.view.picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.dorronex.xbldhwtv.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * Scrolling picker of a list of texts; the item in the middle band is the selected one.
 * totalScrollY is the scroll in pixels from the item at positon, one item being l * h high (line
 * spacing times text height). A fling runs LoopTimerTask, a tap or the up and down keys run
 * MyTimerTask; both post 1000 (redraw) while moving and 2000 when done, which (b) lines the
 * nearest item up in the middle and posts 3000, which (c) reports it to the LoopListener.
 */
public class LoopView extends View {
    private static final int VISIBLE_ITEMS = 5;
    private static final float TEXT_SIZE_DP = 24;

    Handler handler;
    volatile int totalScrollY;
    boolean isLoop = true;
    int positon;
    /**
     * Line spacing: item height over text height.
     */
    float l = 2.0F;
    /**
     * Text height in pixels.
     */
    float h;
    List<String> arrayList = new ArrayList<>();

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector mGestureDetector;
    private LoopListener mListener;
    private Timer mTimer;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new MessageHandler(this);
        h = TEXT_SIZE_DP * getResources().getDisplayMetrics().density;
        mPaint.setTextSize(h);
        mPaint.setTextAlign(Paint.Align.CENTER);
        setFocusable(true);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                cancelTimer();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                totalScrollY = (int) (totalScrollY + distanceY);
                if (!isLoop) {
                    float itemHeight = l * h;
                    totalScrollY = (int) Math.max(-positon * itemHeight,
                            Math.min((arrayList.size() - 1 - positon) * itemHeight, totalScrollY));
                }
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                cancelTimer();
                mTimer = new Timer();
                mTimer.schedule(new LoopTimerTask(LoopView.this, velocityY, mTimer), 0L, 20L);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                scrollToItem(getSelectItem(LoopView.this) + Math.round((e.getY() - getHeight() / 2f) / (l * h)));
                return true;
            }
        });
    }

    public void setArrayList(List<String> list) {
        arrayList = list;
        requestLayout();
        invalidate();
    }

    /**
     * Selects the item at index without scrolling.
     */
    public void setPosition(int index) {
        cancelTimer();
        positon = index;
        totalScrollY = 0;
        invalidate();
    }

    public void setListener(LoopListener listener) {
        mListener = listener;
    }

    /**
     * The selected index: the item positon plus the whole items scrolled, wrapped round when
     * looping and kept in the list otherwise.
     */
    static int getSelectItem(LoopView loopView) {
        int size = loopView.arrayList.size();
        if (size == 0) {
            return 0;
        }
        int index = loopView.positon + Math.round(loopView.totalScrollY / (loopView.l * loopView.h));
        if (loopView.isLoop) {
            return ((index % size) + size) % size;
        }
        return Math.max(0, Math.min(size - 1, index));
    }

    /**
     * End of a scroll: the nearest item becomes positon, lined up in the middle, and is reported.
     */
    static void b(LoopView loopView) {
        loopView.cancelTimer();
        loopView.positon = getSelectItem(loopView);
        loopView.totalScrollY = 0;
        loopView.invalidate();
        loopView.handler.sendEmptyMessage(3000);
    }

    /**
     * Reports the selected item.
     */
    void c() {
        if (mListener != null) {
            mListener.onItemSelect(getSelectItem(this));
        }
    }

    private void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        handler.removeMessages(1000);
        handler.removeMessages(2000);
    }

    private boolean scrollToItem(int index) {
        if (arrayList.isEmpty() || (!isLoop && (index < 0 || index >= arrayList.size()))) {
            return false;
        }
        cancelTimer();
        mTimer = new Timer();
        mTimer.schedule(new MyTimerTask(this, index, mTimer), 0L, 10L);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP && scrollToItem(getSelectItem(this) - 1)) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && scrollToItem(getSelectItem(this) + 1)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = mGestureDetector.onTouchEvent(event);
        int action = event.getAction();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mTimer == null) {
            b(this);
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (h * 3);
        int height = (int) (VISIBLE_ITEMS * l * h);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = l * h;
        float centerY = getHeight() / 2f;
        mPaint.setColor(ContextCompat.getColor(getContext(), isFocused() ? R.color.wheel_band_focused : R.color.wheel_band));
        canvas.drawRect(0, centerY - itemHeight / 2, getWidth(), centerY + itemHeight / 2, mPaint);
        int size = arrayList.size();
        if (size == 0) {
            return;
        }
        int scrollY = totalScrollY;
        int base = (int) Math.floor(scrollY / itemHeight);
        float rest = scrollY - base * itemHeight;
        int middle = rest > itemHeight / 2 ? 1 : 0;
        float baseline = -(mPaint.ascent() + mPaint.descent()) / 2;
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half + 1; i++) {
            int index = positon + base + i;
            if (isLoop) {
                index = ((index % size) + size) % size;
            } else if (index < 0 || index >= size) {
                continue;
            }
            mPaint.setColor(ContextCompat.getColor(getContext(), i == middle ? R.color.wheel_text_current : R.color.wheel_text));
            canvas.drawText(arrayList.get(index), getWidth() / 2f, centerY + i * itemHeight - rest + baseline, mPaint);
        }
    }
}
