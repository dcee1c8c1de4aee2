/*
 * Wraps a platform Dialog holding two image buttons and turns their clicks into calls on an
 * OnCustomDialogListener. A click on either button first calls onLeftButton or onRightButton and
 * then dismisses the dialog. The dismiss listener set in the constructor then calls onDimiss, so
 * each button press ends with two callbacks. The listener can be passed in the constructor or
 * replaced later, and every callback checks it for null.
 */
package com.norvomex.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;

import com.dorronex.xbldhwtv.R;

public class ExitDialog {
	
	private boolean flag;

	private Dialog dialog;
	private Context mContext;
	private ImageView mLeftSure, mRightcancel;
	private OnCustomDialogListener mOnCustomDialogListener;

	public void setOnCustomDialogListener(final OnCustomDialogListener l) {
		mOnCustomDialogListener = l;
	}

	/**
	 * Shared by both buttons; a view id other than the two handled still reaches the dismiss
	 * below.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_exit_sure_id:
				if (mOnCustomDialogListener != null)
					mOnCustomDialogListener.onLeftButton();
				break;
			case R.id.tv_exit_cancel_id:
				if (mOnCustomDialogListener != null)
					mOnCustomDialogListener.onRightButton();
				break;
			}
			dialog.dismiss();
		}
	};

	public ExitDialog(Context context, final OnCustomDialogListener listener) {
		this.mContext = context;
		this.dialog = new Dialog(mContext, R.style.MyDialogStyle);
		this.dialog.setContentView(R.layout.exit_dialog);
		mOnCustomDialogListener = listener;
		mLeftSure = (ImageView) dialog.findViewById(R.id.tv_exit_sure_id);
		mRightcancel = (ImageView) dialog.findViewById(R.id.tv_exit_cancel_id);
		mLeftSure.setOnClickListener(clickListener);
		mRightcancel.setOnClickListener(clickListener);

		// 焦点-确定按钮
		mLeftSure.post(new Runnable() {
			@Override
			public void run() {
				mLeftSure.requestFocus();
			}
		});

		this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface dialog) {
				if (mOnCustomDialogListener != null) {
					mOnCustomDialogListener.onDimiss();

				}
			}
		});

	}

	/**
	 * Dismissing first closes a dialog that is already on screen and reopens it, which also fires
	 * onDimiss through the dismiss listener; any exception from either call is printed and
	 * swallowed.
	 */
	public void show() {
		try {
			this.dialog.dismiss();
			this.dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void dismissDialog() {
		try {
			this.dialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public boolean isShowing(){
		return dialog.isShowing();
	}

	public static interface OnCustomDialogListener {
		void onLeftButton();

		void onRightButton();

		void onDimiss();
	}

}
