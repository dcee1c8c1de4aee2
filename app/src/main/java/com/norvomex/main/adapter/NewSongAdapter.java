/*
 * Binds each PlayItem's cover and name into song_item_layout, mirroring NewAnimateAdapter but with
 * song views and the song_cover drawable.
 */
package com.norvomex.main.adapter;

import android.content.Context;

import com.norvomex.main.model.PlayItem;
import com.dorronex.xbldhwtv.R;

public class NewSongAdapter extends CommonRecyclerViewAdapter<PlayItem> {

    public NewSongAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.song_item_layout;
    }

    @Override
    public void onBindItemHolder(CommonRecyclerViewHolder helper, PlayItem item, int position) {
        // Empty picture URLs and empty names are skipped, leaving the views as they already are.
        if (!"".equals(item.getPic())) {
            helper.getHolder().setImageWithGlideByUrl(R.id.tv_grid_img, item.getPic(), R.drawable.song_cover);
        }
        if (!"".equals(item.getName())) {
            helper.getHolder().setText(R.id.tv_grid_name, item.getName());
        }
    }
}
