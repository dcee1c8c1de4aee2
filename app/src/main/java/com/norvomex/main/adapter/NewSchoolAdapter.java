/*
 * Shows a bundled drawable chosen by row position rather than by item data. It also reacts to
 * focus, showing a highlight overlay and scaling the focused item up while scaling unfocused items
 * down.
 */
package com.norvomex.main.adapter;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.norvomex.main.model.PlayItem;
import com.norvomex.main.util.Utils;
import com.dorronex.xbldhwtv.R;

public class NewSchoolAdapter extends CommonRecyclerViewAdapter<PlayItem> {

    public NewSchoolAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.school_item_layout;
    }

    @Override
    public void onBindItemHolder(CommonRecyclerViewHolder helper, PlayItem item, int position) {
        final ImageView pageLight;
        ImageView itemImage = (ImageView) helper.itemView.findViewById(R.id.page);

        pageLight = (ImageView) helper.itemView.findViewById(R.id.page_light);
        // Position 2 looks up the drawable named "page2", so the image depends only on the row
        // index, never on the PlayItem.
        String drawableName = "page" + position;
        int resId = Utils.getDrawableResId(mContext, drawableName);
        if (itemImage != null) {
            Glide.with(mContext).load(resId).dontAnimate().into(itemImage);
        }

        // Set again on every bind, so a recycled view drops the listener that captured its
        // previous row's overlay.
        helper.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    pageLight.setVisibility(View.VISIBLE);
                    scaleUp(v);
                } else {
                    pageLight.setVisibility(View.GONE);
                    scaleDown(v);
                }
            }
        });
    }

    /**
     * Animates over 200 ms from the current scale to full size. Items only shrink to 0.6 after
     * losing focus once; until then they keep the layout's scale.
     */
    private void scaleUp(View itemView) {
        ViewCompat.animate(itemView).setDuration(200).scaleX(1.0f).scaleY(1.0f).start();
    }

    private void scaleDown(View itemView) {
        ViewCompat.animate(itemView).setDuration(200).scaleX(0.6f).scaleY(0.6f).start();
    }
}
