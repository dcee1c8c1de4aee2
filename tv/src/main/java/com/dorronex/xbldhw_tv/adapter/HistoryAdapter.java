package com.dorronex.xbldhw_tv.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.dorronex.xbldhw_tv.R;
import com.dorronex.xbldhw_tv.bean.RecordEntity;
import com.dorronex.xbldhw_tv.viewholder.HistoryViewHolder;

import java.util.List;

/**
 * The watch history grid: one tile per watched video, framed while it has focus.
 */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryViewHolder> {
    private final Context mContext;
    private final List<RecordEntity> mRecords;
    private final OnHistoryClickListener mListener;

    public interface OnHistoryClickListener {
        void onHistoryClick(int position);
    }

    public HistoryAdapter(Context context, List<RecordEntity> records, OnHistoryClickListener listener) {
        mContext = context;
        mRecords = records;
        mListener = listener;
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HistoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history, parent, false));
    }

    @Override
    public void onBindViewHolder(final HistoryViewHolder holder, int position) {
        RecordEntity record = mRecords.get(position);
        holder.getHistoryTitleTextView().setText(record.getVideoName());
        Glide.with(mContext).load(record.getImage()).into(holder.getHistoryContent());
        holder.getHistoryBorderImageView().setVisibility(holder.itemView.hasFocus() ? View.VISIBLE : View.GONE);
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                holder.getHistoryBorderImageView().setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onHistoryClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mRecords == null ? 0 : mRecords.size();
    }
}
