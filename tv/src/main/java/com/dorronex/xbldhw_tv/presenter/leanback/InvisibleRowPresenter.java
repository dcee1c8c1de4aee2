/*
 * Renders a row from a fixed layout and gives its direct children a small zoom on focus: 1.04
 * times while focused, back to 1.0 when focus leaves.
 */
package com.dorronex.xbldhw_tv.presenter.leanback;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.open.leanback.widget.RowPresenter;
import com.dorronex.xbldhw_tv.R;

public class InvisibleRowPresenter extends RowPresenter {



    @Override
    protected RowPresenter.ViewHolder createRowViewHolder(ViewGroup parent) {
        // Inflated with no parent, so the layout root's XML layout parameters are not applied
        // here.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.test_patch_wall_view, null, false);
        return new RowPresenter.ViewHolder(v);
    }

    @Override
    protected void onBindRowViewHolder(ViewHolder vh, Object item) {
        super.onBindRowViewHolder(vh, item);
        final ViewGroup viewGroup = (ViewGroup) vh.view;
        // Only direct children get listeners, not nested views, and each bind replaces the
        // listener set on the previous bind.
        for(int i = 0; i < viewGroup.getChildCount(); ++i){
            viewGroup.getChildAt(i).setOnFocusChangeListener(new View.OnFocusChangeListener(){
                @Override
                public void onFocusChange(View itemView,
                                          boolean hasFocus) {
                    if(hasFocus){
                        itemView.animate().scaleY(1.04f).scaleX(1.04f).start();
                    }
                    else {
                        itemView.animate().scaleY(1.0f).scaleX(1.0f).start();
                    }
                }
            });
        }
    }

    @Override
    protected void onUnbindRowViewHolder(ViewHolder vh) {
        super.onUnbindRowViewHolder(vh);
    }
}
