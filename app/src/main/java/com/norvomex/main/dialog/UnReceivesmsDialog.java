/*
 * Shows the shared common layout with an optional adapter and leaves all rendering to
 * AbstractDialog, because show only calls the superclass.
 */
package com.norvomex.main.dialog;

import android.content.Context;

import com.dorronex.xbldhwtv.R;

public class UnReceivesmsDialog extends AbstractDialog {

	public UnReceivesmsDialog(Context context, DialogAdapter dialogAdapter) {
		super(context, R.layout.dialog_common_layout);
		if (dialogAdapter != null)
			setDialogAdapter(dialogAdapter);
	}

	@Override
	protected void show() {
		super.show();
	}

}
