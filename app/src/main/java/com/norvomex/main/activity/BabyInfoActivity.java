/*
 * Shows and edits a baby profile: a nickname, a gender chosen with two radio buttons, and an age
 * picked as a birth date and stored as text. onCreate binds the views, then attaches the gender
 * listener, then loads the saved record, so restoring a stored gender passes through that
 * listener. Picking a date turns it into a year-and-month age via getMonthSpace and setAge, held
 * in the age field. On save, saveInfo checks the name and writes everything under the same fixed
 * key that initData reads. It also copies the name and whole years into BaseApplication.INSTANCE.
 */
package com.norvomex.main.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.norvomex.greendao.gen.BabyInfoEntityDao;
import com.norvomex.main.BaseApplication;
import com.norvomex.main.database.DBHelper;
import com.norvomex.main.model.entity.BabyInfoEntity;
import com.norvomex.main.util.LogUtil;
import com.dorronex.xbldhwtv.R;
import com.zhy.autolayout.AutoLayoutActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class BabyInfoActivity extends AutoLayoutActivity implements View.OnClickListener{
	private static final String TAG = BabyInfoActivity.class.getSimpleName();
	
	private ImageView ivExit;
	private EditText etName;//宝宝小名
	private TextView tvBirthday;//出生日期
	private RadioButton radioMale;
	private RadioButton radioFemale;
	private RadioGroup radioGroupGender;//性别
	private Button btnSave;//保存
	private int mYear;
	private int mMonth;
	private int mDay;
	private LinearLayout layoutAll;
	private RelativeLayout layoutContent;
	
	private InputMethodManager imm; 
	
	/**
	 * 0 for male and 1 for female, as set by the radio listener; initData restores it from the
	 * stored record and saveInfo writes it back.
	 */
	private int gender;
	/**
	 * Holds an age span such as "1岁2个月" built by setAge or read from storage, not a birth date;
	 * saveInfo parses its year part before saving.
	 */
	private String age;//年龄
	private String mName;
	
	private BabyInfoEntityDao mBabyInfoEntityDao;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baby_info_layout);
		initView();
		initListener();
		initData();
	}

	private void initView(){
		ivExit = (ImageView)findViewById(R.id.iv_exit);
		ivExit.setOnClickListener(this);
		
		etName = (EditText)findViewById(R.id.et_name);
		tvBirthday = (TextView)findViewById(R.id.tv_birthday);
		tvBirthday.setOnClickListener(this);
		radioMale = (RadioButton)findViewById(R.id.radio_male);
		radioFemale = (RadioButton)findViewById(R.id.radio_female);
		radioGroupGender = (RadioGroup)findViewById(R.id.radioGroup_gender);
		btnSave = (Button)findViewById(R.id.btn_save);
		btnSave.setOnClickListener(this);
		
		layoutContent = (RelativeLayout)findViewById(R.id.layout_content);
		layoutContent.setOnClickListener(this);
		layoutAll = (LinearLayout)findViewById(R.id.layout_all);
		layoutAll.setOnClickListener(this);
	}
	
	private void initListener(){
		LogUtil.d(TAG, "initListener*****");
		// Checked before the listener is attached, so this default skips onCheckedChanged; it
		// agrees with gender's initial value of 0.
		radioMale.setChecked(true);
		radioGroupGender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				group.check(checkedId);
				// Choosing a gender also ends editing of the name field.
				etName.clearFocus();
				switch (checkedId) {
				case R.id.radio_male:
					LogUtil.d(TAG, "radio_male*****");
					gender = 0;
					break;
				case R.id.radio_female:
					LogUtil.d(TAG, "radio_female*****");
					gender = 1;
					break;
				default:
					break;
				}
			}
		});
	}
	
	private void initData(){
		// Fetched here, after initView, so hideSoftInput's null check only matters for clicks that
		// arrive before onCreate finishes.
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		final Calendar ca = Calendar.getInstance();  
        mYear = ca.get(Calendar.YEAR);  
        mMonth = ca.get(Calendar.MONTH);   //中国月份计数方式为1--->12
        mDay = ca.get(Calendar.DAY_OF_MONTH);
        
        mBabyInfoEntityDao = DBHelper.getInstance().getSession().getBabyInfoEntityDao();
        // Both this load and saveInfo use key 1001, so reading and saving always touch the same
        // single row; a null result leaves the defaults from initListener.
        BabyInfoEntity babyInfoEntity = mBabyInfoEntityDao.load((long)1001);
        if (null != babyInfoEntity) {
        	if (!TextUtils.isEmpty(babyInfoEntity.getAge())) {
        		age = babyInfoEntity.getAge();
        		tvBirthday.setText(age);
        		
			}
        	if (!TextUtils.isEmpty(babyInfoEntity.getName())) {
        		mName = babyInfoEntity.getName();
        		etName.setText(mName);
			}
    		// Any stored value other than 0 checks the female button; setChecked may fire the
    		// group listener, which sets gender again from the checked button.
    		gender = babyInfoEntity.getGender();
    		if (gender == 0) {
    			radioMale.setChecked(true);
			}else {
				radioFemale.setChecked(true);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void showDatePickerDialog() {
		TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date,View v) {//选中事件回调
				setAge(date);
			}
		})
		.setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
		.setDividerColor(Color.DKGRAY)
		.isCenterLabel(false)
		.setContentSize(20) 
		.build();
		// Opens on today's date with only year, month and day columns; a confirmed pick goes to
		// setAge, so the chosen date itself is never kept.
		pvTime.setDate(Calendar.getInstance());
		pvTime.show();
		pvTime.setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss(Object paramObject) {
			}
		});
	}
	
	private String getTime(Date date) {//可根据需要自行截取数据显示
		// Besides returning the formatted text, this also overwrites age with it.
		SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
		age = format.format(date);
		return format.format(date);
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			// Hides the keyboard each time the window gains focus, including when the screen first
			// appears.
			imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
		}
	}
	
	private void hideSoftInput(View view){
		if (null != imm) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			etName.clearFocus();
		}
	}
	
	/**
	 * 保存信息
	 * @return 是否保存成功 true:成功  false:失败
	 */
	private boolean saveInfo(){
		boolean result = false;
		mName = etName.getText().toString();
		// On an empty name this returns false, so the screen stays open.
		if (TextUtils.isEmpty(mName)) {
			Toast.makeText(this, "宝宝小名不能为空哦!", Toast.LENGTH_SHORT).show();
		}else {
			// Length is checked in bytes, not characters: with Android's default UTF-8, 18 bytes
			// is six Chinese characters or 18 ASCII letters.
			byte[] b = mName.getBytes();
			if (b.length>18) {
				Toast.makeText(this, "宝宝小名不能超过6个字哦!", Toast.LENGTH_SHORT).show();
			}else {
				BabyInfoEntity babyInfoEntity = new BabyInfoEntity();
				// A new entity with the fixed key; insertOrReplace below overwrites the row that
				// initData loaded.
				babyInfoEntity.setId((long)1001);
				babyInfoEntity.setGender(gender);
				// If no age was ever picked or loaded, setAge is not called on the entity and
				// BaseApplication's age is left unchanged.
				if (!TextUtils.isEmpty(age)) {
					// Only the whole-year part before "岁" is parsed. "3岁2个月" gives 3, "12岁"
					// gives 12, and a months-only value like "5个月" gives 0. A year part that
					// is not a number throws NumberFormatException.
					BaseApplication.INSTANCE.setBabyAge(age.contains("岁") ? Integer.parseInt(age.substring(0, age.indexOf("岁"))) : 0);
					babyInfoEntity.setAge(age);
				}
				if (!TextUtils.isEmpty(mName)) {
					BaseApplication.INSTANCE.setBabyName(mName);
					babyInfoEntity.setName(mName);
				}
				mBabyInfoEntityDao.insertOrReplace(babyInfoEntity);
				result = true;
			}
		}
		return result;
	}
	
	private int getMonthSpace(Date date1) {
        // Counts calendar months between date1 and now using only year and month, ignoring days: a
        // date in March of last year, checked in May, gives 1*12 + (4 - 2) = 14.
        int result = 0;
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        c1.setTime(date1);
 
        int month = (c2.get(Calendar.YEAR) - c1.get(Calendar.YEAR)) * 12;
        result = c2.get(Calendar.MONTH) - c1.get(Calendar.MONTH);
 
        result += month;
        // Math.abs makes a future date give the same count as a past one.
        return Math.abs(result);
    }
	
	/**
	 * 设置年龄
	 * @param date
	 */
	private void setAge(Date date){
		int num = getMonthSpace(date);
		int year = num/12;
		int month = num%12;
		// 14 months gives year 1, month 2, so "1岁2个月"; 12 gives "1岁"; a date in the current month
		// gives 0 and an empty string, which saveInfo then skips.
		age = (year>0?(year+"岁"):"")+(month>0?(month+"个月"):"");
		tvBirthday.setText(age);
		LogUtil.d(TAG, "****setAge year:"+year+" month:"+month);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_exit:
			hideSoftInput(view);
			finish();
			break;
		case R.id.btn_save:
			// The screen closes only after a successful save; on failure the toast from saveInfo
			// stays visible and editing can continue.
			if (saveInfo()) {
				hideSoftInput(view);
				finish();
			}
			break;
		case R.id.tv_birthday:
			hideSoftInput(view);
			showDatePickerDialog();
			break;
		case R.id.layout_all:
			// A tap on the outer layout closes the screen without saving.
			hideSoftInput(view);
			finish();
			break;
		case R.id.layout_content:
			// A tap on the content area only hides the keyboard and keeps the screen open.
			hideSoftInput(view);
			break;
		default:
			break;
		}
	}

}
