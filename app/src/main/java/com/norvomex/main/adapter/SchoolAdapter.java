/*
 * Feeds a RecyclerView an apparently endless strip of page images. The item count is huge whenever
 * the list has data, and each adapter position is folded back into the list's range. The holder
 * then loads the drawable named "page" plus that index through Glide. The PlayItem entries only
 * set how many pages cycle, and their contents are not read here.
 */
package com.norvomex.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.norvomex.main.model.PlayItem;
import com.norvomex.main.util.Utils;
import com.dorronex.xbldhwtv.R;

import java.util.List;

public class SchoolAdapter extends RecyclerView.Adapter<SchoolAdapter.SchoolViewHolder> {
    private final static String TAG = SchoolAdapter.class.getSimpleName();
    private LayoutInflater mInflater;
    private Context mContext;
    private List<PlayItem> mSchools;


    public SchoolAdapter(Context context, List<PlayItem> schools) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mSchools = schools;
    }


    @Override
    public SchoolViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SchoolViewHolder viewHolder = new SchoolViewHolder(mInflater.inflate(R.layout.school_item_layout, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(SchoolViewHolder holder, int position) {
        // Wraps the huge position into 0..size-1: with 3 items, position 7 becomes 1 and shows
        // "page1". getItemCount reports 0 for an empty list, so this modulo is never reached with
        // size 0.
        int finalPosition = (position % mSchools.size());
        holder.bindView(finalPosition);
    }

    @Override
    public int getItemCount() {
        // endless list: report a huge count whenever there is data
        return (mSchools == null || mSchools.size() == 0) ? 0 : Integer.MAX_VALUE;
    }


    public class SchoolViewHolder extends RecyclerView.ViewHolder {
        ImageView itemImage;
        Context mContext;
        ImageView pageLight;

        public SchoolViewHolder(View itemView) {
            super(itemView);
            itemImage = (ImageView) itemView.findViewById(R.id.page);
            this.mContext = itemView.getContext();
            pageLight = (ImageView) itemView.findViewById(R.id.page_light);
        }

        public void bindView(int position) {
            // The image is a drawable resource resolved by name at runtime, so page0, page1 and so
            // on must exist for every index the list size allows.
            String drawableName = "page" + position;

            int resId = Utils.getDrawableResId(mContext, drawableName);
            if (itemImage != null) {
                Glide.with(mContext)
                        .load(resId)
                        .dontAnimate()
                        .into(itemImage);
            }

        }
    }
}
