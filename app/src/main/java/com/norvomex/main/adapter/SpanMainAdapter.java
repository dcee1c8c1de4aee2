/*
 * Lays out recommendation tiles in a spannable grid. Each RecommendInfoEntity's type picks the
 * cell layout and how the cell is bound, while the item's position alone decides how many rows and
 * columns it spans. onBindItemHolder first fills the views and then rewrites the
 * SpannableGridLayoutManager params on the item view, so the span scheme does not depend on the
 * entity type.
 */
package com.norvomex.main.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;

import com.owen.tvrecyclerview.widget.SpannableGridLayoutManager;
import com.norvomex.main.model.entity.RecommendInfoEntity;
import com.norvomex.main.util.Utils;
import com.dorronex.xbldhwtv.R;

public class SpanMainAdapter extends CommonRecyclerViewAdapter<RecommendInfoEntity> {
    /**
     * Type codes compared against RecommendInfoEntity.getType(); SMALL_TYPE and SMALL_NORMAL_TYPE
     * share one layout and one binder.
     */
    public static final int BIG_TYPE = 0, SHU_TYPE = 1, HENG_TYPE = 2, SMALL_TYPE = 3, SMALL_NORMAL_TYPE = 4;

    public SpanMainAdapter(Context context) {
        super(context);
    }



    @Override
    public int getItemViewType(int position) {
        RecommendInfoEntity entity = getItem(position);
        // The entity's own type is used as the view type, so it must be one of the codes above to
        // map to a layout.
        return entity.getType();
    }

    @Override
    public int getItemLayoutId(int viewType) {
        int layoutId;
        switch (viewType) {
            case BIG_TYPE:
                layoutId = R.layout.main_item_big;
                break;
            case SHU_TYPE:
                layoutId = R.layout.main_item_shu;
                break;
            case HENG_TYPE:
                layoutId = R.layout.main_item_heng;
                break;
            case SMALL_TYPE:
            case SMALL_NORMAL_TYPE:
                layoutId = R.layout.main_item_small;
                break;
            default:
                // Any other type code yields layout id 0.
                layoutId = 0;
                break;
        }
        return layoutId;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void onBindItemHolder(CommonRecyclerViewHolder helper, RecommendInfoEntity item, int position) {
        int type = getItemViewType(position);
        // Only SHU_TYPE binds a title and a title background; every other listed type shows just
        // the cover image. An unknown type binds nothing here but still gets spans below.
        switch (type) {
            case BIG_TYPE:
            case SMALL_TYPE:
            case HENG_TYPE:
            case SMALL_NORMAL_TYPE:
                bindHengTu(helper, item, position);
                break;
            case SHU_TYPE:
                bindShuTu(helper, item, position);
                break;
        }

        View itemView = helper.itemView;
        SpannableGridLayoutManager.LayoutParams lp = (SpannableGridLayoutManager.LayoutParams) itemView.getLayoutParams();
        int rowSize, colSize;
        if (position == 0) {
            //第一个占4x1
            rowSize = 1;
            colSize = 4;
        } else if (position == 1 || position == 2) {
            //2，3 占2x1
            rowSize = 1;
            colSize = 2;
        } else {
            // SMALL_NORMAL_TYPE+1 is 5, so from position 3 onward every fifth tile is a 2x2 block:
            // positions 3, 8 and 13 give 5, 10 and 15, all divisible by 5.
            if ((position + 2) % (SMALL_NORMAL_TYPE+1) == 0) {
                //占2x2
                rowSize = 2;
                colSize = 2;
            } else {
                //height占1,width占2
                rowSize = 1;
                colSize = 2;
            }
        }

        ((SpannableGridLayoutManager.LayoutParams) lp).rowSpan = rowSize;
        ((SpannableGridLayoutManager.LayoutParams) lp).colSpan = colSize;

        itemView.setLayoutParams(lp);


    }

    private void bindShuTu(CommonRecyclerViewHolder helper, RecommendInfoEntity item, int position) {
        String pic = item.getPic();//pic
        String title = item.getTitle();
        int bgType = item.getType();
        if (!"".equals(pic)) {
            helper.getHolder().setSimpleDraweeView(R.id.sv_cover_one, pic);
        }
        if (!"".equals(title)) {
            helper.getHolder().setText(com.zhy.autolayout.R.id.title, title);
        }
        // Picks the title background drawable by name built from the type, e.g. type 1 gives
        // "title1". Since this binder only runs for SHU_TYPE, it resolves the same name each time.
        String titleBg = "title" + bgType;
        int resId = Utils.getDrawableResId(mContext, titleBg);
        helper.getHolder().setImageResource(R.id.title_bg, resId);
    }

    private void bindHengTu(CommonRecyclerViewHolder helper, RecommendInfoEntity item, int position) {
        String pic = item.getPic();//pic
        if (!"".equals(pic)) {
            helper.getHolder().setSimpleDraweeView(R.id.sv_cover_heng, pic);
        }
    }

}
