/*
 * Shows a prompt dialog whose title, message and up to two buttons are filled from values held in
 * a DialogAdapter. The constructor only records the layout and the adapter. All view work happens
 * in show, after the superclass has set up the content. Texts come either as strings or as string
 * resource ids, text sizes are scaled by Utils.px(), and the box is sized from
 * AppConst.SCREEN_WIDTH. Each button runs its adapter callback and then dismisses the dialog.
 */
package com.norvomex.main.dialog;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvomex.main.AppConst;
import com.norvomex.main.util.Utils;
import com.dorronex.xbldhwtv.R;

/**
 * Prompt dialog with one or two buttons, sized relative to the screen width.
 */
public class DownloadFileDialog extends AbstractDialog {

    /**
     * A null adapter is skipped here, but show reads dialogAdapter without any check, so an
     * adapter must be set before show runs.
     */
    public DownloadFileDialog(Context ctx, DialogAdapter dialogAdapter) {
        super(ctx, R.layout.downloadfile);

        if (dialogAdapter != null) {
            setDialogAdapter(dialogAdapter);
        }
    }

    @Override
    protected void show() {
        super.show();

        // These lookups need the view inflated by super.show().
        View contentView = viewHolder.findViewById(R.id.rl_dialog_content);
        ViewGroup.LayoutParams lp = contentView.getLayoutParams();
        View ll_buttons = (View)viewHolder.findViewById(R.id.ll_buttons);

        TextView tv_prompt_title = (TextView)viewHolder.findViewById(R.id.tv_prompt_title);
        TextView tv_prompt_info = (TextView)viewHolder.findViewById(R.id.tv_prompt_info);
        View view_above_button = viewHolder.findViewById(R.id.view_above_button);
        view_above_button.setBackgroundColor(Color.TRANSPARENT);
        View view_below_button = viewHolder.findViewById(R.id.view_below_button);
        view_below_button.setBackgroundColor(Color.TRANSPARENT);

        // 点击中间就关闭对话框, 不用监听事件类
        view_above_button.setOnClickListener(closeListener);
        view_below_button.setOnClickListener(closeListener);

        TextView tv_left_button = (TextView)viewHolder.findViewById(R.id.tv_left_button);
        TextView tv_right_button = (TextView)viewHolder.findViewById(R.id.tv_right_button);
        // Text sizes use COMPLEX_UNIT_PX, so they are multiples of Utils.px() in raw pixels rather
        // than sp. The right button gets the same size only when it is shown.
        tv_left_button.setTextSize(TypedValue.COMPLEX_UNIT_PX, 9*Utils.px());


        // With KEY_HIDE_ONEBUTTON true the right button is gone and the left one stands alone, so
        // it takes its own background resource. No right text or color is read in that case.
        if (dialogAdapter.getBoolean(DialogAdapter.KEY_HIDE_ONEBUTTON)) {
            tv_right_button.setVisibility(View.GONE);
            tv_left_button.setBackgroundResource(R.drawable.rect_blbr_corner);
        } else {
            tv_right_button.setTextSize(TypedValue.COMPLEX_UNIT_PX, 9*Utils.px());
            if (dialogAdapter.containsKey(DialogAdapter.KEY_RIGHT_COMMAND)) {
                tv_right_button.setText(dialogAdapter.getString(DialogAdapter
                        .KEY_RIGHT_COMMAND));
            } else {
                // Without a text key the resource-id key is required, because getInt returns 0
                // when missing and getString(0) throws.
                tv_right_button.setText(mContext.getString(dialogAdapter.getInt(DialogAdapter
                        .KEY_RIGHT_COMMAND_RID)));
            }
            if (dialogAdapter.containsKey(DialogAdapter.KEY_RIGHT_COLOR)) {
                tv_right_button.setTextColor(dialogAdapter.getInt(DialogAdapter.KEY_RIGHT_COLOR));
            }

            tv_right_button.setOnClickListener(new View.OnClickListener() {

                // The callback runs before dismiss, so it still sees the dialog open.
                public void onClick(View v) {
                    if (dialogAdapter != null) {
                        dialogAdapter.onRightClick();
                    }
                    dismiss();
                }
            });

        }


        // 重新设置父亲的高度
        ViewGroup.LayoutParams lp1 = ll_buttons.getLayoutParams();
        // For example, a screen width of 1920 gives a box 1593 wide and 1067 high, with a button
        // row 230 high.
        lp.width = (int) (0.83f * AppConst.SCREEN_WIDTH);
        // Tying the height to the width keeps the box the same shape on any screen, whatever the
        // screen height.
        lp.height = (int) (0.67f * lp.width);
        lp1.height = (int) (0.12 * AppConst.SCREEN_WIDTH);

        if (dialogAdapter.containsKey(DialogAdapter.KEY_LEFT_COLOR)) {
            tv_left_button.setTextColor(dialogAdapter.getInt(DialogAdapter.KEY_LEFT_COLOR));
        }

        // As with the right button, when KEY_LEFT_COMMAND is missing, KEY_LEFT_COMMAND_RID must
        // hold a valid string id.
        if (dialogAdapter.containsKey(DialogAdapter.KEY_LEFT_COMMAND)) {
            tv_left_button.setText(dialogAdapter.getString(DialogAdapter.KEY_LEFT_COMMAND));
        } else {
            tv_left_button.setText(mContext.getString(dialogAdapter.getInt(DialogAdapter.KEY_LEFT_COMMAND_RID)));
        }

        // The message follows the same rule: KEY_PROMPT text wins, and otherwise KEY_PROMPT_RID
        // must be set.
        if (dialogAdapter.containsKey(DialogAdapter.KEY_PROMPT)) {
            tv_prompt_info.setText(dialogAdapter.getString(DialogAdapter.KEY_PROMPT));
        } else {
            tv_prompt_info.setText(mContext.getString(dialogAdapter.getInt(DialogAdapter.KEY_PROMPT_RID)));
        }

        // Without KEY_PROMPT_TITLE the title keeps whatever text the layout gives it, yet it is
        // still made visible below.
        if (dialogAdapter.containsKey(DialogAdapter.KEY_PROMPT_TITLE)) {
            tv_prompt_title.setText(dialogAdapter.getString(DialogAdapter.KEY_PROMPT_TITLE));
        }


        tv_prompt_title.setVisibility(View.VISIBLE);
        tv_prompt_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10*Utils.px());
        tv_prompt_info.setTextSize(TypedValue.COMPLEX_UNIT_PX, 8*Utils.px());
        // Fake bold draws the title heavier through its Paint without needing a bold typeface.
        tv_prompt_title.getPaint().setFakeBoldText(true);

        // The left click follows the same order: the adapter callback first, then dismiss.
        tv_left_button.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (dialogAdapter != null) {
                    dialogAdapter.onLeftClick();
                }
                dismiss();
            }
        });

        // This listener replaces the one set in the else branch, and it is set even when the right
        // button is hidden.
        tv_right_button.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                if (dialogAdapter != null) {
                    dialogAdapter.onRightClick();
                }
                dismiss();
            }
        });
    }

}
