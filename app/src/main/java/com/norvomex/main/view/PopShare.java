/*
 * Builds Android ACTION_SEND intents for sharing and launches them through the app-wide context
 * held by AppConst. The three popShareWin overloads do nothing when Settings.factory equals
 * "xiaotiancai". Otherwise each opens a system chooser titled R.string.share, carrying a fixed
 * resource message, a fixed message plus a URL, or a template filled from a content description
 * file. getShareVisible lets callers check first whether any installed activity accepts plain-text
 * sends.
 */
package com.norvomex.main.view;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.norvomex.main.AppConst;
import com.norvomex.main.Settings;
import com.norvomex.main.Norvomex;
import com.norvomex.main.common.animation.AnimUtil;
import com.dorronex.xbldhwtv.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class PopShare {
	
	/**
	 * In each template the "A" is replaced by a title read from the content's info file, and
	 * typeid chooses the template.
	 */
	private static final String sharestory = "宝宝喜欢跟#小伴龙#玩 《A》的故事，很可爱的，会用小手指点点屏幕，咿咿呀呀的跟着念，爸爸妈妈们不给手机上装一个吗？http://app.example";
	private static final String shareerge = "宝宝喜欢跟#小伴龙#听儿歌《A》，很可爱的，会用小手指点点屏幕，咿咿呀呀的跟着念，爸爸妈妈们不给手机上装一个吗？http://app.example";
	private static final String sharetangshi = "宝宝喜欢跟#小伴龙#看唐诗《A》，很可爱的，会用小手指点点屏幕，咿咿呀呀的跟着念，爸爸妈妈们不给手机上装一个吗？http://app.example";
	/**
	 * The URL overload appends the URL directly after this text, with no separator.
	 */
	private static final String shareWebview = "我家宝宝的最爱，每天都要看小伴龙，跟着小伴龙学了不少好习惯呢，而且还时常更新内容，真的很满意，宝宝的好玩伴！";
	
	public static void popShareWin(){
		if (!Settings.factory.equals("xiaotiancai")) {
			Intent intent=new Intent(Intent.ACTION_SEND);   
		     intent.setType("text/plain");
		     intent.putExtra(Intent.EXTRA_SUBJECT,AppConst.getActivity().getResources().getString(R.string.share));   
		     intent.putExtra(Intent.EXTRA_TEXT, AppConst.getActivity().getResources().getString(R.string.sharecontent));  
		     intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		     AppConst.getContext().startActivity(Intent.createChooser(intent, AppConst.getActivity().getResources().getString(R.string.share))); 
		}
	}
	
	public static void popShareWin(String url){
		if (!Settings.factory.equals("xiaotiancai")) {
			Intent intent=new Intent(Intent.ACTION_SEND);   
		     intent.setType("text/plain");
		     intent.putExtra(Intent.EXTRA_SUBJECT,AppConst.getActivity().getResources().getString(R.string.share));   
		     intent.putExtra(Intent.EXTRA_TEXT, shareWebview + url);  
		     intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		     AppConst.getContext().startActivity(Intent.createChooser(intent, AppConst.getActivity().getResources().getString(R.string.share))); 
		}
	}
	
	/**
	 * Returns false only when the package manager resolves no activity for a text/plain send. The
	 * query is synchronized on Norvomex.class, so it runs one at a time with any other code that
	 * locks that class.
	 */
	public static boolean getShareVisible(){
		Intent it = new Intent(Intent.ACTION_SEND);
		it.setType("text/plain");//设置分享类型为普通文本
		List<ResolveInfo> resInfo = null;
		synchronized (Norvomex.class) {
			resInfo = AppConst.getActivity().getPackageManager().queryIntentActivities(it, 0);
		}
		if (!resInfo.isEmpty()) {
			return true;
		}
		return false;
	}
	
	public static void popShareWin(String typeid,String storyId,String imgPath){
		if (!Settings.factory.equals("xiaotiancai")) {
			Intent intent=new Intent(Intent.ACTION_SEND);
			// Paths start relative, and most branches below add the AppConst.SD prefix. Typeid 43
			// with storyId 12, and typeid 44 with storyId 3, keep the relative path.
			String fileDescPath = typeid + "/" + storyId + "/background/info.txt";
			String newFileDescPath = typeid + "/" + storyId + "/background/info.cfg";
		     String msg = null;
		     intent.setType("text/plain");
				if (typeid.equals("43")) {
					msg = shareerge;
					if (!storyId.equals("12")) {
						fileDescPath = AppConst.SD + fileDescPath;
					}
				} else if (typeid.equals("44")) {
					msg = sharetangshi;
					if (!storyId.equals("3")) {
						fileDescPath = AppConst.SD + fileDescPath;
					}
				} else if (typeid.equals("45")) {
					msg = sharestory;
					fileDescPath = AppConst.SD + fileDescPath;
				} else if (typeid.equals("55")) {
					msg = sharestory;
					// prefer info.cfg, fall back to info.txt
					String filePath = fileDescPath;
					fileDescPath = newFileDescPath;
					File newfile = new File(newFileDescPath);
					if (!newfile.exists()) {
						fileDescPath = filePath;
					}
					// For every storyId except 134, the choice above is replaced: the SD-prefixed
					// info.cfg is used if it exists, and otherwise the SD-prefixed info.txt.
					if (!storyId.equals("134")) {
						fileDescPath = AppConst.SD + newFileDescPath;
						File file = new File(fileDescPath);
						if (!file.exists()) {
							fileDescPath = AppConst.SD + filePath;
						}
					}
				}
				
		            // A typeid other than 43, 44, 45 or 55 leaves msg null. The replace below then
		            // throws, and the empty catch ends the call without a chooser.
		            String tmp = AnimUtil.getStrFromFile(fileDescPath);
		            try {
		            	// The title is the second '|'-separated field, so "x|Song|y" gives "Song".
		            	// A file with no second field throws, and the catch swallows it.
		            	msg = msg.replace("A", tmp.split("\\|")[1]);
					     intent.putExtra(Intent.EXTRA_SUBJECT,AppConst.getActivity().getResources().getString(R.string.share));   
					     intent.putExtra(Intent.EXTRA_TEXT, msg);  
					     intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						 AppConst.getContext().startActivity(Intent.createChooser(intent, AppConst.getActivity().getResources().getString(R.string.share))); 
					} catch (Exception e) {
						
					}
		}
	}
	
	/**
	 * Copies the asset at imgPath once to AppConst.SD/defaultstory14.png, in chunks of up to
	 * 400,000 bytes. After that, the same file is returned for any imgPath. On IOException, the
	 * URI is still built from that path.
	 */
	private static Uri getAssestUri(String imgPath) { 
		File tmpFile = new File(AppConst.SD, "defaultstory14.png");
		Uri uri = null;
		if(tmpFile.exists())
			uri = Uri.fromFile(tmpFile);
		else {
			try {
				InputStream is = AppConst.getActivity().getResources().getAssets().open(imgPath);
				if(!tmpFile.exists()){
					FileOutputStream fos = new FileOutputStream(tmpFile);
					int count = 0;
					byte[] buffer = new byte[400*1000];
					while((count = is.read(buffer)) > 0) {
						fos.write(buffer, 0, count);
					}
					fos.close();
				}
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			uri = Uri.fromFile(tmpFile);
		}
		return uri;
	}
	
	/**
	 * Sends the image with fixed text straight to one named activity of an external package,
	 * skipping the chooser. shareToTimeLine does the same with a second activity of that package.
	 */
	private void shareToFriend(File file) {
		Intent intent = new Intent();
		ComponentName comp = new ComponentName("com.tencent.mm",
				"com.tencent.mm.ui.tools.ShareImgUI");
		intent.setComponent(comp);
		intent.setAction(Intent.ACTION_SEND);
		intent.setType("image/*");
		intent.putExtra(Intent.EXTRA_TEXT, "我是文字"); // 内容
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file)); // 附件图片路径
		AppConst.getContext().startActivity(intent);
	}
	
	private void shareToTimeLine(File file){
		Intent intent = new Intent();
		ComponentName comp = new ComponentName("com.tencent.mm",
				"com.tencent.mm.ui.tools.ShareToTimeLineUI");
		intent.setComponent(comp);
		intent.setAction(Intent.ACTION_SEND);
		intent.setType("image/*");
		intent.putExtra(Intent.EXTRA_TEXT, "我是文字");
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file)); // uri为图片地址
		AppConst.getContext().startActivity(intent);
	}
	
	

}
