package com.dorronex.xbldhw_tv.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView每个子项之间的间隔类
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int mRightSpace;//右间隔
    private int mTopSpace;//上间隔

    /**
     * @param rightSpace 右间隔大小
     * @param topSpace   上间隔大小
     */
    public SpaceItemDecoration(int rightSpace, int topSpace) {
        this.mRightSpace = rightSpace;
        this.mTopSpace = topSpace;
    }

    /**
     * 重写此方法，设置每个子项之间相距的大小
     *
     * @param outRect 设置之间的间距
     * @param view    当前子项
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item gets the same right and top gap, including the last column and the first row.
        outRect.right = mRightSpace;
        outRect.top = mTopSpace;
    }

}
