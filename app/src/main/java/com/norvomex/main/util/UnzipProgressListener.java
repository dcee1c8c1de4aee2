/*
 * Receives extraction progress from ExtractZipUtils on the worker thread and posts each max and
 * progress pair to the UI handler as a ProgressInfoRunnable that updates the bar and the label.
 */
package com.norvomex.main.util;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.norvomex.main.AppConst;

class UnzipProgressListener implements ExtractZipUtils.UnzipProgressCallBack{
	final TextView percentText;
	final ProgressBar progressBar;
	UnzipProgressListener(TextView tv, ProgressBar pb) {
		percentText = tv;
		progressBar = pb;
	}

	@Override
	public void setProgress(int max, int progress) {
		AppConst.getUIHandler().post(
				new ProgressInfoRunnable(max, progress,
						progressBar, percentText));
	}
}
