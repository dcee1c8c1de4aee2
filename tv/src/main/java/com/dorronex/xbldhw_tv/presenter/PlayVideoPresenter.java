/*
 * Prepares the video playback screen. It makes sure the shared course list for group 20 is in
 * DataCenter, shows the album picture from the view's own URL, focuses the video window and sets
 * the buy button state. Because the course request is asynchronous, initBuyButtonState runs once
 * in subscribe and again after a fetched list has been stored. unsubscribe removes requests under
 * TAG and drops the view.
 */
package com.dorronex.xbldhw_tv.presenter;

import com.dorronex.xbldhw_tv.app.DataCenter;
import com.dorronex.xbldhw_tv.app.XBLApplication;
import com.dorronex.xbldhw_tv.bean.AllCourseBean;
import com.dorronex.xbldhw_tv.bean.SpecialSubjectBean;
import com.dorronex.xbldhw_tv.contract.PlayVideoContract;
import com.dorronex.xbldhw_tv.net.ApiService;
import com.dorronex.xbldhw_tv.net.BaseSubscriber;
import com.dorronex.xbldhw_tv.net.RetrofitManager;
import com.dorronex.xbldhw_tv.net.RetryWithDelay;
import com.dorronex.xbldhw_tv.net.RxSchedulers;

import java.util.List;

public class PlayVideoPresenter implements PlayVideoContract.Presenter{
    private static final String TAG = "PlayVideoPresenter";
    PlayVideoContract.View mPlayVideoView;

    public PlayVideoPresenter(PlayVideoContract.View playVideoView) {
        mPlayVideoView = playVideoView;
    }

    @Override
    public void subscribe() {
        // This only starts the request; the calls below run before any response arrives.
        getAllCourse();
        mPlayVideoView.showAlbumPicture(mPlayVideoView.getAlbumIntroduceUrl());
        mPlayVideoView.onFocusVideoWindows();
        mPlayVideoView.initBuyButtonState();
    }

    @Override
    public void unsubscribe() {
        RetrofitManager.removeDisposable(TAG);
        mPlayVideoView = null;
    }

    @Override
    public void getAllCourse() {
        List<SpecialSubjectBean> able = DataCenter.getmAllCourseBean();
        // A non-empty shared list skips the request, so the second initBuyButtonState call happens
        // only after a fetch.
        if(able != null && able.size() > 0) return;
        RetrofitManager.addDisposable(TAG, RetrofitManager.getInstance().create(ApiService.class)
                .getRecommend(20)
                .compose(RxSchedulers.<AllCourseBean>io_main(XBLApplication.getContext()))
                .retryWhen(new RetryWithDelay(3, 3000))
                .subscribeWith(new BaseSubscriber<AllCourseBean>() {
                    @Override
                    public void handlerSuccess(AllCourseBean allCourseBean) {
                        if (allCourseBean != null && allCourseBean.getAllCourse() != null) {
                            DataCenter.setmAllCourseBean(allCourseBean);
                            mPlayVideoView.initBuyButtonState();
                        }
                    }

                }));
    }
}
