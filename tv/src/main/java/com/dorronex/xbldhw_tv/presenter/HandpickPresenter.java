/*
 * Fetches the recommended albums for the view's group and splits the list by position into three
 * screen areas: the first three feed an auto-play window, the next three a recommendation row, and
 * the rest a scrolling page. For the first auto-play album it requests the videos of each related
 * entry. For scrolling-page albums without exactly five related entries, it requests the album's
 * videos and replaces the related entries with the first four. Every request is registered under
 * TAG, so unsubscribe removes them all after clearing the view and list references.
 */
package com.dorronex.xbldhw_tv.presenter;

import com.dorronex.xbldhw_tv.app.XBLApplication;
import com.dorronex.xbldhw_tv.bean.AllCourseBean;
import com.dorronex.xbldhw_tv.bean.CollectionBean;
import com.dorronex.xbldhw_tv.bean.RelateBean;
import com.dorronex.xbldhw_tv.bean.SpecialSubjectBean;
import com.dorronex.xbldhw_tv.bean.VideoItem;
import com.dorronex.xbldhw_tv.bean.VideoRelateBean;
import com.dorronex.xbldhw_tv.contract.HandpickContract;
import com.dorronex.xbldhw_tv.net.ApiService;
import com.dorronex.xbldhw_tv.net.BaseSubscriber;
import com.dorronex.xbldhw_tv.net.RetrofitManager;
import com.dorronex.xbldhw_tv.net.RetryWithDelay;
import com.dorronex.xbldhw_tv.net.RxSchedulers;

import java.util.ArrayList;
import java.util.List;

public class HandpickPresenter implements HandpickContract.Presenter{
    private static final String TAG = "HandpickPresenter";
    private HandpickContract.View mHandpickView;
    /**
     * Whole list from the latest response. The three sub-lists below are subList views over it,
     * not copies.
     */
    private List<SpecialSubjectBean> mSpecialSubjectBeans;
    /*播放页的3个专辑*/
    private List<SpecialSubjectBean> mAutoPlaySpecialSubjectList;
    /*推荐的3个专辑，除掉了播放的3个*/
    private List<SpecialSubjectBean> mRowSpecialSubjectList;
    /*剩余的专辑，放在滚动条中显示*/
    private List<SpecialSubjectBean> mExtraSpecialSubjectList;

    public HandpickPresenter(HandpickContract.View handpickView) {
        mHandpickView = handpickView;
    }

    @Override
    public void subscribe() {
        getHandpickData(mHandpickView.getGroupId());
    }

    @Override
    public void unsubscribe() {
        // Clears the view and every cached list, then removes all requests under TAG, including
        // the per-album video requests started from getAutoPlayData and getRecommendDetails.
        mHandpickView = null;
        mSpecialSubjectBeans = null;
        mAutoPlaySpecialSubjectList = null;
        mRowSpecialSubjectList = null;
        mExtraSpecialSubjectList = null;
        RetrofitManager.removeDisposable(TAG);
    }

    @Override
    public void getHandpickData(int groupId) {
        RetrofitManager.addDisposable(TAG, RetrofitManager.getInstance().create(ApiService.class)
                .getRecommend(groupId)
                .compose(RxSchedulers.<AllCourseBean>io_main(XBLApplication.getContext()))
                .retryWhen(new RetryWithDelay(3, 3000))
                .subscribeWith(new BaseSubscriber<AllCourseBean>() {
                    @Override
                    public void handlerSuccess(AllCourseBean allCourseBean) {
                        if (allCourseBean != null && allCourseBean.getAllCourse() != null){
                            List<SpecialSubjectBean> specialSubjectBeanList = allCourseBean.getAllCourse();
                            mSpecialSubjectBeans = specialSubjectBeanList;
                            // Each area needs enough items. With 5 albums only the auto-play
                            // window is set up; with 6 the row is set up too; with 8 the scrolling
                            // page also gets the 2 albums at indices 6 and 7.
                            if(specialSubjectBeanList.size() >= 3){
                                /*拿到要自动播放的前3个专辑*/
                                mAutoPlaySpecialSubjectList = specialSubjectBeanList.subList(0, 3);
                                mHandpickView.initAutoPlayWindow(mAutoPlaySpecialSubjectList);
                                // Only the first of the three auto-play albums has its videos
                                // requested here.
                                getAutoPlayData(mAutoPlaySpecialSubjectList.get(0));
                            }
                            if(specialSubjectBeanList.size() >= 6){

                                /*取3-5（3个）*/
                                mRowSpecialSubjectList = specialSubjectBeanList.subList(3, 6);
                                // subList(3, 6) is end-exclusive, so it holds indices 3, 4 and 5.
                                mHandpickView.initRecommendRow(mRowSpecialSubjectList);
                            }

                            if(specialSubjectBeanList.size() > 6){
                                /*推荐滚动条部分，拿到6-end的数据*/
                                mExtraSpecialSubjectList = specialSubjectBeanList.
                                        subList(6, specialSubjectBeanList.size());
                                initRecommendPage(mExtraSpecialSubjectList);
                            }
                        }
                    }
                }));
    }

