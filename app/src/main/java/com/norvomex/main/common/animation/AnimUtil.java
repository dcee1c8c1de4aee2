/*
 * Loads text and bitmaps either from a file path or from the app's assets, and converts layout
 * rectangles given in base units into screen pixels. Each loader picks its source the same way: a
 * path containing AppConst.SDPATH is opened as a file, and any other path is opened as an asset
 * name. Text goes through byteToString, which picks a charset from the leading bytes, and
 * parseDataByUrl splits that text into comma-separated lists. The add helpers scale a rectangle
 * with genRealRect or genRealRectdjx and apply it as the width, height and left/top margins of
 * RelativeLayout parameters.
 */
package com.norvomex.main.common.animation;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout.LayoutParams;

import com.norvomex.main.AppConst;
import com.norvomex.main.BaseApplication;
import com.norvomex.main.util.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public class AnimUtil {
	
	
	/**
	 * This is read when the class loads, so BaseApplication.INSTANCE must already be set by then.
	 */
	public static Resources resources = BaseApplication.INSTANCE.getResources();
	
	/**
	 * Returns file or asset text, or null when the file is absent or reading fails. relativeUrl
	 * must be non-null, because indexOf is called on it first. Only one read is made into a
	 * 4096-byte buffer, so the text holds at most that many bytes.
	 */
	public static String getStrFromFile(String relativeUrl){
		
		if(relativeUrl.indexOf(AppConst.SDPATH) > -1){

			File file = new File(relativeUrl);
			if(file.exists()){
				try {
					FileInputStream fis = new FileInputStream(file);
					try {						
						byte[] buffer = new byte[4096];
						int realLength = fis.read(buffer);
						// An empty file reads -1 and becomes an empty string.
						if(realLength == -1){
							fis.close();
							return byteToString(buffer, 0);
						}else{
							fis.close();	
							return byteToString(buffer, realLength);
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
		}else{
			
			try {				
				AssetManager am = resources.getAssets();
	            InputStream is = am.open(relativeUrl);	            
				byte[] buffer = new byte[4096];
				int realLength = is.read(buffer);
				is.close();	
				// an empty asset reads -1
				return byteToString(buffer, realLength == -1 ? 0 : realLength);
			} catch (IOException e) {
				
				e.printStackTrace();
			}			
		}

		return null;
	}
	
	/**
	 * Returns null when the text cannot be loaded. String.split drops trailing empty pieces, so
	 * "a,b,," yields two entries.
	 */
	public static Vector<String> parseDataByUrl(String relativeUrl){
		
		Vector<String> vector = new Vector<String>();
		
		String str = getStrFromFile(relativeUrl);
		if(str != null){
			String[] strList = str.split(",");
			for(int i=0; i < strList.length; i++ ){
				vector.add(strList[i]);
			}	
		}
		
		if(str == null){
			Log.w("parseDataByUrl", "parseDataByUrl fail "+relativeUrl);
			vector = null;
		}
		
		return vector;
	}
	
	
	
	/**
	 * Returns null for a null path, a missing file, an asset that cannot be opened, or data
	 * BitmapFactory cannot decode.
	 */
	public static Bitmap createBitMap(String relativeUrl){

		Bitmap bitmap = null;
		if(relativeUrl == null){
			LogUtil.e("AnimUtil", "createBitMap relativeUrl is null");
		}else if(relativeUrl.indexOf(AppConst.SDPATH) > -1){
			
			File file = new File(relativeUrl);
			if(file.exists()){
				bitmap = BitmapFactory.decodeFile(relativeUrl);
			}	
		}else{
			try {
				InputStream is = resources.getAssets().open(relativeUrl);
				try {
					bitmap = BitmapFactory.decodeStream(is);
				} finally {
					is.close();
				}
			} catch (IOException e) {
		
			} 
		}		
		
		return bitmap;
	}
	
	
	
	/**
	 * Decodes a raw resource with the requested pixel config. The stream is closed whether or not
	 * decoding succeeds.
	 */
	public static Bitmap createBitMap(Context context, int resID, Bitmap.Config config){
		
		BitmapFactory.Options opt = new BitmapFactory.Options();
		
		opt.inPreferredConfig = config;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		InputStream is = context.getResources().openRawResource(resID);
		try {
			return BitmapFactory.decodeStream(is, null, opt);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
	}
	
	/**
	 * A null path leaves the drawable for that state null.
	 */
	public static StateListDrawable createStateListDrawable(String normal,String pressed,String focused){
		
		BitmapDrawable bmdNromal = null;
		if(normal != null){
			Bitmap bmNormal = createBitMap(normal);
			bmdNromal	= new BitmapDrawable(bmNormal);		
		}
		
		BitmapDrawable bmdPress = null;
		if(pressed != null){
			Bitmap bmPress = createBitMap(pressed);
			bmdPress = new BitmapDrawable(bmPress);
		}
		
		BitmapDrawable bmdFocused = null;
		if(focused != null){
			Bitmap bmFocused = createBitMap(focused);
			bmdFocused = new BitmapDrawable(bmFocused);
		}
		
		// StateListDrawable uses the first entry whose states all match, so order matters.
		// Enabled, focused and pressed gets the focused image from the first entry, while enabled
		// and pressed without focus falls to the second. The empty set matches anything and must
		// stay last.
		StateListDrawable sd = new StateListDrawable();
		sd.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_focused}, bmdFocused); 
		sd.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, bmdPress); 	
		sd.addState(new int[]{android.R.attr.state_focused}, bmdFocused); 
		sd.addState(new int[]{android.R.attr.state_pressed}, bmdPress);		
		sd.addState(new int[]{android.R.attr.state_enabled}, bmdNromal);
		sd.addState(new int[]{},bmdNromal);
		return sd;
	}
	
	
	/**
	 * realLength must not exceed the buffer length. Returns null if the chosen charset is
	 * unsupported.
	 */
	private static String byteToString(byte[] bytes, int realLength){
		
		if(bytes == null)
			return null;

		byte[] realBytes = new byte[realLength];
		for(int i = 0; i < realLength; i++){
			realBytes[i] = bytes[i];
		}
		
		String str;
		try {
			String charSetName = codetype(realBytes);		
			str = new String(realBytes,charSetName);
		} catch (UnsupportedEncodingException e) {
			str = null;
			e.printStackTrace();
		}
		return str;		
	}
	
	/**
	 * Bytes 0xFF 0xFE select UTF-16, 0xFE 0xFF select UNICODE, and 0xEF 0xBB 0xBF select UTF-8.
	 * Anything else falls back to GB2312, including input shorter than three bytes.
	 */
	private static String codetype(byte[] head){
		
		String type = "GB2312";
		if (head.length>=3){  	
			byte[] codehead = new byte[3];  	
			System.arraycopy(head, 0, codehead, 0, 3);   	
			if (	codehead[0] == -1 && codehead[1] == -2 )    	
				type = "UTF-16";  	
			else if (    	codehead[0] == -2 && codehead[1] == -1 )    	
				type = "UNICODE";  	
			else if(    	codehead[0]==-17 && codehead[1]==-69 && codehead[2] ==-65)    	
				type = "UTF-8";  	
			else    	
				type = "GB2312";  
		}  
	
		return type;  	
	}
	
	

	
    /**
     * Right and bottom add the scaled size to the already truncated left and top. With X_DENSITY
     * 1.5, left 10 and width 21 give left 15 and right (int)(15 + 31.5) = 46.
     */
    public static Rect genRealRect(Rect defaultRect){
		
		Rect realRectF = new Rect();
		realRectF.left =  (int)(defaultRect.left*AppConst.X_DENSITY);
		realRectF.top = (int)(defaultRect.top*AppConst.Y_DENSITY);
		realRectF.right = (int)(realRectF.left + defaultRect.width()*AppConst.X_DENSITY);
		realRectF.bottom = (int)(realRectF.top + defaultRect.height()*AppConst.Y_DENSITY);
		return realRectF;
	}
	
	public static Rect genRealRect(int x,int y,int w,int h){

		Rect realRectF = new Rect();
		realRectF.left = (int)(x*AppConst.X_DENSITY);
		realRectF.top = (int)(y*AppConst.Y_DENSITY);
		realRectF.right = (int)(realRectF.left + w*AppConst.X_DENSITY);
		realRectF.bottom = (int)(realRectF.top + h*AppConst.Y_DENSITY);
		return realRectF;
	}
	/**
	 * Scales both axes by X_DENSITY, so the rectangle keeps its proportions instead of following
	 * the screen's aspect.
	 */
	public static Rect genRealRectdjx(int x,int y,int w,int h){

		Rect realRectF = new Rect();
		realRectF.left = (int)(x*AppConst.X_DENSITY);
		realRectF.top = (int)(y*AppConst.X_DENSITY);
		realRectF.right = (int)(realRectF.left + w*AppConst.X_DENSITY);
		realRectF.bottom = (int)(realRectF.top + h*AppConst.X_DENSITY);
		return realRectF;
	}
	public static Rect createRect(int x,int y,int w,int h){
		
		Rect realRectF = new Rect();
		realRectF.left = x;
		realRectF.top = y;
		realRectF.right = x+w;
		realRectF.bottom = y+h;
		return realRectF;
	}
	
	
	/**
	 * The position comes only from the left and top margins of the RelativeLayout parameters.
	 */
	public static void addChildToParent(ViewGroup parent, View child, int rX,int rY,int rW,int rH){
		Rect rect = genRealRect(rX,rY,rW,rH);		
		LayoutParams lp = new LayoutParams(rect.width(), rect.height());
		lp.leftMargin = rect.left;
		lp.topMargin = rect.top;
		parent.addView(child, lp);
	}
	
	
	public static void addImageViewToParent(ViewGroup parent, ImageView child, int rX,int rY,int rW,int rH){
		Rect rect = genRealRect(rX,rY,rW,rH);		
		LayoutParams lp = new LayoutParams(rect.width(), rect.height());
		lp.leftMargin = rect.left;
		lp.topMargin = rect.top;
		parent.addView(child, lp);
	}
	/**
	 * The uniform scale plus CENTER_CROP fills the box without distortion and crops any overflow.
	 */
	public static void addImageViewToParentNotFixXy(ViewGroup parent, ImageView child, int rX,int rY,int rW,int rH){
		Rect rect = genRealRectdjx(rX,rY,rW,rH);	
		child.setScaleType(ScaleType.CENTER_CROP);
		LayoutParams lp = new LayoutParams(rect.width(), rect.height());
		lp.leftMargin = rect.left;
		lp.topMargin = rect.top;
		parent.addView(child, lp);
	}
	
	/**
	 * Only the scaled offset matters here; the child fills the parent, shifted by the margins.
	 */
	public static void addFitMovieClipToParent(ViewGroup parent, View child, int rX,int rY){
		Rect rect = genRealRect(rX,rY,0,0);		
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lp.leftMargin = rect.left;
		lp.topMargin = rect.top;
		parent.addView(child, lp);
	}
	
	public static void addMovieClipToParent(ViewGroup parent, MovieClip child){
		child.setScaleType(ScaleType.FIT_XY);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		parent.addView(child, lp);
	}
	
	/**
	 * Edges are inclusive: with densities of 1.0, the rectangle 0,0,10,10 contains both (0,0) and
	 * (10,10).
	 */
	public static boolean isInside(int x,int y,int rX,int rY,int rW,int rH){
		
		Rect rect = genRealRect(rX,rY,rW,rH);
		return (x>=rect.left && x<=rect.right && y>=rect.top && y<=rect.bottom);
	}    
	
}
