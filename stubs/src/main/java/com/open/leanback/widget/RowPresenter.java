/*
 * Stand-in for the leanback copy com.open.leanback.widget (not served): a presenter of rows; the row view
 * made by createRowViewHolder is put under the header that the header presenter shows.
 */
package com.open.leanback.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public abstract class RowPresenter extends Presenter {

    public static class ViewHolder extends Presenter.ViewHolder {
        ContainerViewHolder mContainer;

        public ViewHolder(View view) {
            super(view);
        }
    }

    static class ContainerViewHolder extends Presenter.ViewHolder {
        final ViewHolder mRowViewHolder;
        final Presenter.ViewHolder mHeaderViewHolder;

        ContainerViewHolder(View view, ViewHolder rowViewHolder, Presenter.ViewHolder headerViewHolder) {
            super(view);
            mRowViewHolder = rowViewHolder;
            mHeaderViewHolder = headerViewHolder;
            rowViewHolder.mContainer = this;
        }
    }

    private RowHeaderPresenter mHeaderPresenter = new RowHeaderPresenter();

    public final void setHeaderPresenter(RowHeaderPresenter headerPresenter) {
        mHeaderPresenter = headerPresenter;
    }

    @Override
    public final Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        ViewHolder vh = createRowViewHolder(parent);
        if (mHeaderPresenter == null) return vh;
        LinearLayout container = new LinearLayout(parent.getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        container.setClipChildren(false);
        container.setClipToPadding(false);
        Presenter.ViewHolder header = mHeaderPresenter.onCreateViewHolder(container);
        container.addView(header.view);
        ViewGroup.LayoutParams lp = vh.view.getLayoutParams();
        container.setLayoutParams(new ViewGroup.LayoutParams(lp != null ? lp.width : ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        container.addView(vh.view);
        return new ContainerViewHolder(container, vh, header);
    }

    protected abstract ViewHolder createRowViewHolder(ViewGroup parent);

    public final ViewHolder getRowViewHolder(Presenter.ViewHolder holder) {
        return holder instanceof ContainerViewHolder ? ((ContainerViewHolder) holder).mRowViewHolder : (ViewHolder) holder;
    }

    @Override
    public final void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        if (viewHolder instanceof ContainerViewHolder) {
            mHeaderPresenter.onBindViewHolder(((ContainerViewHolder) viewHolder).mHeaderViewHolder, item);
        }
        onBindRowViewHolder(getRowViewHolder(viewHolder), item);
    }

    protected void onBindRowViewHolder(ViewHolder vh, Object item) {
    }

    @Override
    public final void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        if (viewHolder instanceof ContainerViewHolder) {
            mHeaderPresenter.onUnbindViewHolder(((ContainerViewHolder) viewHolder).mHeaderViewHolder);
        }
        onUnbindRowViewHolder(getRowViewHolder(viewHolder));
    }

    protected void onUnbindRowViewHolder(ViewHolder vh) {
    }
}
