/*
 * Acts as a base activity that keeps the screen on and closes itself on certain system broadcasts.
 * onCreate registers two receivers: one that finishes the activity when system dialogs close or
 * the screen turns off, and a home-key watcher that ends the whole process. Both listen for
 * ACTION_CLOSE_SYSTEM_DIALOGS, so one broadcast can reach both. onDestroy unregisters them both.
 */
package com.norvomex.main.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.norvomex.main.SplashActivity;
import com.norvomex.main.receiver.HomeWatcherReceiver;

public class BaseActivity extends Activity{
	private BaseBroadcastReceiver baseReceiver ;
	protected boolean isFromPushClick = false;
	private HomeWatcherReceiver mHomeKeyReceiver;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window flag is added before super.onCreate, so it is in place before any subclass
		// sets its content view.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//setting保持屏幕常亮
		super.onCreate(savedInstanceState);
		registerBroadcast();
		//监听HOME键
		registerHomeWatchListener();
	}
	
	/**
	 * Returns an empty name by default; subclasses may override it.
	 */
	protected String getUiName(){
		return "";
	}

	private void registerBroadcast(){
		if (null == baseReceiver) {
			baseReceiver = new BaseBroadcastReceiver();
		}
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
		intentFilter.addAction("android.intent.action.SCREEN_OFF");
		registerReceiver(baseReceiver, intentFilter);
	}

	/**
	 * 延迟500ms后恢复View的可点击状态,防止重复点击
	 * @param v
	 */
	protected void resumeClickedView(final View v){
		// Only re-enables the view after 500 ms; disabling it is left to the caller.
		v.postDelayed(new Runnable() {
			@Override
			public void run() {
				v.setEnabled(true);
			}
		}, 500);
	}
	
	/**
	 * 注册HOME键按键监听器
	 */
	private void registerHomeWatchListener(){
		mHomeKeyReceiver = new HomeWatcherReceiver();
		mHomeKeyReceiver.setHomeKeyListener(new HomeWatcherReceiver.OnHomeKeyListener() {
			// 短按Home键
			@Override
			public void homeKeyClick() {
				// Finishes this screen and then ends the whole process with System.exit(0), so
				// other open activities are closed too.
				BaseActivity.this.finish();
				System.exit(0);
				System.gc();
			}
		});
		IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		registerReceiver(mHomeKeyReceiver, intentFilter);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause(){
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each receiver is unregistered once and then set to null, matching the single
		// registration made in onCreate.
		if(null != baseReceiver){
			unregisterReceiver(baseReceiver);
			baseReceiver = null;
		}
		if (null != mHomeKeyReceiver) {
			unregisterReceiver(mHomeKeyReceiver);
			mHomeKeyReceiver = null;
		}
	}

	class BaseBroadcastReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context arg0, Intent intent) {
			String action  = intent.getAction();
			if(action.equals("android.intent.action.CLOSE_SYSTEM_DIALOGS")||
				action.equals("android.intent.action.SCREEN_OFF")){
				BaseActivity.this.finish();
				// isFromPushClick is false unless a subclass sets it; when true, the splash screen
				// is closed as well, if it is still held in SplashActivity.instance.
				if(isFromPushClick && null != SplashActivity.instance){
					SplashActivity.instance.finish();
				}
			}
		}
	}
}
