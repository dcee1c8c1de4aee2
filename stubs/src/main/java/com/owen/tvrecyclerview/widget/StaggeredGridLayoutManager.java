/*
 * Stand-in for TvRecyclerView's StaggeredGridLayoutManager (com.owen.tvrecyclerview, not served),
 * on the support GridLayoutManager: an item whose LayoutParams.span is set while it is bound
 * takes that many columns (the layout is run again when a bound item changed its span).
 */
package com.owen.tvrecyclerview.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

public class StaggeredGridLayoutManager extends GridLayoutManager {
    private final SparseIntArray mSpans = new SparseIntArray();

    public StaggeredGridLayoutManager(Context context, int columns) {
        super(context, columns);
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return Math.min(mSpans.get(position, 1), getSpanCount());
            }
        });
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        boolean changed = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int position = getPosition(child);
            int span = ((LayoutParams) child.getLayoutParams()).span;
            if (mSpans.get(position, 1) != span) {
                mSpans.put(position, span);
                changed = true;
            }
        }
        if (changed && !state.isPreLayout()) {
            getSpanSizeLookup().invalidateSpanIndexCache();
            super.onLayoutChildren(recycler, state);
        }
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(super.generateDefaultLayoutParams());
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(Context c, android.util.AttributeSet attrs) {
        return new LayoutParams(super.generateLayoutParams(c, attrs));
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        return new LayoutParams(super.generateLayoutParams(lp));
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        return lp instanceof LayoutParams;
    }

    public static class LayoutParams extends GridLayoutManager.LayoutParams {
        /** Number of columns the item takes. */
        public int span = 1;

        public LayoutParams(RecyclerView.LayoutParams source) {
            super(source);
        }
    }
}
