/*
 * Wraps a platform Dialog built on its own two-button layout and finds its buttons by the
 * tv_exit_sure_id and tv_exit_cancel_id ids. A click calls onLeftButton or onRightButton on the
 * listener and then dismisses the dialog, and the dismiss listener follows with onDimiss.
 * setButtonText relabels both buttons after construction. isShowing reports the state of the
 * wrapped Dialog.
 */
package com.norvomex.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import com.dorronex.xbldhwtv.R;

public class TvWifiChgDialog {

	private boolean flag;

	private Dialog dialog;
	private Context mContext;
	private Button mLeftSure, mRightcancel;
	private OnCustomDialogListener mOnCustomDialogListener;

	public void setOnCustomDialogListener(final OnCustomDialogListener l) {
		mOnCustomDialogListener = l;
	}

	/**
	 * Ids are matched against the two buttons bound in the constructor, and the dismiss after
	 * either callback also triggers onDimiss.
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

	public TvWifiChgDialog(Context context,
			final OnCustomDialogListener listener) {
		this.mContext = context;
		this.dialog = new Dialog(mContext, R.style.MyDialogStyle);
		this.dialog.setContentView(R.layout.tv_wifi_chg_two_buttons);
		mOnCustomDialogListener = listener;
		mLeftSure = (Button) dialog.findViewById(R.id.tv_exit_sure_id);
		mRightcancel = (Button) dialog.findViewById(R.id.tv_exit_cancel_id);
		mLeftSure.setOnClickListener(clickListener);
		mRightcancel.setOnClickListener(clickListener);

		this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface dialog) {
				if (mOnCustomDialogListener != null) {
					mOnCustomDialogListener.onDimiss();

				}
			}
		});
	}

	public void setButtonText(String left, String right) {
		mLeftSure.setText(left);
		mRightcancel.setText(right);
	}

	/**
	 * Calling show on a dialog that is already visible closes it first, which fires onDimiss, and
	 * then opens it again; failures are printed, not thrown.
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

	public boolean isShowing() {
		return dialog.isShowing();
	}

	public static interface OnCustomDialogListener {
		void onLeftButton();

		void onRightButton();

		void onDimiss();
	}

}
