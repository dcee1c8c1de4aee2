/*
 * Stand-in for TvRecyclerView's SpannableGridLayoutManager (com.owen.tvrecyclerview, not served):
 * only its LayoutParams, whose row and column spans an adapter sets on each item (nothing in the
 * programs creates the manager itself).
 */
package com.owen.tvrecyclerview.widget;

import android.support.v7.widget.RecyclerView;

public class SpannableGridLayoutManager {

    public static class LayoutParams extends RecyclerView.LayoutParams {
        public int rowSpan = 1;
        public int colSpan = 1;

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
