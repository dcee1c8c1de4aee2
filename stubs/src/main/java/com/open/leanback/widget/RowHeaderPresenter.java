/*
 * Stand-in for the leanback copy com.open.leanback.widget (not served): shows a row's HeaderItem name in a
 * RowHeaderView.
 */
package com.open.leanback.widget;

import android.view.ViewGroup;

public class RowHeaderPresenter extends Presenter {

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(new RowHeaderView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        HeaderItem header = item == null ? null : ((Row) item).getHeaderItem();
        ((RowHeaderView) viewHolder.view).setText(header == null ? null : header.getName());
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        ((RowHeaderView) viewHolder.view).setText(null);
    }
}
