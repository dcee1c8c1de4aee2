/*
 * A list row that reveals a side menu when dragged horizontally; child 0 must be a LinearLayout
 * holding the content (index 0) and the menu (index 1). Static fields shared by every row keep one
 * menu open at a time. mLastItem is the open row, mCurrentItem the row last intercepting a touch,
 * and isDispatch stops a second closed row from taking a press mid-gesture. On release a row snaps
 * open or closed at half the menu width. The static helpers let the owning list reset, close or
 * disable rows.
 */
package com.norvomex.main.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.norvomex.main.AppConst;
import com.norvomex.main.util.Utils;
import com.dorronex.xbldhwtv.R;

public class SlidingItemMenu extends HorizontalScrollView {
    /**
     * Static, so one open-row reference is shared by all instances in the process.
     */
    private static SlidingItemMenu mLastItem = null, mCurrentItem = null;
    // 屏幕宽度、菜单宽度及其一半
    private static int mScreenWidth = 0, mMenuWidth = 0, mHalfMenuWidth = 0;
    // 是否拦截事件
    public static boolean isDispatch = false;
    // 列表项是否具有滑动功能
    private static boolean isSlideFunction = true;
    // 申明是否已经初始化MenuWidth部分的属性
    private boolean once;

    /**
     * Only the first non-zero width sticks; a call with 0 leaves it unset so a later call can
     * still take effect.
     */
    public static void setMenuWidth(int width) {
        if (mMenuWidth == 0)
            mMenuWidth = width;
    }

    public SlidingItemMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (mScreenWidth == 0) {
            // Computed once, by the first row built; e.g. 1080 - (int)(19.0 * 2.0) = 1042 pixels
            // for the content width.
            mScreenWidth = AppConst.SCREEN_WIDTH - (int) (19.0 * Utils.getMinDensity());
            // 不要滑出屏幕, 滑出屏幕的行为不可预测
        }
        // 初始化属性
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SlidingItemMenu, defStyle, 0);
        int index = typedArray.getIndexCount();
        for (int i = 0; i < index; i++) {
            int attr = typedArray.getIndex(i);
        }
        typedArray.recycle();
    }

    public SlidingItemMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingItemMenu(Context context) {
        this(context, null, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // once turns true on the first changed layout, so child widths are forced on every measure
        // until then.
        if (!once) {
            LinearLayout wrapper = (LinearLayout) getChildAt(0);
            ViewGroup menu = (ViewGroup) wrapper.getChildAt(1);
            ViewGroup content = (ViewGroup) wrapper.getChildAt(0);
            // Recomputed while still zero, so a menu width set after the first rows picks up
            // later; e.g. 300 gives 150.
            if (mHalfMenuWidth == 0)
                mHalfMenuWidth = mMenuWidth / 2;
            // 设置菜单和内容的宽度
            menu.getLayoutParams().width = mMenuWidth;
            content.getLayoutParams().width = mScreenWidth;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            // Any layout change returns the row to the closed position.
            this.scrollTo(0, 0);
            once = true;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean ret = false;
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // A press on a closed row claims the shared flag; while it is held, a press on another
            // closed row returns false, so that row gets no gesture. An open row skips this check.
            if (getScrollX() == 0 && isSlideFunction) {
                // 同一时间只允许一个列表项接收按下事件
                if (isDispatch)
                    return ret;
                else
                    isDispatch = true;
            }

        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            // Releasing over a closed row frees the flag for the next press.
            if (getScrollX() == 0)
                isDispatch = false;
        }

        ret = super.dispatchTouchEvent(ev);
        return ret;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean ret = false;
        // Touching one row while another is open closes the open one and intercepts the whole
        // gesture, so children of this row see no click.
        if (mLastItem != null && mLastItem != this) {
            // 已经有其他列表项的菜单展开，拦截触碰事件并关闭它
            try {
                mLastItem.closeMenu();
            } catch (Exception e) {
            }

            mCurrentItem = this;
            ret = true;// 不允许其下的子类触发列表项点击事件
        } else {// 这种情况就是第一次或lastItem未滑动
            mCurrentItem = this;
            ret = super.onInterceptTouchEvent(ev);
        }

        return ret;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean ret = false;
        // With sliding disabled the row consumes nothing and never scrolls.
        if (!isSlideFunction)
            return ret;
        if (mLastItem != null && mLastItem != this) {
            // lastItem 存在说明 有列表项已经被拉伸, 此列表项不处理这个事件
            return ret;
        }

        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_UP:
                // 此列表项滑动完成，取消拦截点和按钮事件的全局标志
                isDispatch = false;
                // 滑出屏幕的距离
                int scrolledX = getScrollX();
                // Snap decision, e.g. menu width 300 gives half 150, so a release at scrollX 160
                // opens and at 140 closes.
                if (scrolledX >= mHalfMenuWidth) {
                    openMenu();
                } else {
                    closeMenu();
                }
                ret = true;
                break;

            default:
                // Other actions go to HorizontalScrollView, which performs the drag scroll itself.
                ret = super.onTouchEvent(ev);
                break;
        }
        return ret;
    }

    public void openMenu() {
        isDispatch = false;
        // Cleared again only by onScrollChanged reaching 0 or by the static helpers.
        mLastItem = this;
        smoothScrollTo(mMenuWidth, 0);
    }

    public void closeMenu() {
        isDispatch = false;
        smoothScrollTo(0, 0);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The first test matters only when mMenuWidth is 0; then a scroll to 0 leaves mLastItem
        // set.
        if (l != mMenuWidth && l == 0) {
            // 本列表项展开后被回缩至屏幕，将最后一个项变量置为 NULL;
            // 不要在 mLastItem.closeMenu()中添加此代码，因为有些地方调用了这个方法没有把lastItem
            // 置为null 处理。
            mLastItem = null;
        }
    }

    public static void initPosition() {
        // Full reset: frees the press flag, re-enables sliding and closes any open row.
        isDispatch = false;
        isSlideFunction = true;
        if (mLastItem != null) {
            mLastItem.closeMenu();
            mLastItem = null;
        }
    }

    public static void dragPosition() {
        isDispatch = false;
        if (mLastItem != null) {
            // 必须不等，否则mLastItem已经是当前列表项，不需处理
            if (mLastItem != mCurrentItem) {
                mLastItem.closeMenu();
                mLastItem = null;
            }
        }
    }

    public static void disableSlideFunction() {
        // Stays disabled until initPosition runs.
        isSlideFunction = false;
        if (mLastItem != null) {
            mLastItem.closeMenu();
            mLastItem = null;
        }
    }

    public void toggle() {
        // A 20-pixel tolerance counts a nearly open row as open; with width 300, scrollX 285 gives
        // 305 and closes, 270 gives 290 and opens.
        if ((getScrollX() + 20) >= mMenuWidth) {
            closeMenu();
        } else {
            openMenu();
        }

    }

}
