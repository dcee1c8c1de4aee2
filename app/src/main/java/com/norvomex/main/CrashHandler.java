/*
 * Catches any uncaught exception in the process, records app and device details plus the full
 * stack trace as one JSON string, and appends it to a log file. It then kills the process after a
 * three-second pause. Constructing an instance installs it as the default handler and keeps the
 * previous one. handleException fills the shared mDeviceCrashInfo in two steps, device details
 * first and the trace second, before saveToCrashFile writes it out.
 */
package com.norvomex.main;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.util.Log;

import com.norvomex.main.util.FileUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

import org.json.JSONException;
import org.json.JSONObject;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
	public static final String TAG = "CrashHandler";
	private static final String CRASH_LOG = "crash.log";

	private Context mContext;

	private Thread.UncaughtExceptionHandler mDefaultHandler;

	private static volatile CrashHandler INSTANCE;

	/**
	 * Creating a handler replaces the process-wide default handler at once, and the handler it
	 * replaces is kept in mDefaultHandler.
	 */
	public CrashHandler(Context ctx) {
		mContext = ctx;
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	public static CrashHandler getInstance(Context ctx) {
		if (INSTANCE == null) {
			INSTANCE = new CrashHandler(ctx);
		}

		return INSTANCE;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// handleException returns true on every path, so control always reaches the branch that
		// sleeps and ends the process.
		if (!handleException(ex) && mDefaultHandler != null) {
			// 如果用户没有处理则让系统默认的异常处理器来处理
			mDefaultHandler.uncaughtException(thread, ex);
		} else {
			// 等待一段时间后结束进程
			try {
				// The pause lets the separate stack-trace thread run before the process is killed;
				// an interrupt is logged and only shortens the wait.
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				Log.e(TAG, "Error : ", e);
			}

			android.os.Process.killProcess(android.os.Process.myPid());
			// Exit status 10 is reached only if killProcess has not already ended the process.
			System.exit(10);
		}
	}

	private boolean handleException(final Throwable ex) {
		if (ex == null) {
			return true;
		}
		
		// A separate thread with its own Looper prints the trace to standard error, and any error
		// inside it is swallowed.
		new Thread() {
			@Override
			public void run() {
				try {
					Looper.prepare();
					ex.printStackTrace();
					Looper.loop();
				} catch (Throwable e) {
				}
			}
		}.start();

		collectCrashDeviceInfo(mContext);
		saveCrashInfoToFile(ex);
		return true;
	}

	/**
	 * Shared across calls: JSONObject.put replaces existing keys, so a later crash overwrites
	 * earlier values and one report is held at a time.
	 */
	private JSONObject mDeviceCrashInfo = new JSONObject();

	public void collectCrashDeviceInfo(Context ctx) {
		try {
			PackageManager pm = ctx.getPackageManager();
			PackageInfo pi;
			synchronized (Norvomex.class) {
				pi = pm.getPackageInfo(ctx.getPackageName(),
						PackageManager.GET_ACTIVITIES);
			}

			if (pi != null) {
				try {
					mDeviceCrashInfo.put("程序版本名",
							pi.versionName == null ? "not set" : pi.versionName);
					mDeviceCrashInfo.put("程序版本号", "" + pi.versionCode);
					mDeviceCrashInfo.put("手机型号", Build.MODEL);
					mDeviceCrashInfo.put("系统版本号", Build.VERSION.RELEASE);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, "Error while collect package info", e);
		}
	}

	private void saveCrashInfoToFile(Throwable ex) {
		Writer info = new StringWriter();
		PrintWriter printWriter = new PrintWriter(info);
		ex.printStackTrace(printWriter);
		Throwable cause = ex.getCause();
		while (cause != null) {
			cause.printStackTrace(printWriter);
			cause = cause.getCause();
		}

		String result = info.toString();
		printWriter.close();
		try {
			mDeviceCrashInfo.put("错误信息: ", result);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		try {
			saveToCrashFile(mDeviceCrashInfo.toString());
		} catch (Exception e) {
			Log.e(TAG, "an error occured while writing report file...", e);
		}

	}

	/**
	 * Each report is logged under the "crash-log" tag and appended after a leading newline, so
	 * every report starts on its own line.
	 */
	private void saveToCrashFile(String str) {
		Log.e("crash-log", "crash-log my " + str);
		FileUtils.appendTxt(AppConst.SDPATH + "/dorronex/log.txt", "\n" + str);
	}
}
