/*
 * ListRow subtype that adds no state or behaviour of its own. Its three constructors forward
 * unchanged to the matching ListRow constructors.
 */
package com.dorronex.xbldhw_tv.presenter.leanback;

import com.open.leanback.widget.HeaderItem;
import com.open.leanback.widget.ListRow;
import com.open.leanback.widget.ObjectAdapter;

public class PlayVideoListRow extends ListRow {
    public PlayVideoListRow(ObjectAdapter adapter) {
        super(adapter);
    }

    public PlayVideoListRow(HeaderItem header, ObjectAdapter adapter) {
        super(header, adapter);
    }

    public PlayVideoListRow(long id, HeaderItem header, ObjectAdapter adapter) {
        super(id, header, adapter);
    }
}
