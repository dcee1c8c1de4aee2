/*
 * Adapts a list of recommendation entities to a RecyclerView laid out by a
 * StaggeredGridLayoutManager. getItemViewType reads each entity's type, onCreateViewHolder
 * inflates the matching layout into a holder, and onBindViewHolder fills that holder and then
 * adjusts its grid params by position. Each holder records its inflated margins when it is
 * created, so a recycled view can be reset to them. The constructor stores the caller's list
 * reference, and every count, type lookup and bind reads through it.
 */
package com.norvomex.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvomex.main.model.entity.RecommendInfoEntity;
import com.dorronex.xbldhwtv.R;

import java.util.List;

/**
 * Chooses a layout per item from the entity's type (0 to 3) on a staggered grid.
 */
public class MainAdapter extends RecyclerView.Adapter<MainAdapter.MainViewHolder> {

    private static final String TAG = MainAdapter.class.getSimpleName();

    /**
     * Must not be null: getItemCount, getItemViewType, onBindViewHolder and getEntityByPosition
     * all call it directly, and adapter positions index straight into it.
     */
    private List<RecommendInfoEntity> mRecommendInfo;

    private Context mContext;

    private LayoutInflater mInflater;

    /**
     * These values are compared against RecommendInfoEntity.getType(), so the entity's type
     * numbers and these constants must stay in step.
     */
    public static final int BIG_TYPE = 0;
    public static final int SHU_TYPE = 1;
    public static final int HENG_TYPE = 2;
    public static final int SMALL_TYPE = 3;

    public MainAdapter(Context context, List<RecommendInfoEntity> recommendInfo) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mRecommendInfo = recommendInfo;
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A type outside 0 to 3 leaves this null, which RecyclerView does not accept.
        MainViewHolder viewHolder = null;
        switch (viewType) {
            // Big, horizontal and small items all use HengViewHolder and differ only in the
            // inflated layout; only the vertical layout gets ShuViewHolder.
            case BIG_TYPE:
                viewHolder = new HengViewHolder(mInflater.inflate(R.layout.main_item_big, parent, false));
                break;
            case SHU_TYPE:

                viewHolder = new ShuViewHolder(mInflater.inflate(R.layout.main_item_shu, parent, false));
                break;
            case HENG_TYPE:
                viewHolder = new HengViewHolder(mInflater.inflate(R.layout.main_item_heng, parent, false));
                break;
            case SMALL_TYPE:
                viewHolder = new HengViewHolder(mInflater.inflate(R.layout.main_item_small, parent, false));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {
        holder.bindView(mRecommendInfo.get(position));

        // Inflating against the parent lets the layout manager supply these params, so this cast
        // holds only while the list uses a StaggeredGridLayoutManager.
        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
        // Positions 3, 8, 13 and so on span the full width.
        layoutParams.setFullSpan((position + 2) % 5 == 0);
        // setMargins takes pixels, so position 1 gets 100 px on each side. Every other position
        // gets the margins captured at holder creation, which undoes the 100 px if a recycled view
        // last showed position 1.
        if (position == 1) {
            layoutParams.setMargins(100, 100, 100, 100);
        } else {
            layoutParams.setMargins(holder.mDefaultMargins.leftMargin, holder.mDefaultMargins.topMargin,
                    holder.mDefaultMargins.rightMargin, holder.mDefaultMargins.bottomMargin);
        }

        // Reassigning the params requests a new layout, so the span and margin changes take
        // effect.
        holder.itemView.setLayoutParams(layoutParams);
    }

    @Override
    public int getItemViewType(int position) {
        // The entity's type value must be one of the four constants above.
        return mRecommendInfo.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return mRecommendInfo.size();
    }

    public abstract class MainViewHolder extends RecyclerView.ViewHolder {

        protected Context mContext;

        /**
         * A snapshot taken before any bind changes the margins, and read back on every bind except
         * at position 1.
         */
        private final ViewGroup.MarginLayoutParams mDefaultMargins;

        public MainViewHolder(View itemView) {
            super(itemView);
            // The copy constructor copies the margin values, so later setMargins calls on the live
            // params leave this snapshot unchanged. The cast requires the layout's root params to
            // be MarginLayoutParams.
            mDefaultMargins = new ViewGroup.MarginLayoutParams((ViewGroup.MarginLayoutParams) itemView.getLayoutParams());
        }

        public abstract void bindView(RecommendInfoEntity entity);

    }

    public class ShuViewHolder extends MainViewHolder {

        public ShuViewHolder(View itemView) {
            super(itemView);
            // This assigns the private mContext declared below, which hides the inherited
            // protected field of the same name.
            mContext = itemView.getContext();
            titleBg = (ImageView) itemView.findViewById(R.id.title_bg);
            // The id comes from the autolayout library's R, not the app's R; if the layout lacks
            // it, title is null and bindView skips it.
            title = (TextView) itemView.findViewById(com.zhy.autolayout.R.id.title);
        }

        private Context mContext;
        private TextView title;
        private ImageView titleBg;

        @Override
        public void bindView(RecommendInfoEntity entity) {
            // These getter results are discarded; only the title is bound.
            entity.getPic();
            entity.getTitlebg();
            String titleName = entity.getTitle();
            // A null or empty title leaves whatever text the view already shows, which on a
            // recycled holder may belong to an earlier item.
            if (title != null && (titleName != null) && !titleName.equals("")) {
                title.setText(titleName);
            }
        }
    }

    public class HengViewHolder extends MainViewHolder {

        public HengViewHolder(View itemView) {
            super(itemView);
            // Unlike ShuViewHolder, this sets the inherited mContext field.
            mContext = itemView.getContext();
        }

        @Override
        public void bindView(RecommendInfoEntity entity) {
            entity.getPic();
        }
    }

    /**
     * Replacing the list does not notify the adapter; the caller must refresh.
     */
    public List<RecommendInfoEntity> getmRecommendInfo() {
        return mRecommendInfo;
    }

    public void setmRecommendInfo(List<RecommendInfoEntity> recommendInfo) {
        this.mRecommendInfo = recommendInfo;
    }

    /**
     * Positions outside 0 to size minus 1 throw IndexOutOfBoundsException from List.get.
     */
    public RecommendInfoEntity getEntityByPosition(int position) {

        return mRecommendInfo.get(position);
    }
}
