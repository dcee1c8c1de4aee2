/*
 * Tracks whether the scroll view sits at its top or bottom edge and tells an
 * IObservedScrollChangedListener each time either edge is newly reached. onOverScrolled saves the
 * previous flags and then updates the current ones. notifyScrollChangedListeners compares old with
 * new and fires only on a false-to-true change. The flags can also be read at any time through
 * isScrolledToTop and isScrolledToBottom.
 */
package com.dorronex.xbldhw_tv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 重写ScrollView，监听滑动和滑动到头尾的事件
 */

public class ObservedScrollView extends ScrollView {
    /**
     * Starts true because a new scroll view begins at offset 0.
     */
    private boolean isScrolledToTop = true;//是否滑动到顶部
    private boolean isScrolledToBottom = false;//是否滑动到底部
    /**
     * Previous edge states, kept so that staying at an edge over several calls does not notify
     * again.
     */
    private boolean theLastTopState = true;
    private boolean theLastBottomState = false;


    private IObservedScrollChangedListener mObservedScrollChangedListener;

    public ObservedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //添加监听器
    public void setObservedScrollChangedListener(IObservedScrollChangedListener observedScrollChangedListener) {
        this.mObservedScrollChangedListener = observedScrollChangedListener;
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);

        // The old values must be saved before the update below, or the transition check could
        // never see a change.
        theLastTopState = isScrolledToTop;
        theLastBottomState = isScrolledToBottom;

        // clampedY is true when the scroll was clamped at the range limit, so at scrollY 0 it
        // marks the top and for positive scrollY the bottom; example: scrollY 0 with clampedY true
        // sets top true and bottom false.
        if (scrollY <= 0) {
            isScrolledToTop = clampedY;
            isScrolledToBottom = false;
        } else {
            isScrolledToTop = false;
            isScrolledToBottom = clampedY;
        }
        notifyScrollChangedListeners();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    private void notifyScrollChangedListeners() {
        // At most one callback per call, with the top checked first; a missing listener just drops
        // the event.
        if (isScrolledToTop && !theLastTopState) {
            if (mObservedScrollChangedListener != null) {
                mObservedScrollChangedListener.onScrolledToTop();
            }
        } else if (isScrolledToBottom && !theLastBottomState) {
            if (mObservedScrollChangedListener != null) {
                mObservedScrollChangedListener.onScrolledToBottom();
            }
        }
    }

    //在上下边界的监听器
    public interface IObservedScrollChangedListener {
        void onScrolledToTop();

        void onScrolledToBottom();
    }

    public boolean isScrolledToTop() {
        return isScrolledToTop;
    }

    public boolean isScrolledToBottom() {
        return isScrolledToBottom;
    }
}
