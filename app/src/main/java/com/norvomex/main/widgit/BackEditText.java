package com.norvomex.main.widgit;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.TextView;

/**
 * EditText that tells a BackListener when Back is pressed while the soft keyboard is up.
 */
public class BackEditText extends AppCompatEditText {

    public interface BackListener {
        void back(TextView textView);
    }

    private BackListener listener;

    public BackEditText(Context context) {
        super(context);
    }

    public BackEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBackListener(BackListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && listener != null) {
            listener.back(this);
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
