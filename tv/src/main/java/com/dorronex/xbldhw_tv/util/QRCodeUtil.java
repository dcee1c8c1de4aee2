/*
 * Encodes text into a QR code with ZXing and paints it into an ARGB_8888 Bitmap of the requested
 * size, mapping set matrix cells to color_black and the rest to color_white. Returns null for
 * empty content, negative sizes, or an encoding WriterException.
 */
package com.dorronex.xbldhw_tv.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QRCodeUtil {

	@Nullable
	public static Bitmap createQRCodeBitmap(String content, int widthPix, int heightPix) {
		// The empty error-correction and margin strings leave those hints unset, so ZXing's own
		// defaults apply.
		return createQRCodeBitmap(content, widthPix, heightPix, "UTF-8", "", "", Color.BLACK, Color.WHITE);
	}

	/**
	 * 生成二维码 要转换的地址或字符串,可以是中文
	 * 
	 * 
	 * @param content
	 * @param widthPix
	 *            图片宽度
	 * @param heightPix
	 *            图片高度
	 * @param character_set
	 *            编码方式，一般这里常用的是utf-8，UTF-8, GBK, GB2312
	 * @param error_correction
	 *            容错率 L：7% M：15% Q：25% H：35%
	 * @param margin_set
	 *            空白边距，可修改
	 * @param color_black
	 *            黑色色块
	 * @param color_white
	 *            白色色块
	 * @return BitMap
	 */
	@Nullable
	public static Bitmap createQRCodeBitmap(String content, int widthPix, int heightPix, @Nullable String character_set,
			@Nullable String error_correction, @Nullable String margin_set, @ColorInt int color_black, @ColorInt int color_white) {
		if (TextUtils.isEmpty(content)) {
			return null;
		}
		// Zero sizes pass this check; only negatives are rejected.
		if (widthPix < 0 || heightPix < 0) {
			return null;
		}
		// Only WriterException is caught below, so any other exception from encode reaches the
		// caller.
		try {
			/** 1.设置二维码相关配置 */
			Hashtable<EncodeHintType, String> hst = new Hashtable<>();
			if (!TextUtils.isEmpty(character_set)) {//字符转码格式设置
				hst.put(EncodeHintType.CHARACTER_SET, character_set);
			}
			if (!TextUtils.isEmpty(error_correction)) {//容错级别设置
				hst.put(EncodeHintType.ERROR_CORRECTION, error_correction);
			}
			if (!TextUtils.isEmpty(margin_set)) {//空白边距设置
				hst.put(EncodeHintType.MARGIN, margin_set);
			}

			/** 2.将配置参数传入到QRCodeWriter的encode方法生成BitMatrix(位矩阵)对象 */
			BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hst);

			/** 3.创建像素数组,并根据BitMatrix(位矩阵)对象为数组元素赋颜色值 */
			int[] pixels = new int[widthPix * heightPix];
			for (int y = 0; y < heightPix; y++) {
				for (int x = 0; x < widthPix; x++) {
					if (matrix.get(x, y)) {//判断是否为黑块点
						// Pixels are stored row by row, so with widthPix 200 the cell at x 5, y 2
						// lands at index 2 * 200 + 5 = 405.
						pixels[y * widthPix + x] = color_black;//黑
					} else {
						pixels[y * widthPix + x] = color_white;//白
					}
				}
			}

			/** 4.创建Bitmap对象,根据像素数组设置Bitmap每个像素点的颜色值,之后返回Bitmap对象 */
			Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
			// The stride equals widthPix because the array has no padding between rows.
			bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
			return bitmap;
		} catch (WriterException e) {
			e.printStackTrace();
		}
		return null;
	}
}
