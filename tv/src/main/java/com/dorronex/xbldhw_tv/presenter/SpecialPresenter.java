/*
 * Loads a group's recommended subjects for a SpecialContract view, then loads the first videos of
 * each subject's album. subscribe fetches the subject list for the view's group id. On success the
 * list is stored and the covers are shown. Then one album request per subject fills that subject's
 * related items and refreshes it at its index. Every request is registered with RetrofitManager
 * under TAG, the key unsubscribe passes to removeDisposable, so the subject request and all album
 * requests are released together.
 */
package com.dorronex.xbldhw_tv.presenter;

import com.dorronex.xbldhw_tv.app.XBLApplication;
import com.dorronex.xbldhw_tv.bean.AllCourseBean;
import com.dorronex.xbldhw_tv.bean.CollectionBean;
import com.dorronex.xbldhw_tv.bean.RelateBean;
import com.dorronex.xbldhw_tv.bean.SpecialSubjectBean;
import com.dorronex.xbldhw_tv.bean.VideoItem;
import com.dorronex.xbldhw_tv.bean.VideoRelateBean;
import com.dorronex.xbldhw_tv.contract.SpecialContract;
import com.dorronex.xbldhw_tv.net.ApiService;
import com.dorronex.xbldhw_tv.net.BaseSubscriber;
import com.dorronex.xbldhw_tv.net.RetrofitManager;
import com.dorronex.xbldhw_tv.net.RetryWithDelay;
import com.dorronex.xbldhw_tv.net.RxSchedulers;

import java.util.ArrayList;
import java.util.List;

public class SpecialPresenter implements SpecialContract.Presenter  {

    private static final String TAG = "SpecialPresenter" ;
    private SpecialContract.View mSpecialView ;
    private List<SpecialSubjectBean> mSpecialSubjectBeans ;

    public SpecialPresenter(SpecialContract.View view){
        this.mSpecialView = view ;
    }

    @Override
    public void subscribe() {
        // The first load never slides; slide and pos are for later calls that want the view moved
        // once the list is replaced.
        getRecommendData(mSpecialView.getGroupId(), false, 0);
    }

    @Override
    public void getRecommendData(int groupId , boolean slide , int pos) {
        RetrofitManager.addDisposable(TAG ,
                RetrofitManager.getInstance().create(ApiService.class)
                        .getRecommend(groupId)
                        .compose(RxSchedulers.io_main(XBLApplication.getContext()))
                        .retryWhen(new RetryWithDelay(3, 3000))
                        .subscribeWith(new BaseSubscriber<AllCourseBean>(){

                            @Override
                            public void handlerSuccess(AllCourseBean allCourseBean) {
                                // A null body or null subject list leaves the previous list and
                                // the view unchanged.
                                if(allCourseBean == null || allCourseBean.getAllCourse() == null) return ;
                                mSpecialSubjectBeans = allCourseBean.getAllCourse() ;
                                mSpecialView.initRecommendCover(mSpecialSubjectBeans);
                                // Album requests start only after the covers are built, so each
                                // later refreshRecommendContent call targets an index the view
                                // already holds.
                                getRecommendContent(mSpecialSubjectBeans);
                                // slide and pos are captured by the callback, so the scroll runs
                                // after the new covers; for example getRecommendData(id, true, 2)
                                // moves to position 2 once the response arrives.
                                if(slide){
                                    mSpecialView.slideChangeToPosition(pos);
                                }
                            }
                        }));
    }

    @Override
    public void unsubscribe() {
        RetrofitManager.removeDisposable(TAG);
    }

    /**
     * Issues one request per subject and passes the list index, so each response refreshes its own
     * slot whatever order the responses arrive in; an empty list issues none.
     */
    private void getRecommendContent(List<SpecialSubjectBean> specialSubjectBeans){
        if(specialSubjectBeans == null) return ;
        for (int i = 0; i < specialSubjectBeans.size(); i++) {
            SpecialSubjectBean subjectBean = specialSubjectBeans.get(i);
            getRecommendDetails(subjectBean ,i);
        }
    }

    public List<SpecialSubjectBean> getmSpecialSubjectBeans(){
        return mSpecialSubjectBeans ;
    }

    public void setmSpecialSubjectBeans(List<SpecialSubjectBean> mSpecialSubjectBeans) {
        this.mSpecialSubjectBeans = mSpecialSubjectBeans;
    }

    /**
     * 获取精选内容
     */
    private void getRecommendDetails(SpecialSubjectBean specialSubjectBean , int position) {
        RetrofitManager.addDisposable(TAG ,
                RetrofitManager.getInstance().create(ApiService.class)
                        .getAlbumVideo(14 , specialSubjectBean.getSetId())
                        .compose(RxSchedulers.io_main(XBLApplication.getContext()))
                        .retryWhen(new RetryWithDelay(3, 3000))
                        .subscribeWith(new BaseSubscriber<CollectionBean>(){

                            @Override
                            public void handlerSuccess(CollectionBean collectionBean) {
                                // Albums with fewer than four resources are skipped, leaving that
                                // subject's relate info untouched and its slot not refreshed.
                                if(collectionBean == null || collectionBean.getResource() == null || collectionBean.getResource().size() < 4) return ;

                                List<RelateBean> relateBeans = changeToRelateBean(collectionBean.getVideoResource());

                                // The bean is the same object held in mSpecialSubjectBeans, so the
                                // stored list gains the related items too.
                                specialSubjectBean.setRelateInfo(relateBeans);

                                mSpecialView.refreshRecommendContent(specialSubjectBean, position);
                            }
                        }));
    }


    /**
     * Always takes exactly the first four items and gives them play indexes 0 to 3; a list shorter
     * than four makes items.get throw IndexOutOfBoundsException.
     */
    private List<RelateBean> changeToRelateBean(List<VideoItem> items){
        List<RelateBean> relateBeans = new ArrayList<>() ;
        for (int i = 0; i < 4; i++) {
            VideoItem videoItem = items.get(i) ;

            VideoRelateBean relateBean = new VideoRelateBean();
            relateBean.setTitle(videoItem.getTitle());
            relateBean.setImage(videoItem.getImage());
            relateBean.setGroupId(videoItem.getGroupId());
            relateBean.setResId(videoItem.getResId());
            relateBean.setSetId(videoItem.getSetId());
            relateBean.setPlayIndex(i);

            relateBeans.add(relateBean) ;
        }
        return relateBeans ;
    }
}
