/*
 * Stand-in for TvRecyclerView (com.owen.tvrecyclerview, not served), on the support RecyclerView:
 * its items are focusable; a focused item is reported to the OnItemListener as selected and a
 * clicked one as clicked. The layout attribute tv_layoutManager="StaggeredGridLayoutManager"
 * (with tv_numColumns, default 3) sets its layout manager.
 */
package com.owen.tvrecyclerview.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

public class TvRecyclerView extends RecyclerView {
    private OnItemListener mOnItemListener;
    private OnInBorderKeyEventListener mOnInBorderKeyEventListener;

    public TvRecyclerView(Context context) {
        this(context, null);
    }

    public TvRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TvRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        String manager = null;
        int columns = 3;
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("tv_layoutManager".equals(attrs.getAttributeName(i))) {
                manager = attrs.getAttributeValue(i);
            } else if ("tv_numColumns".equals(attrs.getAttributeName(i))) {
                columns = Integer.decode(attrs.getAttributeValue(i));
            }
        }
        if (manager != null && manager.endsWith("StaggeredGridLayoutManager")) {
            setLayoutManager(new StaggeredGridLayoutManager(context, columns));
        }
        addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(final View child) {
                child.setFocusable(true);
                child.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemListener != null) {
                            mOnItemListener.onItemClick(TvRecyclerView.this, v, getChildAdapterPosition(v));
                        }
                    }
                });
                child.setOnFocusChangeListener(new OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (mOnItemListener == null) {
                            return;
                        }
                        int position = getChildAdapterPosition(v);
                        if (hasFocus) {
                            mOnItemListener.onItemSelected(TvRecyclerView.this, v, position);
                        } else {
                            mOnItemListener.onItemPreSelected(TvRecyclerView.this, v, position);
                        }
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View child) {
            }
        });
    }

    public void setOnItemListener(OnItemListener listener) {
        mOnItemListener = listener;
    }

    public void setOnInBorderKeyEventListener(OnInBorderKeyEventListener listener) {
        mOnInBorderKeyEventListener = listener;
    }

    /** A direction key that would move focus out of the list is offered to the border listener first. */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (mOnInBorderKeyEventListener != null && event.getAction() == KeyEvent.ACTION_DOWN) {
            int direction = directionOf(event.getKeyCode());
            View focused = findFocus();
            if (direction != 0 && focused != null
                    && android.view.FocusFinder.getInstance().findNextFocus(this, focused, direction) == null
                    && mOnInBorderKeyEventListener.onInBorderKeyEvent(direction, event.getKeyCode(), event)) {
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    private static int directionOf(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT: return View.FOCUS_LEFT;
            case KeyEvent.KEYCODE_DPAD_RIGHT: return View.FOCUS_RIGHT;
            case KeyEvent.KEYCODE_DPAD_UP: return View.FOCUS_UP;
            case KeyEvent.KEYCODE_DPAD_DOWN: return View.FOCUS_DOWN;
            default: return 0;
        }
    }

    public interface OnItemListener {
        void onItemPreSelected(TvRecyclerView parent, View itemView, int position);

        void onItemSelected(TvRecyclerView parent, View itemView, int position);

        void onItemClick(TvRecyclerView parent, View itemView, int position);
    }

    public interface OnInBorderKeyEventListener {
        boolean onInBorderKeyEvent(int direction, int keyCode, KeyEvent event);
    }
}
