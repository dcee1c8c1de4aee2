/*
 * Holds the three views of one play-history item (a content image, a title text and a border
 * image) for a RecyclerView adapter. The constructor has ButterKnife look up each annotated id
 * inside the item view and store the match in its field, so the getters return views from that
 * item. The setters only replace the stored reference and change nothing in the layout.
 */
package com.dorronex.xbldhw_tv.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorronex.xbldhw_tv.R;

/**
 *  播放历史viewHolder
 */
public class HistoryViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.iv_history_content)
    ImageView historyContent;

    @BindView(R.id.tv_history_title)
    TextView historyTitleTextView;

    @BindView(R.id.iv_history_border)
    ImageView historyBorderImageView;

    public HistoryViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public ImageView getHistoryContent() {
        return historyContent;
    }

    public void setHistoryContent(ImageView historyContent) {
        this.historyContent = historyContent;
    }

    public TextView getHistoryTitleTextView() {
        return historyTitleTextView;
    }

    public void setHistoryTitleTextView(TextView historyTitleTextView) {
        this.historyTitleTextView = historyTitleTextView;
    }

    public ImageView getHistoryBorderImageView() {
        return historyBorderImageView;
    }

    public void setHistoryBorderImageView(ImageView historyBorderImageView) {
        this.historyBorderImageView = historyBorderImageView;
    }
}
