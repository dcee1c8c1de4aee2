/*
 * A confirmation dialog with a confirm and a cancel image button. A press on either button is
 * reported to OnCustomDialogListener and then dismisses the dialog. Every dismissal reports
 * onDimiss, so a button press produces the button callback followed by onDimiss. show and dismiss
 * are wrapped so that window exceptions are printed instead of thrown.
 */
package com.norvomex.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;

import com.dorronex.xbldhwtv.R;

/**
 * 退出账号dialog
 */
public class ExitAccountDialog {

    private ImageView mLeftSure;
    private ImageView mRightcancel;
    /**
     * Optional; a null listener means presses and dismissals still close the dialog but report
     * nothing.
     */
    private OnCustomDialogListener mOnCustomDialogListener;
    private Dialog dialog;
    private boolean flag;

    public interface OnCustomDialogListener {
        void onLeftButton();
        void onRightButton();
        void onDimiss();
    }


    private Context mContext;

    public void setOnCustomDialogListener(OnCustomDialogListener l) {
        mOnCustomDialogListener = l;
    }
    public ExitAccountDialog(Context context, OnCustomDialogListener l) {
        mContext = context;

        dialog = new Dialog(mContext, R.style.MyDialogStyle);
        dialog.setContentView(R.layout.exit_account_dialog);
        mOnCustomDialogListener = l;

        mLeftSure = (ImageView) dialog.findViewById(R.id.tv_exit_sure_id);
        mRightcancel = (ImageView) dialog.findViewById(R.id.tv_exit_cancel_id);

        mLeftSure.setOnClickListener(clickListener);
        mRightcancel.setOnClickListener(clickListener);

        // The focus request is posted so it runs after the view is attached and laid out, which
        // leaves the confirm button focused at first.
        mLeftSure.post(new Runnable() {
            public void run() {
                mLeftSure.requestFocus();
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialogInterface) {
                if (mOnCustomDialogListener != null) {
                    mOnCustomDialogListener.onDimiss();
                }
            }
        });
    }

    public void show() {
        try {
            // Dismissing first means that calling show while the dialog is already showing fires
            // onDimiss before it reappears.
            dialog.dismiss();
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissDialog() {
        try {
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public boolean isShowing() {
        return dialog.isShowing();
    }


    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_exit_sure_id:
                    if (mOnCustomDialogListener != null) {
                        mOnCustomDialogListener.onLeftButton();
                    }
                    break;
                case R.id.tv_exit_cancel_id:
                    if (mOnCustomDialogListener != null) {
                        mOnCustomDialogListener.onRightButton();
                    }
                    break;
            }
            // Runs for any click after the switch, so the dismiss listener's onDimiss always
            // follows the button callback.
            dialog.dismiss();
        }
    };
}
