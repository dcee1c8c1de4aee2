/*
 * Posted to the UI thread by UnzipProgressListener, it turns a progress and max pair into a
 * percent shown on a bar and a label.
 */
package com.norvomex.main.util;

import android.widget.ProgressBar;
import android.widget.TextView;

class ProgressInfoRunnable implements Runnable {
	final ProgressBar progressBar;
	final TextView percentText;
	int max;
	int progress;

	public ProgressInfoRunnable(int max2, int progress2, ProgressBar pb, TextView tv) {
		progressBar = pb;
		percentText = tv;
		max = max2;
		progress = progress2;
		
	}
	
	@Override
	public void run() {
		
		// Truncated, then capped at 99: 150 of 200 gives 75, and 200 of 200 gives 99.
		int _p = (int) ((progress*1.0/max)*100);
		int percent;
		if (_p > 99)
			percent = 99;
		else
			percent = _p;
		progressBar.setProgress(percent);
		percentText.setText(percent + "%");
		
	}
}
