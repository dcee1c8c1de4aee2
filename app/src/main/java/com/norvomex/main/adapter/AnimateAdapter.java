/*
 * RecyclerView adapter that inflates anime_item_layout for each PlayItem in the list it is given
 * and shows the item's name.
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

public class AnimateAdapter extends RecyclerView.Adapter<AnimateAdapter.AnimateViewHolder> {
    private static final String TAG = AnimateAdapter.class.getSimpleName();

    /**
     * Kept by reference, not copied, so callers that change this list must notify the adapter
     * themselves.
     */
    private List<PlayItem> mAnimates;

    private Context mContext;
    private LayoutInflater mInflater;

    public AnimateAdapter(Context mContext, List<PlayItem> animates) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        mAnimates = animates;
    }

    @Override
    public AnimateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AnimateViewHolder viewHolder = new AnimateViewHolder(mInflater.inflate(R.layout.anime_item_layout, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(AnimateViewHolder holder, int position) {
        holder.bindView(mAnimates.get(position));
    }

    @Override
    public int getItemCount() {
        return mAnimates.size();
    }

    public class AnimateViewHolder extends RecyclerView.ViewHolder {

        TextView animateName;

        public AnimateViewHolder(View itemView) {
            super(itemView);
            // Stays null if the layout has no anime_name view; bindView checks for that.
            animateName = (TextView) itemView.findViewById(R.id.anime_name);
        }

        /**
         * An empty name skips setText, so the view keeps whatever text it already shows, which can
         * come from an earlier row on a recycled holder.
         */
        public void bindView(PlayItem playItem) {
            if (animateName != null && !"".equals(playItem.getName())) {
                animateName.setText(playItem.getName());
            }
        }
    }
}
