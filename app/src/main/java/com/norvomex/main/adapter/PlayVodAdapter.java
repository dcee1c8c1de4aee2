/*
 * Lists ProgramEntity videos with thumbnail, title, a playing marker and an optional badge. The
 * type value picks the row background and badge images. playIndex marks the playing row, and
 * play() repaints both the old and new rows. Row clicks are passed to the registered listener as
 * positions.
 */
package com.norvomex.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norvomex.main.model.entity.ProgramEntity;
import com.norvomex.main.view.RoundImageViewByXfermode;
import com.dorronex.xbldhwtv.R;

import java.util.List;

public class PlayVodAdapter extends RecyclerView.Adapter<PlayVodAdapter.ViewHolder> {
	private LayoutInflater mInflater;
	private List<ProgramEntity> mDatas;
	private Context mContext;
	private TextView mLastTxt;
	/**
	 * -1 matches no position, so no row shows the marker until one is set.
	 */
	private int playIndex = -1; // 记录正在播放的item坐标

	/**
	 * 1, 2 and 3 pick different backgrounds; only 1 and 3 also pick badge images.
	 */
	private int type;

	public static class ViewHolder extends RecyclerView.ViewHolder {
		public TextView mTxt;
		public RoundImageViewByXfermode mPicIv;
		public ImageView mVipIv;//vip或上新标记图标
		public ImageView mItemBgIv;
		// 单集正在播放背景
		public ImageView mPlayState;

		public ViewHolder(View itemView, int type) {
			super(itemView);
			mTxt = (TextView) itemView.findViewById(R.id.tv_playvod_item_text);
			mPicIv = (RoundImageViewByXfermode) itemView
					.findViewById(R.id.iv_playvod_item_icon);
			mVipIv = (ImageView) itemView.findViewById(R.id.iv_vip);
			mItemBgIv = (ImageView) itemView.findViewById(R.id.iv_video_bg);
			mPlayState = (ImageView) itemView.findViewById(R.id.play_state);
            // Any type other than 1, 2 or 3 leaves the background from the layout.
            switch (type)
            {
                case 1:
                    mItemBgIv.setBackgroundResource(R.drawable.video_item_bg);
                    break;
                case 2:
                    mItemBgIv.setBackgroundResource(R.drawable.video_erge_item_bg);
                    break;
                case 3:
					mItemBgIv.setBackgroundResource(R.drawable.video_item_anim_bg);
                    break;
            }
		}
	}

	public interface OnItemClickListener {
		void onItemClick(int pos);
	}

	private OnItemClickListener mOnItemClickListener;

	public void setOnItemClickListener(OnItemClickListener l) {
		mOnItemClickListener = l;
	}

	/**
	 * The list is kept by reference; a null list yields a count of zero.
	 */
	public PlayVodAdapter(Context context,int type, List<ProgramEntity> datats) {
		mInflater = LayoutInflater.from(context);
		mDatas = datats;
		mContext = context;
        this.type=type;
	}

	// 设置正在播放的元素
	public void setCurrentPosition(int playIndex) {
		this.playIndex = playIndex;
	}

	@Override
	public int getItemCount() {
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		ViewHolder viewHolder = new ViewHolder(mInflater.inflate(
				R.layout.item_playvod, parent, false),type);
		return viewHolder;
	}

	// 播放节目
    public void play(int playPositioin) {
        int beforeindex = playIndex;
        playIndex = playPositioin;
        notifyItemChanged(beforeindex);
        notifyItemChanged(playIndex);
    }

	@Override
	public void onBindViewHolder(final ViewHolder viewHolder, final int pos) {
		final ProgramEntity bean = mDatas.get(pos);
		viewHolder.mTxt.setText(bean.getVideoname());
		// The default background is shown until the image loads.
		Glide.with(mContext).load(bean.getImage()).dontAnimate().placeholder(R.drawable.video_item_default_bg).into(viewHolder.mPicIv);

		// 正在播放的元素显示播放状态
		if (playIndex == pos) {
			viewHolder.mPlayState.setVisibility(View.VISIBLE);
		} else {
			viewHolder.mPlayState.setVisibility(View.GONE);
		}
		// The listener captures the position at bind time and reports it to the registered
		// callback. Clicks do nothing while no callback is set.
		viewHolder.itemView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mOnItemClickListener != null) {
					mOnItemClickListener.onItemClick(pos);
				}
			}
		});

		// upnew takes precedence over pay. For type 2 the badge is made visible but no image is
		// set here, so it keeps its current drawable.
		if (bean.getUpnew()==1) {
			viewHolder.mVipIv.setVisibility(View.VISIBLE);
			if (type==1) {
				viewHolder.mVipIv.setImageResource(R.drawable.vip_item_new);
			}else if (type==3){
				viewHolder.mVipIv.setImageResource(R.drawable.upnew_anim);
			}
		} else if (bean.getPay() == 1) {
			viewHolder.mVipIv.setVisibility(View.VISIBLE);
            if (type==1) {
                viewHolder.mVipIv.setImageResource(R.drawable.vip_icon);
            }else if (type==3){
				viewHolder.mVipIv.setImageResource(R.drawable.vip_anim_icon);
			}

		} else {
			// With neither flag set, the badge is hidden.
			viewHolder.mVipIv.setVisibility(View.GONE);
		}
	}
}
