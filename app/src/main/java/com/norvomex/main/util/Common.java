/*
 * Builds screen widgets in code. Most methods make RelativeLayout.LayoutParams from design units
 * multiplied by the density factors in AppConst, sometimes style the view, and add it to the
 * layout they are given. The one shared instance comes from getInstance and keeps no other state.
 * Each result depends only on the arguments and on the AppConst factors read at call time. One
 * group places a screen's back, toggle, bean and progress items. A second places the parts of an
 * adapter item cell, and a third the parts of a web page screen. showNetSettingDialog builds and
 * shows a dialog that opens the system settings.
 */
package com.norvomex.main.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.norvomex.main.AppConst;
import com.norvomex.main.Settings;
import com.norvomex.main.Norvomex;
import com.dorronex.xbldhwtv.R;

/**
 * Places views on RelativeLayouts at fixed offsets scaled by AppConst.X_DENSITY and Y_DENSITY;
 * each method adds the view, so calling one twice on the same view fails because it already has a
 * parent.
 */
public class Common {

	/**
	 * Holds the single instance that getInstance creates on first use; nothing here resets it.
	 */
	private static Common instance = null;

	/**
	 * Lazy singleton without locking; meant for the main thread only.
	 */
	public static Common getInstance() {
		if (instance == null) {
			instance = new Common();
		}
		return instance;
	}

	/**
	 * Sizes the back button as a 65-unit square. With X_DENSITY 1.5 the width is (int) 97.5, which
	 * is 97 pixels, because the cast truncates.
	 */
	public void setErjiBack(Context mContext, RelativeLayout layout,
			Button backbutton) {
		/**
		 * 绑定返回按钮
		 */
		RelativeLayout.LayoutParams backParam = new RelativeLayout.LayoutParams(
				(int) (65 * AppConst.X_DENSITY),
				(int) (65 * AppConst.Y_DENSITY));
		// Offsets are design units times density, truncated; with X_DENSITY 2.0 this gives 512
		// pixels.
		backParam.leftMargin = (int) (256 * AppConst.X_DENSITY);
		// Negative top margins pull the view above the layout's top edge.
		backParam.topMargin = (int) (-14 * AppConst.Y_DENSITY);
		layout.addView(backbutton, backParam);
	}
	
	/**
	 * Places the toggle 102 by 64 units near the left edge, with its top 23 units above the
	 * layout's top.
	 */
	public void setErjiShuangYuBt(Context mContext, RelativeLayout layout,
			ToggleButton backbutton) {
		RelativeLayout.LayoutParams backParam = new RelativeLayout.LayoutParams(
				(int) (102 * AppConst.X_DENSITY),
				(int) (64 * AppConst.Y_DENSITY));
		backParam.leftMargin = (int) (2 * AppConst.X_DENSITY);
		backParam.topMargin = (int) (-23 * AppConst.Y_DENSITY);
		layout.addView(backbutton, backParam);
	}

