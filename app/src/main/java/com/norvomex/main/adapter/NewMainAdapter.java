/*
 * Feeds recommendation entities to a list laid out by the tvrecyclerview
 * StaggeredGridLayoutManager. getItemLayoutId maps a view type to a layout, and onBindItemHolder
 * fills an item's views and sets its column span. The view type is the entity's type, 0 to 4;
 * types 3 and 4 share the small layout. Covers load by URL through the holder's Glide helper,
 * using a placeholder chosen by type. Vertical items also load a title background drawable found
 * by name.
 */
package com.norvomex.main.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;

import com.owen.tvrecyclerview.widget.StaggeredGridLayoutManager;
import com.norvomex.main.model.entity.RecommendInfoEntity;
import com.norvomex.main.util.Utils;
import com.dorronex.xbldhwtv.R;

/**
 * 新版首页recyclerview 中间内容adapter
 */

public class NewMainAdapter extends CommonRecyclerViewAdapter<RecommendInfoEntity> {
    public static final int BIG_TYPE = 0;
    public static final int SHU_TYPE = 1;
    public static final int HENG_TYPE = 2;
    public static final int SMALL_TYPE = 3;
    /**
     * Type 4 reuses the small layout and the horizontal binding, but getPlaceholder has no case
     * for it, so it loads with placeholder 0.
     */
    public static final int SMALL_NORMAL_TYPE = 4;

    private RecyclerView mRecyclerView;

    public NewMainAdapter(Context context, RecyclerView recyclerView) {
        super(context);
        mRecyclerView = recyclerView;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        // Stays 0 for any type outside 0 to 4, and 0 is not a layout resource.
        int layoutId = 0;
        switch (viewType) {
            case BIG_TYPE: // 0
                layoutId = R.layout.main_item_big;
                break;
            case SHU_TYPE: // 1
                layoutId = R.layout.main_item_shu;
                break;
            case HENG_TYPE: // 2
                layoutId = R.layout.main_item_heng;
                break;
            case SMALL_TYPE: // 3
            case SMALL_NORMAL_TYPE: // 4
                layoutId = R.layout.main_item_small;
                break;
        }
        return layoutId;
    }


    @Override
    public int getItemViewType(int position) {
        // The returned type must be 0 to 4 for getItemLayoutId to find a layout.
        RecommendInfoEntity entity = getItem(position);
        return entity.getType();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onBindItemHolder(CommonRecyclerViewHolder helper, RecommendInfoEntity item, int position) {
        // Vertical items (type 1) bind a cover, a title and a title background; all other known
        // types bind only the horizontal cover.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case NewMainAdapter.BIG_TYPE: // 0
            case NewMainAdapter.HENG_TYPE://2
            case NewMainAdapter.SMALL_TYPE://3
            case NewMainAdapter.SMALL_NORMAL_TYPE://4
                bindHengTu(helper, item, position);
                break;
            case NewMainAdapter.SHU_TYPE: // 1
                bindShuTu(helper, item, position);
                break;
            default:
                break;
        }

        // 每第五个元素（位置3、8……）占两列
        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) helper.itemView.getLayoutParams();
        // The tvrecyclerview span field gives a width of two columns instead of a full-width row;
        // other positions are set back to one column, since views are recycled.
        if ((position + 2) % 5 == 0) {
            layoutParams.span = 2;
        } else {
            layoutParams.span = 1;
        }

        // Reapplying the params requests a new layout, so the span change takes effect.
        helper.itemView.setLayoutParams(layoutParams);
    }


    /**
     * Types other than 0 to 3 return 0, meaning no placeholder resource.
     */
    private int getPlaceholder(int type) {
        int resId = 0;
        switch (type) {
            case BIG_TYPE:
                resId = R.drawable.newtype0;
                break;
            case SHU_TYPE:
                resId = R.drawable.newtype1;
                break;
            case HENG_TYPE:
                resId = R.drawable.newtype2;
                break;
            case SMALL_TYPE:
                resId = R.drawable.newtype3;
                break;
            default:
                break;
        }
        return resId;
    }

    private void bindShuTu(CommonRecyclerViewHolder helper, RecommendInfoEntity item, int position) {
        String pic = item.getPic();
        String title = item.getTitle();
        int bgType = item.getTitlebg();
        // Only an empty URL skips the load. equals on the literal is false for null, so a null URL
        // still reaches the Glide call.
        if (!"".equals(pic))
            helper.getHolder().setImageWithGlideByUrl(R.id.sv_cover_one, pic, getPlaceholder(getItemViewType(position)));
        if (!"".equals(title))
            helper.getHolder().setText(com.zhy.autolayout.R.id.title, title);
        // The background drawable is looked up by name, so titlebg 2 resolves "title2"; "title1"
        // is the placeholder while it loads.
        String titleBg = "title" + bgType;
        int placeId = Utils.getDrawableResId(mContext, "title1");
        int resId = Utils.getDrawableResId(mContext, titleBg);

        // This runs whatever titlebg holds, so a titlebg of 0 asks for a drawable named title0.
        helper.getHolder().setImageWithGlideById(R.id.title_bg, resId, placeId);
    }

    private void bindHengTu(CommonRecyclerViewHolder helper, RecommendInfoEntity item, int position) {
        String pic = item.getPic();
        // The cover goes to sv_cover_heng, unlike sv_cover_one in vertical items. The same
        // null-versus-empty rule as in bindShuTu applies here.
        if (!"".equals(pic))
            helper.getHolder().setImageWithGlideByUrl(R.id.sv_cover_heng, pic, getPlaceholder(getItemViewType(position)));
    }
}
