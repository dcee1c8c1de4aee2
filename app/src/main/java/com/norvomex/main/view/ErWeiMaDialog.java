/*
 * Wraps a styled Android Dialog whose layout holds an image loaded by Glide from a path, inside a
 * container that can be hidden. The constructor builds the dialog and looks up both views, and
 * every other method depends on that; dismissal from any cause goes to the current listener.
 */
package com.norvomex.main.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.norvomex.main.util.LogUtil;
import com.dorronex.xbldhwtv.R;

public class ErWeiMaDialog {

	private OnCustomDialogListener mOnCustomDialogListener;
	private Context mContext;
	
    private boolean flag = false;

	public void setOnCustomDialogListener(
			OnCustomDialogListener onCustomDialogListener) {
		this.mOnCustomDialogListener = onCustomDialogListener;
	}

	public ErWeiMaDialog(Context context, OnCustomDialogListener onCustomDialogListener){
    	
		this.mContext = context;
		// 定制弹出框样式
    	dialog = new Dialog(mContext, R.style.MyDialogStyle);
		dialog.setContentView(R.layout.erweima_dialog);

		mImageView = (ImageView) dialog.findViewById(R.id.ewm_img_id);
		mRelEwm = (RelativeLayout)dialog.findViewById(R.id.rl_erweima_id);
		
		mOnCustomDialogListener = onCustomDialogListener;
		
		// The field is read at dismiss time, so a listener set later takes effect; a null listener
		// is skipped.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (null != mOnCustomDialogListener) {
					mOnCustomDialogListener.onDimiss();
				}
			}
		});
		
    }
	
	public void show() {
		// Failures are printed and swallowed, so callers get no signal that the dialog did not
		// appear.
		try {
			if(null != dialog){
				dialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setErWeiMa(String path) {
		LogUtil.e("erweima", "path _ " + path);
		if (mImageView != null) {
			// No fade-in, with a transparent placeholder until the image arrives.
			Glide.with(mContext).
			load(path).
			dontAnimate().
			placeholder(R.color.transparent).
			into(mImageView);
		}
	}
	
	/**
	 * 隐藏二维码界面
	 */
	public void setHidenEwm() {
		// GONE removes the container from layout rather than only hiding it.
		mRelEwm.setVisibility(View.GONE);
	}
	
	/**
	 * 关闭对话框
	 */
	public void dismissDialog() {
		try {
			dialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public boolean isShowing() {
		return dialog.isShowing(); 
	}

    public interface OnCustomDialogListener {
        void onDimiss();
    } 

    private Dialog dialog = null;
	private ImageView mImageView;
	private RelativeLayout mRelEwm;
}
