/*
 * A vertical leanback grid that gives D-pad presses the superclass leaves unhandled a second
 * chance. A press either moves focus to a FocusFinder target inside the grid or, at an edge the
 * grid cannot scroll past, goes to an OnInBorderKeyEventListener. Two checks decide whether an up
 * or down press is processed at all: the listener's shouldCallListener mode and the view id held
 * in AppConstants.FOCUS_VIEW_ID. Up qualifies in TOP or SPECIAL mode when that id is the recommend
 * page or index one or two. Down qualifies in TAIL or SPECIAL mode with the page or index three or
 * four. Scroll changes go to an optional OnScrollListener.
 */
package com.dorronex.xbldhw_tv.view;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;

import com.open.leanback.widget.VerticalGridView;
import com.dorronex.xbldhw_tv.R;
import com.dorronex.xbldhw_tv.app.AppConstants;

/**
 * GridView控件，重写dispatchKeyEvent，实现焦点移动至边界时的响应事件
 */
public class PageVerticalGridView extends VerticalGridView {

    private static final String TAG = "ObserveVerticalGridView";

    /**
     * Also supplies the mode through shouldCallListener; while null, dispatchKeyEvent never runs
     * the border handling.
     */
    private OnInBorderKeyEventListener mOnInBorderKeyEventListener;

    /**
     * Modes compared against shouldCallListener in handleKeyDown; NORMAL matches no branch there,
     * so in that mode no press is handled by this class.
     */
    public final static int TOP = 0;
    public final static int TAIL = 1;
    public final static int NORMAL = 2;
    public final static int SPECIAL = 4;

    /**
     * Optional; while null, scroll changes reach only the superclass.
     */
    private OnScrollListener mOnScrollListener;

    public PageVerticalGridView(Context context) {
        super(context);
    }

    public PageVerticalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PageVerticalGridView(Context context, AttributeSet attrs, int defStyle) {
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
        // The superclass updates its scroll state first, then the listener receives the new and
        // old offsets.
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    /**
     * dispatchKeyEvent分发按键事件，未被处理的按下事件交给边界监听器处理，抬起事件交给onKeyUp处理
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The grid's own handling comes first; only unconsumed presses reach handleKeyDown or
        // onKeyUp.
        boolean handled = super.dispatchKeyEvent(event);
        if (!handled) {
            switch (event.getAction()) {
                case KeyEvent.ACTION_DOWN:
                    // True means focus moved here or the listener consumed the press; otherwise it
                    // stays unhandled and can bubble up.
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
        // Non-D-pad keys give -1 and are left unhandled.
        int direction = keyCode2Direction(keyCode);
        if (direction != -1 && mOnInBorderKeyEventListener != null) {
            // Up in SPECIAL mode is handled only while the stored focus id is the recommend page
            // or index one or two; any other id returns false so the press bubbles up unconsumed.
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_UP && mOnInBorderKeyEventListener.shouldCallListener() == SPECIAL) {
                if (AppConstants.FOCUS_VIEW_ID == R.id.arl_recommend_page || AppConstants.FOCUS_VIEW_ID == R.id.arl_recommend_index_one || AppConstants.FOCUS_VIEW_ID == R.id.arl_recommend_index_two) {
                    // A focus target inside the grid takes focus and consumes the press; with
                    // none, the listener decides only if the grid cannot scroll further, otherwise
                    // the press is swallowed here.
                    View newFocus = findNextFocus(direction);
                    if (hasInBorder(direction, newFocus)) {
                        return mOnInBorderKeyEventListener.onInBorderKeyEvent(direction, keyCode, event);
                    } else {
                        if (newFocus != null) {
                            newFocus.requestFocus();
                        }
                        return true;
                    }
                } else {
                    return false;
                }
            } else if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN && mOnInBorderKeyEventListener.shouldCallListener() == SPECIAL) {
                if (AppConstants.FOCUS_VIEW_ID == R.id.arl_recommend_page || AppConstants.FOCUS_VIEW_ID == R.id.arl_recommend_index_three || AppConstants.FOCUS_VIEW_ID == R.id.arl_recommend_index_four) {
                    View newFocus = findNextFocus(direction);
                    if (hasInBorder(direction, newFocus)) {
                        return mOnInBorderKeyEventListener.onInBorderKeyEvent(direction, keyCode, event);
                    } else {
                        if (newFocus != null) {
                            newFocus.requestFocus();
                        }
                        return true;
                    }
                } else {
                    return false;
                }
            } else if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN && mOnInBorderKeyEventListener.shouldCallListener() == TAIL) {
                if (AppConstants.FOCUS_VIEW_ID == R.id.arl_recommend_page || AppConstants.FOCUS_VIEW_ID == R.id.arl_recommend_index_three || AppConstants.FOCUS_VIEW_ID == R.id.arl_recommend_index_four) {
                    View newFocus = findNextFocus(direction);
                    if (hasInBorder(direction, newFocus)) {
                        return mOnInBorderKeyEventListener.onInBorderKeyEvent(direction, keyCode, event);
                    } else {
                        if (newFocus != null) {
                            newFocus.requestFocus();
                        }
                        return true;
                    }
                } else {
                    return false;
                }
            } else if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_UP && mOnInBorderKeyEventListener.shouldCallListener() == TOP) {
                if (AppConstants.FOCUS_VIEW_ID == R.id.arl_recommend_page || AppConstants.FOCUS_VIEW_ID == R.id.arl_recommend_index_one || AppConstants.FOCUS_VIEW_ID == R.id.arl_recommend_index_two) {
                    View newFocus = findNextFocus(direction);
                    if (hasInBorder(direction, newFocus)) {
                        return mOnInBorderKeyEventListener.onInBorderKeyEvent(direction, keyCode, event);
                    } else {
                        if (newFocus != null) {
                            newFocus.requestFocus();
                        }
                        return true;
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }
        return false;
    }

    private boolean hasInBorder(int direction, View newFocus) {
        // A found focus target means the edge is not reached, whatever the scroll position.
        if (newFocus != null) {
            return false;
        }
        // With no target, the edge counts as reached only when the grid cannot scroll further: -1
        // checks left or up, 1 checks right or down.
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
        // The search starts from the direct child that holds focus.
        return FocusFinder.getInstance().findNextFocus(this, getFocusedChild(), direction);
    }

    /**
     * Maps the four D-pad keys to View focus directions; any other key gives -1.
     */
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
         * Receives the new and old offsets, left before top, as passed to onScrollChanged.
         */
        void onScrollChanged(PageVerticalGridView recyclerView, int l, int t, int oldl, int oldt);
    }

    /**
     * 定义焦点在边界时被点击的监听器，返回被点击过时的所有参数
     */
    public interface OnInBorderKeyEventListener {
        /**
         * The return value becomes dispatchKeyEvent's result; false lets the press bubble further
         * up.
         */
        boolean onInBorderKeyEvent(int direction, int keyCode, KeyEvent event);
        /**
         * Compared against TOP, TAIL and SPECIAL on each D-pad press; any other value, NORMAL
         * included, leaves presses unhandled.
         */
        int shouldCallListener();
    }
}
