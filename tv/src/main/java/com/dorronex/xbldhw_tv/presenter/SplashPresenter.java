/*
 * Drives the splash screen: subscribe starts the app-name display and statistics setup, fires
 * three background requests, and runs a countdown that ends by opening the main activity. Request
 * results are not passed to the view. The user profile goes to XBLApplication, and the course list
 * and purchased goods go to DataCenter for later screens to read. Requests are registered under
 * TAG so unsubscribe can remove them together, and unsubscribe also drops the view so a pending
 * countdown tick stops.
 */
package com.dorronex.xbldhw_tv.presenter;

import com.open.library.utils.FileUtils;
import com.dorronex.xbldhw_tv.app.DataCenter;
import com.dorronex.xbldhw_tv.app.XBLApplication;
import com.dorronex.xbldhw_tv.bean.AllCourseBean;
import com.dorronex.xbldhw_tv.bean.BasicsInfo;
import com.dorronex.xbldhw_tv.bean.PayGoodsList;
import com.dorronex.xbldhw_tv.bean.UserInfoBean;
import com.dorronex.xbldhw_tv.bean.WxInfoBean;
import com.dorronex.xbldhw_tv.contract.SplashContract;
import com.dorronex.xbldhw_tv.net.ApiService;
import com.dorronex.xbldhw_tv.net.BaseSubscriber;
import com.dorronex.xbldhw_tv.net.RetrofitManager;
import com.dorronex.xbldhw_tv.net.RetryWithDelay;
import com.dorronex.xbldhw_tv.net.RxSchedulers;
import com.dorronex.xbldhw_tv.util.Utils;

public class SplashPresenter implements SplashContract.Presenter {

    private static final String TAG = "SplashPresenter";
    private SplashContract.View mSplashView;
    private CountDownRunnable mCountDownRunnable ;

    public SplashPresenter(SplashContract.View view) {
        mSplashView = view;
        mCountDownRunnable = new CountDownRunnable();
    }

    @Override
    public void subscribe() {
        mSplashView.playAppName() ;
        mSplashView.initBaiDuTongJi() ;
        // Both user requests read XBLApplication.getUid at the moment they are called, so with uid
        // 0 neither one runs.
        getUserData();
        getCourseData();
        startCountDown() ;
        getBuyCourse();
    }

    @Override
    public void getUserData() {
        int uid = XBLApplication.getUid() ;
        // Zero is treated as no user, so no request is made.
        if(uid == 0) return ;

        RetrofitManager.addDisposable(TAG,
                RetrofitManager.getInstance()
                        .create(ApiService.class)
                        .getUserinfo(String.valueOf(uid), "",
                                Utils.isPad(XBLApplication.getContext()), Utils.getDeviceId(XBLApplication.getContext()))
                        .compose(RxSchedulers.io_main(XBLApplication.getContext()))
                        .retryWhen(new RetryWithDelay(3, 3000))
                        .subscribeWith(new BaseSubscriber<UserInfoBean>() {

                            @Override
                            public void handlerSuccess(UserInfoBean userInfoBean) {
                                if (userInfoBean == null) return;
                                BasicsInfo basicsInfo = userInfoBean.getBasicsInfo();
                                // Reads a locally stored object by key and attaches it to the
                                // fresh profile; a stored object that is not a WxInfoBean makes
                                // this cast throw ClassCastException.
                                WxInfoBean wxInfoBean = (WxInfoBean)FileUtils.getObject("\u5fae\u4fe1\u6570\u636e", XBLApplication.getContext()) ;

                                userInfoBean.setWxInfo(wxInfoBean);
                                // The uid from the server replaces the one used for the request;
                                // Integer.valueOf throws NumberFormatException if it is not a
                                // decimal integer.
                                XBLApplication.setUid(Integer.valueOf(basicsInfo.getUid()));
                                XBLApplication.setUserInfo(userInfoBean);
                            }
                        }));
    }

    @Override
    public void getCourseData() {

        RetrofitManager.addDisposable(TAG ,
                RetrofitManager.getInstance()
                        .create(ApiService.class)
                        .getRecommend(20)
                        .compose(RxSchedulers.io_main(XBLApplication.getContext()))
                        .retryWhen(new RetryWithDelay(3, 3000))
                        .subscribeWith(new BaseSubscriber<AllCourseBean>() {

                            @Override
                            public void handlerSuccess(AllCourseBean allCourseBean) {
                                if (allCourseBean == null || allCourseBean.getAllCourse() == null) return;
                                // The course list is only stored in DataCenter; nothing on the
                                // splash view changes.
                                DataCenter.setmAllCourseBean(allCourseBean);
                            }
                        }));
    }

    @Override
    public void getBuyCourse() {
        int uid = XBLApplication.getUid() ;
        if(uid == 0) return ;
        RetrofitManager.addDisposable(TAG ,
                RetrofitManager.getInstance()
                        .create(ApiService.class)
                        .getPayGoodsInfo(uid)
                        .retryWhen(new RetryWithDelay(3, 3000))
                        .compose(RxSchedulers.io_main(XBLApplication.getContext()))
                        .subscribeWith(new BaseSubscriber<PayGoodsList>() {
                            @Override
                            public void handlerSuccess(PayGoodsList list) {
                                // A null body stores nothing, keeping any earlier DataCenter
                                // value.
                                if(list != null) {
                                    list.getInfo().getSet();
                                    DataCenter.setPayGoodsList(list);
                                }
                            }
                        }));
    }

    private void startCountDown(){
        // The first tick runs one second after subscribe, and each tick reposts itself, so ticks
        // are one second apart.
        XBLApplication.getAppHandler().postDelayed(mCountDownRunnable, 1000);
    }


    @Override
    public void unsubscribe() {
        RetrofitManager.removeDisposable(TAG);
        mSplashView = null ;
        mCountDownRunnable = null ;
    }

    class CountDownRunnable implements Runnable{

        /**
         * Starts at 5 and is decremented before the check, so the view shows 4, 3, 2, 1 on the
         * first four ticks. The fifth tick, about five seconds after subscribe, calls
         * startMainActivity without reposting.
         */
        private int count = 5 ;
        @Override
        public void run() {
            // After unsubscribe the view is null, so a pending tick returns without reposting and
            // the countdown ends.
            if(mSplashView == null) return ;
            if(--count == 0){
                mSplashView.startMainActivity();
            }else {
                mSplashView.updateCountDown(count);
                XBLApplication.getAppHandler().postDelayed(this, 1000);
            }
        }
    }
}
