/*
 * Wraps an Android Dialog in R.style.MyDialogStyle that shows a QR image, loaded by Glide from a
 * path, inside a container that can be hidden. Every dismissal, by dismissDialog or by the user,
 * reaches the listener's onDimiss.
 */
package com.norvomex.main.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.dorronex.xbldhwtv.R;

public  class ScanOrWxpayDialog{

	private Dialog dialog;
	private Context mContext;
	private ImageView mImageView;
	private RelativeLayout mRelEwm;
	private boolean isShow;
	private OnCustomDialogListener mOnCustomDialogListener;
	
	public void setOnCustomDialogListener(OnCustomDialogListener l){
		this.mOnCustomDialogListener =l;
	}
	
	/**
	 * The views are found right after setContentView, so setErWeiMa and setHidenEwm work before
	 * show(). The dismiss listener reads the field on each call, so setOnCustomDialogListener can
	 * replace it later.
	 */
	public ScanOrWxpayDialog(Context context, OnCustomDialogListener l) {
		mContext = context;
		dialog = new Dialog(mContext,R.style.MyDialogStyle);
		dialog.setContentView(R.layout.scanorwx_pay_dialog);
		mImageView = (ImageView) dialog.findViewById(R.id.ewm_img_id);
		mRelEwm = (RelativeLayout) dialog.findViewById(R.id.rl_erweima_id);
		this.mOnCustomDialogListener = l;
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				if(mOnCustomDialogListener != null){
					mOnCustomDialogListener.onDimiss();
				}
			}
		});
	}

	/**
	 * Exceptions from show, such as an invalid window token, are printed, not thrown.
	 */
	public void show(){
		try {
			if(dialog != null ){
				dialog.show();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public void setErWeiMa(String path){
		if(mImageView !=null ){
			// The placeholder shows until the image loads, and dontAnimate skips the fade-in.
			Glide.with(mContext).load(path).dontAnimate().placeholder(R.drawable.tv_dlg_bg).into(mImageView);
		}
	}
	
	public void setHidenEwm(){
		mRelEwm.setVisibility(View.GONE);
	}

	public void dismissDialog(){
		try{
			dialog.dismiss();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public boolean isShowing(){
		return dialog.isShowing();
	}
	
	public interface OnCustomDialogListener{
		public void onDimiss();
	}
}
