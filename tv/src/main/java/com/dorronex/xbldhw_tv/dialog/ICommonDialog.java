package com.dorronex.xbldhw_tv.dialog;

import android.view.View;
import android.view.ViewGroup;

/**
 * 通用对话框
 */
public interface ICommonDialog {

    void setContentView(int layoutResId);

    void setContentView(View view);

    void setContentView(View view, ViewGroup.LayoutParams params);

    void setTitleText(CharSequence text);

    void setCancelBtn(int strResId, View.OnClickListener listener);

    void setCancelBtn(CharSequence text, View.OnClickListener listener);

    void setOkBtn(int strResId, View.OnClickListener listener);

    void setOkBtn(CharSequence text, View.OnClickListener listener);

    void setOkBtnStyleType(int type);

    void show();

    void dismiss();
}
