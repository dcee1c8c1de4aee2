package com.dorronex.xbldhw_tv.app;

import com.dorronex.xbldhw_tv.bean.AllCourseBean;
import com.dorronex.xbldhw_tv.bean.PayGoodsList;
import com.dorronex.xbldhw_tv.bean.SpecialSubjectBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Process-wide caches: the course list (group 20), the bought set ids and the rows of each group.
 */
public class DataCenter {
    private static List<SpecialSubjectBean> sAllCourse;
    private static final List<Integer> sPayGoodsList = new ArrayList<>();
    private static final Map<String, List<SpecialSubjectBean>> sRecommendData = new HashMap<>();

    public static List<SpecialSubjectBean> getmAllCourseBean() {
        return sAllCourse;
    }

    public static void setmAllCourseBean(AllCourseBean allCourseBean) {
        sAllCourse = allCourseBean == null ? null : allCourseBean.getAllCourse();
    }

    /**
     * Set ids of the cached course list.
     */
    public static List<Integer> getmAllCourseList() {
        List<Integer> setIds = new ArrayList<>();
        if (sAllCourse != null) {
            for (SpecialSubjectBean bean : sAllCourse) setIds.add(bean.getSetId());
        }
        return setIds;
    }

    public static List<Integer> getPayGoodsList() {
        return sPayGoodsList;
    }

    public static void setPayGoodsList(PayGoodsList payGoodsList) {
        sPayGoodsList.clear();
        if (payGoodsList != null && payGoodsList.getInfo() != null && payGoodsList.getInfo().getSet() != null) {
            sPayGoodsList.addAll(payGoodsList.getInfo().getSet());
        }
    }

    public static Map<String, List<SpecialSubjectBean>> getsRecommendData() {
        return sRecommendData;
    }
}
