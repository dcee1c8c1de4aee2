/*
 * Base for full-screen dialogs built on an AlertDialog. A subclass supplies a layout id, and
 * show() displays the dialog and then inflates that layout into it. The back key and closeListener
 * both dismiss the dialog and call the adapter's onCloseClick. A tag on the inflated view records
 * whether the dialog is open, so dismiss acts only once. When the dialog is dismissed, the adapter
 * gets onDismissDialog and the window, dialog and context are set to null, so an instance is used
 * for a single showing.
 */
package com.norvomex.main.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;

import com.dorronex.xbldhwtv.R;

public abstract class AbstractDialog {
	protected Context mContext;

	private int mLayoutId;
	
	protected AlertDialog commonDialog;

	private Window mWindow;

	protected DialogAdapter dialogAdapter;

	protected View viewHolder;

    public void setDialogAdapter(DialogAdapter listener) {
        dialogAdapter = listener;
    }

	/**
	 * For subclasses to attach to a close control; it dismisses first and then notifies the
	 * adapter.
	 */
	protected View.OnClickListener closeListener = new View.OnClickListener(){

		public void onClick(View v) {
			dismiss();
			if (dialogAdapter != null) {
				dialogAdapter.onCloseClick();
			}
		}
	};

    protected void dismiss() {
    	// The tag is set to 1 in show and cleared here, so a second dismiss call, for example from
    	// the back key and then a listener, does nothing.
    	if (viewHolder.getTag() != null) {
    		viewHolder.setTag(null);
    		commonDialog.dismiss();
    	}
    }

    protected void show() {
    	// The content view and window layout are applied after show(), because an AlertDialog
    	// installs its own layout when first shown and would replace a view set earlier.
    	commonDialog.show();
    	mWindow.setGravity(Gravity.CENTER);
    	mWindow.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        viewHolder = View.inflate(mContext, mLayoutId, null);
    	commonDialog.setContentView(viewHolder);
        viewHolder.setTag(1);
	}

	public AbstractDialog(Context ctx, int layoutid) {
		mContext = ctx;
        mLayoutId = layoutid;

        commonDialog = new AlertDialog.Builder(mContext).create();
        mWindow = commonDialog.getWindow();
        // Full-screen flag hides the status bar while the dialog is up.
        mWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mWindow.setBackgroundDrawableResource(R.color.transl2);
        commonDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// The back key is consumed (returns true) so the default cancel does not run; it
				// is handled like the close control instead.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					dismiss();
					if (dialogAdapter != null) {
						dialogAdapter.onCloseClick();
					}
					return true;
				}
				return false;
			}

		});

        commonDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			public void onDismiss(DialogInterface dialog) {
				if (dialogAdapter != null) {
					dialogAdapter.onDismissDialog();
				}
				// Cleared after dismissal, which makes each instance single-use.
				mWindow = null;
				commonDialog = null;
				mContext = null;
			}
		});
	}

}
