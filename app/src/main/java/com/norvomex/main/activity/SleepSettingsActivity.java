/*
 * Shows and edits the sleep time, get-up time and rest interval held in the shared application
 * object's mSettings. onCreate binds the views and listeners, fills them from the settings with
 * initVal, and then rescales the title and row geometry. Tapping a time row opens one reusable
 * TimePickerDialog. A chosen time is written back through the application setters and the screen
 * is redrawn with initVal; the two popup builders do the same job with wheel views. Interval
 * buttons save at once and swap highlight drawables, and leaving by button or key finishes with
 * result code 2.
 */
package com.norvomex.main.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvomex.main.AppConst;
import com.norvomex.main.BaseApplication;
import com.norvomex.main.controller.SoundPool;
import com.norvomex.main.util.Utils;
import com.norvomex.main.view.picker.TimePickerDialog;
import com.norvomex.main.widgit.NumericWheelAdapter;
import com.norvomex.main.widgit.WheelView;
import com.dorronex.xbldhwtv.R;

import java.io.File;

public class SleepSettingsActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Result codes expected back from AdvancedActivity; onActivityResult reads the intent extra
	 * only for the change code.
	 */
	public static final int RESULT_ADVANCE_CHANGE = 100;
	public static final int RESULT_ADVANCE_UNCHANGE = 101;
	
	/**
	 * Shared settings holder; every time and interval read or write on this screen goes through
	 * this single instance.
	 */
	public BaseApplication mBaseApplication = BaseApplication.INSTANCE;

	private TextView tv_title;
	private TextView tv_title2;
	private Button btn_back;
	private ImageView iv_title_bg; 
	private TextView tv_title_text;
	
	private View tv_sleep_logo;
	private TextView tv_sleep_text;
	
	private View tv_getup_logo;
	private TextView tv_getup_text;
	
	private TextView tv_useperiod_title;
	private TextView tv_useperiod_memo;
	
	private TextView tv_getuptime = null;
	private TextView tv_sleeptime = null;
	/**
	 * Set true whenever a new sleep or get-up time is stored.
	 */
	public boolean isChangeTime = false;
	
	private TextView tv_jiange15;
	private TextView tv_jiange30;
	private TextView tv_jiange60;
	
	private RelativeLayout rl_advanced_bg;
	private TextView tv_advanced_text;
	
	private RelativeLayout rl_getuptimearea;
	private RelativeLayout rl_sleeptimearea;
	private RelativeLayout rl_jiangearea;
	private View view_sleep_split;
	
	/**
	 * Shared by both popup builders, so only one of the get-up and sleep wheel popups can be open
	 * at a time; each popup's dismiss listener clears it.
	 */
	private boolean isPopupWindowShowing = false;
	private PopupWindow sleepPopupWindow = null;
	private PopupWindow getupPopupWindow = null;
	
	/**
	 * Reset to false each time a wheel popup is built.
	 */
	public boolean timeChanged = false;
	public boolean timeScrolled = false;
	
	/**
	 * Point at the wheels of whichever popup was built last, and the set-up handlers read their
	 * current items. Item index equals the value because both adapters start at 0.
	 */
	private WheelView mWvHour = null;
	private WheelView mWvMinute = null;
	
	/**
	 * Interval captured by the latest initVal call; onDestroy compares it with the current setting
	 * to detect an interval change.
	 */
	private int interval = 0;
	
	private boolean isRelaxChange = false;
	/**
	 * Marks that a time was saved; onDestroy also ORs in an interval change.
	 */
	private boolean hasModifyUserInfo = false;
	
	
	/**
	 * Built lazily on first use and reused for both rows; isSleeptimeSet tells its listener which
	 * setting a selection belongs to.
	 */
	private TimePickerDialog timeDialog;
	

	
	private boolean isSleeptimeSet = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters: views must be found before initVal fills them and before the geometry
		// methods read their layout params.
		setContentView(R.layout.sleepsettings);
		prepareView();
		initVal();
		setTitleBgGeom();
		setRowGeom();
	}

	private void prepareView() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title2 = (TextView) findViewById(R.id.tv_title2);
		// Sizes are set in raw pixels as a multiple of Utils.px(), so they follow that factor and
		// not the system font scale.
		tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, 11 * Utils.px());
		tv_title2.setTextSize(TypedValue.COMPLEX_UNIT_PX, 9 * Utils.px());
		
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);	
		
		iv_title_bg = (ImageView) findViewById(R.id.iv_title_bg);
		tv_title_text = (TextView) findViewById(R.id.tv_title_text);
		tv_title_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, 13 * Utils.px());
		
		tv_sleep_logo = findViewById(R.id.tv_sleep_logo);
		tv_sleep_text = (TextView) findViewById(R.id.tv_sleep_text);
		tv_sleep_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, 11 * Utils.px());
		
		tv_getup_logo = findViewById(R.id.tv_getup_logo);
		tv_getup_text = (TextView) findViewById(R.id.tv_getup_text);
		tv_getup_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, 11 * Utils.px());
		
		tv_useperiod_title = (TextView) findViewById(R.id.tv_useperiod_title);
		tv_useperiod_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, 11 * Utils.px());
		
		tv_useperiod_memo = (TextView) findViewById(R.id.tv_useperiod_memo);
		tv_useperiod_memo.setTextSize(TypedValue.COMPLEX_UNIT_PX, 9 * Utils.px());
		
		tv_getuptime = (TextView) findViewById(R.id.tv_getuptime);
		tv_getuptime.setTextSize(TypedValue.COMPLEX_UNIT_PX, 9 * Utils.px());
		
		rl_getuptimearea = (RelativeLayout) findViewById(R.id.rl_getuptimearea);
		rl_getuptimearea.setOnClickListener(this);
		
		tv_sleeptime = (TextView) findViewById(R.id.tv_sleeptime);
		tv_sleeptime.setTextSize(TypedValue.COMPLEX_UNIT_PX, 9 * Utils.px());
		
		rl_sleeptimearea = (RelativeLayout) findViewById(R.id.rl_sleeptimearea);
		rl_sleeptimearea.setOnClickListener(this);
		
		tv_jiange15 = (TextView) findViewById(R.id.tv_jiange15);
		tv_jiange30 = (TextView) findViewById(R.id.tv_jiange30);
		tv_jiange60 = (TextView) findViewById(R.id.tv_jiange60);
		
		tv_jiange15.setTextSize(TypedValue.COMPLEX_UNIT_PX, 9 * Utils.px());
		tv_jiange30.setTextSize(TypedValue.COMPLEX_UNIT_PX, 9 * Utils.px());
		tv_jiange60.setTextSize(TypedValue.COMPLEX_UNIT_PX, 9 * Utils.px());
		
		tv_jiange15.setOnClickListener(this);
		tv_jiange30.setOnClickListener(this);
		tv_jiange60.setOnClickListener(this);
		
		rl_advanced_bg = (RelativeLayout) findViewById(R.id.rl_advanced_bg);
		rl_advanced_bg.setOnClickListener(this);
		
		tv_advanced_text = (TextView) findViewById(R.id.tv_advanced_text);
		tv_advanced_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, 11 * Utils.px());
				
		rl_jiangearea = (RelativeLayout) findViewById(R.id.rl_jiangearea);
		
		view_sleep_split = (View) findViewById(R.id.view_sleep_split);
	}
	
	/**
	 * Multiplies the size and the left and top margins of the title image and the back button by
	 * the app's X and Y density factors, truncating to int; a width of 100 with a factor of 1.5
	 * becomes 150. The params are changed in place without setLayoutParams, which takes effect
	 * because this runs in onCreate before the first layout pass. Calling it again would scale
	 * them twice.
	 */
	private void setTitleBgGeom() {
		RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) iv_title_bg.getLayoutParams();
		param.width = (int)(param.width * AppConst.X_DENSITY);
		param.height = (int)(param.height * AppConst.Y_DENSITY);
		param.leftMargin = (int)(param.leftMargin * AppConst.X_DENSITY);
		param.topMargin = (int)(param.topMargin * AppConst.Y_DENSITY);
		
		param = (RelativeLayout.LayoutParams) btn_back.getLayoutParams();
		param.width = (int)(param.width * AppConst.X_DENSITY);
		param.height = (int)(param.height * AppConst.Y_DENSITY);
		param.leftMargin = (int)(param.leftMargin * AppConst.X_DENSITY);
		param.topMargin = (int)(param.topMargin * AppConst.Y_DENSITY);
	}
	
	/**
	 * Applies Utils.scalParamFix with argument 51 to each listed view, and to tv_jiange60
	 * separately with 54, which is why tv_jiange60 is left out of the array.
	 */
	private void setRowGeom(){
		View vArr[] = {rl_getuptimearea, rl_sleeptimearea,
				tv_getuptime, tv_sleeptime, rl_jiangearea, tv_jiange15, tv_jiange30,
				tv_title, tv_title2, tv_sleep_logo, tv_sleep_text, tv_getup_logo,
				tv_getup_text, tv_useperiod_title, tv_useperiod_memo, view_sleep_split,
				rl_advanced_bg, tv_advanced_text};
		for(int index=0; index<vArr.length; index++){
			Utils.scalParamFix(vArr[index], 51);
		}
		Utils.scalParamFix(tv_jiange60, 54);
	}
	
	private void initVal() {
		// Times show as zero-padded HH:MM, so hour 7 and minute 5 appear as "07:05".
		tv_sleeptime.setText(String.format("%02d", mBaseApplication.mSettings.sleepHour)+":"+String.format("%02d", mBaseApplication.mSettings.sleepMinute));
		tv_getuptime.setText(String.format("%02d", mBaseApplication.mSettings.getupHour)+":"+String.format("%02d", mBaseApplication.mSettings.getupMinute));
		
		if (isChangeTime) {
			
		}
		// Re-read on every call, including after a time is saved, so the onDestroy comparison uses
		// the value at the last refresh.
		interval = mBaseApplication.mSettings.interval;
		// Highlights the button that matches the stored interval. A value equal to none of the
		// three constants leaves the backgrounds from the layout unchanged.
		if (mBaseApplication.mSettings.interval == AppConst.REST_INTERVAL_15) {
			tv_jiange15.setBackgroundResource(R.drawable.jiange15_selecter);
			tv_jiange30.setBackgroundResource(R.drawable.jiange30_off);
			tv_jiange60.setBackgroundResource(R.drawable.jiange60_off);
		}else if(mBaseApplication.mSettings.interval == AppConst.REST_INTERVAL_30){
			tv_jiange15.setBackgroundResource(R.drawable.jiange15_off);
			tv_jiange30.setBackgroundResource(R.drawable.jiange30_selecter);
			tv_jiange60.setBackgroundResource(R.drawable.jiange60_off);
		}else if(mBaseApplication.mSettings.interval == AppConst.REST_INTERVAL_60){
			tv_jiange15.setBackgroundResource(R.drawable.jiange15_off);
			tv_jiange30.setBackgroundResource(R.drawable.jiange30_off);
			tv_jiange60.setBackgroundResource(R.drawable.jiange60_selecter);
		}
	}

	/**
	 * Builds and shows a full-screen wheel popup for the get-up time, and does nothing if this
	 * popup already exists or any wheel popup is open. Its dismiss listener clears the field and
	 * the shared flag so the popup can be built again next time. The set-up button writes the
	 * wheel values through the application setters, redraws the labels and dismisses.
	 */
	private void initGetupPopWindow() {
		if (getupPopupWindow == null && !isPopupWindowShowing) {
			isPopupWindowShowing = true;

			View contentView = LayoutInflater.from(SleepSettingsActivity.this).inflate(R.layout.sleepsetwheel, null);
			getupPopupWindow = new PopupWindow(contentView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			getupPopupWindow.setContentView(contentView);
			
			getupPopupWindow.setAnimationStyle(R.style.animationpopwindow);
			getupPopupWindow.setFocusable(true);
			getupPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			getupPopupWindow.update();
			getupPopupWindow.showAtLocation((View) findViewById(R.id.parent), Gravity.CENTER, 0, 0);
			getupPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
	            @Override
	            public void onDismiss() {
	            	if (getupPopupWindow != null) {
	            		getupPopupWindow = null;
					}
	        		isPopupWindowShowing = false;
	            }
	        });

			timeChanged = false;
			timeScrolled = false;

			mWvHour = (WheelView) contentView.findViewById(R.id.wv_hour);
			mWvMinute = (WheelView) contentView.findViewById(R.id.wv_minute);

			TextView tvBg = (TextView) contentView.findViewById(R.id.tv_bg);
			TextView mBtnSetup = (TextView) contentView.findViewById(R.id.btn_setup);
			TextView mBtnClose = (TextView) contentView.findViewById(R.id.btn_popclose);
			
			TextView tv_title = (TextView) contentView.findViewById(R.id.tv_title);
			tv_title.setText("起床时间");
			tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10f * Utils.px());
			TextView tv_xian1 = (TextView) contentView.findViewById(R.id.tv_xian1);
			TextView tv_xian2 = (TextView) contentView.findViewById(R.id.tv_xian2);
			TextView tv_xian3 = (TextView) contentView.findViewById(R.id.tv_xian3);
			
			// Rescaled on every build, since each call inflates a new content view.
			View vArr[] = new View[]{mWvHour,mWvMinute,tvBg,mBtnSetup,mBtnClose, tv_xian1, tv_xian2, tv_xian3, tv_title};
			
			for (int i = 0; i < vArr.length; i++) {
				Utils.scalParamFixXy(vArr[i], 51);
			}
			
			mBtnSetup.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					hasModifyUserInfo = true;
					SoundPool.play("audio"
							+ File.separator + "btnsound_common.mp3");
					// Wheel items map directly to values: the hour adapter spans 0 to 23 and the
					// minute adapter 0 to 59, so item 8 is 08.
					mBaseApplication.setGetUpHour(mWvHour.getCurrentItem());
					mBaseApplication.setGetupMinute(mWvMinute.getCurrentItem());
					isChangeTime = true;
					
					// Redraws both time labels and also resets the interval baseline.
					initVal();
					// Dismissing runs the listener that nulls getupPopupWindow, so it has to come
					// after the field's last use here.
					getupPopupWindow.dismiss();
				}
			});
			
			mBtnClose.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					SoundPool.play("audio"
							+ File.separator + "btnsound_common.mp3");
					if( getupPopupWindow != null ){ getupPopupWindow.dismiss();}
				}
			});
			
			mWvHour.setVisibleItems(5);
			mWvHour.setAdapter(new NumericWheelAdapter(0, 23, "%02d"));
			mWvHour.setLabel(getResources().getString(R.string.hour));
			// Cyclic wheels wrap, so scrolling past 23 returns to 00 and scrolling past 59 returns
			// to 00.
			mWvHour.setCyclic(true);
			// Starts on the stored get-up hour; the item index equals the hour because the adapter
			// begins at 0.
			mWvHour.setCurrentItem(mBaseApplication.mSettings.getupHour);
			
			mWvMinute.setVisibleItems(5);
			mWvMinute.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));
			mWvMinute.setLabel(getResources().getString(R.string.minute));
			mWvMinute.setCyclic(true);
			mWvMinute.setCurrentItem(mBaseApplication.mSettings.getupMinute);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();

	}

	/**
	 * Works like the get-up popup but for the sleep time, sharing isPopupWindowShowing and the
	 * mWvHour and mWvMinute fields. Opening one blocks the other until its dismiss listener runs,
	 * and here the title text stays as the layout sets it.
	 */
	private void initSleepPopWindow() {
		if (sleepPopupWindow == null && !isPopupWindowShowing) {
			isPopupWindowShowing = true;

			View contentView = LayoutInflater.from(SleepSettingsActivity.this).inflate(R.layout.sleepsetwheel, null);
			sleepPopupWindow = new PopupWindow(contentView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			sleepPopupWindow.setContentView(contentView);
			
			sleepPopupWindow.setAnimationStyle(R.style.animationpopwindow);
			sleepPopupWindow.setFocusable(true);
			sleepPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			sleepPopupWindow.update();
			sleepPopupWindow.showAtLocation((View) findViewById(R.id.parent), Gravity.CENTER, 0, 0);
			sleepPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
	            @Override
	            public void onDismiss() {
	            	if (sleepPopupWindow != null) {
	            		sleepPopupWindow = null;
					}
	        		isPopupWindowShowing = false;
	            }
	        });
			
			timeChanged = false;
			timeScrolled = false;

			TextView mBtnSetup = (TextView) contentView.findViewById(R.id.btn_setup);
			TextView mBtnClose = (TextView) contentView.findViewById(R.id.btn_popclose);
			TextView tvBg = (TextView) contentView.findViewById(R.id.tv_bg);

			mWvHour = (WheelView) contentView.findViewById(R.id.wv_hour);
			mWvMinute = (WheelView) contentView.findViewById(R.id.wv_minute);
			
			TextView tv_title = (TextView) contentView.findViewById(R.id.tv_title);
			tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10f * Utils.px());
			TextView tv_xian1 = (TextView) contentView.findViewById(R.id.tv_xian1);
			TextView tv_xian2 = (TextView) contentView.findViewById(R.id.tv_xian2);
			TextView tv_xian3 = (TextView) contentView.findViewById(R.id.tv_xian3);
			
			View vArr[] = new View[]{mWvHour,mWvMinute,tvBg,mBtnSetup,mBtnClose, tv_xian1, tv_xian2, tv_xian3, tv_title};
			
			for (int i = 0; i < vArr.length; i++) {
				Utils.scalParamFixXy(vArr[i], 51);
			}
			
			mBtnSetup.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					hasModifyUserInfo = true;
					SoundPool.play("audio"
							+ File.separator + "btnsound_common.mp3");
					mBaseApplication.setSleepHour(mWvHour.getCurrentItem());
					mBaseApplication.setSleepMinute(mWvMinute.getCurrentItem());
					isChangeTime = true;
					initVal();
					
					sleepPopupWindow.dismiss();
				}
			});
			
			mBtnClose.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					SoundPool.play("audio"
							+ File.separator + "btnsound_common.mp3");
					if( sleepPopupWindow != null ){ sleepPopupWindow.dismiss();}
				}
			});
			
			mWvHour.setVisibleItems(5);
			mWvHour.setAdapter(new NumericWheelAdapter(0, 23, "%02d"));
			mWvHour.setLabel(getResources().getString(R.string.hour));
			mWvHour.setCyclic(true);
			mWvHour.setCurrentItem(mBaseApplication.mSettings.sleepHour);
			
			mWvMinute.setVisibleItems(5);
			mWvMinute.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));
			mWvMinute.setLabel(getResources().getString(R.string.minute));
			mWvMinute.setCyclic(true);
			mWvMinute.setCurrentItem(mBaseApplication.mSettings.sleepMinute);
		}
	}
	
	/**
	 * Records which row was tapped before showing, because the dialog and its listener are created
	 * only once. The listener reads isSleeptimeSet when a time is chosen, not when the dialog was
	 * built.
	 */
	private void showTimePick(boolean isSleeptime, int hour, int minute) {
		isSleeptimeSet = isSleeptime;
		if(timeDialog == null) {
			TimePickerDialog.Builder builder = new TimePickerDialog.Builder(this);
			timeDialog = builder.setOnTimeSelectedListener(new TimePickerDialog.OnTimeSelectedListener() {
				
				@Override
				public void onTimeSelected(int[] times) {
					// times[0] is the hour and times[1] the minute. Both branches play the click
					// sound, store the values and redraw via initVal, and differ only in which
					// setting they write.
					if(isSleeptimeSet) {
						hasModifyUserInfo = true;
						SoundPool.play("audio"
								+ File.separator + "btnsound_common.mp3");
						mBaseApplication.setSleepHour(times[0]);
						mBaseApplication.setSleepMinute(times[1]);
						isChangeTime = true;
						initVal();
					} else {
						hasModifyUserInfo = true;
						SoundPool.play("audio"
								+ File.separator + "btnsound_common.mp3");
						mBaseApplication.setGetUpHour(times[0]);
						mBaseApplication.setGetupMinute(times[1]);
						isChangeTime = true;
						initVal();
					}
				}
			}).create();
		}
		
		// Reseeded on every show so the reused dialog starts from the tapped row's current value,
		// not the previous selection.
		timeDialog.setCurrDateValues(hour, minute);
		timeDialog.show();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Switches on resultCode only; the request code from the advanced row is always 0. On
		// RESULT_ADVANCE_CHANGE it stores the intent's isRelaxChange flag, which defaults to false
		// when absent.
		switch (resultCode) {
		case RESULT_ADVANCE_CHANGE:
			isRelaxChange = data.getBooleanExtra("isRelaxChange", false);
			break;
		case RESULT_ADVANCE_UNCHANGE:
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			// The view is disabled before acting and then handed to the base class's
			// resumeClickedView.
			btn_back.setEnabled(false);
			goBack();
			resumeClickedView(btn_back);
			break;
		case R.id.rl_advanced_bg:
			rl_advanced_bg.setEnabled(false);
			
			Intent intent = new Intent(SleepSettingsActivity.this, AdvancedActivity.class);
			startActivityForResult(intent, 0);
			
			resumeClickedView(rl_advanced_bg);
			break;
		case R.id.rl_getuptimearea:
			// initVal always writes at least "00:00", so after onCreate this check passes and the
			// picker opens with the stored get-up time.
			if (tv_getuptime.getText() != null && tv_getuptime.getText().length() > 0) {
				showTimePick(false, mBaseApplication.mSettings.getupHour, mBaseApplication.mSettings.getupMinute);
			}
			break;
			
		case R.id.rl_sleeptimearea:
			if (tv_sleeptime.getText() != null && tv_sleeptime.getText().length() > 0) {
				showTimePick(true, mBaseApplication.mSettings.sleepHour, mBaseApplication.mSettings.sleepMinute);
			}
			break;
			
		// Each interval button swaps all three backgrounds so exactly one looks selected, and
		// saves the new interval at once instead of on leaving.
		case R.id.tv_jiange15:
			tv_jiange15.setBackgroundResource(R.drawable.jiange15_selecter);
			tv_jiange30.setBackgroundResource(R.drawable.jiange30_off);
			tv_jiange60.setBackgroundResource(R.drawable.jiange60_off);
			
			mBaseApplication.setInterval(AppConst.REST_INTERVAL_15, true);
			
			break;
		case R.id.tv_jiange30:
			tv_jiange15.setBackgroundResource(R.drawable.jiange15_off);
			tv_jiange30.setBackgroundResource(R.drawable.jiange30_selecter);
			tv_jiange60.setBackgroundResource(R.drawable.jiange60_off);
			
			mBaseApplication.setInterval(AppConst.REST_INTERVAL_30, true);
			
			break;
		case R.id.tv_jiange60:
			tv_jiange15.setBackgroundResource(R.drawable.jiange15_off);
			tv_jiange30.setBackgroundResource(R.drawable.jiange30_off);
			tv_jiange60.setBackgroundResource(R.drawable.jiange60_selecter);
			
			mBaseApplication.setInterval(AppConst.REST_INTERVAL_60, true);
			
			break;

		default:
			break;
		}
	}
	
	private void goBack() {
		// Result code 2 is returned to the caller for both the back button and the back key.
		setResult(2);
		SleepSettingsActivity.this.finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Folds in an interval change by comparing the current setting with the interval captured
		// at the last initVal; the non-short-circuit OR evaluates both sides.
		hasModifyUserInfo = hasModifyUserInfo | (interval != mBaseApplication.mSettings.interval);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		
		// Back is consumed here and returns true; other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK ) {
			goBack();
		}else{
			ret = super.onKeyDown(keyCode, event);
		}
		
		return ret;
	};
}
