/*
 * Row model that OldPageAdapterPresenter binds: the bind step accepts only this type, fills the
 * page's icon and slots from its SpecialSubjectBean, and copies its position onto the
 * PageViewHolder.
 */
package com.dorronex.xbldhw_tv.presenter.leanback;

import com.open.leanback.widget.HeaderItem;
import com.open.leanback.widget.ListRow;
import com.open.leanback.widget.ObjectAdapter;
import com.dorronex.xbldhw_tv.bean.SpecialSubjectBean;

/**
 * 旧的首页适配器单元
 */
public class PageRowListRow extends ListRow {
    private static final String TAG= "PageRowListRow";
    /**
     * May be null; the presenter then attaches focus listeners and binds nothing else.
     */
    private SpecialSubjectBean specialSubjectBean;
    private int position;
    public PageRowListRow(HeaderItem header, ObjectAdapter adapter,SpecialSubjectBean specialSubjectBean,int position) {
        super(header, adapter);
        this.specialSubjectBean=specialSubjectBean;
        this.position=position;
    }

    public SpecialSubjectBean getSpecialSubjectBean() {
        return specialSubjectBean;
    }

    public void setSpecialSubjectBean(SpecialSubjectBean specialSubjectBean) {
        this.specialSubjectBean = specialSubjectBean;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

}
