/*
 * Chooses a row presenter by the row's class. ButtonListRow, VideoRowListRow and PageRowListRow
 * each map to one of three presenters, built once in the constructor and reused for every matching
 * row.
 */
package com.dorronex.xbldhw_tv.presenter.leanback;

import android.content.Context;

import com.open.leanback.widget.Presenter;
import com.open.leanback.widget.PresenterSelector;

public class HandPickPresenterSelector extends PresenterSelector {

    private VideoAdapterPresenter mVideoRowPresenter ;
    private RowAdapterPresenter mRowPresenter ;
    private OldPageAdapterPresenter mPagePresenter ;

    /**
     * Each presenter gets its own HeaderPresenter instance, so their headers are bound with
     * zero-size text.
     */
    public HandPickPresenterSelector(Context context){
        mVideoRowPresenter = new VideoAdapterPresenter(context);
        mVideoRowPresenter.setHeaderPresenter(new HeaderPresenter());

        mRowPresenter = new RowAdapterPresenter(context) ;
        mRowPresenter.setHeaderPresenter(new HeaderPresenter());

        mPagePresenter = new OldPageAdapterPresenter(context) ;
        mPagePresenter.setHeaderPresenter(new HeaderPresenter());
    }
    @Override
    public Presenter getPresenter(Object item) {
        Presenter presenter = null ;
        if(item instanceof ButtonListRow){
            presenter = mRowPresenter ;
        }else if(item instanceof VideoRowListRow){
            presenter = mVideoRowPresenter ;
        }else if(item instanceof PageRowListRow){
            presenter = mPagePresenter ;
        }

        // Any other item type gets null.
        return presenter;
    }

    @Override
    public Presenter[] getPresenters() {
        // Returns the same three instances that getPresenter hands out.
        return new Presenter[]{mVideoRowPresenter, mRowPresenter, mPagePresenter};
    }
}
