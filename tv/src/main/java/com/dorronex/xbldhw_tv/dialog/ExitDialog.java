/*
 * Builds the exit dialog from the same two-button title layout, caching the title, the cancel and
 * OK views, and the divider between them. Because initDialog fills these fields and passes the
 * root to createDialog in the base class, it has to run before any setter or bindAllListeners.
 * Texts and listeners are stored through the base setters, and both buttons forward their presses
 * to the base onCancelClick and onOkClick.
 */
package com.dorronex.xbldhw_tv.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dorronex.xbldhw_tv.R;

public class ExitDialog extends DialogBase {

    private TextView mCancelTv;
    private TextView mOkTv;
    private View mMiddleDivider;

    public ExitDialog(Context context) {
        super(context);
    }

    @Override
    public void initDialog() {
        View contentView = LayoutInflater.from(mContext).inflate(
                R.layout.common_dialog_layout_type1, null);
        // mTitleTv comes from the base class and is assigned here from this layout.
        mTitleTv = (TextView) contentView
                .findViewById(R.id.common_dialog_title_text);
        mCancelTv = (TextView) contentView
                .findViewById(R.id.common_dialog_cancel_btn);
        mOkTv = (TextView) contentView
                .findViewById(R.id.common_dialog_ok_btn);
        mMiddleDivider = contentView
                .findViewById(R.id.common_dialog_btn_middle_divider);
        createDialog(contentView);
    }

    @Override
    public void setCancelBtn(int strResId, View.OnClickListener listener) {
        mCancelTv.setText(strResId);
        setOnCancelClickListener(listener);
    }

    @Override
    public void setCancelBtn(CharSequence text, View.OnClickListener listener) {
        mCancelTv.setText(text);
        setOnCancelClickListener(listener);
    }

    @Override
    public void setOkBtn(int strResId, View.OnClickListener listener) {
        mOkTv.setText(strResId);
        setOnOkClickListener(listener);

    }

    @Override
    public void setOkBtn(CharSequence text, View.OnClickListener listener) {
        mOkTv.setText(text);
        setOnOkClickListener(listener);
    }

    @Override
    public void setOkBtnStyleType(int type) {
        int resId = DialogUtil.getOkBtnBgResId(type);
        mOkTv.setBackgroundResource(resId);
        int color = DialogUtil.getOkBtnTextColorValue(type, mOkTv.getContext());
        mOkTv.setTextColor(color);
        // The type code that styles the OK button also shows or hides the middle divider. With
        // GONE the divider takes no space, so the buttons can close up.
        mMiddleDivider.setVisibility(DialogUtil.isBtnMiddleDividerVisible(type)?View.VISIBLE:View.GONE);
    }

    @Override
    public void bindAllListeners() {
        // Clicks go to the base handlers, so the listeners given to setCancelBtn and setOkBtn only
        // matter once bindAllListeners has wired the buttons.
        mCancelTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                onCancelClick(view);
            }
        });

        mOkTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                onOkClick(view);
            }
        });
    }

}
