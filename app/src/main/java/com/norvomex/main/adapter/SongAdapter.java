/*
 * Shows one text cell per PlayItem, binding the item's name into the tv_grid_name view of each
 * inflated song cell. The count and positions map directly onto the supplied list, which the
 * adapter holds by reference.
 */
package com.norvomex.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvomex.main.model.PlayItem;
import com.dorronex.xbldhwtv.R;

import java.util.List;

public class SongAdapter extends RecyclerView.Adapter<SongAdapter.SongViewHolder> {


    private final static String TAG = SongAdapter.class.getSimpleName();
    private LayoutInflater mInflater;
    private Context mContext;
    private List<PlayItem> mSong;


    public SongAdapter(Context context, List<PlayItem> mSong) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.mSong = mSong;
    }


    @Override
    public SongViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SongViewHolder viewHolder = new SongViewHolder(mInflater.inflate(R.layout.song_item_layout, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(SongViewHolder holder, int position) {
        // Indexes the list directly, with no wrapping, so every bound position must be a valid
        // list index.
        holder.bindView(mSong.get(position));
    }

    @Override
    public int getItemCount() {
        return mSong.size();
    }


    public class SongViewHolder extends RecyclerView.ViewHolder {
        TextView songName;

        public SongViewHolder(View itemView) {
            super(itemView);
            songName = (TextView) itemView.findViewById(R.id.tv_grid_name);
        }

        public void bindView(PlayItem playItem) {
            // An empty name leaves the text untouched, so a recycled holder keeps whatever name it
            // showed before.
            if (songName != null && !"".equals(playItem.getName())) {
                songName.setText(playItem.getName());
            }
        }
    }

}
