/*
 * Runs on the UI thread after an unzip attempt: it starts copying story data for the downloading
 * content, clears the renamed .laji folder, fills the bar to 100%, dismisses the popup, then
 * recounts the content folder's files.
 */
package com.norvomex.main.util;

import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norvomex.main.AppConst;
import com.norvomex.main.BaseApplication;

import java.io.File;

class UnzipEndRunnable implements Runnable {
	final ProgressBar progressBar;
	final TextView percentText;
	final PopupWindow aboutPopupWindow;
	
	private BaseApplication mBaseApplication;
	
	UnzipEndRunnable(ProgressBar pb, TextView tv, PopupWindow pw) {
		progressBar = pb;
		percentText = tv;
		aboutPopupWindow = pw;
		mBaseApplication = BaseApplication.INSTANCE;
	}

	@Override
	public void run() {
		LogUtil.e("UnzipActivity OnUnzipEnd", "OnUnzipEnd0");
		// Any exception, such as a null downLoadingContentVo on the first call, skips every later
		// step, including the dismiss, and is ignored.
		try {
			
			((JavaUtil) JavaUtil.getInstance()).copyStoryEndMapInOtherThread(AppConst.downLoadingContentVo.type, AppConst.downLoadingContentVo.getId());
			
			deleteDumpFile();
			
			progressBar.setProgress(100);
			percentText.setText("100%");
			aboutPopupWindow.dismiss();

			// 解压后刷新目录下保存的相关信息
			if (AppConst.downLoadingContentVo != null) {

				File _tmpfile = new File(
						AppConst.downLoadingContentVo.getFolder());
				if (_tmpfile != null && _tmpfile.exists()) {
					AppConst.downLoadingContentVo
							.setFolderInfo(Utils.countFilesTotal(_tmpfile));
				} 
			}

		} catch (Exception e) {
		}
	}
	
	/**
	 * 删除曾经重命名过的文件
	 */
	private void deleteDumpFile() {
		// Clears the folder + .laji path left by popUZipWin on a new thread, and only when it
		// exists.
		if (AppConst.downLoadingContentVo != null) {
			final String _positionId = AppConst.downLoadingContentVo.getFolder();
			final File _folder = new File(_positionId + ".laji");
			if(_folder.exists()){
				new Thread(new Runnable() {
					@Override
					public void run() {
						Utils.clear(_folder);
					}
				}).start();
			}
		}
	}

}
