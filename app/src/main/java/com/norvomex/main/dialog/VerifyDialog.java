/*
 * Opens ParentSettingActivity only after a multiplication question is answered on an on-screen
 * digit pad. onCreate binds the views, poses a question and attaches the text watcher, and every
 * show poses a new question. Each digit click appends to mLastAns and writes the whole string into
 * etAns, and the watcher checks the newly added digit against mCorrectAns. A wrong digit replaces
 * the question and shakes the layout. A full correct answer disables the pad, and after 400 ms the
 * dialog is dismissed and the activity started.
 */
package com.norvomex.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvomex.main.activity.ParentSettingActivity;
import com.norvomex.main.util.LogUtil;
import com.dorronex.xbldhwtv.R;

/**
 * The dialog is its own click listener for the ten digit buttons and the exit image.
 */
public class VerifyDialog extends Dialog implements android.view.View.OnClickListener{
	private TextView tvTitle,tvNum1,tvNum2;
	private EditText etAns;
	private Button btnNum0,btnNum1,btnNum2,btnNum3,btnNum4,btnNum6,btnNum5,btnNum7,btnNum8,btnNum9;
	private ImageView ivExit;
	/**
	 * mCorrectAns holds the product as decimal text, and mLastAns holds the digits typed so far,
	 * or null after a reset.
	 */
	private String mCorrectAns,mLastAns;
	private Context mContext;
	private Animation mShakeAnim;
	private RelativeLayout layoutVerify;

	public VerifyDialog(Context context) {
		super(context,R.style.CustomDialog);
		LogUtil.d("VerifyDialog","*********constructer");
		mContext=context;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.d("VerifyDialog","*********onCreate");
		setContentView(R.layout.dialog_verify_layout);
		initView();
		getWindow().setGravity(Gravity.CENTER);
		randomQuestion();
		initListener();
	}
	
	private void initView(){
		tvTitle=(TextView) findViewById(R.id.tv_title);
		tvNum1=(TextView) findViewById(R.id.tv_num1);
		tvNum2=(TextView) findViewById(R.id.tv_num2);
		etAns=(EditText) findViewById(R.id.et_ans);
		btnNum0=(Button) findViewById(R.id.btn_num0);
		btnNum0.setOnClickListener(this);
		btnNum1=(Button) findViewById(R.id.btn_num1);
		btnNum1.setOnClickListener(this);
		btnNum2=(Button) findViewById(R.id.btn_num2);
		btnNum2.setOnClickListener(this);
		btnNum3=(Button) findViewById(R.id.btn_num3);
		btnNum3.setOnClickListener(this);
		btnNum4=(Button) findViewById(R.id.btn_num4);
		btnNum4.setOnClickListener(this);
		btnNum5=(Button) findViewById(R.id.btn_num5);
		btnNum5.setOnClickListener(this);
		btnNum6=(Button) findViewById(R.id.btn_num6);
		btnNum6.setOnClickListener(this);
		btnNum7=(Button) findViewById(R.id.btn_num7);
		btnNum7.setOnClickListener(this);
		btnNum8=(Button) findViewById(R.id.btn_num8);
		btnNum8.setOnClickListener(this);
		btnNum9=(Button) findViewById(R.id.btn_num9);
		btnNum9.setOnClickListener(this);
		
		ivExit=(ImageView) findViewById(R.id.iv_exit);
		ivExit.setOnClickListener(this);
		
		layoutVerify=(RelativeLayout) findViewById(R.id.layout_verify);
		
		btnNum0.post(new Runnable() {
			@Override
			public void run() {
				btnNum0.requestFocus();
			}
		});
		
	}
	/**
	 * 抖动dialog
	 */
	private void shakeDialog(){
		// The animation is loaded once and reused for every later shake.
		if (mShakeAnim==null) {
			mShakeAnim=AnimationUtils.loadAnimation(mContext, R.anim.shake_dialog);
		}
		layoutVerify.startAnimation(mShakeAnim);
	}
	
	/**
	 * 设置随机问题
	 */
	private void randomQuestion(){
		// Math.random() returns a value in [0,1), so each factor is 1 to 10 and the product 1 to
		// 100, which is one to three digits.
		int num1=(int) (1+Math.random()*10);
		int num2=(int) (1+Math.random()*10);
		tvNum1.setText(String.valueOf(num1));
		tvNum2.setText(String.valueOf(num2));
		mCorrectAns=String.valueOf(num1*num2);
		// Clearing the field fires onTextChanged with empty text, which the watcher ignores;
		// resetting mLastAns makes the next digit start a new answer.
		etAns.setText(null);
		mLastAns=null;
		LogUtil.d("VerifyDialog","*********randomQuestion answer is:"+mCorrectAns);
	}
	
