/*
 * Shows a help screen as a scrolling list of eight fixed images, with a title bar and a back
 * button. The back button and the hardware back key both finish this screen and open
 * SettingActivity with the same exit animation. After layout inflation, init scales the title
 * views with Utils.scalParamFixXy and the list's vertical margins with AppConst.Y_DENSITY.
 * ImageAdapter reuses row views through ViewHolder and sets each row's background from the
 * drawable array by position.
 */
package com.norvomex.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.norvomex.main.AppConst;
import com.norvomex.main.util.Utils;
import com.dorronex.xbldhwtv.R;

public class FunctionIntroductionActivity extends BaseActivity
{
	private Button mBackBtn;
	private ListView mFunListView;
	private ImageView mIvTitle_background;
	private Button btn_Title_value;
	/**
	 * Caches the row's ImageView in the row's tag, so recycled rows skip findViewById.
	 */
	public class ViewHolder {
		private ImageView ivlogo;
	}

	public class ImageAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private Context mContext;
		/**
		 * The array order is the list order, and its length gives getCount.
		 */
		private int[] imageIds = { R.drawable.shezhi_help_1,
				R.drawable.shezhi_help_2, R.drawable.shezhi_help_3,
				R.drawable.shezhi_help_4, R.drawable.shezhi_help_5,
				R.drawable.shezhi_help_6, R.drawable.shezhi_help_7,
				R.drawable.shezhi_help_8, };

		public ImageAdapter(Context context) {
			mContext = context;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return imageIds.length;
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the drawable id.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Scaling runs only when a row is first inflated; recycled rows keep their scaled
			// parameters.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.functionitme, null);
				holder = new ViewHolder();
				holder.ivlogo = (ImageView) convertView.findViewById(R.id.fun);
				Utils.scalParamFixXy(holder.ivlogo, Gravity.LEFT | Gravity.TOP);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The background is set on every call because a recycled row may be showing a
			// different position.
			Utils.setBackground(holder.ivlogo, mContext, imageIds[position]);
			return convertView;
		}
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.functionintroductionactivity);

		mBackBtn = (Button) findViewById(R.id.back_btn);
		mBackBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Same path as the back key in onKeyDown; a change to one should match the other.
				finish();
				Intent it = new Intent();
				it.setClass(FunctionIntroductionActivity.this, SettingActivity.class);
				startActivity(it);
				overridePendingTransition(0, R.anim.activity_start_left);
			}
		});

		mIvTitle_background = (ImageView) findViewById(R.id.ivTitle_background);
		btn_Title_value = (Button) findViewById(R.id.btn_Title_value);
        // The size is in raw pixels, 13 scaled by Utils.px(), so it does not follow the user's
        // font-size setting.
        btn_Title_value.setTextSize(TypedValue.COMPLEX_UNIT_PX, 13 * Utils.px());
		mFunListView = (ListView) findViewById(R.id.funList);
		ImageAdapter logoAdapter = new ImageAdapter(this);
		mFunListView.setAdapter(logoAdapter);

		init();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean consumed = true;

		// The back key is always reported as consumed, so the default back handling does not also
		// run.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			finish();
			Intent it = new Intent();
			it.setClass(FunctionIntroductionActivity.this, SettingActivity.class);
			startActivity(it);
			overridePendingTransition(0, R.anim.activity_start_left);
		}
		else
		{
			// Other keys keep their default handling and result.
			consumed = super.onKeyDown(keyCode, event);
		}

		return consumed;
	}

	/*初始化界面元素*/
	private void init()
	{

		// Each title view is scaled with its position fixed at the top-left.
		View[] views = { mBackBtn, mIvTitle_background, btn_Title_value };
		for (int i = 0; i < views.length; i++)
		{
			Utils.scalParamFixXy(views[i], Gravity.LEFT | Gravity.TOP);
		}
		scalParam(mFunListView);
	}

	/*修改View的参数*/
	public void scalParam(View view)
	{
		// Assumes the list sits in a RelativeLayout, or the cast throws. The params are changed in
		// place before the first layout, and int *= float truncates: a topMargin of 20 with
		// density 1.33 becomes 26.
		RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) view.getLayoutParams();
		layoutParam.topMargin *= AppConst.Y_DENSITY;
		layoutParam.bottomMargin *= AppConst.Y_DENSITY;
	}

}
