/*
 * Stand-in for the leanback copy com.open.leanback.widget (not served): a list of items with the presenters
 * that show them; observers (ItemBridgeAdapter) hear of changes.
 */
package com.open.leanback.widget;

import java.util.ArrayList;
import java.util.List;

public abstract class ObjectAdapter {

    public static abstract class DataObserver {
        public void onChanged() {
        }

        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }
    }

    private PresenterSelector mPresenterSelector;
    private final List<DataObserver> mObservers = new ArrayList<>();

    public ObjectAdapter(PresenterSelector presenterSelector) {
        mPresenterSelector = presenterSelector;
    }

    public ObjectAdapter(final Presenter presenter) {
        this(new PresenterSelector() {
            @Override
            public Presenter getPresenter(Object item) {
                return presenter;
            }

            @Override
            public Presenter[] getPresenters() {
                return new Presenter[]{presenter};
            }
        });
    }

    public final Presenter getPresenter(Object item) {
        return mPresenterSelector == null ? null : mPresenterSelector.getPresenter(item);
    }

    public final void registerObserver(DataObserver observer) {
        mObservers.add(observer);
    }

    protected final void notifyItemRangeInserted(int positionStart, int itemCount) {
        for (DataObserver o : new ArrayList<>(mObservers)) o.onItemRangeInserted(positionStart, itemCount);
    }

    protected final void notifyItemRangeRemoved(int positionStart, int itemCount) {
        for (DataObserver o : new ArrayList<>(mObservers)) o.onItemRangeRemoved(positionStart, itemCount);
    }

    public abstract int size();

    public abstract Object get(int position);
}
