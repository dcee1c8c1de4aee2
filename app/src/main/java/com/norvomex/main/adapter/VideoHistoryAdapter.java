/*
 * Lists watch-history records as rows with a name and a rounded cover image loaded by Glide, and
 * forwards row taps to an optional OnItemClickListener. The record list is held by reference and
 * can be swapped with setData. Both the item count and binding read it directly, and a null list
 * counts as zero rows.
 */
package com.norvomex.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norvomex.main.model.entity.RecordEntity;
import com.norvomex.main.view.RoundImageViewByXfermode;
import com.dorronex.xbldhwtv.R;

import java.util.List;

public class VideoHistoryAdapter extends RecyclerView.Adapter<VideoHistoryAdapter.HistoryViewHolder> {
    private List<RecordEntity> mDataList ;
    private LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener;
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    private Context mContext;
    public VideoHistoryAdapter(Context context,List<RecordEntity>datats) {
        mInflater = LayoutInflater.from(context);
        mDataList=datats;
        mContext=context;
    }

    /**
     * Only swaps the reference; redrawing the shown rows is left to the caller.
     */
    public void setData(List<RecordEntity> datats) {
        mDataList=datats;
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        HistoryViewHolder viewHolder = new HistoryViewHolder(mInflater.inflate(R.layout.record_item_layout, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final HistoryViewHolder holder, int position) {
        // A null or empty list skips the data binding, but the click handler below is still
        // attached.
        if(mDataList!=null && !mDataList.isEmpty()) {
            RecordEntity entity= mDataList.get(position);
            holder.nameTv.setText(entity.getVideoname());
            // The placeholder drawable shows until the record's image loads, and dontAnimate skips
            // the transition so recycled rows switch at once.
            Glide.with(mContext).load(entity.getImage()).dontAnimate().placeholder(R.drawable.video_item_pic).into(holder.headIv);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnItemClickListener!=null){
                    // Reads the position at click time rather than the bound one, so moves since
                    // binding are reflected. It can be RecyclerView.NO_POSITION while a layout
                    // update is pending.
                    mOnItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList!=null? mDataList.size():0;
    }

    public static class HistoryViewHolder extends RecyclerView.ViewHolder {

        TextView  nameTv;
        RoundImageViewByXfermode headIv;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            nameTv= (TextView) itemView.findViewById(R.id.tv_name);
            headIv=(RoundImageViewByXfermode) itemView.findViewById(R.id.iv_icon) ;
        }
    }

    public interface OnItemClickListener{
        void onItemClick(int position);
    }
}
