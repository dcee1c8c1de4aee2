/*
 * Stand-in for the leanback copy com.open.leanback.widget (not served): a task run on the view holder of a
 * position once the grid has laid it out.
 */
package com.open.leanback.widget;

import android.support.v7.widget.RecyclerView;

public interface ViewHolderTask {
    void run(RecyclerView.ViewHolder viewHolder);
}
