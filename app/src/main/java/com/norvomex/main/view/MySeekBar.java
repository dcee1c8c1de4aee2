package com.norvomex.main.view;

import android.content.Context;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.view.KeyEvent;

/**
 * SeekBar stepped with the left and right keys; tells an OnKeySeekBarChangeListener when a key
 * step starts (key down) and when it ends (key up), as touch tracking does for a drag.
 */
public class MySeekBar extends AppCompatSeekBar {

    public interface OnKeySeekBarChangeListener {
        void onKeyStartTrackingTouch();

        void onKeyStopTrackingTouch();
    }

    private OnKeySeekBarChangeListener mOnKeySeekBarChangeListener;

    public MySeekBar(Context context) {
        super(context);
    }

    public MySeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmOnKeySeekBarChangeListener(OnKeySeekBarChangeListener listener) {
        mOnKeySeekBarChangeListener = listener;
    }

    private boolean isSeekKey(int keyCode) {
        return isEnabled() && mOnKeySeekBarChangeListener != null
                && (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (isSeekKey(keyCode)) {
            mOnKeySeekBarChangeListener.onKeyStartTrackingTouch();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (isSeekKey(keyCode)) {
            mOnKeySeekBarChangeListener.onKeyStopTrackingTouch();
        }
        return super.onKeyUp(keyCode, event);
    }
}
