/*
 * Fills the shared common dialog layout from string-keyed settings in a DialogAdapter each time it
 * is shown: prompt text and size, button labels and colours, whether one button is hidden, and
 * whether taps outside the buttons close it. Each text comes from a literal string key when that
 * key is present, and otherwise from a string resource id key. It also sizes the content panel and
 * button row from the screen width. Each button click calls the adapter's matching callback and
 * then dismisses the dialog.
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

public class SimplePromptDialog extends AbstractDialog {
	/**
	 * A null adapter is not set, but show reads dialogAdapter without a check, so an adapter must
	 * be set before the dialog is shown.
	 */
	public SimplePromptDialog(Context context, DialogAdapter dialogAdapter) {
		super(context, R.layout.dialog_common_layout);
		if (dialogAdapter != null)
			setDialogAdapter(dialogAdapter);
	}

	@Override
	protected void show() {
		super.show();
		View contentView = viewHolder.findViewById(R.id.rl_dialog_content);
		ViewGroup.LayoutParams lp = contentView.getLayoutParams();
		View ll_buttons = viewHolder.findViewById(R.id.ll_buttons);

		TextView tv_prompt_info = ((TextView) viewHolder.findViewById(R.id.tv_prompt_info));
		View view_above_button = viewHolder.findViewById(R.id.view_above_button);
		view_above_button.setBackgroundColor(Color.TRANSPARENT);
		View view_below_button = viewHolder.findViewById(R.id.view_below_button);
		view_below_button.setBackgroundColor(Color.TRANSPARENT);
		// The two transparent strips above and below the buttons close the dialog only when
		// closeEnabled is true.
		if(dialogAdapter.getBoolean("closeEnabled")) {
			view_above_button.setOnClickListener(closeListener);
			view_below_button.setOnClickListener(closeListener);
		}
		TextView tv_left_button = ((TextView) viewHolder.findViewById(R.id.tv_left_button));
		TextView tv_right_button = ((TextView) viewHolder.findViewById(R.id.tv_right_button));
		// unit 0 = pixels
		tv_left_button.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10f * Utils.px()); 
		// With hideOneButton the right button is removed, so its text, colour and click handler
		// are never set, and the left button takes a different background.
		if (dialogAdapter.getBoolean("hideOneButton")) {
			tv_right_button.setVisibility(View.GONE);
			tv_left_button.setBackgroundResource(R.drawable.rect_blbr_corner);
		} else {
			tv_right_button.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10f * Utils.px());
			if (dialogAdapter.containsKey("rightCommand"))
				tv_right_button.setText(dialogAdapter.getString("rightCommand"));
			else
				tv_right_button.setText(mContext.getString(dialogAdapter.getInt("rightCommandRid")));
			if (dialogAdapter.containsKey("rightColor"))
				tv_right_button.setTextColor(dialogAdapter.getInt("rightColor"));
			tv_right_button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (dialogAdapter != null)
						dialogAdapter.onRightClick();
					dismiss();
				}
			});
		}
		ViewGroup.LayoutParams lp1 = ll_buttons.getLayoutParams();

		// For example, a SCREEN_WIDTH of 1920 gives a panel 1536 wide and 798 high and a button
		// row 249 high, because each cast truncates.
		lp.width = (int) (0.8f * AppConst.SCREEN_WIDTH);
		lp.height = (int) (0.52f * lp.width);
		lp1.height = (int) (0.13 * AppConst.SCREEN_WIDTH);
		if (dialogAdapter.containsKey("leftColor"))
			tv_left_button.setTextColor(dialogAdapter.getInt("leftColor"));
		if (dialogAdapter.containsKey("leftCommand"))
			tv_left_button.setText(dialogAdapter.getString("leftCommand"));
		else
			tv_left_button.setText(mContext.getString(dialogAdapter.getInt("leftCommandRid")));

		if (dialogAdapter.containsKey("prompt"))
			tv_prompt_info.setText(dialogAdapter.getString("prompt"));
		else
			tv_prompt_info.setText(mContext.getString(dialogAdapter.getInt("promptRId")));
		// Defaults to 10, the same base as the button text, before it is multiplied by Utils.px().
		int promptSize = dialogAdapter.containsKey("promptSize")?
				dialogAdapter.getInt("promptSize"):10;
			tv_prompt_info.setTextSize(TypedValue.COMPLEX_UNIT_PX, promptSize* Utils.px());
		// Only the presence of the key matters; its value is never read.
		if (dialogAdapter.containsKey("fontBold")){
			tv_prompt_info.getPaint().setFakeBoldText(true);
			tv_left_button.getPaint().setFakeBoldText(true);
			tv_right_button.getPaint().setFakeBoldText(true);
		}
		tv_left_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (dialogAdapter != null)
					dialogAdapter.onLeftClick();
				dismiss();
			}
		});
	}
}
