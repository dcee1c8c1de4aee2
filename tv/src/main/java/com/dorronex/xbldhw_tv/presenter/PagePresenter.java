/*
 * Serves a page's course grid per group id, reusing the lists cached in DataCenter under the group
 * id as a string. refreshFragmentData shows a cached list at once and fetches only on a miss. A
 * fetched list is stored first and then shown, so the next call for that group hits the cache.
 * subscribe only wires the grid and listeners; loading is driven by refreshFragmentData. TAG holds
 * the same string as CommonPresenter's, so both presenters' requests share that key in
 * RetrofitManager.
 */
package com.dorronex.xbldhw_tv.presenter;

import com.dorronex.xbldhw_tv.app.DataCenter;
import com.dorronex.xbldhw_tv.app.XBLApplication;
import com.dorronex.xbldhw_tv.bean.AllCourseBean;
import com.dorronex.xbldhw_tv.bean.SpecialSubjectBean;
import com.dorronex.xbldhw_tv.contract.PageContract;
import com.dorronex.xbldhw_tv.net.ApiService;
import com.dorronex.xbldhw_tv.net.BaseSubscriber;
import com.dorronex.xbldhw_tv.net.RetrofitManager;
import com.dorronex.xbldhw_tv.net.RetryWithDelay;
import com.dorronex.xbldhw_tv.net.RxSchedulers;

import java.util.List;

public class PagePresenter implements PageContract.Presenter{
    private static final String TAG = "CommonPresenter";
    private PageContract.View mPageView;

    public PagePresenter(PageContract.View pageView) {
        mPageView = pageView;
    }

    @Override
    public void subscribe() {
        mPageView.initGridView();
        mPageView.initListener();
    }

    @Override
    public void unsubscribe() {

    }


    @Override
    public void refreshFragmentData(int groupId, boolean shouldSlide, int action) {
        List<SpecialSubjectBean> commonSpecialSubjectBeen = getCurrentFragmentData(groupId);
        // An empty cached list counts as a miss: group 5 cached as an empty list is fetched again.
        if(commonSpecialSubjectBeen != null && commonSpecialSubjectBeen.size() != 0)
            mPageView.refreshGridView(commonSpecialSubjectBeen, shouldSlide, action);
        else
            getRecommendData(groupId, shouldSlide, action);
    }

    @Override
    public List<SpecialSubjectBean> getCurrentFragmentData(int groupId) {
        // Group 12, for example, is looked up under the key "12".
        return DataCenter.getsRecommendData().get(String.valueOf(groupId));
    }

    @Override
    public void getRecommendData(final int groupId, final boolean shouldSlide, final int action) {
        RetrofitManager.addDisposable(TAG, RetrofitManager.getInstance().create(ApiService.class)
                .getRecommend(groupId)
                .compose(RxSchedulers.<AllCourseBean>io_main(XBLApplication.getContext()))
                .retryWhen(new RetryWithDelay(3, 3000))
                .subscribeWith(new BaseSubscriber<AllCourseBean>() {
                    @Override
                    public void handlerSuccess(AllCourseBean allCourseBean) {
                        if (allCourseBean != null && allCourseBean.getAllCourse() != null) {
                            // Stored before refreshing. An empty list is stored too, yet
                            // refreshFragmentData still treats it as a miss.
                            DataCenter.getsRecommendData().put(String.valueOf(groupId)
                                    , allCourseBean.getAllCourse());
                            mPageView.refreshGridView(allCourseBean.getAllCourse(), shouldSlide, action);
                        }
                    }

                }));

    }
}
