/*
 * Stand-in for the leanback copy com.open.leanback.widget (not served): a RecyclerView list that keeps a
 * selected position (the child that holds focus), tells an OnChildSelectedListener when it changes,
 * and scrolls to and focuses a position on setSelectedPosition.
 */
package com.open.leanback.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public abstract class BaseGridView extends RecyclerView {
    private int mSelectedPosition = NO_POSITION;
    private OnChildSelectedListener mChildSelectedListener;
    private int mPendingPosition = NO_POSITION;
    private ViewHolderTask mPendingTask;

    BaseGridView(Context context, AttributeSet attrs, int defStyle, int orientation) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context, orientation, false));
        setClipChildren(false);
        setClipToPadding(false);
        setFocusable(true);
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        setItemAnimator(null);
    }

    public void setOnChildSelectedListener(OnChildSelectedListener listener) {
        mChildSelectedListener = listener;
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    public void setSelectedPosition(int position) {
        setSelectedPosition(position, null);
    }

    public void setSelectedPosition(int position, ViewHolderTask task) {
        if (position < 0) return;
        mPendingPosition = position;
        mPendingTask = task;
        scrollToPosition(position);
        if (!isLayoutRequested()) runPending();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mSelectedPosition == NO_POSITION && getAdapter() != null && getAdapter().getItemCount() > 0
                && mPendingPosition == NO_POSITION) {
            select(0, getChildAt(0));
        }
        runPending();
    }

    private void runPending() {
        if (mPendingPosition == NO_POSITION) return;
        ViewHolder vh = findViewHolderForAdapterPosition(mPendingPosition);
        if (vh == null) return;
        ViewHolderTask task = mPendingTask;
        mPendingPosition = NO_POSITION;
        mPendingTask = null;
        if (hasFocus() && !vh.itemView.hasFocus()) vh.itemView.requestFocus();
        select(vh.getAdapterPosition(), vh.itemView);
        if (task != null) task.run(vh);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        ViewHolder vh = findContainingViewHolder(child);
        if (vh != null) select(vh.getAdapterPosition(), vh.itemView);
    }

    private void select(int position, View view) {
        if (position == NO_POSITION || position == mSelectedPosition) return;
        mSelectedPosition = position;
        if (mChildSelectedListener != null) {
            mChildSelectedListener.onChildSelected(this, view, position, getAdapter().getItemId(position));
        }
    }
}