    /**
     * 播放页视频
     */
    private void getAutoPlayData(SpecialSubjectBean specialSubjectBean) {
        // Returns without any request when the album is null or has no related entries.
        if(specialSubjectBean == null) return;
        final List<RelateBean> relateBeans = specialSubjectBean.getRelateInfo();
        if(relateBeans == null || relateBeans.size() == 0){
            return;
        }
        // One request per related entry, each registered under TAG. No order is imposed between
        // them, so results reach addCollectionBean as each one completes.
        for (int i = 0; i< relateBeans.size(); i++){
            RetrofitManager.addDisposable(TAG, RetrofitManager.getInstance().create(ApiService.class)
                    .getAlbumVideo(relateBeans.get(i).getGroupId(),
                            relateBeans.get(i).getSetId())
                    .compose(RxSchedulers.<CollectionBean>io_main(XBLApplication.getContext()))
                    .retryWhen(new RetryWithDelay(3, 3000))
                    .subscribeWith(new BaseSubscriber<CollectionBean>() {
                        @Override
                        public void handlerSuccess(CollectionBean collectionBean) {
                            // Each response goes straight to the view, one call per related entry
                            // that succeeds.
                            mHandpickView.addCollectionBean(collectionBean);
                        }

                    }));
        }

    }
    /**
     * 对专辑列表中的每个专辑，视频数不为5时请求对应的4个视频
     */
    private void initRecommendPage(List<SpecialSubjectBean> specialSubjectBeanList) {
        // A null list does nothing.
        if(specialSubjectBeanList == null) return;
        for (int i = 0; i < specialSubjectBeanList.size(); i++) {
            SpecialSubjectBean specialSubjectBean = specialSubjectBeanList.get(i);
            // The view gets the album and its index first, so the slot exists before
            // refreshRecommendContent(position) arrives. The index counts from the start of the
            // extra list, so i = 0 is the album at index 6 of the full list.
            mHandpickView.initRecommendPage(specialSubjectBean, i);
            // Albums with null related entries are shown but never fetched, and albums with
            // exactly five are left as they are. For example, an album with three entries triggers
            // getRecommendDetails.
            if(specialSubjectBean.getRelateInfo() != null && specialSubjectBean.getRelateInfo().size() != 5)
                getRecommendDetails(specialSubjectBean, i);
        }
    }


    /**
     * 请求设置的标题列表的前4个视频
     * @param specialSubjectBean 标题对象
     * @param position 标题在整个列表中的位置
     */
    private void getRecommendDetails(final SpecialSubjectBean specialSubjectBean, final int position) {
        // Requests the album's own videos by its group and set id. The position is passed through
        // unchanged to refreshRecommendContent.
        RetrofitManager.addDisposable(TAG, RetrofitManager.getInstance().create(ApiService.class)
                .getAlbumVideo(specialSubjectBean.getGroupId(), specialSubjectBean.getSetId())
                .compose(RxSchedulers.<CollectionBean>io_main(XBLApplication.getContext()))
                .retryWhen(new RetryWithDelay(3, 3000))
                .subscribeWith(new BaseSubscriber<CollectionBean>() {
                    @Override
                    public void handlerSuccess(CollectionBean collectionBean) {
                        if (collectionBean != null){
                            // A null resource list, or one with fewer than four items, leaves the
                            // album untouched and skips the refresh.
                            if (collectionBean.getResource() != null
                                    && collectionBean.getResource().size() >= 4){
                                // The replacement entries are read from getVideoResource, which
                                // changeToRelateBean requires to hold at least four items.
                                List<RelateBean> relateBeansList =
                                        changeToRelateBean(collectionBean.getVideoResource());
                                /*给特殊专辑对象添加4个视频列表（设置该标题下对应的视频列表）*/
                                specialSubjectBean.setRelateInfo(relateBeansList);
                                /*刷新标题列表*/
                                mHandpickView.refreshRecommendContent(position);
                            }
                        }
                    }

                }));
    }


    /**
     * 转为RelateBean类型
     * @param videoItemList 获取的视频列表
     */
    private List<RelateBean> changeToRelateBean(List<VideoItem> videoItemList) {
        // Always returns exactly four entries, built from items 0 to 3. Extra items are ignored,
        // and a list shorter than four makes get throw IndexOutOfBoundsException.
        List<RelateBean> relateBeanList = new ArrayList<>();
        for (int i = 0; i < 4; i++){
            relateBeanList.add(videoToRelateBean(videoItemList.get(i), i));
        }
        return relateBeanList;
    }

    /**
     * Copies the title, image, group id, resource id and set id, and records i (0 to 3) as the
     * play index.
     */
    private VideoRelateBean videoToRelateBean(VideoItem videoItem, int i) {
        VideoRelateBean relateBean = new VideoRelateBean();
        relateBean.setTitle(videoItem.getTitle());
        relateBean.setImage(videoItem.getImage());
        relateBean.setGroupId(videoItem.getGroupId());
        relateBean.setResId(videoItem.getResId());
        relateBean.setSetId(videoItem.getSetId());
        relateBean.setPlayIndex(i);
        return relateBean;
    }

    /**
     * Null before the first response and after unsubscribe.
     */
    public List<SpecialSubjectBean> getmSpecialSubjectBeans() {
        return mSpecialSubjectBeans;
    }

    public void setmSpecialSubjectBeans(List<SpecialSubjectBean> mSpecialSubjectBeans) {
        this.mSpecialSubjectBeans = mSpecialSubjectBeans;
    }

}
