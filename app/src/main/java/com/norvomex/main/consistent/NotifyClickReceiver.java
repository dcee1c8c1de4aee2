/*
 * Handles a tap on a local notification. When method is web it opens url in a viewer; otherwise it
 * starts the intent from NotifyPushUtil.getIntent with method and url as extras. Afterwards it
 * records either a redpot click or a notification click.
 */
package com.norvomex.main.consistent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public class NotifyClickReceiver extends BroadcastReceiver {


	@Override
	public void onReceive(Context context, Intent intent) {
		
		String method = intent.getStringExtra("method");
		String url = intent.getStringExtra("url");
		boolean isRedpot = intent.getBooleanExtra("isRedpot",false); 
		Intent _intent ; 
		if("web".equals(method)){
			_intent = new Intent(Intent.ACTION_VIEW);
			// A receiver's context is not an activity, so starting an activity from it needs a new
			// task.
			_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK );
			_intent.setData(Uri.parse(url));
		}else{			
			_intent = NotifyPushUtil.getIntent(context);
			_intent.putExtra("locPushKey", method);
			_intent.putExtra("locPushValue", url);
		}
		context.startActivity(_intent);
		Log.i("NotifyPushUtil", "localclick--->");
		if(isRedpot){
			NotifyPushUtil.saveRedpotClickTj(context);
		}else{
			NotifyPushUtil.saveNotifyClickTj(context);
		}
		
	}

}
