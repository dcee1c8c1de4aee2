/*
 * Activity shown as a dialog. show() starts it with HTML text in the intent, and onCreate renders
 * that HTML in the message view next to a close button and a confirm button, both of which finish
 * it. A static flag set through show() lets the caller relabel the confirm button.
 */
package com.norvomex.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.norvomex.main.util.Utils;
import com.dorronex.xbldhwtv.R;

public class NoTitleDialog extends BaseActivity {
	/**
	 * 显示一个对话框
	 *  @param context 上下文环境
	 *  @param isZhidao 确定按钮是否显示为"知道了"
	 *  @param htmlContent 对话框的HTML内容
	 */
	public static void show(Context context, boolean isZhidao,String htmlContent) {
		// The flag is static because it is set here before the activity instance exists; it is
		// read later, when the new instance's findViews runs.
		zhiDaoLe = isZhidao;
		Intent intent = new Intent(context, NoTitleDialog.class);//创建Intent对象
		intent.putExtra("htmlText", htmlContent);//向Intent对象中添加数据
		context.startActivity(intent);
	}

	private static Boolean zhiDaoLe = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vipbuygeneralwindow);
		// The activity expects a "htmlText" extra, which show() always supplies.
		htmlText = this.getIntent().getExtras().getString("htmlText");
		findViews();
	}

	private void findViews() {
		mWindowBg = (TextView) this.findViewById(R.id.tv_bg);
		mText = (TextView) this.findViewById(R.id.tv_msg);
		mBtnclose = (Button) this.findViewById(R.id.btn_close);
		mBtnclose.setOnClickListener(new onClickListener());
		mBtnQueDing = (Button) this.findViewById(R.id.btn_xczs);
		if (zhiDaoLe) {
			// Resetting the flag right after use means it applies only to the next dialog created;
			// later dialogs keep the layout's label unless show() sets it again.
			zhiDaoLe = false;
			mBtnQueDing.setText("知道了");
		}
		mBtnQueDing.setOnClickListener(new onClickListener());
		mText.setTextSize(TypedValue.COMPLEX_UNIT_PX,8 * Utils.px());
		mText.setText(Html.fromHtml(htmlText));
		View[] views= {mWindowBg,mText,mBtnclose,mBtnQueDing};
		for(int i=0;i<views.length;i++) {
			Utils.scalParamFixXy(views[i], 51);
		}
	}

	private class onClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_close:
				finish();
				break;
			case R.id.btn_xczs:
				finish();
				break;
			default:
				break;
			}
		}
	}

	private Button mBtnQueDing;
	private Button mBtnclose;
	private TextView mWindowBg;
	private TextView mText;

	private String htmlText;
}
