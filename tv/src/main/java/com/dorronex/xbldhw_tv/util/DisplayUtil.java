/*
 * Caches the screen size in static fields on the first successful tryInit, and later calls return
 * the cached values. If no WindowManager is available the fields stay 0 and initialisation is
 * retried on the next call.
 */
package com.dorronex.xbldhw_tv.util;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

public class DisplayUtil {
	private static boolean sIsInit;
	public static int swidthPixels;
	public static int sHeightPixels;

	public static void tryInit(Context mContext) {
		if (sIsInit) {
			return;
		}
		WindowManager mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		if (mWindowManager == null) {
			return;
		}

		if (com.open.library.utils.Utils.getSDKVersion() < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
			swidthPixels = mWindowManager.getDefaultDisplay().getWidth();
			sHeightPixels = mWindowManager.getDefaultDisplay().getHeight();
		} else {
			Point point = new Point();
			// getRealSize gives the full physical size, including the area taken by system bars.
			mWindowManager.getDefaultDisplay().getRealSize(point);
			swidthPixels = point.x;
			sHeightPixels = point.y;
		}

		sIsInit = true;
	}

	public static int getSwidthPixels(Context c) {
		tryInit(c);
		return swidthPixels;
	}

	public static int getsHeightPixels(Context c) {
		tryInit(c);
		return sHeightPixels;
	}

}
