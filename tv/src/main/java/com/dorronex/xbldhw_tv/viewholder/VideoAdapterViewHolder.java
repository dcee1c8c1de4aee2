/*
 * Drives the home-screen header row: a looping preview player plus tiles that open the settings,
 * history and play screens. The constructor wires focus and click handling on the root's children,
 * binds the views, sets up the player and then sets the initial focus. Playback walks through
 * mCollectionBeans by currentCollectionPosition and playIndex. Completion advances the index, a
 * permission check may skip to the next collection, and indices past the end wrap to 0. Focus loss
 * stops playback and saves the position in playFrame, which the info listener seeks back to after
 * the next buffering pause.
 */
package com.dorronex.xbldhw_tv.viewholder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.open.leanback.widget.RowPresenter;
import com.open.widget.utils.ViewUtils;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnBufferingUpdateListener;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.PLOnSeekCompleteListener;
import com.dorronex.xbldhw_tv.R;
import com.dorronex.xbldhw_tv.activity.HistoryActivity;
import com.dorronex.xbldhw_tv.activity.PlayVideoActivity;
import com.dorronex.xbldhw_tv.activity.SettingActivity;
import com.dorronex.xbldhw_tv.bean.CollectionBean;
import com.dorronex.xbldhw_tv.bean.RelateBean;
import com.dorronex.xbldhw_tv.bean.SpecialSubjectBean;
import com.dorronex.xbldhw_tv.bean.VideoItem;
import com.dorronex.xbldhw_tv.presenter.leanback.VideoRowListRow;
import com.dorronex.xbldhw_tv.statistics.StatisticsUtil;
import com.dorronex.xbldhw_tv.util.AuthorityUtil;
import com.dorronex.xbldhw_tv.view.HandpickVideoTextureView;

import java.util.List;

/**
 * Listens for clicks on every direct child of the root view, so one onClick switch handles all
 * tiles.
 */
public class VideoAdapterViewHolder extends RowPresenter.ViewHolder implements View.OnClickListener{
    private static final String TAG = "VideoAdapterViewHolder";
    @BindView(R.id.iv_my)
    ImageView myImageView;
    @BindView(R.id.iv_record)
    ImageView recordImageView;
    @BindView(R.id.pl_video_view)
    HandpickVideoTextureView videoView;
    @BindView(R.id.loading_view)
    ProgressBar loadingView;
    @BindView(R.id.iv_recent_record)
    ImageView latestImageView;
    @BindView(R.id.tv_record_title)
    TextView latestTextView;
    @BindView(R.id.iv_uploading_content)
    ImageView uploadingImageView;
    @BindView(R.id.tv_video_title)
    TextView uploadingTextView;
    @BindView(R.id.iv_play_bg)
    ImageView playBgImageView;
    @BindView(R.id.arl_video_play)
    RelativeLayout videoPlayRelativeLayout;
    private Context mContext;
    private int playIndex;
    /**
     * Shared by all instances: set to 2 when the play container gains focus and to 1 when it loses
     * it. It stays at its default of 0 until the first focus change.
     */
    public static int sVideoSelectState;

    private List<CollectionBean> mCollectionBeans;
    private List<SpecialSubjectBean> mSpecialSubjectBeans;
    /**
     * Index into mCollectionBeans. It is moved by setPlayStateAndPlay and by the skip in
     * getCanPlayCollection, and wraps to 0 once it passes the end.
     */
    private int currentCollectionPosition = 0;
    /**
     * Playback position captured when focus is lost; it is applied once on the next buffering end
     * or render start, then reset to 0.
     */
    private int playFrame;
    /**
     * Set only while a buffering pause is in progress, so playback is restarted only if this class
     * paused it.
     */
    private boolean needResume = false;

    public VideoAdapterViewHolder(View rootView, Context context) {
        super(rootView);
        this.mContext = context;
        // Only touches rootView's children, so it can run before binding; the later init calls use
        // bound fields and must follow ButterKnife.bind.
        initFocusViewListener((ViewGroup) rootView);
        ButterKnife.bind(this, rootView);
        initializePlayer();
        initVideoPlayBg();
        initViewFocus();
        initListener();
    }

    public ImageView getMyImageView() {
        return myImageView;
    }

