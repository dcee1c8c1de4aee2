package com.dorronex.xbldhw_tv.dialog;

import android.content.Context;

import com.dorronex.xbldhw_tv.R;

/**
 * 对话框按钮样式：类型 1 为突出的确定按钮（无中间分隔线），其余为普通样式
 */
public class DialogUtil {

    public static final int OK_BTN_STYLE_HIGHLIGHT = 1;

    public static int getOkBtnBgResId(int type) {
        return type == OK_BTN_STYLE_HIGHLIGHT ? R.drawable.common_dialog_btn_highlight_bg : R.drawable.common_dialog_btn_bg;
    }

    public static int getOkBtnTextColorValue(int type, Context context) {
        return context.getResources().getColor(type == OK_BTN_STYLE_HIGHLIGHT ? R.color.dialog_btn_text_highlight : R.color.dialog_btn_text);
    }

    public static boolean isBtnMiddleDividerVisible(int type) {
        return type != OK_BTN_STYLE_HIGHLIGHT;
    }
}
