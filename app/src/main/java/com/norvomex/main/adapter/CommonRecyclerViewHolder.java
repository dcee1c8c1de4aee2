package com.norvomex.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * Holder of one item view; getHolder() binds its child views by id.
 */
public class CommonRecyclerViewHolder extends RecyclerView.ViewHolder {
    private final ViewHelper mHolder;

    public CommonRecyclerViewHolder(View itemView) {
        super(itemView);
        mHolder = new ViewHelper();
    }

    public ViewHelper getHolder() {
        return mHolder;
    }

    /** Finds the item's child views once and sets their text and pictures. */
    public class ViewHelper {
        private final SparseArray<View> mViews = new SparseArray<>();

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int viewId) {
            View view = mViews.get(viewId);
            if (view == null) {
                view = itemView.findViewById(viewId);
                mViews.put(viewId, view);
            }
            return (V) view;
        }

        public ViewHelper setText(int viewId, CharSequence text) {
            TextView view = getView(viewId);
            view.setText(text);
            return this;
        }

        public ViewHelper setImageResource(int viewId, int resId) {
            ImageView view = getView(viewId);
            view.setImageResource(resId);
            return this;
        }

        /** Loads the picture at the URL, showing the placeholder until it arrives. */
        public ViewHelper setImageWithGlideByUrl(int viewId, String url, int placeholder) {
            ImageView view = getView(viewId);
            Glide.with(view.getContext()).load(url).dontAnimate().placeholder(placeholder).into(view);
            return this;
        }

        public ViewHelper setImageWithGlideById(int viewId, int resId, int placeholder) {
            ImageView view = getView(viewId);
            Glide.with(view.getContext()).load(resId).dontAnimate().placeholder(placeholder).into(view);
            return this;
        }

        // SpanMainAdapter's cover pictures
        public ViewHelper setSimpleDraweeView(int viewId, String url) {
            ImageView view = getView(viewId);
            Glide.with(view.getContext()).load(url).into(view);
            return this;
        }
    }
}
