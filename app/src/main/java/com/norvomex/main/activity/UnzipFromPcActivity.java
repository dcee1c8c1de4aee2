/*
 * Extracts every zip listed in AppConst.TaskFileLists into DATABASE_PATH on a worker thread while
 * showing combined progress. On the UI thread it then reloads the category chosen by
 * AppConst.baoType, toasts the file count, refreshes each extracted item, broadcasts
 * UNZIP_FROM_PC_OK and finishes. The worker (InitTalentData) writes totalFileNum, curFileIndex,
 * absoloteFile and unzipSuccessIds, and the UI-thread runnables ProgressInfo and OnUnzipEnd read
 * them. A timeout broadcast finishes the activity early and renames the zip being extracted.
 */
package com.norvomex.main.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.norvomex.main.AppConst;
import com.norvomex.main.BaseApplication;
import com.norvomex.main.Norvomex;
import com.norvomex.main.model.ContentVo;
import com.norvomex.main.model.UnZip;
import com.norvomex.main.util.DataInitUtil;
import com.norvomex.main.util.ExtractZipUtils;
import com.norvomex.main.util.FileUtils;
import com.norvomex.main.util.JavaUtil;
import com.norvomex.main.util.LogUtil;
import com.norvomex.main.util.Utils;
import com.dorronex.xbldhwtv.R;

import java.io.File;
import java.util.ArrayList;

public class UnzipFromPcActivity extends BaseActivity {

	/**
	 * The progress views are bound before the worker starts, because the ProgressInfo runnables
	 * posted from it update them.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_progress_page);
		TextView tv_progress = (TextView) findViewById(R.id.tv_progress);
		tv_progress.setText(getResources().getString(R.string.unziptip));
		percentText = (TextView) findViewById(R.id.tv_percent);
		progressBar = (ProgressBar) findViewById(R.id.psb1);
		progressBar.setMax(100);
		InitTalentData data = new InitTalentData();
		new Thread(data).start();
	}
	
	public static final String UNZIP_FROM_PC_OK = "com.norvomex.main.UnzipFromPcActivity";
	private final static String DATABASE_PATH = AppConst.SDPATH +  "/dorronex/norvomex_dhw/";
	private TextView percentText;
	private ProgressBar progressBar;
	/**
	 * Path of the zip being extracted, set by the worker and read by the timeout receiver. It
	 * stays null until the first listed file that exists.
	 */
	private String absoloteFile = null;
	
