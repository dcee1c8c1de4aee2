package com.dorronex.xbldhw_tv.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.dorronex.xbldhw_tv.R;
import com.dorronex.xbldhw_tv.bean.VideoItem;
import com.dorronex.xbldhw_tv.util.AuthorityUtil;
import com.dorronex.xbldhw_tv.viewholder.PlayVideoViewHolder;

import java.util.List;

/**
 * The episodes of the album in the player. A free episode of a set the user has to buy shows the
 * try-see badge, a paid one the VIP badge (not for types 18 and 19), and one the user may not
 * watch is masked.
 */
public class PlayVideoAdapter extends RecyclerView.Adapter<PlayVideoViewHolder> {
    private final Context mContext;
    private final List<VideoItem> mVideoItems;
    private final int mType;
    private final OnVideoClickListener mListener;

    public interface OnVideoClickListener {
        void onVideoClick(VideoItem videoItem);
    }

    public PlayVideoAdapter(Context context, List<VideoItem> videoItems, int type, OnVideoClickListener listener) {
        mContext = context;
        mVideoItems = videoItems;
        mType = type;
        mListener = listener;
    }

    @Override
    public PlayVideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PlayVideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_play_video, parent, false));
    }

    @Override
    public void onBindViewHolder(final PlayVideoViewHolder holder, int position) {
        final VideoItem videoItem = mVideoItems.get(position);
        holder.getVideoTitleTextView().setText(videoItem.getTitle());
        Glide.with(mContext).load(videoItem.getImage()).into(holder.getVideoImageView());
        boolean isFree = Integer.valueOf(videoItem.getPay()) == 0;
        boolean showCorner = AuthorityUtil.shouldShowCorn(mType);
        holder.setTrySeeVisibility(showCorner && isFree && !AuthorityUtil.isFreeSet(videoItem.getSetId())
                && !AuthorityUtil.canWatchSetIdVideo(mContext, videoItem));
        holder.setVipVisibility(showCorner && !isFree);
        holder.setVideoMaskVisibility(!AuthorityUtil.canWatchVideo(mContext, videoItem));
        holder.getVideoBorderImageView().setVisibility(holder.itemView.hasFocus() ? View.VISIBLE : View.GONE);
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                holder.getVideoBorderImageView().setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onVideoClick(videoItem);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mVideoItems == null ? 0 : mVideoItems.size();
    }
}
