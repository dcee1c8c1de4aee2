/*
 * Stand-in for the leanback copy com.open.leanback.widget (not served): an ObjectAdapter over an ArrayList.
 */
package com.open.leanback.widget;

import java.util.ArrayList;

public class ArrayObjectAdapter extends ObjectAdapter {
    private final ArrayList<Object> mItems = new ArrayList<>();

    public ArrayObjectAdapter(PresenterSelector presenterSelector) {
        super(presenterSelector);
    }

    public ArrayObjectAdapter(Presenter presenter) {
        super(presenter);
    }

    @Override
    public int size() {
        return mItems.size();
    }

    @Override
    public Object get(int index) {
        return mItems.get(index);
    }

    public void add(Object item) {
        mItems.add(item);
        notifyItemRangeInserted(mItems.size() - 1, 1);
    }

    public void clear() {
        int size = mItems.size();
        if (size == 0) return;
        mItems.clear();
        notifyItemRangeRemoved(0, size);
    }
}