	@Override
	public void show() {
		// The first call runs onCreate, so the views exist before randomQuestion below.
		super.show();
		// Re-enables the digit buttons, which were disabled after a correct answer, whenever the
		// dialog is shown again, and poses a fresh question with an empty answer.
		randomQuestion();
		setNumEnableTrue();
	};
	private void initListener(){
		etAns.addTextChangedListener( new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				LogUtil.d("VerifyDialog", "*********mCorrectAns:"+mCorrectAns);
				LogUtil.d("VerifyDialog", "*********s:"+s+" start:"+start+" before:"+before+" count:"+count);
				// enterAns replaces the whole text, so before is the old length and count the new
				// one, and before indexes the digit just added. For an answer of 12, typing 1
				// gives before 0 and count 1, and '1' matches. Typing 2 then gives before 1 and
				// count 2, '2' matches, and count equals the answer length.
				if (!TextUtils.isEmpty(s)) {
					if (mCorrectAns.charAt(before)==s.charAt(before)) {
						LogUtil.d("VerifyDialog", "*********The Answer equal");
						// Reached only when every digit typed so far has matched, because any
						// mismatch resets the answer.
						if (count==mCorrectAns.length()) {
							LogUtil.d("VerifyDialog", "*********The Answer is right");
							setNumEnableFalse();
							// The Handler posts to the current thread's looper, and the keys stay
							// disabled during the 400 ms so no further digit can change the text.
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									dismiss();
									Intent _intent = new Intent(mContext,ParentSettingActivity.class);
									getContext().startActivity(_intent);
								}
							}, 400);
						}
					}else {
						LogUtil.d("VerifyDialog", "*********The Answer shake");
						// A wrong digit discards all input and poses a new question instead of
						// letting the same one be retried.
						randomQuestion();
						shakeDialog();
					}
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {}
		});
	}
	
	
	@Override
	public void dismiss() {
		super.dismiss();
		LogUtil.d("VerifyDialog","*********dismiss");
	}
	
	/**
	 * 输入答案
	 * @param num
	 */
	private void enterAns(String num){
		// isEmpty also covers the null set by randomQuestion, so the first digit starts a fresh
		// string.
		if (!TextUtils.isEmpty(mLastAns)) {
			mLastAns=mLastAns+num;
		}else {
			mLastAns=num;
		}
		etAns.setText(mLastAns);
	}
	@Override
	public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_num0:
				enterAns("0");
				break;
			case R.id.btn_num1:
				enterAns("1");
				break;
			case R.id.btn_num2:
				enterAns("2");
				break;
			case R.id.btn_num3:
				enterAns("3");
				break;
			case R.id.btn_num4:
				enterAns("4");
				break;
			case R.id.btn_num5:
				enterAns("5");
				break;
			case R.id.btn_num6:
				enterAns("6");
				break;
			case R.id.btn_num7:
				enterAns("7");
				break;
			case R.id.btn_num8:
				enterAns("8");
				break;
			case R.id.btn_num9:
				enterAns("9");
				break;
			// The exit image closes the dialog without opening the activity.
			case R.id.iv_exit:
				dismiss();
				break;

			default:
				break;
			}
	}
	private void setNumEnableTrue(){
		btnNum0.setEnabled(true);
		btnNum1.setEnabled(true);
		btnNum2.setEnabled(true);
		btnNum3.setEnabled(true);
		btnNum4.setEnabled(true);
		btnNum5.setEnabled(true);
		btnNum6.setEnabled(true);
		btnNum7.setEnabled(true);
		btnNum8.setEnabled(true);
		btnNum9.setEnabled(true);
	}
	private void setNumEnableFalse(){
		btnNum0.setEnabled(false);
		btnNum1.setEnabled(false);
		btnNum2.setEnabled(false);
		btnNum3.setEnabled(false);
		btnNum4.setEnabled(false);
		btnNum5.setEnabled(false);
		btnNum6.setEnabled(false);
		btnNum7.setEnabled(false);
		btnNum8.setEnabled(false);
		btnNum9.setEnabled(false);
	}

}
