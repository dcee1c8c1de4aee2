/*
 * Holds the data for the playback row: the subject list, a collection list that starts empty and
 * can be appended to or replaced, and per-row flags, of which isFirstEnter and isNeedReload both
 * start true.
 */
package com.dorronex.xbldhw_tv.presenter.leanback;

import com.open.leanback.widget.HeaderItem;
import com.open.leanback.widget.ListRow;
import com.open.leanback.widget.ObjectAdapter;
import com.dorronex.xbldhw_tv.bean.CollectionBean;
import com.dorronex.xbldhw_tv.bean.SpecialSubjectBean;

import java.util.ArrayList;
import java.util.List;

public class VideoRowListRow extends ListRow {
    private List<SpecialSubjectBean> mSpecialSubjectBeans;
    private List<CollectionBean> collectionBeans;
    private static final String TAG = "VideoRowListRow";
    /**
     * Static, so one value is shared by all rows; VideoAdapterPresenter reads it on every bind.
     */
    private static boolean isCanPlay; //是否可以轮播
    /**
     * Passed to the view holder together with isCanPlay when playback starts.
     */
    private boolean isFirstEnter = true;
    private boolean isNeedReload = true;

    public VideoRowListRow(HeaderItem headerItem, ObjectAdapter adapter, List<SpecialSubjectBean> specialSubjectBeans) {
        super(headerItem, adapter);
        mSpecialSubjectBeans = specialSubjectBeans;
        collectionBeans = new ArrayList<>();
    }

    public List<SpecialSubjectBean> getSpecialSubjectBeans() {
        return mSpecialSubjectBeans;
    }

    public void setmSpecialSubjectBeans(List<SpecialSubjectBean> mSpecialSubjectBeans) {
        this.mSpecialSubjectBeans = mSpecialSubjectBeans;
    }

    public static boolean isCanPlay() {
        return isCanPlay;
    }

    public static void setCanPlay(boolean isCanPlay) {
        VideoRowListRow.isCanPlay = isCanPlay;
    }

    public boolean isNeedReload() {
        return isNeedReload;
    }

    public void setNeedReload(boolean needReload) {
        isNeedReload = needReload;
    }

    public List<CollectionBean> getCollectionBeans() {
        return collectionBeans;
    }

    public void setCollectionBeans(List<CollectionBean> collectionBeans) {
        this.collectionBeans = collectionBeans;
    }

    public void addCollectionBean(CollectionBean collectionBean) {
        collectionBeans.add(collectionBean);
    }

    public boolean isFirstEnter() {
        return isFirstEnter;
    }

    public void setFirstEnter(boolean firstEnter) {
        isFirstEnter = firstEnter;
    }
}