    public void setMyImageView(ImageView myImageView) {
        this.myImageView = myImageView;
    }

    public ImageView getRecordImageView() {
        return recordImageView;
    }

    public void setRecordImageView(ImageView recordImageView) {
        this.recordImageView = recordImageView;
    }

    public HandpickVideoTextureView getVideoView() {
        return videoView;
    }

    public void setVideoView(HandpickVideoTextureView videoView) {
        this.videoView = videoView;
    }

    public ProgressBar getLoadingView() {
        return loadingView;
    }

    public void setLoadingView(ProgressBar loadingView) {
        this.loadingView = loadingView;
    }

    public ImageView getLatestImageView() {
        return latestImageView;
    }

    public void setLatestImageView(ImageView latestImageView) {
        this.latestImageView = latestImageView;
    }

    public ImageView getUploadingImageView() {
        return uploadingImageView;
    }

    public void setUploadingImageView(ImageView uploadingImageView) {
        this.uploadingImageView = uploadingImageView;
    }

    public TextView getLatestTextView() {
        return latestTextView;
    }

    public void setLatestTextView(TextView latestTextView) {
        this.latestTextView = latestTextView;
    }

    public TextView getUploadingTextView() {
        return uploadingTextView;
    }

    public void setUploadingTextView(TextView uploadingTextView) {
        this.uploadingTextView = uploadingTextView;
    }

    public ImageView getPlayBgImageView() {
        return playBgImageView;
    }

    public void setPlayBgImageView(ImageView playBgImageView) {
        this.playBgImageView = playBgImageView;
    }

    public int getPlayIndex() {
        return playIndex;
    }

    public void setPlayIndex(int playIndex) {
        this.playIndex = playIndex;
    }

    public List<CollectionBean> getmCollectionBeans() {
        return mCollectionBeans;
    }

    public void setmCollectionBeans(List<CollectionBean> collectionBeans) {
        this.mCollectionBeans = collectionBeans;
    }

    public void setmSpecialSubjectBeans(List<SpecialSubjectBean> specialSubjectBeans) {
        this.mSpecialSubjectBeans = specialSubjectBeans;
    }

    /**
     * Options are applied before the listeners are attached; every listener is a field initialised
     * before the constructor body runs, so none is null here.
     */
    private void initializePlayer() {
        AVOptions avOptions = new AVOptions();
        avOptions.setInteger("mediacodec", 2);
        avOptions.setInteger("fast-open", 1);
        avOptions.setInteger("log-level", 4);
        avOptions.setInteger("timeout", 10000);
        avOptions.setInteger("video-data-callback", 1);
        videoView.setAVOptions(avOptions);
        videoView.setOnCompletionListener(mOnCompletionListener);
        videoView.setOnBufferingUpdateListener(mOnBufferingUpdateListener);
        videoView.setOnSeekCompleteListener(mOnSeekCompleteListener);
        videoView.setOnPreparedListener(mOnPreparedListener);
        videoView.setOnInfoListener(mOnInfoListener);
        videoView.setOnErrorListener(mOnErrorListener);
    }

    /**
     * Returns false rather than throwing once unbind has cleared videoView.
     */
    public boolean getPlayState() {
        if (videoView == null){
            return false;
        }
        return videoView.isPlaying();
    }


    private PLOnErrorListener mOnErrorListener = new PLOnErrorListener() {
        @Override
        public boolean onError(int i) {
            // Every code, -2008 included, falls through to returning true.
            switch (i) {
                case -2008:
                    break;
                default:
                    break;
            }
            return true;
        }
    };
    private PLOnCompletionListener mOnCompletionListener = new PLOnCompletionListener() {
        @Override
        public void onCompletion() {
            //播放下一个视频
            startNextVideo();
        }
    };

    /**
     * Past the last item, getCurrentVideoItem wraps the index. With 3 items, index 2 becomes 3
     * here and is then reset to 0, so the collection loops.
     */
    private void startNextVideo() {
        playIndex++;
        playFreeVideo();
    }

