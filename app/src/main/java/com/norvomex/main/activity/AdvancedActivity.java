package com.norvomex.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.norvomex.main.BaseApplication;
import com.dorronex.xbldhwtv.R;

/**
 * Advanced sleep setting: the rest (relax) time, stored through BaseApplication at once. Leaving
 * tells SleepSettingsActivity whether it changed (RESULT_ADVANCE_CHANGE with "isRelaxChange") or not.
 */
public class AdvancedActivity extends BaseActivity implements View.OnClickListener {

	private static final int[] RELAX_MINUTES = {5, 10, 15};

	public BaseApplication mBaseApplication = BaseApplication.INSTANCE;

	private TextView[] tv_relax;
	private int relaxInterval;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.advancedsettings);
		findViewById(R.id.btn_back).setOnClickListener(this);
		tv_relax = new TextView[]{(TextView) findViewById(R.id.tv_relax5),
				(TextView) findViewById(R.id.tv_relax10), (TextView) findViewById(R.id.tv_relax15)};
		for (TextView tv : tv_relax) {
			tv.setOnClickListener(this);
		}
		relaxInterval = mBaseApplication.getRelaxInterval();
		initVal();
	}

	/** Marks the stored rest time; an unset one (<= 0) is the default 5 minutes. */
	private void initVal() {
		int relax = mBaseApplication.getRelaxInterval() <= 0 ? 5 : mBaseApplication.getRelaxInterval();
		for (int i = 0; i < tv_relax.length; i++) {
			tv_relax[i].setBackgroundResource(RELAX_MINUTES[i] == relax ? R.drawable.jiange15_selecter : R.drawable.jiange15_off);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_back) {
			goBack();
			return;
		}
		for (int i = 0; i < tv_relax.length; i++) {
			if (v == tv_relax[i]) {
				mBaseApplication.setRelaxInterval(RELAX_MINUTES[i]);
			}
		}
		initVal();
	}

	private void goBack() {
		if (mBaseApplication.getRelaxInterval() != relaxInterval) {
			setResult(SleepSettingsActivity.RESULT_ADVANCE_CHANGE, new Intent().putExtra("isRelaxChange", true));
		} else {
			setResult(SleepSettingsActivity.RESULT_ADVANCE_UNCHANGE);
		}
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
