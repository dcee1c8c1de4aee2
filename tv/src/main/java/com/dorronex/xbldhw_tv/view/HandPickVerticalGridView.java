/*
 * Leanback vertical grid that passes scroll changes to an optional listener and lets a border
 * listener take D-pad down presses the grid itself leaves unhandled. dispatchKeyEvent lets the
 * grid handle a key first; only when that fails does a down press go to handleKeyDown, and only
 * while AppConstants.FOCUS_VIEW_ID is one of three recommend ids. If no child below can take focus
 * and the grid cannot scroll further down, the border listener decides; otherwise focus moves to
 * the next view and the press is consumed.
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

public class HandPickVerticalGridView extends VerticalGridView {
    private static final String TAG = "ObserveVerticalGridView";
    private OnScrollListener mOnScrollListener;
    private OnInBorderKeyEventListener mOnInBorderKeyEventListener;

    public HandPickVerticalGridView(Context context) {
        super(context);
    }

    public HandPickVerticalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HandPickVerticalGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * shouldCallListener decides whether edge handling runs at all, and the return value of
     * onInBorderKeyEvent becomes the key's consumed result.
     */
    public interface OnInBorderKeyEventListener {
        boolean onInBorderKeyEvent(int direction, int keyCode, KeyEvent event);

        boolean shouldCallListener();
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

    public interface OnScrollListener {
        void onScrollChanged(HandPickVerticalGridView view, int x, int y, int oldX, int oldY);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // super handles normal focus movement and scrolling; when it returns true, the event
        // counts as consumed and no listener is consulted.
        boolean dispatchKeyEvent = super.dispatchKeyEvent(event);
        boolean result = false;
        if (!dispatchKeyEvent) {
            switch (event.getAction()) {
                case KeyEvent.ACTION_DOWN:
                    // A down press goes to handleKeyDown only when a border listener is set; an
                    // unhandled up press falls back to onKeyUp.
                    result = mOnInBorderKeyEventListener != null && handleKeyDown(event.getKeyCode(), event);
                    break;
                case KeyEvent.ACTION_UP:
                    result = onKeyUp(event.getKeyCode(), event);
                    break;
                default:
                    break;
            }
        } else {
            result = true;
        }
        return result;
    }

    private boolean handleKeyDown(int keyCode, KeyEvent event) {
        int direction = keyCode2Direction(keyCode);
        // Keys that are not D-pad directions map to -1 and are left unconsumed.
        if (direction == -1 || mOnInBorderKeyEventListener == null) {
            return false;
        }
        // Only DPAD_DOWN is acted on here, although left, right and up also map to directions.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                && mOnInBorderKeyEventListener.shouldCallListener() && (AppConstants.FOCUS_VIEW_ID == R.id.arl_recommend_page||AppConstants.FOCUS_VIEW_ID == R.id.arl_recommend_index_three||AppConstants.FOCUS_VIEW_ID == R.id.arl_recommend_index_four )) {
            View nextFocus = findNextFocus(direction);
            if (hasInBorder(direction, nextFocus)) {
                return mOnInBorderKeyEventListener.onInBorderKeyEvent(direction, keyCode, event);
            } else {
                // True is returned both after focusing an existing next view and when no next view
                // exists but the grid can still scroll down, so in the second case the press is
                // consumed without moving focus.
                if (nextFocus != null) {
                    nextFocus.requestFocus();
                }
                return true;
            }
        }
        return false;
    }

    private boolean hasInBorder(int direction, View nextFocus) {
        // If a next view can take focus, the edge has not been reached. Otherwise the edge counts
        // as reached when the grid cannot scroll further that way; -1 checks up or left and 1
        // checks down or right.
        if (nextFocus != null) {
            return false;
        }
        boolean result = false;
        switch (direction) {
            case FOCUS_LEFT:
                result = !ViewCompat.canScrollHorizontally(this, -1);
                break;
            case FOCUS_RIGHT:
                result = !ViewCompat.canScrollHorizontally(this, 1);
                break;
            case FOCUS_UP:
                result = !ViewCompat.canScrollVertically(this, -1);
                break;
            case FOCUS_DOWN:
                result = !ViewCompat.canScrollVertically(this, 1);
                break;
        }
        return result;
    }

    private View findNextFocus(int direction) {
        FocusFinder focusFinder = FocusFinder.getInstance();
        // The search is rooted at this grid and starts from its currently focused child.
        View focused = getFocusedChild();
        return focusFinder.findNextFocus(this, focused, direction);
    }

    private int keyCode2Direction(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                return FOCUS_LEFT;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                return FOCUS_RIGHT;
            case KeyEvent.KEYCODE_DPAD_UP:
                return FOCUS_UP;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                return FOCUS_DOWN;
        }
        return -1;
    }

}
