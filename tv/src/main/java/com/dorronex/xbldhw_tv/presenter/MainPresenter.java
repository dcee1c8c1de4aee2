/*
 * Starts the main screen: builds the navigation, then makes sure the user info and the
 * purchased-goods list are available. Each is fetched from the network only when the user is
 * logged in (uid not 0) and nothing is cached. Results are not sent to the view; they go to shared
 * state in XBLApplication and DataCenter. getAllCourse fills the shared course list the same way
 * and is not called from subscribe. All requests are registered under TAG and removed by
 * unsubscribe.
 */
package com.dorronex.xbldhw_tv.presenter;

import com.open.library.utils.FileUtils;
import com.dorronex.xbldhw_tv.app.DataCenter;
import com.dorronex.xbldhw_tv.app.XBLApplication;
import com.dorronex.xbldhw_tv.bean.AllCourseBean;
import com.dorronex.xbldhw_tv.bean.BasicsInfo;
import com.dorronex.xbldhw_tv.bean.PayGoodsList;
import com.dorronex.xbldhw_tv.bean.SpecialSubjectBean;
import com.dorronex.xbldhw_tv.bean.UserInfoBean;
import com.dorronex.xbldhw_tv.bean.WxInfoBean;
import com.dorronex.xbldhw_tv.contract.MainContract;
import com.dorronex.xbldhw_tv.net.ApiService;
import com.dorronex.xbldhw_tv.net.BaseSubscriber;
import com.dorronex.xbldhw_tv.net.RetrofitManager;
import com.dorronex.xbldhw_tv.net.RetryWithDelay;
import com.dorronex.xbldhw_tv.net.RxSchedulers;
import com.dorronex.xbldhw_tv.util.Utils;

import java.util.List;

public class MainPresenter implements MainContract.Presenter{
    private static final String TAG = "MainPresenter";
    private MainContract.View mMainView;

    public MainPresenter(MainContract.View mainView) {
        mMainView = mainView;
    }

    @Override
    public void subscribe() {
        mMainView.initNavigation();
        getUserInfo();
        // Both calls read the uid at call time. getBuyInfo does not wait for the user-info
        // response.
        getBuyInfo();
    }

    @Override
    public void unsubscribe() {
        RetrofitManager.removeDisposable(TAG);
        mMainView = null;
    }

    @Override
    public void getUserInfo() {
        int uid = XBLApplication.getUid();
        UserInfoBean userInfoBean = XBLApplication.getUserInfo();
        // uid 0 returns at once (logged out). uid 5 with saved info also returns. uid 5 with no
        // saved info goes on to the request.
        if (uid == 0 || userInfoBean != null)
            // 未登录 || 有保存的数据 - 直接使用 - 避免总是从网络获取
            return;
        RetrofitManager.addDisposable(TAG, RetrofitManager.getInstance().create(ApiService.class)
                .getUserinfo(String.valueOf(uid), "", Utils.isPad(XBLApplication.getContext()), Utils.
                        getDeviceId(XBLApplication.getContext()))
                .compose(RxSchedulers.<UserInfoBean>io_main(XBLApplication.getContext()))
                .retryWhen(new RetryWithDelay(3, 3000))
                .subscribeWith(new BaseSubscriber<UserInfoBean>() {
                    @Override
                    public void handlerSuccess(UserInfoBean userInfoBean) {
                        // A null response leaves the saved user info unset.
                        if(userInfoBean == null) return;
                        BasicsInfo basicsInfo = userInfoBean.getBasicsInfo();
                        /*获取保存在本地的微信用户数据*/
                        WxInfoBean wxInfoBean = (WxInfoBean) FileUtils.getObject("微信数据", XBLApplication.getContext());
                        userInfoBean.setWxInfo(wxInfoBean);
                        // Integer.valueOf throws NumberFormatException if the returned uid is not
                        // numeric, and a null basics info throws NullPointerException. In either
                        // case neither the uid nor the user info is saved.
                        XBLApplication.setUid(Integer.valueOf(basicsInfo.getUid()));
                        XBLApplication.setUserInfo(userInfoBean);
                    }
                }));
    }

    @Override
    public void getAllCourse() {
        // A non-empty shared list skips the request. A null or empty list fetches group 20.
        List<SpecialSubjectBean> able = DataCenter.getmAllCourseBean();
        if(able != null && able.size() > 0) return;
        RetrofitManager.addDisposable(TAG, RetrofitManager.getInstance().create(ApiService.class)
                .getRecommend(20)
                .compose(RxSchedulers.<AllCourseBean>io_main(XBLApplication.getContext()))
                .retryWhen(new RetryWithDelay(3, 3000))
                .subscribeWith(new BaseSubscriber<AllCourseBean>() {
                    @Override
                    public void handlerSuccess(AllCourseBean allCourseBean) {
                        if (allCourseBean != null && allCourseBean.getAllCourse() != null) {
                            // Only the shared store is updated; no view is notified.
                            DataCenter.setmAllCourseBean(allCourseBean);
                        }
                    }

                }));
    }

    @Override
    public void getBuyInfo() {
        int uid = XBLApplication.getUid();
        List<Integer> able = DataCenter.getPayGoodsList();
        // Skips when logged out or when a non-empty purchased list is already stored. An empty
        // stored list is fetched again.
        if(uid == 0 || (able != null && able.size() > 0)) return;
        RetrofitManager.addDisposable(TAG, RetrofitManager.getInstance().create(ApiService.class)
                .getPayGoodsInfo(uid)
                .retryWhen(new RetryWithDelay(3, 3000))
                .compose(RxSchedulers.<PayGoodsList>io_main(XBLApplication.getContext()))
                .subscribeWith(new BaseSubscriber<PayGoodsList>() {
                    @Override
                    public void handlerSuccess(PayGoodsList payGoodsList) {
                        if(payGoodsList != null){
                            payGoodsList.getInfo().getSet();
                            DataCenter.setPayGoodsList(payGoodsList);
                        }
                    }
                }));
    }
}
