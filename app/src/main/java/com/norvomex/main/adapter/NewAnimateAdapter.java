/*
 * Binds each PlayItem's cover image and name into anime_item_layout, using the holder helpers of
 * the CommonRecyclerViewAdapter base class.
 */
package com.norvomex.main.adapter;

import android.content.Context;

import com.norvomex.main.model.PlayItem;
import com.dorronex.xbldhwtv.R;

public class NewAnimateAdapter extends CommonRecyclerViewAdapter<PlayItem> {


    public NewAnimateAdapter(Context mContext) {
        super(mContext);

    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.anime_item_layout;
    }


    @Override
    public void onBindItemHolder(CommonRecyclerViewHolder helper, PlayItem item, int position) {

        // An empty pic URL skips the load. Otherwise anime_cover is passed along with the URL, and
        // an empty name leaves the text untouched.
        if (!"".equals(item.getPic())) {
            helper.getHolder().setImageWithGlideByUrl(R.id.sv_animate_img, item.getPic(), R.drawable.anime_cover);
        }
        if (!"".equals(item.getName())) {
            helper.getHolder().setText(R.id.anime_name, item.getName());
        }
    }
}
