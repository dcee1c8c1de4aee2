package com.dorronex.xbldhw_tv.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorronex.xbldhw_tv.R;
import com.dorronex.xbldhw_tv.viewholder.NavigationViewHolder;

/**
 * The tab bar of the main screen. A focused tab is selected and reported to the listener; when
 * focus leaves it to the right (into the tab's content) it stays half selected.
 */
public class NavigationAdapter extends RecyclerView.Adapter<NavigationViewHolder> {
    /**
     * True while focus is moved from the bar into the content, by the right key or by a fragment.
     */
    private static boolean sKeyRightEnter;
    private final String[] mTitles;
    private final OnNavigationSelectedListener mListener;
    private int mSelectedPosition;

    public interface OnNavigationSelectedListener {
        void onNavigationSelected(int position);
    }

    public NavigationAdapter(String[] titles, OnNavigationSelectedListener listener) {
        mTitles = titles;
        mListener = listener;
    }

    public static void setKeyRightEnter(boolean keyRightEnter) {
        sKeyRightEnter = keyRightEnter;
    }

    @Override
    public NavigationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NavigationViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_navigation, parent, false));
    }

    @Override
    public void onBindViewHolder(final NavigationViewHolder holder, int position) {
        ((TextView) holder.itemView.findViewById(R.id.tv_navigation_title)).setText(mTitles[position]);
        showState(holder, position == mSelectedPosition ? (holder.itemView.hasFocus() ? 2 : 1) : 0);
        holder.itemView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.getAction() == KeyEvent.ACTION_DOWN) {
                    sKeyRightEnter = true;
                } else if (event.getAction() == KeyEvent.ACTION_UP) {
                    sKeyRightEnter = false;
                }
                return false;
            }
        });
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                int position = holder.getAdapterPosition();
                if (hasFocus) {
                    setSelectedPosition(position);
                    if (mListener != null) mListener.onNavigationSelected(position);
                }
                showState(holder, hasFocus ? 2 : (sKeyRightEnter && position == mSelectedPosition ? 1 : 0));
            }
        });
    }

    /**
     * Marks the tab as the selected one (shown half selected until it gets focus).
     */
    public void setSelectedPosition(int position) {
        if (position == mSelectedPosition) return;
        int old = mSelectedPosition;
        mSelectedPosition = position;
        notifyItemChanged(old);
    }

    /**
     * @param state 0 normal, 1 half selected, 2 selected
     */
    private void showState(NavigationViewHolder holder, int state) {
        holder.getNavigationItemImageView().setVisibility(state == 0 ? View.VISIBLE : View.GONE);
        holder.getmNavigationItemHalfSelectImageView().setVisibility(state == 1 ? View.VISIBLE : View.GONE);
        holder.getNavigationItemSelectImageView().setVisibility(state == 2 ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return mTitles.length;
    }
}