	/**
	 * The button spans the parent's width. Since 0 times any density is 0, the left margin stays
	 * at the edge.
	 */
	public void setErjiBackNull(Context mContext, RelativeLayout layout,
			Button backbutton) {
		/**
		 * 绑定返回按钮
		 */
		RelativeLayout.LayoutParams backParam = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				(int) (689 * AppConst.Y_DENSITY));
		backParam.leftMargin = (int) (0 * AppConst.X_DENSITY);
		// With height 689 and top margin -680, only the bottom 9 scaled units of this button lie
		// below the layout's top.
		backParam.topMargin = (int) (-680 * AppConst.Y_DENSITY);
		layout.addView(backbutton, backParam);
	}
	
	/**
	 * Uses the same left offset as setErjiBack, but the button is 80 units square and its top sits
	 * 18 units above the layout's top, 4 units higher.
	 */
	public void setErjiBackExit(Context mContext, RelativeLayout layout,
			Button backbutton) {
		/**
		 * 绑定返回按钮
		 */
		RelativeLayout.LayoutParams backParam = new RelativeLayout.LayoutParams(
				(int) (80 * AppConst.X_DENSITY),
				(int) (80 * AppConst.Y_DENSITY));
		backParam.leftMargin = (int) (256 * AppConst.X_DENSITY);
		backParam.topMargin = (int) (-18 * AppConst.Y_DENSITY);
		layout.addView(backbutton, backParam);
	}
	
	/**
	 * The bean label is a 24-unit square at (273, 29). The count text starts at x 297, which is
	 * 273 plus 24, on the same row. Both views get the same listener, so a tap on either runs it.
	 */
	public void setErjiBean(Context mContext, RelativeLayout layout,TextView beanText,TextView beanNumText,View.OnClickListener listener){
		
		RelativeLayout.LayoutParams beanParam=new RelativeLayout.LayoutParams((int) (24 * AppConst.X_DENSITY), (int) (24 * AppConst.Y_DENSITY));
		beanParam.leftMargin=(int)(273*AppConst.X_DENSITY);
		beanParam.topMargin=(int)(29*AppConst.Y_DENSITY);
		layout.addView(beanText, beanParam);
		beanText.setOnClickListener(listener);
		// setTextSize(12) is in scaled pixels, so the text follows the system font scale rather
		// than AppConst.
		beanNumText.setTextColor(Color.rgb(193, 128, 12));
		beanNumText.setTextSize(12);
		beanNumText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		RelativeLayout.LayoutParams beanNumParam=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, (int) (24 * AppConst.Y_DENSITY));
		beanNumParam.leftMargin=(int)(297*AppConst.X_DENSITY);
		beanNumParam.topMargin=(int)(29*AppConst.Y_DENSITY);
		layout.addView(beanNumText,beanNumParam);
		beanNumText.setOnClickListener(listener);
	}
	/**
	 * The two progress texts share the same style and the left offset 278. Their tops differ: 142
	 * here and 182 in setErjiProgressText, so they stack 40 units apart.
	 */
	public void setErjiProgress(RelativeLayout layout,TextView progress){
		progress.setTextColor(Color.rgb(133, 104, 72));
		progress.setTextSize(12);
		progress.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		// Fake bold thickens the drawn glyphs instead of picking a bold typeface.
		progress.getPaint().setFakeBoldText(true);
		RelativeLayout.LayoutParams progressParam=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, (int) (30 * AppConst.Y_DENSITY));
		progressParam.topMargin=(int)(142*AppConst.Y_DENSITY);
		progressParam.leftMargin=(int)(278*AppConst.X_DENSITY);
		layout.addView(progress, progressParam);
	}
	/**
	 * Draws the second line of the pair, below the one from setErjiProgress.
	 */
	public void setErjiProgressText(RelativeLayout layout,TextView progress){
		progress.setTextColor(Color.rgb(133, 104, 72));
		progress.setTextSize(12);
		progress.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		progress.getPaint().setFakeBoldText(true);
		RelativeLayout.LayoutParams progressParam=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, (int) (30 * AppConst.Y_DENSITY));
		progressParam.topMargin=(int)(182*AppConst.Y_DENSITY);
		progressParam.leftMargin=(int)(278*AppConst.X_DENSITY);
		layout.addView(progress, progressParam);
	}
	public void setGallery(Gallery gallery,RelativeLayout layout){
		// Sets a 5-unit gap between items; with X_DENSITY 2.0 that is 10 pixels.
		gallery.setSpacing((int)(5 * AppConst.X_DENSITY));
		RelativeLayout.LayoutParams galleryParam = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				(int) (143 * AppConst.X_DENSITY));
		galleryParam.topMargin = (int) (0 * AppConst.Y_DENSITY);
		galleryParam.leftMargin = (int) (-40 * AppConst.X_DENSITY);
		layout.addView(gallery, galleryParam);
	}
	
	public void setErjiAdapterIcon(RelativeLayout view,ImageView imageView){
		
		// FIT_XY stretches the image to fill the whole 109 by 125 box, ignoring its aspect ratio.
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		RelativeLayout.LayoutParams iconParams	= new RelativeLayout.LayoutParams((int)(109 * AppConst.X_DENSITY),(int)(125 * AppConst.Y_DENSITY));
		iconParams.leftMargin = (int)(0 * AppConst.X_DENSITY);
		iconParams.topMargin = (int)(0 * AppConst.Y_DENSITY);
		view.addView(imageView,iconParams);		
	}
	
	public void setErjiAdapterBkyesvip(RelativeLayout view,ImageButton bkyesvip){
	}
	
	public void setErjiAdapterBknovip(RelativeLayout view,ImageButton bknovip){
	}
	
	
	public void setErjiAdapterJftime(Context mContext,RelativeLayout view,TextView jftime){
    	 // Height uses X_DENSITY as well, so it tracks width scaling.
    	 RelativeLayout.LayoutParams jftimeParams	= new RelativeLayout.LayoutParams((int)(79 * AppConst.X_DENSITY) , (int)(14 * AppConst.X_DENSITY));		
    	 jftimeParams.leftMargin = (int)(5 * AppConst.X_DENSITY);
    	 jftimeParams.topMargin  = (int)(82 * AppConst.Y_DENSITY);
    	 jftime.setTextColor(mContext.getResources().getColor(R.color.countdownTimer));
    	 jftime.setTextSize(12);
    	 view.addView(jftime,jftimeParams);
	}
	
	/**
	 * Places the day count box at (55, 38) in the cell, above the countdown text at y 82.
	 */
	public void setErjiAdapterJfDay(Context mContext,RelativeLayout view,TextView day){
		 // Both sides use X_DENSITY, keeping the box square whatever the Y scale.
		 RelativeLayout.LayoutParams jfdayParams    = new RelativeLayout.LayoutParams((int)(20 * AppConst.X_DENSITY) , (int)(20 * AppConst.X_DENSITY));
    	 jfdayParams.leftMargin = (int)(55 * AppConst.X_DENSITY);
    	 jfdayParams.topMargin  = (int)(38 * AppConst.Y_DENSITY);
    	 day.setTextColor(mContext.getResources().getColor(R.color.countdownTimer));
    	 day.setTextSize(12);
    	 view.addView(day,jfdayParams);
	}
	
	public void setErjiAdapterProgress(RelativeLayout view,ProgressBar mPbProgressbar1){
		// The bar is 60 by 5 units at (10, 70). It sits between the day box, whose bottom is 38
		// plus 20 = 58, and the countdown text at 82.
		RelativeLayout.LayoutParams progressBarParam = new RelativeLayout.LayoutParams((int)(60 * AppConst.X_DENSITY), (int)(5 * AppConst.Y_DENSITY));
		progressBarParam.leftMargin = (int)(10 * AppConst.X_DENSITY);
		progressBarParam.topMargin  = (int)(70 * AppConst.Y_DENSITY);
		mPbProgressbar1.setProgress(0);
		view.addView(mPbProgressbar1, progressBarParam);
		// Added hidden, at progress 0, until a download shows it.
		mPbProgressbar1.setVisibility(View.INVISIBLE);  
	}
	
	public void setErjiAdapterTemporaryHint(RelativeLayout view,ImageView hint){
		//临时文件提示
	      RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams((int) (30 * AppConst.X_DENSITY),(int) (30 * AppConst.Y_DENSITY));
	      buttonParams.leftMargin = (int) (46 * AppConst.X_DENSITY);
	      buttonParams.topMargin = (int) (31 * AppConst.Y_DENSITY);	     
	      view.addView(hint,buttonParams);				
	}
	
	/**
	 * The download, restore and restore-string buttons share the 77 by 14 size. Download and
	 * restore both sit at (19, 60) and differ only in background.
	 */
	public void setErjiAdapterDownload(RelativeLayout view,Button download){
		download.setBackgroundResource(R.drawable.xiazai);
		RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams((int) (77 * AppConst.X_DENSITY),(int) (14 * AppConst.Y_DENSITY));
		buttonParams.leftMargin = (int) (19 * AppConst.X_DENSITY);
		buttonParams.topMargin = (int) (60 * AppConst.Y_DENSITY);	     
		view.addView(download,buttonParams);		
	}
	
	public void setErjiAdapterRestore(RelativeLayout view,Button download){
		download.setBackgroundResource(R.drawable.repair);
		RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams((int) (77 * AppConst.X_DENSITY),(int) (14 * AppConst.Y_DENSITY));
		buttonParams.leftMargin = (int) (19 * AppConst.X_DENSITY);
		buttonParams.topMargin =  (int) (60 * AppConst.Y_DENSITY);	     
		view.addView(download,buttonParams);		
	}
	
	public void setErjiAdapterRestoreString(RelativeLayout view,Button download){
		download.setBackgroundResource(R.drawable.restore);
		RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams((int) (77 * AppConst.X_DENSITY),(int) (14 * AppConst.Y_DENSITY));
		// Shifted 4 units left and 6 units up from the other two buttons, to (15, 54).
		buttonParams.leftMargin = (int) (15 * AppConst.X_DENSITY);
		buttonParams.topMargin =  (int) (54 * AppConst.Y_DENSITY);	     
		view.addView(download,buttonParams);		
	}
	
	
	public void setErjiAdapterDengdai(RelativeLayout view, TextView dengdailogo){
		// The wait badge has the same 77 by 14 size at (21, 57), so when shown it lies over the
		// button area of the cell.
		dengdailogo.setBackgroundResource(R.drawable.erji_dengdai);
		// Added GONE, so it takes no space until shown.
		dengdailogo.setVisibility(View.GONE);
		RelativeLayout.LayoutParams dengdailogoParam=new RelativeLayout.LayoutParams((int) (77 * AppConst.X_DENSITY), (int) (14 * AppConst.Y_DENSITY));
		dengdailogoParam.leftMargin=(int)(21*AppConst.X_DENSITY);
		dengdailogoParam.topMargin=(int)(57*AppConst.Y_DENSITY);
		view.addView(dengdailogo, dengdailogoParam);
	}
	
	/**
	 * mContext must be an Activity; the settings button casts it for startActivityForResult.
	 */
	public void showNetSettingDialog(final Context mContext, int resId) {
		// The message is placed in a vertical LinearLayout that serves as the dialog's custom
		// view, not as its message text.
		LinearLayout layout = new LinearLayout(mContext);
		layout.setOrientation(LinearLayout.VERTICAL);  
		TextView textView = new TextView(mContext);
		textView.setTextColor(Color.WHITE);
		textView.setTextSize(18);
		textView.setLinksClickable(true);
		textView.setText(resId);
		layout.addView(textView);
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(mContext.getString(R.string.tip));
		builder.setView(layout);
		// The set-network action goes on the negative button and cancel on the positive one. Their
		// on-screen order follows where the platform puts those two slots.
		builder.setNegativeButton(mContext.getString(R.string.setnet),
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						if (dialog != null) {
							// API level above 10 opens general Settings; older levels open
							// wireless settings.
							if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) { // 判断android手机当前的版本号
										// 3.0以上
								Intent intent = new Intent(
								android.provider.Settings.ACTION_SETTINGS);
								((Activity) mContext)
								.startActivityForResult(intent, 0);
							} else {
								// Both branches pass request code 0, so the calling Activity's
								// onActivityResult gets the return from settings with that code.
								Intent mIntent = new Intent(
										android.provider.Settings.ACTION_WIRELESS_SETTINGS);
								((Activity) mContext)
										.startActivityForResult(mIntent, 0);
							}
							// The dialog is dismissed after the settings screen starts, so it is
							// gone when the user comes back.
							dialog.dismiss();
							// For this factory value the process is ended right after the settings
							// screen is launched.
							if(Settings.factory.equals("xiaotiancai"))Norvomex.instance.killProcessArbitrary();
						}
					}
				});
		builder.setPositiveButton(mContext.getString(R.string.cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (dialog != null) {
							dialog.dismiss();						
						}
					}
				});
		// Back or an outside touch cancels the dialog, and this listener dismisses it too.
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
					if (dialog != null) {
							dialog.dismiss();
					}
			}
		});
		// show creates and displays the dialog at once, so it needs a live Activity window and the
		// UI thread.
		builder.show();
	}
	
	public void setWebView(Context mContext, RelativeLayout layout, WebView view) {
		// The WebView fills the parent below a 48-unit top margin. The 50-unit title background
		// from setWebViewTitleBackground ends at 50, so the two overlap by 2 units.
		RelativeLayout.LayoutParams backParam = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		backParam.leftMargin = (int) (0 * AppConst.X_DENSITY);
		backParam.topMargin = (int) (48 * AppConst.Y_DENSITY);
		layout.addView(view, backParam);
	}
	
	public void setWebViewTitleBackground(Context mContext, RelativeLayout layout, View view) {
		// The title bar is 320 units wide. The share button ends at 260 plus 54 = 314, inside it.
		RelativeLayout.LayoutParams backParam = new RelativeLayout.LayoutParams(
				(int) (320 * AppConst.X_DENSITY),
				(int) (50 * AppConst.Y_DENSITY));
		backParam.leftMargin = (int) (0 * AppConst.X_DENSITY);
		backParam.topMargin = (int) (0 * AppConst.Y_DENSITY);
		layout.addView(view, backParam);
	}
	
	public void setWebViewBackbtn(Context mContext, RelativeLayout layout, Button button) {
		RelativeLayout.LayoutParams backParam = new RelativeLayout.LayoutParams(
				(int) (50 * AppConst.X_DENSITY),
				(int) (50 * AppConst.Y_DENSITY));
		backParam.leftMargin = (int) (5 * AppConst.X_DENSITY);
		// A plain 0 is used here, which matches the 0-times-density margins elsewhere.
		backParam.topMargin = 0;
		layout.addView(button, backParam);
	}
	
	public void setWebViewTitleValue(Context mContext, RelativeLayout layout, TextView button, int width) {
		RelativeLayout.LayoutParams backParam;
		// A width of 0 centres the title at its natural size; any other width uses fixed
		// placement.
		if (width == 0) {
			backParam = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			backParam.addRule(RelativeLayout.CENTER_IN_PARENT);
		} else {
			backParam = new RelativeLayout.LayoutParams(
					(int) (width * AppConst.X_DENSITY),
					(int) (20 * AppConst.Y_DENSITY));
			// With width 155 the left margin is (80/2+120) = 160 units before scaling; the
			// subtraction uses integer division, so odd differences round toward zero.
			backParam.leftMargin = (int) (((width-75)/2 + 120) * AppConst.X_DENSITY);
			backParam.topMargin = (int) (15 * AppConst.Y_DENSITY);
		}
		// Only the fixed-width branch sets margins; the centred branch relies on the
		// CENTER_IN_PARENT rule alone.
		layout.addView(button, backParam);
	}
	
	public void setWebViewShare(Context mContext, RelativeLayout layout, ImageButton button) {
		RelativeLayout.LayoutParams backParam = new RelativeLayout.LayoutParams(
				(int) (54 * AppConst.X_DENSITY),
				(int) (54 * AppConst.Y_DENSITY));
		backParam.leftMargin = (int) (260 * AppConst.X_DENSITY);
		// With a 2-unit top offset, the 54-unit button ends at 56, 6 units below the 50-unit title
		// bar.
		backParam.topMargin = (int) (2 * AppConst.Y_DENSITY);
		layout.addView(button, backParam);
	}
}
