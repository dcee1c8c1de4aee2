/*
 * Extends a leanback vertical grid so that a D-pad press the grid leaves unhandled has a second
 * chance here. If FocusFinder finds another view inside the grid in that direction, focus moves to
 * it. If it finds none and the grid cannot scroll further that way, an OnInBorderKeyEventListener
 * decides whether the press is consumed. dispatchKeyEvent runs the superclass first and only then
 * falls back to handleKeyDown, which chains keyCode2Direction, findNextFocus and hasInBorder.
 * Scroll offsets from onScrollChanged are forwarded to an optional OnScrollListener, and both
 * listeners are plain fields that may stay null.
 */
package com.dorronex.xbldhw_tv.view;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;

import com.open.leanback.widget.VerticalGridView;

/**
 * 垂直的GridView控件，重写dispatchKeyEvent，实现焦点移动至边界时的响应事件
 */
public class NormalVerticalGridView extends VerticalGridView {

    private static final String TAG = "ObserveVerticalGridView";

    /**
     * Receives D-pad presses that reach the grid's edge; while it is null, dispatchKeyEvent skips
     * the border handling entirely and unhandled presses stay unconsumed.
     */
    private OnInBorderKeyEventListener mOnInBorderKeyEventListener;


    /**
     * Optional; while null, scroll changes are handled only by the superclass.
     */
    private OnScrollListener mOnScrollListener;

    public NormalVerticalGridView(Context context) {
        super(context);
    }

    public NormalVerticalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NormalVerticalGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public OnScrollListener getmOnScrollListener() {
        return mOnScrollListener;
    }

    public void setmOnScrollListener(OnScrollListener mOnScrollListener) {
        this.mOnScrollListener = mOnScrollListener;
    }

    public OnInBorderKeyEventListener getmOnInBorderKeyEventListener() {
        return mOnInBorderKeyEventListener;
    }

    public void setmOnInBorderKeyEventListener(OnInBorderKeyEventListener mOnInBorderKeyEventListener) {
        this.mOnInBorderKeyEventListener = mOnInBorderKeyEventListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The superclass runs first so the grid's own scroll state is updated before the listener
        // sees the new and old offsets.
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    /**
     * dispatchKeyEvent分发按键事件，未被处理的按下事件交给边界监听器处理，抬起事件交给onKeyUp处理
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The grid's own key handling comes first; only presses it leaves unconsumed reach the
        // logic below.
        boolean handled = super.dispatchKeyEvent(event);
        if (!handled) {
            switch (event.getAction()) {
                case KeyEvent.ACTION_DOWN:
                    // handleKeyDown returns true when focus was moved here or the listener
                    // consumed the press at the border; otherwise the press stays unhandled so it
                    // can bubble to the parent.
                    if (mOnInBorderKeyEventListener != null && handleKeyDown(event.getKeyCode(), event)) {
                        return true;
                    }
                    handled = false;
                    break;
                case KeyEvent.ACTION_UP:
                    // Unhandled key-ups go to onKeyUp and its result is returned unchanged.
                    handled = onKeyUp(event.getKeyCode(), event);
                    break;
            }
        }
        return handled;
    }


    private boolean handleKeyDown(int keyCode, KeyEvent event) {
        // Keys other than the four D-pad arrows map to -1 and return false without touching focus.
        int direction = keyCode2Direction(keyCode);
        if (direction != -1 && mOnInBorderKeyEventListener != null) {
            // Searches from the focused child; a view found inside this grid in that direction
            // takes focus and the press counts as consumed even though the superclass did not
            // handle it.
            View newFocus = findNextFocus(direction);
            // Example: pressing down on the last row gives newFocus null; if
            // canScrollVertically(this, 1) is false the listener decides, but if the grid can
            // still scroll the press is swallowed without moving focus.
            if (hasInBorder(direction, newFocus)) {
                return mOnInBorderKeyEventListener.onInBorderKeyEvent(direction, keyCode, event);
            } else {
                if (newFocus != null) {
                    newFocus.requestFocus();
                }
                return true;
            }
        }
        return false;
    }

    /**
     * 是否到达边界，是否需要向上层分发
     */
    private boolean hasInBorder(int direction, View newFocus) {
        // A found focus target means the edge is not reached, whatever the scroll position.
        if (newFocus != null) {
            return false;
        }
        // With no target, the edge counts as reached only when the grid cannot scroll further that
        // way: -1 checks left or up, 1 checks right or down.
        switch (direction) {
            case View.FOCUS_LEFT:
                return !ViewCompat.canScrollHorizontally(this, -1);
            case View.FOCUS_UP:
                return !ViewCompat.canScrollVertically(this, -1);
            case View.FOCUS_RIGHT:
                return !ViewCompat.canScrollHorizontally(this, 1);
            case View.FOCUS_DOWN:
                return !ViewCompat.canScrollVertically(this, 1);
            default:
                return false;
        }

    }

    private View findNextFocus(int direction) {
        // getFocusedChild gives the direct child holding focus, which becomes the starting point
        // of the search.
        return FocusFinder.getInstance().findNextFocus(this, getFocusedChild(), direction);
    }

    private int keyCode2Direction(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                return View.FOCUS_UP;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                return View.FOCUS_DOWN;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                return View.FOCUS_LEFT;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                return View.FOCUS_RIGHT;
            default:
                return -1;
        }
    }

    /**
     * 定义滑动监听器，返回滑动时的参数
     */
    public interface OnScrollListener {
        /**
         * Receives the new and old offsets, left before top, exactly as passed to onScrollChanged.
         */
        void onScrollChanged(NormalVerticalGridView recyclerView, int l, int t, int oldl, int oldt);
    }

    /**
     * 定义焦点在边界时被点击的监听器，返回被点击过时的所有参数
     */
    public interface OnInBorderKeyEventListener {
        /**
         * Its return value becomes dispatchKeyEvent's result, so returning false lets the press
         * bubble further up.
         */
        boolean onInBorderKeyEvent(int direction, int keyCode, KeyEvent event);
    }
}
