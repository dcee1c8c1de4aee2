/*
 * Stand-in for the leanback copy com.open.leanback.widget (not served): a row holding an adapter of items.
 */
package com.open.leanback.widget;

public class ListRow extends Row {
    private final ObjectAdapter mAdapter;

    public ListRow(HeaderItem header, ObjectAdapter adapter) {
        super(header);
        mAdapter = adapter;
    }

    public ListRow(long id, HeaderItem header, ObjectAdapter adapter) {
        super(id, header);
        mAdapter = adapter;
    }

    public ListRow(ObjectAdapter adapter) {
        mAdapter = adapter;
    }

    public final ObjectAdapter getAdapter() {
        return mAdapter;
    }
}
