/*
 * Process-wide store for recommendation and media lists parsed from JSON with Gson.
 * setRecommendInfo keeps the nested recommendation groups and a flattened copy. parseAllPlayItem
 * splits a three-group response into school, song and anime lists. Getters hand out the stored
 * lists themselves, so changes made by one caller are seen by every other user of the singleton.
 */
package com.norvomex.main;

import com.google.gson.Gson;
import com.norvomex.main.model.PlayItem;
import com.norvomex.main.model.entity.RecommendInfoEntity;
import com.norvomex.main.model.entity.ShareDataFormat;
import com.norvomex.main.model.entity.ShareDataFormat.ListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据中心
 */

public class DataCenter {
    private static final String TAG = DataCenter.class.getSimpleName();
    private static DataCenter dataCenter;
    private List<RecommendInfoEntity> mRecommendInfoList = new ArrayList<>();
    private List<RecommendInfoEntity> mFirstRecommendInfoLis = new ArrayList<>();
    private List<List<RecommendInfoEntity>> mRecommendInfo;
    private List<PlayItem> mSongs = new ArrayList<>();
    private List<PlayItem> mAnimes = new ArrayList<>();
    private List<PlayItem> mSchools = new ArrayList<>();

    private DataCenter() {
    }

    /**
     * Double-checked creation: the lock is taken only while no instance exists, and the inner
     * check stops two threads that both saw null from each building one.
     */
    public static DataCenter getInstance() {
        if (null == dataCenter) {
            synchronized (DataCenter.class) {
                if (null == dataCenter)
                    dataCenter = new DataCenter();
            }
        }
        return dataCenter;
    }


    public List<RecommendInfoEntity> getmFirstRecommendInfoLis() {
        return mFirstRecommendInfoLis;
    }

    public List<RecommendInfoEntity> getmRecommendInfoList() {
        return mRecommendInfoList;
    }

    public List<List<RecommendInfoEntity>> getmRecommendInfo() {
        return mRecommendInfo;
    }

    /**
     * Input shaped like {"config":[[a,b],[c]]} leaves mRecommendInfo holding both groups and
     * mRecommendInfoList holding a, b, c in order. If parsing yields null or no config, every list
     * keeps its old contents. Otherwise both flat lists are emptied before refilling, so repeated
     * calls do not pile up duplicates. Malformed JSON makes Gson throw rather than return null.
     */
    public void setRecommendInfo(String json) {
        ConfigBean configBean = new Gson().fromJson(json, ConfigBean.class);
        if (configBean != null && configBean.getConfig() != null) {
            mRecommendInfoList.clear();
            mFirstRecommendInfoLis.clear();
            mRecommendInfo = configBean.getConfig();
            for (int i = 0; i < mRecommendInfo.size(); i++) {
                mRecommendInfoList.addAll(mRecommendInfo.get(i));
            }
        }
    }
    /**
     * Only a list of exactly three groups is used. Group 0 becomes schools, the items of the first
     * sub-group of group 1 become songs, and group 2 becomes anime. Any other size leaves all
     * three lists unchanged.
     */
    public void parseAllPlayItem(String resp) {
        ShareDataFormat shareDataFormat = new Gson().fromJson(resp, ShareDataFormat.class);
        if (shareDataFormat == null) {
            return;
        }
        List<ListBean> list = shareDataFormat.getList();
        if (list != null && list.size() == 3) {
            mSchools = transferPlayItem(list.get(0).getInfo());
            mSongs = list.get(1).getInfo().get(0).getInfo();
            mAnimes = transferPlayItem(list.get(2).getInfo());
            // With exactly seven school entries the sixth and seventh are dropped, leaving five;
            // any other count is kept whole.
            if (mSchools.size() == 7) {
                PlayItem math = mSchools.get(5);
                PlayItem shizi = mSchools.get(6);
                mSchools.remove(math);
                mSchools.remove(shizi);
            }
        }
    }
    /**
     * Flattens every sub-group's own items into one list, in order.
     */
    private List<PlayItem> transferAnimes(List<ListBean.InfoBeanX> info) {
        List<PlayItem> items = new ArrayList<>();
        for (ListBean.InfoBeanX infoBeanX : info) {
            items.addAll(infoBeanX.getInfo());
        }
        return items;
    }
    /**
     * Builds one PlayItem per group from its id, name and logo, so each group appears as a single
     * entry; a null list throws.
     */
    private List<PlayItem> transferPlayItem(List<ListBean.InfoBeanX> info) {
        List<PlayItem> items = new ArrayList<>();
        for (ListBean.InfoBeanX infoBeanX : info) {
            PlayItem playItem = new PlayItem();
            playItem.setId(infoBeanX.getGroupID());
            playItem.setName(infoBeanX.getGroupName());
            playItem.setPic(infoBeanX.getGroupLogo());
            items.add(playItem);
        }
        return items;
    }

    public List<PlayItem> getmSongs() {
        return mSongs;
    }

    public void setmSongs(List<PlayItem> mSongs) {
        this.mSongs = mSongs;
    }

    public List<PlayItem> getmAnimes() {
        return mAnimes;
    }

    public void setmAnimes(List<PlayItem> mAnimes) {
        this.mAnimes = mAnimes;
    }

    public List<PlayItem> getmSchools() {
        return mSchools;
    }

    public void setmSchools(List<PlayItem> mSchools) {
        this.mSchools = mSchools;
    }

    /**
     * Mirrors a JSON object whose "config" field holds a list of recommendation groups.
     */
    public class ConfigBean {
        private List<List<RecommendInfoEntity>> config;

        public List<List<RecommendInfoEntity>> getConfig() {
            return config;
        }

        public void setConfig(List<List<RecommendInfoEntity>> config) {
            this.config = config;
        }

    }
}
