/*
 * Starts a login through Utils.startWeixinLogin as soon as it is created, then waits invisibly. It
 * finishes when a local RECEIVE_LOGIN_WEIXIN_RESULT broadcast arrives, or on any resume after the
 * first. The receiver is registered in onCreate and removed in onDestroy.
 */
package com.norvomex.main.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.norvomex.main.util.LocalBroadcast;
import com.norvomex.main.util.LogUtil;
import com.norvomex.main.util.Utils;

public class TransparencyWxlogin extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LocalBroadcast.getLocalBroadcast().registerReceivers(new String[] {"RECEIVE_LOGIN_WEIXIN_RESULT" }, broadcastReceiver);
		Utils.startWeixinLogin(this, true);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		LocalBroadcast.getLocalBroadcast().unregisterReceiver(broadcastReceiver);
	}
	
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			LogUtil.d("XBLDHW_BASE", "action : " + action);
			if (action.equals("RECEIVE_LOGIN_WEIXIN_RESULT"))
			{
				finish();
			}
		}
	};
	
	/**
	 * False until the first onResume, which follows creation. Any later resume means the activity
	 * came back to the front, so it finishes.
	 */
	private boolean resumed = false;
	
	protected void onResume() {
		super.onResume();
		
		Log.d("test", "onResume");
			
		if (!resumed) {
			Log.d("f", "false");
			resumed = true;
		}
		else{
			Log.d("test", "finish()");
			finish();
		}
	}
}
