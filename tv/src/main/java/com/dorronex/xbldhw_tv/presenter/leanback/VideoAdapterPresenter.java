/*
 * Binds the playback row. On each bind it passes the row's subjects and collections to the
 * VideoAdapterViewHolder, and it starts playback through that holder whenever the collection list
 * is non-null. It then fills two side windows. Before filling them, it reads the most recently
 * watched record from the local database and stores it as the only related item of subject 1. That
 * window then shows the last-played video, while the window for subject 2 shows that subject's own
 * image and description.
 */
package com.dorronex.xbldhw_tv.presenter.leanback;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.open.leanback.widget.RowPresenter;
import com.dorronex.xbldhw_tv.R;
import com.dorronex.xbldhw_tv.bean.CollectionBean;
import com.dorronex.xbldhw_tv.bean.RecordEntity;
import com.dorronex.xbldhw_tv.bean.RelateBean;
import com.dorronex.xbldhw_tv.bean.SpecialSubjectBean;
import com.dorronex.xbldhw_tv.bean.VideoRelateBean;
import com.dorronex.xbldhw_tv.db.DBHelper;
import com.dorronex.xbldhw_tv.db.RecordEntityDao;
import com.dorronex.xbldhw_tv.view.CornerTransform;
import com.dorronex.xbldhw_tv.viewholder.VideoAdapterViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放位置
 */

public class VideoAdapterPresenter extends RowPresenter {
    private Context mContext;
    private VideoAdapterViewHolder mVideoAdapterViewHolder;
    /**
     * Subjects from the latest bind; mergeRecord modifies entry 1 of this same list, so the merged
     * record stays on the row's bean after binding.
     */
    private List<SpecialSubjectBean> mSpecialSubjectBeans;
    private RecordEntityDao mRecordDao;
    /**
     * The last record converted by getRecordFromTable; it keeps an earlier value when a later
     * query finds nothing.
     */
    private VideoRelateBean mRecordEntity;


    public VideoAdapterPresenter(Context context) {
        this.mContext = context;
        // The DAO is fetched once here, so DBHelper must be set up before the presenter is
        // constructed.
        mRecordDao = DBHelper.getInstance().getDaoSession().getRecordEntityDao();
    }


