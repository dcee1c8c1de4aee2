/*
 * Extracts the single archive at AppConst.SD + UNZIP_FILENAME into AppConst.SD on a worker thread
 * and shows its progress. The header text depends on the intent's "type" extra. Before extracting,
 * the folder of AppConst.downLoadingContentVo is renamed with a ".laji" suffix; a false result
 * from ectract clears the new folder and renames the old one back. On success OnUnzipEnd copies
 * the story map, finishes, deletes the ".laji" folder on another thread and sets load progress to
 * 100 after 200 ms. Any pause flags the extractor with needKill and finishes, and a timeout
 * broadcast also finishes and renames the zip.
 */
package com.norvomex.main.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norvomex.main.AppConst;
import com.norvomex.main.BaseApplication;
import com.norvomex.main.Norvomex;
import com.norvomex.main.util.ExtractZipUtils;
import com.norvomex.main.util.FileUtils;
import com.norvomex.main.util.JavaUtil;
import com.norvomex.main.util.LogUtil;
import com.norvomex.main.util.Utils;
import com.dorronex.xbldhwtv.R;

import java.io.File;

public class UnzipFromPhoneActivity extends Activity {
	public static final String TAG = "UnzipFromPhoneActivity";
	private TextView percentText;
	private ProgressBar progressBar;
	private UnzipTask unzipTask;
	private Thread extractTread;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_progress_page);
		Bundle bd = getIntent().getExtras();
		// getInt gives 0 when the key is absent, but the extras bundle itself must be present.
		// Values other than 0 or 1 keep the layout's own text.
		int typeid = bd.getInt("type");
		if (typeid == 0) {
			TextView tv_progress = (TextView) findViewById(R.id.tv_progress);
			tv_progress.setText(getResources().getString(R.string.unziptip));
		}
		if (typeid == 1) {
			TextView tv_progress = (TextView) findViewById(R.id.tv_progress);
			tv_progress.setText(getResources().getString(R.string.restoreunziptip));
		}
		percentText = (TextView) findViewById(R.id.tv_percent);
		progressBar = (ProgressBar) findViewById(R.id.psb1);
		progressBar.setMax(100);
		Drawable drawable = getResources().getDrawable(R.drawable.progressbg);
		progressBar.setProgressDrawable(drawable);
		LogUtil.i(TAG, "type = " + type);
		unzipTask = new UnzipTask();
		extractTread = new Thread(unzipTask);
		extractTread.start();
		
	}

	class MyBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals("com.norvomex.main.unziptimeout")){
				UnzipFromPhoneActivity.this.finish();
				FileUtils.getInstance().renameZipFileByAbsoloteFile(AppConst.SD + AppConst.UNZIP_FILENAME);
			}
		}

	}
	
	private MyBroadcastReceiver mBroadcastReceiver;
	
	@Override
	protected void onResume() {
		super.onResume();
		// The receiver is reused across resumes; onStop unregisters it and clears the field.
		if (mBroadcastReceiver == null) {
			mBroadcastReceiver = new MyBroadcastReceiver();
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.norvomex.main.unziptimeout");
		registerReceiver(mBroadcastReceiver, filter);
	}

	class UnzipTask implements Runnable {
		public void run() {
			doInBackground();
		}

		private static final String TAG = "UnzipTask";

		private void doInBackground() {
			// move the old content folder aside before extracting
			if(AppConst.downLoadingContentVo != null){
				String positionId = AppConst.downLoadingContentVo.getFolder();
				File f = new File(positionId);
				if(f.exists()){
					// Kept aside so a failed extraction can restore it and a successful one can
					// delete it.
					BaseApplication.changeFileName(positionId, positionId + ".laji");
				}
			}
			String fileName = AppConst.SD + AppConst.UNZIP_FILENAME;
			File file = new File(fileName);
			if (file.exists()) {
				String filetest = AppConst.SD + AppConst.UNZIP_FILENAME;
				String filepath = AppConst.SD;
				try {
					extractZipUtils = new ExtractZipUtils();
					boolean unzipped = extractZipUtils.ectract(filetest, 
						filepath, new OnUnzipProgress());
					// A false result returns without posting OnUnzipEnd, and the zip is left in
					// place; the part extracted goes and the old content folder comes back.
					if (!unzipped) {
						if (AppConst.downLoadingContentVo != null) {
							String positionId = AppConst.downLoadingContentVo.getFolder();
							Utils.clear(new File(positionId));
							BaseApplication.changeFileName(positionId + ".laji", positionId);
						}
						return;
					}
					File f = new File(filetest);
					if (f.exists()) {
						// Deleted only after a true result; a false result returned above with the
						// zip still in place.
						f.delete();
					}
				} catch (Exception ex) {
					// Returns without posting OnUnzipEnd; the ".laji" folder is left as it is.
					finish();
					LogUtil.i("UnzipTask", "unzip error");
					ex.printStackTrace();
					return;
				}
			}
			
			// Reached after a successful extraction or when the zip is missing.
			AppConst.getUIHandler().post(new OnUnzipEnd());
		}

	}

	/**
	 * Dereferences AppConst.downLoadingContentVo without a check, so that field must be set
	 * whenever this runs.
	 */
	private class OnUnzipEnd implements Runnable {
		private BaseApplication mBaseApplication = BaseApplication.INSTANCE;
		public void run() {
			LogUtil.e("UnzipActivity OnUnzipEnd", "OnUnzipEnd0");
			((JavaUtil) JavaUtil.getInstance()).copyStoryEndMapInOtherThread(AppConst.downLoadingContentVo.type, AppConst.downLoadingContentVo.getId());
			UnzipFromPhoneActivity.this.finish();
			
			// Runs after finish() has been requested; the cleanup does not depend on the activity
			// staying alive.
			deleteDumpFile();
			
			AppConst.getUIHandler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					Norvomex.setLoadProgress(100);
				}
			}, 200);
		}
	}

	/**
	 * Clears the renamed folder on a new thread so the UI thread does not wait on file deletion.
	 */
	private void deleteDumpFile(){
		if(AppConst.downLoadingContentVo!=null){
			final String positionId = AppConst.downLoadingContentVo.getFolder();
			File f1 = new File(positionId+".laji");
			
			if(f1.exists()){
				new Thread(new Runnable() {	
					@Override
					public void run() {
						Utils.clear(f1);
					}
				}).start();
			}
		}
	}
	
	private ExtractZipUtils extractZipUtils = null;

	private class OnUnzipProgress implements ExtractZipUtils.UnzipProgressCallBack {
		public void setProgress(int max, int progress) {
			AppConst.getUIHandler().post(new ProgressInfo(max, progress));
		}
	}

	private class ProgressInfo implements Runnable {
		int max;
		int progress;

		public ProgressInfo(int max, int progress) {
			this.max = max;
			this.progress = progress;
		}

		public void run() {
			// For example, progress 37 of max 50 gives 74%. The value is capped at 99, and
			// reaching 100 is left to Norvomex.setLoadProgress.
			int percent = (int) (progress * 1.0 / max * 100);
			if (percent > 99) {
				percent = 99;
			}
			progressBar.setProgress(percent);
			percentText.setText(percent + "%");
		}
	}

	/**
	 * Only HOME gets the default handling; every other key, Back included, is consumed.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_HOME:
				return super.onKeyDown(keyCode, event);
			default:
				return true;
			}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		if (mBroadcastReceiver != null) {
			unregisterReceiver(mBroadcastReceiver);
			mBroadcastReceiver = null;
		}
	}
	
	public int type;
	
	/**
	 * Any pause flags the running extractor through needKill and finishes the activity.
	 */
	protected void onPause() {
		if(extractZipUtils != null){
			extractZipUtils.needKill = true;
		}
		super.onPause();
		finish();
	}
	
}
