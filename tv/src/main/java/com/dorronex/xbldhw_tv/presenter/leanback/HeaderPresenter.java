/*
 * Binds row headers as the leanback base class does, then sets the header view's text size to 0,
 * so the title is not visibly shown.
 */
package com.dorronex.xbldhw_tv.presenter.leanback;

import com.open.leanback.widget.Presenter;
import com.open.leanback.widget.RowHeaderPresenter;
import com.open.leanback.widget.RowHeaderView;

public class HeaderPresenter extends RowHeaderPresenter {


    @Override
    public void onBindViewHolder(Presenter.ViewHolder holder, Object item) {
        super.onBindViewHolder(holder, item);
        RowHeaderView rowHeaderView = (RowHeaderView)holder.view ;

        rowHeaderView.setTextSize(0f);
    }
}
