/*
 * Row model holding a SpecialSubjectBean and a row position, alongside the header and item adapter
 * that ListRow keeps. Both extra values can be replaced through setters after construction.
 */
package com.dorronex.xbldhw_tv.presenter.leanback;

import com.open.leanback.widget.HeaderItem;
import com.open.leanback.widget.ListRow;
import com.open.leanback.widget.ObjectAdapter;
import com.dorronex.xbldhw_tv.bean.SpecialSubjectBean;

/**
 * 适配器数据单元
 */
public class PageListRow extends ListRow {
    private static final String TAG= "PageListRow";
    private SpecialSubjectBean specialSubjectBean;
    /**
     * Row index supplied by the creator and stored as given, with no range check.
     */
    private int position;
    public PageListRow(HeaderItem header, ObjectAdapter adapter,SpecialSubjectBean specialSubjectBean,int position) {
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
