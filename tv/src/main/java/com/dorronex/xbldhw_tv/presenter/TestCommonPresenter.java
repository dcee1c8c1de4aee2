/*
 * Implements CommonContract.Presenter with empty lifecycle and load methods, so the view it holds
 * is never called; it only stores a subject list through its getter and setter.
 */
package com.dorronex.xbldhw_tv.presenter;

import com.dorronex.xbldhw_tv.bean.SpecialSubjectBean;
import com.dorronex.xbldhw_tv.contract.CommonContract;

import java.util.List;

public class TestCommonPresenter implements CommonContract.Presenter {

    private CommonContract.View mCommonView ;
    private List<SpecialSubjectBean> mSpecialSubjectBeans ;

    public TestCommonPresenter(CommonContract.View commonView){
        mCommonView = commonView ;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }

    @Override
    public void getRecommendData(int groupId, boolean slide ,int action) {

    }

    public List<SpecialSubjectBean> getSpecialSubjectBeans() {
        return mSpecialSubjectBeans;
    }

    public void setSpecialSubjectBeans(List<SpecialSubjectBean> mSpecialSubjectBeans) {
        this.mSpecialSubjectBeans = mSpecialSubjectBeans;
    }
}
