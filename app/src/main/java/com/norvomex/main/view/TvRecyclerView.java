package com.norvomex.main.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import com.dorronex.xbldhwtv.R;

/**
 * RecyclerView for the remote: focus enters at the selected item, a selection frame larger than
 * the focused item by the select padding is drawn behind it, and item clicks (centre or enter key)
 * and focus changes go to an OnItemStateListener.
 */
public class TvRecyclerView extends RecyclerView {

    public interface OnItemStateListener {
        void onItemViewClick(View view, int position);

        void onItemViewFocusChanged(boolean gainFocus, View view, int position);
    }

    private OnItemStateListener mOnItemStateListener;
    private int mSelectedPosition = 0;
    private final Rect mSelectPadding = new Rect();
    private final Rect mFrame = new Rect();
    private Drawable mSelectDrawable;
    private View mFocusedItem;

    public TvRecyclerView(Context context) {
        this(context, null);
    }

    public TvRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSelectDrawable = ContextCompat.getDrawable(context, R.drawable.tv_recycler_select);
        setWillNotDraw(false);
        setChildrenDrawingOrderEnabled(true);
    }

    public void setOnItemStateListener(OnItemStateListener listener) {
        mOnItemStateListener = listener;
    }

    /**
     * The item that takes the focus when the list gets it.
     */
    public void setItemSelected(int position) {
        mSelectedPosition = position;
        if (hasFocus()) {
            focusSelected();
        }
    }

    public void setSelectPadding(int left, int top, int right, int bottom) {
        mSelectPadding.set(left, top, right, bottom);
        invalidate();
    }

    private boolean focusSelected() {
        View child = getLayoutManager() == null ? null : getLayoutManager().findViewByPosition(mSelectedPosition);
        return child != null && child.requestFocus();
    }

    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        return focusSelected() || super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Focus asked for before the items were laid out stays on the list itself: hand it on to
        // the selected item, not to the first one that the layout would pick.
        boolean listFocused = isFocused();
        super.onLayout(changed, l, t, r, b);
        if (listFocused) {
            focusSelected();
        }
    }

    @Override
    public void onChildAttachedToWindow(View child) {
        super.onChildAttachedToWindow(child);
        child.setFocusable(true);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalFocusChangeListener(mFocusListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalFocusChangeListener(mFocusListener);
        super.onDetachedFromWindow();
    }

    /**
     * Follows the focus into, within and out of the list.
     */
    private final ViewTreeObserver.OnGlobalFocusChangeListener mFocusListener = new ViewTreeObserver.OnGlobalFocusChangeListener() {
        @Override
        public void onGlobalFocusChanged(View oldFocus, View newFocus) {
            View item = newFocus == null ? null : findContainingItemView(newFocus);
            if (item == mFocusedItem) {
                return;
            }
            notifyFocus(false);
            mFocusedItem = item;
            notifyFocus(true);
            invalidate();
        }
    };

    private void notifyFocus(boolean gainFocus) {
        if (mFocusedItem != null && mOnItemStateListener != null) {
            mOnItemStateListener.onItemViewFocusChanged(gainFocus, mFocusedItem, getChildAdapterPosition(mFocusedItem));
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        if (event.getAction() == KeyEvent.ACTION_UP && mFocusedItem != null && mOnItemStateListener != null
                && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
            mOnItemStateListener.onItemViewClick(mFocusedItem, getChildAdapterPosition(mFocusedItem));
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * The focused item is drawn last, so that its frame and itself lie over its neighbours.
     */
    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        int focused = mFocusedItem == null ? -1 : indexOfChild(mFocusedItem);
        if (focused < 0) {
            return i;
        }
        if (i == childCount - 1) {
            return focused;
        }
        return i < focused ? i : i + 1;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mFocusedItem != null && mSelectDrawable != null && mFocusedItem.getParent() == this) {
            mFrame.set(mFocusedItem.getLeft() - mSelectPadding.left, mFocusedItem.getTop() - mSelectPadding.top,
                    mFocusedItem.getRight() + mSelectPadding.right, mFocusedItem.getBottom() + mSelectPadding.bottom);
            mFrame.offset((int) mFocusedItem.getTranslationX(), (int) mFocusedItem.getTranslationY());
            mSelectDrawable.setBounds(mFrame);
            mSelectDrawable.draw(canvas);
        }
    }
}
