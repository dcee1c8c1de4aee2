/*
 * Builds a dialog from a shared frame that holds a content container plus cancel and OK buttons,
 * so callers can drop their own content into the container. initDialog must run first, because it
 * inflates the frame, caches the views every other method touches, and passes the root to
 * createDialog in the base class. Button texts and listeners are stored through the base setters,
 * and bindAllListeners wires both buttons to the base onCancelClick and onOkClick handlers.
 */
package com.dorronex.xbldhw_tv.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorronex.xbldhw_tv.R;

public class DialogTemplate extends DialogBase {

    private FrameLayout mContentContainer;
    private TextView mCancelButton;
    private TextView mOkButton;
    
    
    
    public DialogTemplate(Context context) {
        super(context);
    }

    @Override
    public void initDialog() {
        // Inflated with no parent, so the root's own layout attributes are not applied here; the
        // root is handed on through createDialog instead.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_common, null);
        mContentContainer = (FrameLayout) contentView.findViewById(R.id.common_dialog_content_container);
        mCancelButton = (Button) contentView.findViewById(R.id.common_dialog_cancel_btn);
        mOkButton = (Button) contentView.findViewById(R.id.common_dialog_ok_btn);
        createDialog(contentView);
    }

    @Override
    public void setContentView(int layoutResId) {
        // Passing true attaches the inflated layout straight into the container, so nothing else
        // needs adding. The container stays null until initDialog has run.
        LayoutInflater.from(mContext).inflate(layoutResId, mContentContainer, true);
    }

    @Override
    public void setContentView(View view) {
        // Adds to whatever the container already holds, so repeated calls stack views rather than
        // replace them.
        mContentContainer.addView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        mContentContainer.addView(view, params);
    }

    @Override
    public void setTitleText(CharSequence text) {
        super.setTitleText(text);
    }

    @Override
    public void setCancelBtn(int strResId, View.OnClickListener listener) {
        mCancelButton.setText(strResId);
        setOnCancelClickListener(listener);
    }

    @Override
    public void setCancelBtn(CharSequence text, View.OnClickListener listener) {
        mCancelButton.setText(text);
        setOnCancelClickListener(listener);
    }

    @Override
    public void setOkBtn(int strResId, View.OnClickListener listener) {
        mOkButton.setText(strResId);
        setOnOkClickListener(listener);

    }

    @Override
    public void setOkBtn(CharSequence text, View.OnClickListener listener) {
        mOkButton.setText(text);
        setOnOkClickListener(listener);
    }
    
    @Override
    public void setOkBtnStyleType(int type) {
        // One type code chooses both the background and the text color through DialogUtil, which
        // keeps the two matched.
        int resId = DialogUtil.getOkBtnBgResId(type);
        mOkButton.setBackgroundResource(resId);
        int color = DialogUtil.getOkBtnTextColorValue(type, mOkButton.getContext());
        mOkButton.setTextColor(color);
    }

    @Override
    public void bindAllListeners() {
        mCancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                onCancelClick(view);
            }
        });

        mOkButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                onOkClick(view);
            }
        });
    }

}
