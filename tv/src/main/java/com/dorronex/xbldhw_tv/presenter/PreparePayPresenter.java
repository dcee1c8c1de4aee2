/*
 * On subscribe, runs three view calls in order: load the background, read the extra data, then
 * check the pay state. unsubscribe does nothing.
 */
package com.dorronex.xbldhw_tv.presenter;

import com.dorronex.xbldhw_tv.contract.PrepayContract;

public class PreparePayPresenter implements PrepayContract.Presenter{
    private static String TAG = "PreparePayPresenter";
    private PrepayContract.View mPreparePayView = null;

    public PreparePayPresenter(PrepayContract.View preparePayView) {
        mPreparePayView = preparePayView;
    }

    @Override
    public void subscribe() {
        mPreparePayView.loadBackground();
        mPreparePayView.getExtraData();
        mPreparePayView.checkIsPayState();
    }

    @Override
    public void unsubscribe() {

    }
}