    @Override
    protected ViewHolder createRowViewHolder(ViewGroup parent) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.presenter_handpick_play, parent, false);//加载视图
        return new VideoAdapterViewHolder(view, mContext);
    }

    @Override
    protected void onBindRowViewHolder(ViewHolder vh, Object item) {
        super.onBindRowViewHolder(vh, item);
        if (!(vh instanceof VideoAdapterViewHolder) || !(item instanceof VideoRowListRow))
            return;

        VideoRowListRow videoRowListRow = (VideoRowListRow) item;

        mVideoAdapterViewHolder = (VideoAdapterViewHolder) vh;

        mSpecialSubjectBeans = videoRowListRow.getSpecialSubjectBeans(); //专题

        List<CollectionBean> collectionBeans = videoRowListRow.getCollectionBeans(); //收藏

        mVideoAdapterViewHolder.setmSpecialSubjectBeans(mSpecialSubjectBeans);

        // Read from a static flag shared by every VideoRowListRow, not from this particular row.
        boolean isCanPlay = VideoRowListRow.isCanPlay();

        boolean isFirstPlay = videoRowListRow.isFirstEnter();

        //自动播放窗体
        if (mSpecialSubjectBeans != null && mSpecialSubjectBeans.size() > 0) {
            // A null or empty subject list leaves both windows untouched, and initAutoPlayWindow
            // further requires exactly three subjects.
            initAutoPlayWindow(mVideoAdapterViewHolder, mSpecialSubjectBeans, collectionBeans, isCanPlay, isFirstPlay);
        }
    }

    /**
     * 初始化自动播放窗口
     *
     * @param videoAdapterViewHolder
     * @param specialSubjectBeans
     * @param collectionBeans
     */
    private void initAutoPlayWindow(VideoAdapterViewHolder videoAdapterViewHolder, List<SpecialSubjectBean> specialSubjectBeans, List<CollectionBean> collectionBeans, boolean isCanPlay, boolean isFirstPlay) {
        if (specialSubjectBeans == null || specialSubjectBeans.size() != 3) return;

        // The row creates an empty collection list by default, so playback starts unless that list
        // was replaced with null.
        if (collectionBeans != null) {
            videoAdapterViewHolder.setmCollectionBeans(collectionBeans);
            videoAdapterViewHolder.setPlayStateAndPlay(isCanPlay, isFirstPlay);
        }

        // Must run before latestSubject is read, because it overwrites the relateInfo of entry 1
        // with the stored record.
        getRecordFromTable(); //每次都从数据库中获取上次播放存储记录

        SpecialSubjectBean latestSubject = specialSubjectBeans.get(1); //上次播放

        // With no related item, for example an empty watch history and none from the data source,
        // entry 1's own image and description are shown.
        if (latestSubject.getRelateInfo() == null || latestSubject.getRelateInfo().size() == 0) {
            initAutoPlayWindowContent(videoAdapterViewHolder.getLatestImageView(), videoAdapterViewHolder.getLatestTextView(),
                    specialSubjectBeans.get(1).getHorizonImg(), specialSubjectBeans.get(1).getDesc());
        } else {
            List<RelateBean> relateInfo = latestSubject.getRelateInfo();
            initAutoPlayWindowContent(videoAdapterViewHolder.getLatestImageView(), videoAdapterViewHolder.getLatestTextView(),
                    relateInfo.get(0).getImage(), relateInfo.get(0).getTitle());

        }

        initAutoPlayWindowContent(videoAdapterViewHolder.getUploadingImageView(), videoAdapterViewHolder.getUploadingTextView(),
                specialSubjectBeans.get(2).getHorizonImg(), specialSubjectBeans.get(2).getDesc());
    }

    /**
     * 获取历史数据
     */
    public void getRecordFromTable() {
        // The query keeps only watched records, sorts them newest WatchTime first and takes one;
        // an empty result returns early and leaves entry 1 as it was.
        List<RecordEntity> mRecordEntities = mRecordDao.queryBuilder()
                .where(RecordEntityDao.Properties.IsWatch.eq(true))
                .orderDesc(RecordEntityDao.Properties.WatchTime)
                .limit(1).build().list();


        if (mRecordEntities == null || mRecordEntities.size() == 0) {
            return;
        }

        mRecordEntity = recordToRelateBean(mRecordEntities.get(0));

        mergeRecord(mRecordEntity);
    }

    /**
     * Copies only the title, image, resId and setId; all other fields keep their defaults.
     */
    private VideoRelateBean recordToRelateBean(RecordEntity recordEntity) {
        VideoRelateBean record = new VideoRelateBean();
        record.setTitle(recordEntity.getVideoName());
        record.setImage(recordEntity.getImage());
        record.setResId(recordEntity.getResId());
        record.setSetId(recordEntity.getSetId());

        return record;
    }

    /**
     * 和数据进行合并
     *
     * @param record
     */
    private void mergeRecord(VideoRelateBean record) {
        // As a public path it can also run outside a bind, and then it uses the subject list from
        // the last bind.
        if (record == null || mSpecialSubjectBeans == null || mSpecialSubjectBeans.size() != 3) {
            return;
        }
        SpecialSubjectBean specialSubjectBean = mSpecialSubjectBeans.get(1);
        //recent
        List<RelateBean> relateBeans = new ArrayList<>();
        relateBeans.add(record);
        // Replaces any earlier related items with a one-element list, so relateInfo.get(0) is this
        // record.
        specialSubjectBean.setRelateInfo(relateBeans);
    }

    /**
     * 初始化自动播放窗口的内容
     * UploadingImageView：即将上传
     * LatestImageView：最近播放
     *
     * @param closeTextView
     * @param latestTextView
     * @param image
     * @param desc
     */
    private void initAutoPlayWindowContent(ImageView closeTextView, TextView latestTextView, String image, String desc) {
        if (closeTextView == null || latestTextView == null) {
            return;
        }

        if (mContext == null || ((Activity) mContext).isFinishing()) {
            return;
        }

        float x30 = mContext.getResources().getDimension(R.dimen.x30);
        int roundingRadius = (int) x30;
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .transform(new CornerTransform(roundingRadius, CornerTransform.CornerType.ALL));

        Glide.with(mContext)
                .load(image)
                .apply(requestOptions)
                .into(closeTextView);

        latestTextView.setText(desc);
    }

}
