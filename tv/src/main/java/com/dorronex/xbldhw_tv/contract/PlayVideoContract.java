/*
 * Declares the player screen contract. The view has calls that set the video URL, title, album
 * list and album picture, switch full screen on and off, and move focus to the video window, plus
 * getters for the current item, URL, title, album list and album page. The presenter adds only
 * getAllCourse.
 */
package com.dorronex.xbldhw_tv.contract;

import com.dorronex.xbldhw_tv.bean.VideoItem;
import com.dorronex.xbldhw_tv.presenter.BasePresenter;
import com.dorronex.xbldhw_tv.view.BaseView;

import java.util.List;

/**
 * 视频播放契约类
 */

public interface PlayVideoContract {
  interface View extends BaseView<Presenter> {
    void loadVideo(String url);

    void showVideoTitle(String title);

    void showAlbumCollection(List<VideoItem> sets);

    void initBuyButtonState();

    void onFocusVideoWindows();

    void showAlbumPicture(String albumPic);

    void exitFullScreen();

    void enterFullScreen();

    VideoItem getCurrentItem();

    String getAlbumIntroduceUrl();

    String getVideoTitle();

    List<VideoItem> getAlbumCollection();

    String getLoadVideo();
  }

  interface Presenter extends BasePresenter {
    void getAllCourse();
  }
}
