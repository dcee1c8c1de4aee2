/*
 * Shows a titled prompt dialog with one or two buttons, laid out from R.layout.versionupdate. The
 * constructor stores the DialogAdapter, and show() reads its keys to set the message, the button
 * labels and colours, and whether to hide the right button. Each text comes from a string key when
 * present, otherwise from the matching resource-id key. Sizes are fractions of
 * AppConst.SCREEN_WIDTH, and text sizes are in pixels scaled by Utils.px().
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

public class VersionUpdateDialog extends AbstractDialog {

	/**
	 * The adapter supplies every text and colour that show() reads, plus the right-button
	 * callback.
	 */
	public VersionUpdateDialog(Context context,DialogAdapter adapter) {
		super(context, R.layout.versionupdate);
		if (adapter != null) setDialogAdapter(adapter);
	}

	@Override
	protected void show() {
		// Runs first so the layout's views exist before viewHolder looks them up.
		super.show();
		View contentView = viewHolder.findViewById(R.id.rl_dialog_content);
		ViewGroup.LayoutParams lp = contentView.getLayoutParams();

		View ll_buttons = viewHolder.findViewById(R.id.ll_buttons);
		TextView tv_prompt_title = (TextView) viewHolder.findViewById(R.id.tv_prompt_title);
		TextView tv_prompt_info = (TextView) viewHolder.findViewById(R.id.tv_prompt_info);
		//按钮上下方的透明区域，点击后关闭弹框
		View view_above_button = viewHolder.findViewById(R.id.view_above_button);
		view_above_button.setBackgroundColor(Color.TRANSPARENT);
		View view_below_button = viewHolder.findViewById(R.id.view_below_button);
		view_below_button.setBackgroundColor(Color.TRANSPARENT);
		view_above_button.setOnClickListener(closeListener);
		view_below_button.setOnClickListener(closeListener);

		final TextView tv_left_button = (TextView) viewHolder.findViewById(R.id.tv_left_button);
		TextView tv_right_button = (TextView) viewHolder.findViewById(R.id.tv_right_button);
		//设置按钮的文字大小
		tv_left_button.setTextSize(TypedValue.COMPLEX_UNIT_PX,10f*Utils.px());
		// With "hideOneButton" set, only the left button stays, and it takes a background for a
		// one-button row.
		if (dialogAdapter.getBoolean("hideOneButton")) {
			//隐藏一个按钮布局
			tv_right_button.setVisibility(View.GONE);
			//重新设置左按钮的背景图
			tv_left_button.setBackgroundResource(R.drawable.rect_blbr_corner);
		}else{
			//设置按钮文字的大小
			tv_right_button.setTextSize(TypedValue.COMPLEX_UNIT_PX,10* Utils.px());
			// "rightCommand" wins over "rightCommandRid"; the same string-then-resource order
			// applies to the left label and the prompt.
			if(dialogAdapter.containsKey("rightCommand")) tv_right_button.setText( dialogAdapter.getString("rightCommand"));
			else tv_right_button.setText(mContext.getString(dialogAdapter.getInt("rightCommandRid")));

			if (dialogAdapter.containsKey("rightColor")){
				tv_right_button.setTextColor( dialogAdapter.getInt("rightColor"));
			}
			tv_right_button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (dialogAdapter != null) dialogAdapter.onRightClick();
					dismiss();
				}
			});
		}
		ViewGroup.LayoutParams lp1=ll_buttons.getLayoutParams();
		// Height follows width, so width must be set first; with a 1080 px screen, width is 896
		// and height is 770.
		lp.width=(int) (0.83f*AppConst.SCREEN_WIDTH);
		lp.height=(int) (0.86f*lp.width);
		// With a 1080 px screen, the button row is 140 px tall.
		lp1.height=(int) (0.13*AppConst.SCREEN_WIDTH);
		if (dialogAdapter.containsKey("leftColor")){
			tv_left_button.setTextColor( dialogAdapter.getInt("leftColor"));
		}
		if(dialogAdapter.containsKey("leftCommand")) tv_left_button.setText( dialogAdapter.getString("leftCommand"));
		else tv_left_button.setText(mContext.getString(dialogAdapter.getInt("leftCommandRid")));
		if(dialogAdapter.containsKey("prompt")) tv_prompt_info.setText( dialogAdapter.getString("prompt"));
		else tv_prompt_info.setText(mContext.getString(dialogAdapter.getInt("promptRId")));

		tv_prompt_title.setText(mContext.getString(R.string.updatetips));
		tv_prompt_title.setVisibility(View.VISIBLE);
		tv_prompt_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, 11*Utils.px());
		tv_prompt_info.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10*Utils.px());
		tv_prompt_title.getPaint().setFakeBoldText(true);//设置粗体字
		tv_left_button.setOnClickListener(closeListener);
		// This replaces the listener set above; when the right button is GONE it cannot be
		// clicked.
		tv_right_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (dialogAdapter != null) dialogAdapter.onRightClick();
				dismiss();
			}
		});
	}
}
