/*
 * Holds the three image views of one navigation-bar item: the item image and two images whose ids
 * mark a half-selected and a selected look. The constructor binds all three through ButterKnife.
 * Getters hand out the bound views, and setters only swap the stored reference. The half-select
 * accessors keep the m prefix in their names, unlike the other two pairs.
 */
package com.dorronex.xbldhw_tv.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorronex.xbldhw_tv.R;

/**
 *  导航栏item viewHolder
 */
public class NavigationViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.iv_navigation_item)
    ImageView mNavigationItemImageView;

    @BindView(R.id.iv_navigation_half_select)
    ImageView mNavigationItemHalfSelectImageView;

    @BindView(R.id.iv_navigation_item_select)
    ImageView mNavigationItemSelectImageView;

    public NavigationViewHolder(View itemView) {
        super(itemView);

        // Binding has to happen here, before any getter is used, or the fields stay null.
        ButterKnife.bind(this, itemView);
    }

    public ImageView getNavigationItemImageView() {
        return mNavigationItemImageView;
    }

    public void setNavigationItemImageView(ImageView navigationItemImageView) {
        mNavigationItemImageView = navigationItemImageView;
    }

    public ImageView getNavigationItemSelectImageView() {
        return mNavigationItemSelectImageView;
    }

    public void setNavigationItemSelectImageView(ImageView navigationItemSelectImageView) {
        mNavigationItemSelectImageView = navigationItemSelectImageView;
    }

    public ImageView getmNavigationItemHalfSelectImageView() {
        return mNavigationItemHalfSelectImageView;
    }

    public void setmNavigationItemHalfSelectImageView(ImageView mNavigationItemHalfSelectImageView) {
        this.mNavigationItemHalfSelectImageView = mNavigationItemHalfSelectImageView;
    }
}