	class MyBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Registered in onResume and unregistered in onStop, so a timeout is only acted on
			// while the screen is visible.
			if(intent.getAction().equals("com.norvomex.main.unziptimeout")){
				finish();
				FileUtils.getInstance().renameZipFileByAbsoloteFile(absoloteFile);
			}
		}

	}
	
	private MyBroadcastReceiver mBroadcastReceiver;
	
	@Override
	protected void onResume() {
		super.onResume();
		// The receiver instance is reused, but a new filter is built on every resume.
		if (mBroadcastReceiver == null) {
			mBroadcastReceiver = new MyBroadcastReceiver();
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.norvomex.main.unziptimeout");
		registerReceiver(mBroadcastReceiver, filter);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		if (mBroadcastReceiver != null) {
			unregisterReceiver(mBroadcastReceiver);
			mBroadcastReceiver = null;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key is consumed, Back included, so the user cannot leave while extraction runs.
		return true;
	}
	
	class InitTalentData implements Runnable {
		public void run() { 
			doInBackground();
		}
		
		private void doInBackground() {
			// Counts missing files too. With an empty list no progress is posted, and OnUnzipEnd
			// runs at once.
			totalFileNum = AppConst.TaskFileLists.size();
			
			for (int i = 0; i < AppConst.TaskFileLists.size(); i++) {
				
				UnZip unZipVo = AppConst.TaskFileLists.get(i);
				File file = new File(unZipVo.getStartPath() + unZipVo.getName());
				curFileIndex = i;
				
				// A missing file is skipped silently but still counts toward totalFileNum and the
				// final toast.
				boolean b = file.exists();
				try {
					if (b) {
				 		absoloteFile = unZipVo.getStartPath() + unZipVo.getName();
						ExtractZipUtils u = new ExtractZipUtils();
						boolean unzipped = u.ectract(absoloteFile, DATABASE_PATH, new OnUnzipProgress());
						// map the package type to the content type
						int type = ContentVo.TYPE_GEWU;
						// baoType 2 maps to 1, 4 to 2, 3 to 3, 5 to 4 and 1 to 5. Any other value
						// keeps 1.
						if(AppConst.baoType ==  2)
						{
							type = ContentVo.TYPE_GEWU;
						}
						else if(AppConst.baoType ==  4)
						{
							type = ContentVo.TYPE_GUSHI;
						}
						else if(AppConst.baoType ==  3)
						{
							type = ContentVo.TYPE_TANGSHI;
						}
						else if(AppConst.baoType ==  5)
						{
							type = ContentVo.TYPE_BAOXIANG;
						}
						else if(AppConst.baoType ==  1)
						{
							type = ContentVo.TYPE_XUETANG;
						}
						// The id is recorded whether or not ectract reported success; only
						// deleting the zip depends on that result.
						ContentVo.clearFileCheckNum(type, String.valueOf(unZipVo.id));
						unzipSuccessIds.add(String.valueOf(unZipVo.id));
						if(unzipped) {
							File f = new File(unZipVo.getStartPath() + unZipVo.getName());
							if (f.exists()) {
								f.delete();
							}
							
							LogUtil.e("TaskUnzipActivity doInBackground", "doInBackground1");
						}
					}
				} catch (Exception ex) {
					// The activity finishes, but the loop goes on to the next file and OnUnzipEnd
					// is still posted.
					finish();
					LogUtil.i("unzip", "unzip error");
					ex.printStackTrace();
				}
			
			}
			// Posted to the UI handler because onPostExecute updates views and shows toasts.
			AppConst.getUIHandler().post(new OnUnzipEnd());
		}
	}

	private class OnUnzipEnd implements Runnable {
		
		public void run() {
			onPostExecute();
		}

		protected void onPostExecute() {
			LogUtil.e("TaskUnzipActivity onPostExecute", "onPostExecute1");
			// Same mapping as the worker. Each branch also reloads that category and toasts the
			// number of files.
			int type = ContentVo.TYPE_GEWU;
			// The count in each toast is TaskFileLists.size(), which includes skipped files. A
			// baoType outside 1 to 5 reloads nothing and shows no toast, but the item lookups
			// below still use TYPE_GEWU.
			if(AppConst.baoType ==  5) {
				type = ContentVo.TYPE_BAOXIANG;
				DataInitUtil.initBaoxiang();
				Toast.makeText(UnzipFromPcActivity.this.getApplication(), 
					String.format(UnzipFromPcActivity.this.getApplicationContext().getString(R.string.importxiguansuccesstips), AppConst.TaskFileLists.size()),
					Toast.LENGTH_SHORT).show();
			} else if(AppConst.baoType ==  2) {
				type = ContentVo.TYPE_GEWU;
				DataInitUtil.initGewu();
				Toast.makeText(UnzipFromPcActivity.this.getApplication(), 
					String.format(UnzipFromPcActivity.this.getApplicationContext().getString(R.string.importgewusuccesstips), AppConst.TaskFileLists.size()),
					Toast.LENGTH_SHORT).show();
			} else if(AppConst.baoType ==  3) {
				type = ContentVo.TYPE_TANGSHI;
				DataInitUtil.initTangshi();
				Toast.makeText(UnzipFromPcActivity.this.getApplication(), 
					String.format(UnzipFromPcActivity.this.getApplicationContext().getString(R.string.importtangshisuccesstips), AppConst.TaskFileLists.size()),
					Toast.LENGTH_SHORT).show();
			} else if(AppConst.baoType ==  1) {
				type = ContentVo.TYPE_XUETANG;
				DataInitUtil.initXuetang();
				Toast.makeText(UnzipFromPcActivity.this.getApplication(), 
					String.format(UnzipFromPcActivity.this.getApplicationContext().getString(R.string.importxuetangsuccesstips), AppConst.TaskFileLists.size()),
					Toast.LENGTH_SHORT).show();
			} else if(AppConst.baoType ==  4) {
				type = ContentVo.TYPE_GUSHI;
				DataInitUtil.initGushi();
				Toast.makeText(UnzipFromPcActivity.this.getApplication(), 
					String.format(UnzipFromPcActivity.this.getApplicationContext().getString(R.string.importgushisuccesstips), AppConst.TaskFileLists.size()),
					Toast.LENGTH_SHORT).show();
			}

			// For each recorded id, the story map copy is started on another thread. The item's
			// last-use time and folder info are refreshed only if the lookup finds it.
			for(int i = 0; i < unzipSuccessIds.size(); i++) {
				ContentVo vo = BaseApplication.INSTANCE.getContentVo(type, unzipSuccessIds.get(i));
				 ((JavaUtil) JavaUtil.getInstance()).copyStoryEndMapInOtherThread(type, unzipSuccessIds.get(i));

				if(vo!=null) {
					vo.refreshLastUseTime();
					
					File _tmpfile = new File(vo.getFolder());
					if(_tmpfile!=null && _tmpfile.exists()){
						vo.setFolderInfo(Utils.countFilesTotal(_tmpfile));
					}
				}
			}
			
			// Set explicitly because ProgressInfo never goes past 99.
			progressBar.setProgress(100);
			percentText.setText("100%");
			Intent iun = new Intent(UNZIP_FROM_PC_OK);
			sendBroadcast(iun);
			UnzipFromPcActivity.this.finish();
		}
	}
	
	/**
	 * Called from the extractor's thread, so it only posts the values to the UI handler.
	 */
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
			// Each file gets an equal share of the bar. For example, with 4 files, curFileIndex 1
			// and progress 50 of max 100: p = 0.25 and _p = 0.25 + 0.5 × 0.25 = 0.375, which shows
			// 37%. curFileIndex is read when the runnable runs, not when it was posted.
			double p = 1.0f / totalFileNum;
			double _p = curFileIndex * 1.0 / totalFileNum + progress*1.0/max * p;
			if(_p > 0.99) {
				_p = 0.99;
			}
			String percent = (int)(_p * 100) + "%";
			progressBar.setProgress((int)(_p * 100));
			percentText.setText(percent);
		}
	}

	private int totalFileNum = 0;
	private int curFileIndex = 0;
	
	private ArrayList<String> unzipSuccessIds = new ArrayList<String>();
	
	protected void onPause() {
		super.onPause();
		Norvomex.instance.closeErjiMenuOnGl();
		
	}
}