    private PLOnBufferingUpdateListener mOnBufferingUpdateListener = new PLOnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(int i) {

        }
    };

    /**
     * The video surface never takes focus; the surrounding container does, so D-pad focus reaches
     * the view whose focus listener swaps the play background.
     */
    private void initViewFocus() {
        videoView.setFocusable(false);
        videoView.setFocusableInTouchMode(false);
        videoView.clearFocus();

        videoPlayRelativeLayout.setFocusable(true);
        videoPlayRelativeLayout.setFocusableInTouchMode(true);
        videoPlayRelativeLayout.requestFocus();
    }

    private PLOnSeekCompleteListener mOnSeekCompleteListener = new PLOnSeekCompleteListener() {
        @Override
        public void onSeekComplete() {
            //seek 完成之后的回调
        }
    };
    private PLOnPreparedListener mOnPreparedListener = new PLOnPreparedListener() {
        @Override
        public void onPrepared(int i) {
            //准备播放 i:是准备的耗时间,ms
        }
    };

    private PLOnInfoListener mOnInfoListener = new PLOnInfoListener() {
        @Override
        public void onInfo(int what, int extra) {
            switch (what) {
                // 开始缓冲
                case PLOnInfoListener.MEDIA_INFO_BUFFERING_START:
                    if (videoView != null) {
                        videoView.pause();
                    }
                    needResume = true;
                    loadingView.setVisibility(View.VISIBLE);
                    break;
                // 开始播放
                case PLOnInfoListener.MEDIA_INFO_BUFFERING_END:
                case PLOnInfoListener.MEDIA_INFO_VIDEO_RENDERING_START:
                    if (needResume) {
                        // The saved focus-loss position is applied once, then cleared so later
                        // buffering ends do not jump back again.
                        if (playFrame != 0) {
                            videoView.seekTo(playFrame);
                            playFrame = 0;
                        }
                        if (videoView != null) {
                            videoView.start();
                        }
                    }
                    // Hidden on every end or render-start event, even when no pause was recorded.
                    loadingView.setVisibility(View.GONE);
                    needResume = false;
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * With focus and a visible player, playback restarts. When needChangeCollection is false the
     * collection position moves forward one first, and getCanPlayCollection wraps it past the end.
     * Otherwise the position is saved and playback stops, and the row is told it may no longer
     * play.
     */
    public void setPlayStateAndPlay(boolean getFocus, boolean needChangeCollection) {
        if (videoView == null) {
            return;
        }

        if (getFocus && videoView.getVisibility() == View.VISIBLE) {
            if (needChangeCollection == false) {
                currentCollectionPosition++;
            }
            playFreeVideo();
        } else {
            // getCurrentPosition's value is narrowed to int to fit playFrame.
            playFrame = (int) videoView.getCurrentPosition();
            videoView.stopPlayback();
            VideoRowListRow.setCanPlay(false);
        }
    }

    /**
     * Does nothing when no playable item is found, for example when the collection list is null or
     * empty.
     */
    private void playFreeVideo() {
        VideoItem videoItem = getCurrentVideoItem(playIndex);
        if (videoItem == null){
            return ;
        }
        startFreeVideo(videoItem.getVideoUrl());
    }

    private void startFreeVideo(final String videoUrl) {
        // Posting queues the path change and start on the view's message queue, after the current
        // work on the UI thread.
        videoView.post(new Runnable() {
            @Override
            public void run() {
                videoView.setVideoPath(videoUrl);
                videoView.start();
            }
        });
    }

    /**
     * The argument is only compared against the list size; the item returned is always read at the
     * field this.playIndex. getCanPlayCollection may already have reset that field, for example to
     * 0 after a collection skip.
     */
    public VideoItem getCurrentVideoItem(int playIndex) {
        CollectionBean collectionBean = getCanPlayCollection();
        if (collectionBean == null){
            return null;
        }

        List<VideoItem> videoItems = collectionBean.getResource();
        if (videoItems == null || videoItems.size() == 0) {
            return null;
        }

        // Example: with 3 items and an argument of 3, the field is reset to 0 and the first item
        // is returned.
        if (playIndex >= videoItems.size()) {
            this.playIndex = 0;
        }
        return videoItems.get(this.playIndex);
    }

    //获取可以播放的合集
    private CollectionBean getCanPlayCollection() {
        // Lookup rules: a collection position past the end wraps to 0 and also resets playIndex. A
        // null collection or an empty resource list gives null, and an index past the end wraps to 0.
        if (mCollectionBeans == null || mCollectionBeans.size() == 0) {
            return null;
        }

        if (currentCollectionPosition >= mCollectionBeans.size()) {
            currentCollectionPosition = 0;
            playIndex = 0;
        }

        CollectionBean collectionBean = mCollectionBeans.get(currentCollectionPosition);
        if (collectionBean == null){
            return null;
        }

        List<VideoItem> videoItems = collectionBean.getResource();
        if (videoItems == null || videoItems.size() == 0){
            return null;
        }

        if (playIndex >= videoItems.size()) {
            playIndex = 0;
        }

        // Only the current item is checked with AuthorityUtil. On refusal the next collection is
        // chosen, e.g. with 4 collections position 3 becomes (3+1)%4 = 0, and playback starts at
        // its first item.
        if (AuthorityUtil.canWatchVideo(mContext, videoItems.get(playIndex))) {
            return collectionBean;
        } else { //跳下一个合集
            currentCollectionPosition = (currentCollectionPosition + 1) % mCollectionBeans.size();
            playIndex = 0;
            return mCollectionBeans.get(currentCollectionPosition);
        }
    }

    private void initVideoPlayBg() {
        // Shows the unfocused background now; submit() starts loading the focused variant with no
        // target, so the later swap in changeToFocusState does not wait on a first load.
        Glide.with(mContext).load(R.drawable.bg_play).into(playBgImageView);
        //预加载
        Glide.with(mContext).load(R.drawable.bg_play_select).submit();
    }

    /**
     * 焦点变化时切换子控件的状态
     */
    private void initFocusViewListener(ViewGroup viewGroup) {
        if (viewGroup == null) {
            return;
        }
        // Only direct children are wired; deeper descendants get no click or focus listener here.
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View view = viewGroup.getChildAt(i);
            view.setClickable(true);
            view.setOnClickListener(this);
            view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (hasFocus == true) {
                        // Raising the focused child in draw order lets its scaled-up size draw
                        // over its siblings.
                        view.bringToFront();
                        changeToFocusState(view);
                    } else {
                        changeToNormalState(view);
                    }
                    // Called on both gain and loss, with the focus flag deciding the direction of
                    // the scale.
                    ViewUtils.scaleView(view, hasFocus);
                }
            });
        }
    }

    /**
     * Each tile's border image is looked up inside the tile itself and swapped for its selected
     * drawable; ids not listed are left unchanged.
     */
    private void changeToFocusState(View view) {
        ImageView imageView;
        switch (view.getId()) {
            case R.id.arl_record:
                imageView = (ImageView) view.findViewById(R.id.iv_record_border);
                loadLocalFile(imageView, R.drawable.zuijinjilu_select);
                break;
            case R.id.arl_uploading:
                imageView = (ImageView) view.findViewById(R.id.iv_uploading_border);
                loadLocalFile(imageView, R.drawable.zuijinguankan_select);
                break;
            case R.id.arl_video_play:
                imageView = (ImageView) view.findViewById(R.id.iv_play_bg);
                loadLocalFile(imageView, R.drawable.bg_play_select);
                sVideoSelectState = 2;
                break;
            default:
                break;
        }
    }

    /**
     * Mirror of changeToFocusState: restores each tile's normal drawable and sets
     * sVideoSelectState to 1 for the play container.
     */
    private void changeToNormalState(View view) {
        ImageView imageView;
        switch (view.getId()) {
            case R.id.arl_record:
                imageView = (ImageView) view.findViewById(R.id.iv_record_border);
                loadLocalFile(imageView, R.drawable.zuijinjilu);
                break;
            case R.id.arl_uploading:
                imageView = (ImageView) view.findViewById(R.id.iv_uploading_border);
                loadLocalFile(imageView, R.drawable.zuijinguankan);
                break;
            case R.id.arl_video_play:
                imageView = (ImageView) view.findViewById(R.id.iv_play_bg);
                loadLocalFile(imageView, R.drawable.bg_play);
                sVideoSelectState = 1;
                break;
            default:
                break;
        }
    }

    /**
     * Skips the load when the host activity is finishing or destroyed, so no image request is
     * started for a screen that is closing.
     */
    private void loadLocalFile(ImageView imageView, int resId) {
        if (imageView == null) {
            return;
        }

        // The lifecycle checks run only for a FragmentActivity context; any other context loads
        // straight away.
        if (mContext instanceof FragmentActivity) {
            Activity activity = (Activity) mContext;
            if (activity.isFinishing()) {
                return;
            }

            // isDestroyed exists only from API 17, so older devices rely on the isFinishing check
            // alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
                return;
            }
        }
        Glide.with(mContext).load(resId).into(imageView);
    }

    @Override
    public void onClick(View v) {
        // Each branch opens its screen first and then logs a click event with a fixed key and
        // label.
        switch (v.getId()) {
            case R.id.iv_my:
                enterToSettingActivity();
                StatisticsUtil.clickStatistics(mContext, "home_click_parents", "点击进入我的");
                break;
            case R.id.iv_record:
                enterToRecordActivity();
                StatisticsUtil.clickStatistics(mContext, "click_record", "点击进入观看记录");
                break;
            case R.id.arl_record: //进入最近记录
                // Index 1 and index 2 select entries of mSpecialSubjectBeans;
                // responseOnclickEvents ignores an index that is out of range.
                responseOnclickEvents(1);
                StatisticsUtil.clickStatistics(mContext, "daohang1_click_topic2", "点击首页历史记录");
                break;
            case R.id.arl_uploading:  //进入最新上传
                responseOnclickEvents(2);
                StatisticsUtil.clickStatistics(mContext, "daohang1_click_topic3", "点击首页最新上传");
                break;
            case R.id.arl_video_play:
                responseAutoPlayEvent();
                StatisticsUtil.clickStatistics(mContext, "daohang1_click_topic1", "点击首页自动播放窗口");
                break;
            default:
                break;
        }
    }

    /**
     * Runs only when exactly three special subjects are set. The type and group come from the
     * first subject, and the set and resource ids from the item the preview is playing now.
     */
    private void responseAutoPlayEvent() {
        if (mSpecialSubjectBeans == null || mSpecialSubjectBeans.size() != 3) {
            return;
        }

        SpecialSubjectBean specialSubjectBean = mSpecialSubjectBeans.get(0);
        VideoItem videoItem = getCurrentVideoItem(getPlayIndex());
        if (videoItem == null){
            return ;
        }
        int type = specialSubjectBean.getType();
        int groupId = specialSubjectBean.getGroupId();
        int infoId = videoItem.getResId();
        int setId = videoItem.getSetId();
        getVideoView().getCurrentPosition();

        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("set_id", setId);
        bundle.putInt("group_id", groupId);
        bundle.putInt("info_id", infoId);
        bundle.putString("from_position", "daohang1_topic1_playtime");

        Intent intent = new Intent(mContext, PlayVideoActivity.class);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    private void initListener() {

    }

    private void enterToSettingActivity() {
        Intent intent = new Intent(mContext, SettingActivity.class);
        mContext.startActivity(intent);
    }

    private void enterToRecordActivity() {
        Intent intent = new Intent(mContext, HistoryActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Out-of-range indices return quietly. With 2 subjects, index 2 does nothing.
     */
    private void responseOnclickEvents(int index) {
        if (mSpecialSubjectBeans == null || index >= mSpecialSubjectBeans.size()) {
            return;
        }

        SpecialSubjectBean specialSubjectBean = mSpecialSubjectBeans.get(index);
        int type = specialSubjectBean.getType();
        int setId = specialSubjectBean.getSetId();
        int groupId = specialSubjectBean.getGroupId();

        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("set_id", setId);
        bundle.putInt("group_id", groupId);
        // Builds the source tag from the tile position: index 1 gives "daohang1_topic2_playtime".
        bundle.putString("from_position", "daohang1_topic" + (index + 1) + "_playtime");
        // For the index 1 tile, the first related entry replaces set_id and adds info_id. If there
        // are no related entries, the subject's own set id is kept and no info_id is sent.
        if (index == 1) { //播放相关视频
            List<RelateBean> relateBeans = specialSubjectBean.getRelateInfo();
            if (relateBeans != null && relateBeans.size() != 0) {
                RelateBean relateBean = relateBeans.get(0);
                bundle.putInt("set_id", relateBean.getSetId());
                bundle.putInt("info_id", relateBean.getResId());
            }
        }

        Intent intent = new Intent(mContext, PlayVideoActivity.class);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }
}
