/*
 * Fetches a URL with HTTP GET and a 5-second connect timeout, returning either a decoded Bitmap or
 * the raw body bytes, or null on a non-200 status or a caught exception. The byte path buffers the
 * whole body through readStream and keeps it only if its size equals the Content-Length the server
 * reported.
 */
package com.dorronex.xbldhw_tv.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class FileServer {
	public static Bitmap getImage(String pPath) {
		try {
			URL aURL = new URL(pPath);
			HttpURLConnection conn = (HttpURLConnection) aURL.openConnection();
			conn.setConnectTimeout(5000);
			conn.setRequestMethod("GET");
			if (HttpURLConnection.HTTP_OK == conn.getResponseCode()) {
				InputStream is = conn.getInputStream();
				Bitmap bm = BitmapFactory.decodeStream(is);
				return bm;

			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static byte[] getServerFilebytes(String path) {
		try {
			URL url = new URL(path);
			HttpURLConnection conn = (HttpURLConnection) url// 新建连接实例
					.openConnection();
			conn.setConnectTimeout(5000);
			conn.setRequestMethod("GET");
			conn.setDoInput(true);
			if (HttpURLConnection.HTTP_OK == conn.getResponseCode()) {
				int dataLength = conn.getContentLength();// 读取文件大小
				InputStream is = conn.getInputStream();// 得到数据流
				byte[] data = readStream(is);
				if (data != null) {
					// With no Content-Length header the length is -1, which never matches, so the
					// result is null.
					if (dataLength == data.length) {
						return data;
					}
				}
			}
		} catch (Exception e) {
			return null;
		}
		return null;
	}

	public static byte[] readStream(InputStream inStream) {
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		try {
			// An IOException midway ends the loop, and the bytes read so far are still returned.
			while ((len = inStream.read(buffer)) != -1) {
				outStream.write(buffer, 0, len);
			}
			outStream.close();
			inStream.close();
		} catch (IOException e) {
		}
		return outStream.toByteArray();
	}
}
