/*
 * Account screen: it inflates the account layout, hides the soft keyboard, and scales the title
 * bar and row geometry. It also listens for four broadcast actions while the activity exists. The
 * receiver is registered in onCreate and released in onDestroy. A logout broadcast closes this
 * screen, opens SettingActivity and clears Settings.login. The back button and the back key both
 * just finish the activity.
 */
package com.norvomex.main.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvomex.main.AppConst;
import com.norvomex.main.Settings;
import com.norvomex.main.util.LogUtil;
import com.norvomex.main.util.Utils;
import com.dorronex.xbldhwtv.R;

public class MyAccountActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * These action strings serve both as the IntentFilter actions in onCreate and as the match in
	 * the receiver, so senders must use these exact values.
	 */
	public static final String LOGOUT_INTENT_COMMAND = "LOGOUT_INTENT_COMMAND";
	public static final String BIND_CG_BY_WEIXIN = "BIND_CG_BY_WEIXIN";
	public static final String LOGIN_START_DOWNLOAD_WEIXIN = "LOGIN_START_DOWNLOAD_WEIXIN";
	public static final String ACTION_START_BIND_BY_WEIXIN = "ACTION_START_BIND_BY_WEIXIN";

	private Button mBackBtn;
	private ProgressDialog proDialog;

	private ImageView mIvTitle_background;
	private TextView btn_Title_value;
	private TextView tv_mobile_text;
	private View rl_mobile_bg;
	private TextView tv_mobile_memo;
	private View view_mobile_arrow;
	private View view_mobile_logo;
	private TextView tv_weixin_memo;
	private TextView tv_weixin_text;
	private View rl_weixin_bg;
	private View view_weixin_split;
	private View view_weixin_logo;
	private View view_weixin_arrow;

	private MyBroadcastReceiver mReceiver;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myaccount);
		// Hides any keyboard left open by the previous screen, using the decor view's window
		// token.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		//得到InputMethodManager的实例
		imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
		// Order matters: prepareViews assigns the view fields that setTitleBgGeom and setRowGeom
		// then resize.
		prepareViews();
		setTitleBgGeom();
		setRowGeom();
		// The receiver is created once per instance and registered against this activity's
		// context, so it lives until onDestroy unregisters it.
		if (mReceiver == null) {
			mReceiver = new MyBroadcastReceiver();
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction(LOGOUT_INTENT_COMMAND);
		filter.addAction(BIND_CG_BY_WEIXIN);
		filter.addAction(LOGIN_START_DOWNLOAD_WEIXIN);
		filter.addAction(ACTION_START_BIND_BY_WEIXIN);

		registerReceiver(mReceiver, filter);
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check and reset make unregistering happen at most once; unregisterReceiver
		// throws IllegalArgumentException for a receiver that is not registered.
		if (mReceiver != null) {
			unregisterReceiver(mReceiver);
			mReceiver = null;
		}
	}

	class MyBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			LogUtil.i("MyAccountActivity action", "action : " + action);
			// Of the four registered actions, only this one triggers work; the others are just
			// logged. The screen finishes before SettingActivity starts, with no enter animation
			// and activity_start_left as the exit animation, and the login flag is cleared last.
			if (action.equals(LOGOUT_INTENT_COMMAND)) {
				finish();
				Intent activityIntent = new Intent();
				activityIntent.setClass(MyAccountActivity.this, SettingActivity.class);
				startActivity(activityIntent);
				overridePendingTransition(0, R.anim.activity_start_left);

				Settings.login = false;

			}
		}
	}

	private void setRowGeom() {
		// Rows, their labels and their memo lines are each resized with one shared code per group.
		View[] rl = {rl_mobile_bg, rl_weixin_bg};
		for (int i = 0; i < rl.length; i++) {
			Utils.scalParamFix(rl[i], 51);
		}
		View[] tx = {tv_mobile_text, tv_weixin_text};
		for (int i = 0; i < tx.length; i++) {
			Utils.scalParamFix(tx[i], 49);
		}
		View[] tm = {tv_mobile_memo, tv_weixin_memo};
		for (int i = 0; i < tm.length; i++) {
			Utils.scalParamFix(tm[i], 4);
		}
		Utils.scalParamFix(view_weixin_split, 16);
		Utils.scalParamFix(view_weixin_arrow, 52);
		Utils.scalParamFix(view_mobile_arrow, 52);
		Utils.scalParamFix(view_weixin_logo, 54);
		Utils.scalParamFix(view_mobile_logo, 54);
	}

	/**
	 * Multiplies the layout-given sizes and margins of the title background and back button by the
	 * density factors: width and left margin by X_DENSITY, height and top margin by Y_DENSITY.
	 * Each compound assignment truncates to int, so a 45 px width with X_DENSITY 1.5 becomes 67.
	 * Calling this a second time would scale everything again.
	 */
	private void setTitleBgGeom() {
		RelativeLayout.LayoutParams v_param = (RelativeLayout.LayoutParams) mIvTitle_background
				.getLayoutParams();
		v_param.width *= AppConst.X_DENSITY;
		v_param.height *= AppConst.Y_DENSITY;
		v_param.leftMargin *= AppConst.X_DENSITY;
		v_param.topMargin *= AppConst.Y_DENSITY;
		RelativeLayout.LayoutParams backParam = (RelativeLayout.LayoutParams) mBackBtn
				.getLayoutParams();
		backParam.width *= AppConst.X_DENSITY;
		backParam.height *= AppConst.Y_DENSITY;
		backParam.leftMargin *= AppConst.X_DENSITY;
		backParam.topMargin *= AppConst.Y_DENSITY;

	}

	public boolean hasLogin() {
		return true;
	}

	private void prepareViews() {

		mBackBtn = (Button) findViewById(R.id.back_btn);
		mBackBtn.setOnClickListener(this);
		mIvTitle_background = (ImageView) findViewById(R.id.ivTitle_background);

		btn_Title_value = (TextView) findViewById(R.id.btn_Title_value);
		btn_Title_value.setTextSize(TypedValue.COMPLEX_UNIT_PX, 13* Utils.px());

		tv_mobile_text = (TextView) findViewById(R.id.tv_mobile_text);
		tv_mobile_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, 11 * Utils.px());
		rl_mobile_bg = findViewById(R.id.rl_mobile_bg);
		rl_mobile_bg.setOnClickListener(this);
		tv_mobile_memo = (TextView) findViewById(R.id.tv_mobile_memo);
		tv_mobile_memo.setTextSize(TypedValue.COMPLEX_UNIT_PX, 8 * Utils.px());
		view_mobile_arrow = findViewById(R.id.view_mobile_arrow);
		view_mobile_logo = findViewById(R.id.view_mobile_logo);
		tv_weixin_memo = (TextView) findViewById(R.id.tv_weixin_memo);
		tv_weixin_memo.setTextSize(TypedValue.COMPLEX_UNIT_PX, 8 * Utils.px());
		tv_weixin_text = (TextView) findViewById(R.id.tv_weixin_text);
		tv_weixin_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, 11 * Utils.px());
		rl_weixin_bg = findViewById(R.id.rl_weixin_bg);
		rl_weixin_bg.setOnClickListener(this);
		view_weixin_split = findViewById(R.id.view_weixin_split);
		view_weixin_arrow = findViewById(R.id.view_weixin_arrow);
		view_weixin_logo = findViewById(R.id.view_weixin_logo);
		// The bottom memo is only touched here, so it is kept in a local rather than a field.
		TextView tv_logout_bottommemo = (TextView) findViewById(R.id.tv_logout_bottommemo);
		Utils.scalParamFix(tv_logout_bottommemo, 8);
		tv_logout_bottommemo.setTextSize(TypedValue.COMPLEX_UNIT_PX,7 * Utils.px());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
        // Returning true for the back key stops the default handling; every other key goes to the
        // superclass.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
	    	goBack();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
	}
	
	@Override
	public void onClick(View v) {
		// rl_mobile_bg and rl_weixin_bg also use this listener but reach default, so only back_btn
		// leads to an action.
		switch (v.getId()) {
		case R.id.back_btn:
			goBack();
			break;
		default:
			break;
		}
	}

	private void goBack() {
		finish();
	}
}
