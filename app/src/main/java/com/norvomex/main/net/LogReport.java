/*
 * Builds JSON analytics reports and posts them asynchronously to one fixed upload URL through a
 * single shared OkHttpClient. Each public method first makes sure the client exists. It then fills
 * a JSON object with event fields plus a "header" array of device and user details from
 * BaseApplication.INSTANCE and Utils, and enqueues a POST. statApp sends the start and quit
 * reports and records in statAppSuccess whether a start report got HTTP 200. sendData calls
 * statApp(true) after every other report, so the start report is sent again with each event until
 * one succeeds.
 */
package com.norvomex.main.net;

import com.norvomex.main.BaseApplication;
import com.norvomex.main.model.AnalysisBaseData;
import com.norvomex.main.util.LogUtil;
import com.norvomex.main.util.Utils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class LogReport {
	public static final int APP = 1;
	public static final int LIVE = 2;
	public static final int CLICK = 3;
	/**
	 * Created lazily by init and shared by all calls; sendData and statApp dereference it, so
	 * every entry point runs init first.
	 */
	static OkHttpClient client = null;
	private static boolean isInit = false;
	private static String url = "https://log.example/upload.php";
	private static boolean statAppSuccess = false;
	/**
	 * 初始化 okHttpClient
	 */
	private static void init() {
		// This null check is what limits the client to a single instance, however often init is
		// called.
		if (client == null) {
			client = getOkHttpClient();
		}
	}

	/**
	 * 创建使用默认证书校验的 OkHttpClient
	 */
	private static OkHttpClient getOkHttpClient() {
		OkHttpClient.Builder builder = new OkHttpClient.Builder();
		return builder.build();
	}

	/**
	 * 发送 post 请求
	 */
	private static void sendData(JSONObject jso) {
		RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jso.toString());

		final Request request = new Request.Builder()
				.url(url)
				.post(body)
				.build();
		// enqueue returns at once and runs the callbacks on an OkHttp thread; failures are only
		// logged, so a lost report is not resent.
		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				LogUtil.e("sendData", "onFailure");
			}

			@Override
			public void onResponse(Call call, Response response) {
				LogUtil.i("sendData", "response " + response.toString());
				response.close();
			}
		});
		// Runs after every report is enqueued. Once a start report has succeeded, statApp(true)
		// returns immediately; otherwise it sends another start report.
		statApp(true);
	}

	/**
	 * 上报事件
	 *
	 * @param ts
	 *            开始时间，为 0 时使用当前时间
	 */
	public static void post(int eventtype, String eventname, long ts) {
		if (!isInit) {
			init();
		}
		JSONObject jso = new JSONObject();
		try {
			jso.put("name", eventname);
			jso.put("type", eventtype);
			long te = System.currentTimeMillis();
			// ts and te are in milliseconds here: post(CLICK, "play", 0) at time 1700000000123
			// sends ts=te=1700000000123, while statApp and statDHW send te in seconds.
			jso.put("ts", ts == 0 ? te : ts);
			jso.put("te", te);

			JSONArray jsa = new JSONArray();
			// Header layout shared by every report: type code, app name, Android id, device id,
			// pad flag, uid, version name, and login time as a string. Here the type slot holds 6.
			jsa.put(6);
			jsa.put("xbldhw");
			jsa.put(Utils.getAndroidId(BaseApplication.INSTANCE));
			jsa.put(Utils.getDeviceId(BaseApplication.INSTANCE));
			jsa.put(Utils.isPad(BaseApplication.INSTANCE));
			jsa.put(BaseApplication.INSTANCE.getUid());
			jsa.put(Utils.getAppVersionName(BaseApplication.INSTANCE));
			jsa.put("" + BaseApplication.INSTANCE.getLoginTime());
			jso.put("header", jsa);
		} catch (Exception e) {
			e.printStackTrace();
		}
		sendData(jso);
	}

	/**
	 * 上报名称和类型
	 */
	public static void post(String name, String type) {
		if (!isInit) {
			init();
		}
		JSONObject jso = new JSONObject();
		try {
			jso.put("name", name);
			// type goes in as a string here, unlike the int type of the other post overload.
			jso.put("type", type);


			JSONArray jsa = new JSONArray();
			jsa.put(6);
			jsa.put("xbldhw");//appName
			jsa.put(Utils.getAndroidId(BaseApplication.INSTANCE));
			jsa.put(Utils.getDeviceId(BaseApplication.INSTANCE));
			jsa.put(Utils.isPad(BaseApplication.INSTANCE));
			jsa.put(BaseApplication.INSTANCE.getUid());//用户id
			jsa.put(Utils.getAppVersionName(BaseApplication.INSTANCE));// app Version
			jsa.put("" + BaseApplication.INSTANCE.getLoginTime());
			jso.put("header", jsa);
			LogUtil.e("LogReport",  jsa.toString());
		} catch (Exception e) {
			LogUtil.e("LogReport",  "error");
			e.printStackTrace();
		}
		sendData(jso);
	}

	/**
	 * app 启动时推送，app退出时推送
	 *
	 * @param appStartOrQuit
	 *            true：app启动	    false：app退出时推送
	 */
	public static void statApp(final boolean appStartOrQuit) {
		if(!isInit)
			init();

		// Start reports are skipped once one has succeeded; quit reports are always sent.
		if(appStartOrQuit && statAppSuccess){
			return;
		}
		JSONObject jso = new JSONObject();
		try {
			if (appStartOrQuit) {
				AnalysisBaseData baseData = AnalysisBaseData.getInstance();
				// With no AnalysisBaseData instance, the start report carries only the header.
				if (baseData != null) {

					jso.put("model", baseData.model);
					jso.put("os", baseData.os);
					jso.put("res", baseData.res);

					jso.put("ch", baseData.ch);
					jso.put("mno", baseData.mno);
					jso.put("net", baseData.net);

					jso.put("cap", baseData.cap);
					jso.put("sex", baseData.sex);
					jso.put("age", baseData.age);

				}
			}else {
				jso.put("te",System.currentTimeMillis()/1000);
			}
			JSONArray jsa = new JSONArray();
			// Start reports put APP (1) and quit reports put LIVE (2) in the header's type slot.
			jsa.put(appStartOrQuit ? APP : LIVE);
			jsa.put("xbldhw");//appName
			jsa.put(Utils.getAndroidId(BaseApplication.INSTANCE));
			jsa.put(Utils.getDeviceId(BaseApplication.INSTANCE));
			jsa.put(Utils.isPad(BaseApplication.INSTANCE));
			jsa.put(BaseApplication.INSTANCE.getUid());//用户id
			jsa.put(Utils.getAppVersionName(BaseApplication.INSTANCE));// app Version
			jsa.put("" + BaseApplication.INSTANCE.getLoginTime());
			jso.put("header", jsa);

		} catch (Exception e) {
			e.printStackTrace();
		}

		RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jso.toString());

		final Request request = new Request.Builder()
				.url(url)
				.post(body)
				.build();
		client.newCall(request).enqueue(new Callback() {
			@Override public void onFailure(Call call, IOException e) {
				LogUtil.d("LogReport", "onFailure");
				if (appStartOrQuit) {
					statAppSuccess = false;
				}
			}

			@Override
			public void onResponse(Call call, Response response) {
				try {
					// Only a start report answered with 200 sets the flag. Because it is set when
					// the response arrives, start reports issued before then are still sent.
					if (appStartOrQuit && response.code() == 200) {
						LogUtil.d("LogReport", "Sucess");
						statAppSuccess = true;
					}
				} finally {
					response.close();
				}
			}
		});

	}

	/**
	 * 推送 vid 状态信息
	 */
	public static void statDHW(long vid,long tsTime,int status) {
		LogUtil.d("DHW","statdhw--->");
		if (!isInit) {
			init();
		}
		JSONObject jso = new JSONObject();
		try {
			jso.put("vid", vid);
			jso.put("ts",tsTime);
			// ts is sent as given, while te is the current time in seconds.
			jso.put("te", System.currentTimeMillis() / 1000);
			jso.put("status", status);
			JSONArray jsa = new JSONArray();
			jsa.put(5);
			jsa.put("xbldhw");//appName
			jsa.put(Utils.getAndroidId(BaseApplication.INSTANCE));
			jsa.put(Utils.getDeviceId(BaseApplication.INSTANCE));
			jsa.put(Utils.isPad(BaseApplication.INSTANCE));
			jsa.put(BaseApplication.INSTANCE.getUid());//用户id
			jsa.put(Utils.getAppVersionName(BaseApplication.INSTANCE));// app Version
			jsa.put("" + BaseApplication.INSTANCE.getLoginTime());
			jso.put("header", jsa);
		} catch (Exception e) {
			e.printStackTrace();
		}
		sendData(jso);
	}
}
