package com.dorronex.xbldhw_tv.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorronex.xbldhw_tv.R;

/**
 * 对话框基类：子类在 initDialog() 里加载布局并调用 createDialog()，在 bindAllListeners() 里把按钮点击交给
 * onCancelClick()/onOkClick()
 */
public abstract class DialogBase implements ICommonDialog {

    protected Context mContext;
    protected TextView mTitleTv;
    private Dialog mDialog;
    private View.OnClickListener mOnCancelClickListener;
    private View.OnClickListener mOnOkClickListener;

    public DialogBase(Context context) {
        mContext = context;
        initDialog();
        bindAllListeners();
    }

    public abstract void initDialog();

    public abstract void bindAllListeners();

    protected void createDialog(View contentView) {
        mDialog = new Dialog(mContext, R.style.CommonDialog);
        mDialog.setContentView(contentView);
    }

    protected void setOnCancelClickListener(View.OnClickListener listener) {
        mOnCancelClickListener = listener;
    }

    protected void setOnOkClickListener(View.OnClickListener listener) {
        mOnOkClickListener = listener;
    }

    protected void onCancelClick(View view) {
        if (mOnCancelClickListener != null) {
            mOnCancelClickListener.onClick(view);
        } else {
            dismiss();
        }
    }

    protected void onOkClick(View view) {
        if (mOnOkClickListener != null) {
            mOnOkClickListener.onClick(view);
        } else {
            dismiss();
        }
    }

    @Override
    public void setContentView(int layoutResId) {
        mDialog.setContentView(layoutResId);
    }

    @Override
    public void setContentView(View view) {
        mDialog.setContentView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        mDialog.setContentView(view, params);
    }

    @Override
    public void setTitleText(CharSequence text) {
        if (mTitleTv != null) {
            mTitleTv.setText(text);
        }
    }

    @Override
    public void show() {
        mDialog.show();
    }

    @Override
    public void dismiss() {
        mDialog.dismiss();
    }
}
