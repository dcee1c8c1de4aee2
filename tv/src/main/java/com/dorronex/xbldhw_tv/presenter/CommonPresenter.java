/*
 * Loads the recommended course list for the view's group and hands it to the view, optionally
 * sliding to a position afterwards. subscribe starts the first load without sliding. Later loads
 * can call getRecommendData with shouldSlide set. Each request is registered under TAG, which
 * unsubscribe uses to remove the pending ones. The last list received is kept in
 * mSpecialSubjectBeans for callers that read it back.
 */
package com.dorronex.xbldhw_tv.presenter;

import com.dorronex.xbldhw_tv.app.XBLApplication;
import com.dorronex.xbldhw_tv.bean.AllCourseBean;
import com.dorronex.xbldhw_tv.bean.SpecialSubjectBean;
import com.dorronex.xbldhw_tv.contract.CommonContract;
import com.dorronex.xbldhw_tv.net.ApiService;
import com.dorronex.xbldhw_tv.net.BaseSubscriber;
import com.dorronex.xbldhw_tv.net.RetrofitManager;
import com.dorronex.xbldhw_tv.net.RetryWithDelay;
import com.dorronex.xbldhw_tv.net.RxSchedulers;

import java.util.List;

public class CommonPresenter implements CommonContract.Presenter{
    private static final String TAG = "CommonPresenter";
    private CommonContract.View mCommonView;
    /**
     * Last successful list. It is null until the first response with a non-null list arrives, and
     * the setter can replace it.
     */
    private List<SpecialSubjectBean> mSpecialSubjectBeans;

    public CommonPresenter(CommonContract.View commonView){
        mCommonView = commonView;
    }

    @Override
    public void subscribe() {
       getRecommendData(mCommonView.getGroupId(), false, 0);
    }

    /**
     * Cancels the requests registered under TAG so that none of them keeps the view referenced
     * after unsubscribe.
     */
    @Override
    public void unsubscribe() {
        RetrofitManager.removeDisposable(TAG);
    }

    @Override
    public void getRecommendData(final int groupId, final boolean shouldSlide, final int action) {
        // The request is kept in RetrofitManager under TAG so unsubscribe can remove it. On error,
        // retryWhen passes failures to RetryWithDelay(3, 3000), which decides whether to
        // resubscribe.
        RetrofitManager.addDisposable(TAG, RetrofitManager.getInstance().create(ApiService.class)
                .getRecommend(groupId)
                .compose(RxSchedulers.<AllCourseBean>io_main(XBLApplication.getContext()))
                .retryWhen(new RetryWithDelay(3, 3000))
                .subscribeWith(new BaseSubscriber<AllCourseBean>() {
                    @Override
                    public void handlerSuccess(AllCourseBean allCourseBean) {
                        // A null body or a null list is ignored: the view is not updated and the
                        // previous cached list stays.
                        if (allCourseBean != null && allCourseBean.getAllCourse() != null) {
                            mSpecialSubjectBeans = allCourseBean.getAllCourse();
                            mCommonView.initViewPresenter(allCourseBean.getAllCourse());
                            // Slide only after initViewPresenter, so the view already holds the
                            // new list. For example, getRecommendData(7, true, 2) shows group 7's
                            // list, then asks for position 2.
                            if(shouldSlide)
                                mCommonView.slideChangeToPosition(action);
                        }
                    }

                }));

    }


    public List<SpecialSubjectBean> getSpecialSubjectBeans() {
        return mSpecialSubjectBeans;
    }

    public void setSpecialSubjectBeans(List<SpecialSubjectBean> specialSubjectBeans) {
        mSpecialSubjectBeans = specialSubjectBeans;
    }
}
