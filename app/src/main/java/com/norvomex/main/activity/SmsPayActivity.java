/*
 * Reads an amount, an order id and a user id from the launch intent and hashes the order id,
 * prefixed by Norvomex.getMd5Pre(), with MD5. It then appends all four as query parameters to
 * spurl, and the back key finishes the activity.
 */
package com.norvomex.main.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.norvomex.main.Norvomex;
import com.norvomex.main.util.MD5;
import com.dorronex.xbldhwtv.R;

public class SmsPayActivity extends BaseActivity {

	private String spurl = "http://api.example/smspay/server_app.php";
	private int mz;
	private long bid;
	private long uid;
	private String wzm = "小伴龙";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.unipay);

		
		Log.d("smppay","开始");
			// getExtras() must be non-null; a missing bid, mz or uid reads as 0.
			bid =getIntent().getExtras().getLong("bid", 0);
			mz = getIntent().getExtras().getInt("mz");
			uid = getIntent().getExtras().getLong("uid", 0);
			String oid = String.valueOf(bid);
			String md5 = MD5.md5(Norvomex.getMd5Pre() + oid);
			spurl += "?mz=" + mz + "&md5=" + md5 + "&uid=" + uid + "&oid=" + bid;

	}
	
	@Override 
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
			boolean ret = true;
	
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
			}else{
				ret = super.onKeyDown(keyCode, event);
			}
	
			return ret;
	}; 

}
