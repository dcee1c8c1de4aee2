/*
 * A leanback ListRow that also carries a list of subject beans beside its item adapter;
 * HandPickPresenterSelector renders it with RowAdapterPresenter.
 */
package com.dorronex.xbldhw_tv.presenter.leanback;

import com.open.leanback.widget.HeaderItem;
import com.open.leanback.widget.ListRow;
import com.open.leanback.widget.ObjectAdapter;
import com.dorronex.xbldhw_tv.bean.SpecialSubjectBean;

import java.util.List;

public class ButtonListRow extends ListRow {

    private static final String TAG = "ButtonListRow" ;
    private List<SpecialSubjectBean> mSpecialSubjectBeans ;

    /**
     * The list is kept as the passed reference, so changes made to it elsewhere are seen through
     * getSpecialSubjectBeans.
     */
    public ButtonListRow(HeaderItem header, ObjectAdapter adapter, List<SpecialSubjectBean> specialSubjectBean) {
        super(header, adapter);
        this.mSpecialSubjectBeans = specialSubjectBean ;
    }

    public List<SpecialSubjectBean> getSpecialSubjectBeans() {
        return mSpecialSubjectBeans;
    }

    public void setSpecialSubjectBeans(List<SpecialSubjectBean> mSpecialSubjectBeans) {
        this.mSpecialSubjectBeans = mSpecialSubjectBeans;
    }
}
