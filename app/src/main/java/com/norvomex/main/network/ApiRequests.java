/*
 * Wraps the app's account and payment HTTP calls and reports each outcome to the rest of the app
 * as a local broadcast, not through return values or callbacks. Most methods build an RxJava
 * request from ApiFactory, stamped with the app version, device ids and the channel meta-data
 * value. Each request runs and is observed on a new background thread, and the reply body is
 * parsed there. Results travel as an Intent whose integer RESULT extra is 1 for success, 2 for a
 * server-side rejection and 3 for an I/O or parse failure. Static flags stop a second request of
 * the same kind from starting while one is in flight. Replies also refresh shared state in
 * AppConst and BaseApplication.
 */
package com.norvomex.main.network;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.norvomex.main.AppConst;
import com.norvomex.main.BaseApplication;
import com.norvomex.main.Norvomex;
import com.norvomex.main.api.ApiFactory;
import com.norvomex.main.bean.UserInfoBean;
import com.norvomex.main.model.WxUserinfo;
import com.norvomex.main.util.FileUtils;
import com.norvomex.main.util.LocalBroadcast;
import com.norvomex.main.util.LogUtil;
import com.norvomex.main.util.MD5;
import com.norvomex.main.util.StatisticsUtil;
import com.norvomex.main.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import rx.Observer;
import rx.schedulers.Schedulers;

/**
 * 接口请求
 * 
 */
public class ApiRequests {
	/**
	 * Log tag for most messages here; some callbacks log under their own literal tags instead.
	 */
	private static String TAG = ApiRequests.class.getName();

	private static boolean isCouselistObtaining = false;
	/**
	 * Set while getUserinfo has a request in flight, so a second call made during that time does
	 * nothing and sends no broadcast; each terminal callback clears it.
	 */
	private static boolean isUserinfoObtaining = false;
	/**
	 * In-flight guard for loginWeixin, cleared in onNext, onError and onCompleted, so a repeated
	 * Weixin code is dropped until the first reply arrives.
	 */
	private static boolean isWeiXinEnter = false;
	/**
	 * In-flight guard for getPrepayData; it is cleared as soon as any reply or error arrives.
	 */
	private static boolean isMemberpriceObtaining = false;
	/**
	 * In-flight guard for startWeiXinPreScanPay, set before the uid check runs.
	 */
	private static boolean isWeixinPrepayScanObtaining = false;

	/**
	 * 手机号登录
	 *
	 * @param cxt
	 * @param phone
	 * @param code
	 */
	public static void loginPhone(Context cxt, String phone, String code) {
		// The device fingerprint is the MD5 of deviceId followed by androidId, so ids "A" and "B"
		// hash the text "AB"; swapping the order would give a different value. The trailing "1"
		// and the argument order must match the LoginApi method signature.
		ApiFactory.getLoginApi()
				.loginPhone(phone, code,
						Utils.getAppVersionName(cxt),
						Utils.isPad(cxt),
						Utils.getAndroidId(cxt),
						Utils.getDeviceId(cxt),
						MD5.md5(Utils.getDeviceId(cxt)+Utils.getAndroidId(cxt)),
						Utils.getPhoneManufacturer(cxt),
						Utils.getPhoneModel(cxt),
						Utils.getPhoneOsversion(cxt),
						Utils.getMetaValue(cxt, "BaiduMobAd_CHANNEL"),
						"1")
				.subscribeOn(Schedulers.newThread())
				.observeOn(Schedulers.newThread())
				.subscribe(new Observer<ResponseBody>() {
					@Override
					public void onCompleted() {
						LogUtil.d("loginPhone ApiRequests", "onCompleted");
					}

					@Override
					public void onError(Throwable e) {
						LogUtil.d("loginPhone ApiRequests ", "onError" + e.getMessage());
						// A transport failure is reported on the same action as a parsed reply,
						// with RESULT 3, so the phone-login screen has one receiver for every
						// outcome.
						LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_LOGIN_PHONE_RESULT").putExtra("RESULT", 3));

					}

					@Override
					public void onNext(ResponseBody responseBody) {
						// resolveAccountinfo reads the whole body through string(); the finally
						// block closes the body even when that read or the parse throws.
						try {
							resolveAccountinfo(responseBody, "RECEIVE_LOGIN_PHONE_RESULT");
						} finally {
							responseBody.close();
						}
					}
				});
	}

	/**
	 * 微信登录
	 *
	 * @param code
	 */
	public static void loginWeixin(Context cxt, String code) {
		LogUtil.e(TAG, "loginWeixin");
		// Calls made while a Weixin login is pending return at once and broadcast nothing, so the
		// caller sees only the first request's result.
		if (!isWeiXinEnter) {
			isWeiXinEnter = true;
			ApiFactory.getLoginApi()
					.loginWeixin(code,
							Utils.getAppVersionName(cxt),
							Utils.isPad(cxt),
							Utils.getAndroidId(cxt),
							Utils.getDeviceId(cxt),
							MD5.md5(Utils.getDeviceId(cxt)+Utils.getAndroidId(cxt)),
							3,
							Utils.getPhoneManufacturer(cxt),
							Utils.getPhoneModel(cxt),
							Utils.getPhoneOsversion(cxt),
							Utils.getMetaValue(cxt, "BaiduMobAd_CHANNEL"),
							"1")
					.subscribeOn(Schedulers.newThread())
					.observeOn(Schedulers.newThread())
					.subscribe(new Observer<ResponseBody>() {
						@Override
						public void onCompleted() {
							isWeiXinEnter = false;
							LogUtil.d("loginWeixin ApiRequests", "onCompleted");
						}

						@Override
						public void onError(Throwable e) {
							isWeiXinEnter = false;
							LogUtil.e("loginWeixin ApiRequests", "onError " + e.getMessage());
							LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_LOGIN_WEIXIN_RESULT").putExtra("RESULT", 3));

						}

						@Override
						public void onNext(ResponseBody responseBody) {
							try {
								// The flag is cleared before parsing, so a new login may start
								// while this reply is still being turned into a broadcast.
								isWeiXinEnter = false;
								LogUtil.e("loginWeixin ApiRequests", "onNext");
								resolveAccountinfo(responseBody, "RECEIVE_LOGIN_WEIXIN_RESULT");
							} finally {
								responseBody.close();
							}
						}
					});
		}
	}

	/**
	 * 会员价格有更新接口
	 */
	public static void getPrepayData() {
		// Reads the prepay product list without a Context argument, using the application instance
		// for the version name.
		if (!isMemberpriceObtaining) {
			isMemberpriceObtaining = true;
			final Intent intent = new Intent("ACTION_RECEIVE_PREPAY_PRODUCT_MSG");
			// RetryWithDelay(3, 3000) sits ahead of the subscriber, so transport errors pass
			// through it before onError can run and send the empty message.
			ApiFactory.getEtmsApi().getPrepayProductsInfo(Utils.getAppVersionName(BaseApplication.INSTANCE), AppConst.app)
					.retryWhen(new RetryWithDelay(3, 3000))
					.subscribeOn(Schedulers.newThread())
					.observeOn(Schedulers.newThread())
					.subscribe(new Observer<ResponseBody>() {
						@Override
						public void onCompleted() {
							isMemberpriceObtaining = false;
							LogUtil.d(TAG, "onCompleted");
						}

						@Override
						public void onError(Throwable e) {
							isMemberpriceObtaining = false;
							LogUtil.d(TAG, "onError " + e.getMessage());
							intent.putExtra("PREPAY_PRODUCT_MSG", "");
							LocalBroadcast.getLocalBroadcast().sendBroadcast(intent);
						}

						@Override
						public void onNext(ResponseBody responseBody) {
							isMemberpriceObtaining = false;
							try {
								// The body text is forwarded unparsed in PREPAY_PRODUCT_MSG;
								// receivers do their own parsing of the product data.
								String response = responseBody.string();
								if (response == null) {
									intent.putExtra("PREPAY_PRODUCT_MSG", "");
								}
								intent.putExtra("PREPAY_PRODUCT_MSG", response);
							} catch (IOException e) {
								LogUtil.e(TAG, "getPrepaymsg file error " + e.getMessage());
								// On a read failure the extra is still set, to an empty string, so
								// receivers can always read PREPAY_PRODUCT_MSG and treat empty as
								// failure.
								intent.putExtra("PREPAY_PRODUCT_MSG", "");
							}
							LocalBroadcast.getLocalBroadcast().sendBroadcast(intent);
						}
					});

		}
	}

	/**
	 * 解析登录信息，并发送广播
	 *
	 * @param responseBody
	 * @param action
	 */
	private static void resolveAccountinfo(ResponseBody responseBody, String action) {
		// Shared parser for all three login paths: the action passed in names the broadcast, so
		// each caller's screen receives only its own result.
		Intent intent = new Intent(action);
		try {
			// Lets a receiver that listens on several login actions tell whether the reply came
			// from phone login.
			intent.putExtra("phoneLoginFlag", action.equals("RECEIVE_LOGIN_PHONE_RESULT"));
			String resp_ = responseBody.string();
			LogUtil.i(TAG, "resolveAccountinfo resp_ " + resp_);
			JSONTokener jsonTokener = new JSONTokener(resp_);
			try {
				JSONObject jsObj = (JSONObject) jsonTokener.nextValue();
				if (jsObj != null) {
					Utils.jsTryInt("rc", jsObj, -1);
					// Every parsed reply saves the server time "tm" in AppConst.lastServerTick,
					// shared state that other parsers in this class overwrite too.
					AppConst.lastServerTick = Utils.jsTryLong("tm", jsObj);
				}
				if (!jsObj.isNull("list")) {
					JSONObject list = Utils.jsTryJSONObject("list", jsObj);
					// Success needs a "uinfo" object nested in "list"; for example, a reply
					// holding list.uinfo.uid = 42 broadcasts RESULT 1 with uid 42.
					if (!list.isNull("uinfo")) {
						JSONObject uinfo = Utils.jsTryJSONObject("uinfo", list);
						LogUtil.i(TAG, "uinfo " + uinfo);
						// Weixin profile data is optional: when present it is mapped with Gson,
						// kept in the application and saved to a file before the success
						// broadcast.
						if (!list.isNull("wxinfo")) {
							JSONObject wx = Utils.jsTryJSONObject("wxinfo", list);
							Gson gson = new Gson();
							WxUserinfo wxUserinfo = gson.fromJson(wx.toString(), WxUserinfo.class);
							LogUtil.i(TAG, "wxUserinfo   " + wxUserinfo.toString());
							if (wxUserinfo != null) {
								BaseApplication.INSTANCE.setWxUserinfo(wxUserinfo);
								FileUtils.saveObject("微信数据", wxUserinfo, BaseApplication.INSTANCE.getApplicationContext());
								StatisticsUtil.clickStatistics(BaseApplication.INSTANCE.getApplicationContext(), "login_success", "微信登录成功");
							}
						}
						if (uinfo != null) {
							intent.putExtra("RESULT", 1);
							LogUtil.e(TAG, "uid " + Utils.jsTryInt("uid", uinfo, 0));
							intent.putExtra("uid", Utils.jsTryInt("uid", uinfo, 0));
							LocalBroadcast.getLocalBroadcast().sendBroadcast(intent);
							// Returning here keeps the error path below from also running and
							// sending a second broadcast on the same Intent.
							return;
						}
					}
				}
				LogUtil.i(TAG, "发送错误消息 ");
				// Reached when "list" or "uinfo" is absent; the server's "msg" text goes out as
				// REASON with RESULT 2, so the screen can show why login was refused.
				intent.putExtra("RESULT", 2);
				String msg = Utils.jsTryStr("msg", jsObj);
				intent.putExtra("REASON", msg);
			} catch (JSONException e) {
				LogUtil.e(TAG, "JSONException " + e.getMessage());
				// A body that is not valid JSON is treated as a failure (RESULT 3), the same as a
				// failed read.
				intent.putExtra("RESULT", 3);
			}
		} catch (IOException e) {
			LogUtil.e(TAG, "IOException " + e.getMessage());
			intent.putExtra("RESULT", 3);
		}

		// Sent once for every path that does not return early, carrying RESULT 2 or 3.
		LocalBroadcast.getLocalBroadcast().sendBroadcast(intent);
	}

	/**
	 * 扫码登录
	 *
	 * @param cxt
	 * @param code
	 */
	public static void loginQrchange(Context cxt, String code) {
		// Scan-code login sends fewer device fields than phone or Weixin login: no fingerprint
		// hash and no phone model details.
		ApiFactory.getLoginApi()
				.loginQrchange(code,
						Utils.getAndroidId(cxt),
						Utils.isPad(cxt),
						Utils.getDeviceId(cxt),
						Utils.getAppVersionName(cxt),
						Utils.getMetaValue(cxt, "BaiduMobAd_CHANNEL"),
						AppConst.app)
				.subscribeOn(Schedulers.newThread())
				.observeOn(Schedulers.newThread())
				.subscribe(new Observer<ResponseBody>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						StatisticsUtil.clickStatistics(BaseApplication.INSTANCE.getApplicationContext(), "login_failed", "登录失败");
						// A network failure is counted as a failed login in statistics and sent as
						// RESULT 3 on the Weixin login action.
						LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_LOGIN_WEIXIN_RESULT").putExtra("RESULT", 3));
					}

					@Override
					public void onNext(ResponseBody responseBody) {
						// A reply is parsed by the shared login parser and reported on the
						// scan-login action.
						resolveAccountinfo(responseBody, "RECEIVE_LOGIN_WXSCAN_RESULT");
					}
				});
	}

	/**
	 * 扫码支付
	 */
	public static void startWeiXinPreScanPay(Context cxt, String goodsid) {
		if (!isWeixinPrepayScanObtaining) {
			isWeixinPrepayScanObtaining = true;
			final Intent intent = new Intent("ACTION_GET_WEIXIN_PREPAY_SCAN_MSG");
			// The request goes out only for a uid of at least 1; below that nothing is requested
			// and no broadcast is sent.
			if (BaseApplication.INSTANCE.getUid() >= 1) {
				ApiFactory.getLoginApi()
						.wxPrePayScanInfo(
								goodsid,
								"",
								BaseApplication.INSTANCE.getUid() + "",
								Utils.getAndroidId(cxt),
								Utils.isPad(cxt),
								Utils.getDeviceId(cxt),
								Utils.getMetaValue(BaseApplication.INSTANCE, "BaiduMobAd_CHANNEL"),
								Utils.getAppVersionName(cxt),
								AppConst.app)
						.retryWhen(new RetryWithDelay(3, 3000))
						.subscribeOn(Schedulers.newThread())
						.observeOn(Schedulers.newThread())
						.subscribe(new Observer<ResponseBody>() {
							@Override
							public void onCompleted() {
								LogUtil.d(TAG, "onCompleted");
								isWeixinPrepayScanObtaining = false;
							}

							@Override
							public void onError(Throwable e) {
								LogUtil.d(TAG, "onError " + e.getMessage());
								isWeixinPrepayScanObtaining = false;
								intent.putExtra("WEIXIN_PREPAY_SCAN_MSG", "");
								LocalBroadcast.getLocalBroadcast().sendBroadcast(intent);
							}

							@Override
							public void onNext(ResponseBody responseBody) {
								// As in getPrepayData, the raw reply text is passed on in
								// WEIXIN_PREPAY_SCAN_MSG, and an empty string signals failure.
								isWeixinPrepayScanObtaining = false;
								try {
									String response = responseBody.string();
									if (response == null) {
										intent.putExtra("WEIXIN_PREPAY_SCAN_MSG", "");
									}
									intent.putExtra("WEIXIN_PREPAY_SCAN_MSG", response);
								} catch (IOException e) {
									LogUtil.e(TAG, "getPrepaymsg file error " + e.getMessage());
									intent.putExtra("WEIXIN_PREPAY_SCAN_MSG", "");
								}
								LocalBroadcast.getLocalBroadcast().sendBroadcast(intent);
							}
						});

			}
		}
	}

	/**
	 * 绑定微信
	 */
	public static void bindWeixin(Context cxt, String code) {
		// Binding sends form fields straight through OkHttpUtils instead of ApiFactory; isPad's
		// result is sent as its string form in "device".
		HashMap<String, String> paramas = new HashMap<>();
		paramas.put("ver", Utils.getAppVersionName(cxt));
		paramas.put("code", code);
		paramas.put("device", Utils.isPad(cxt) + "");
		paramas.put("phoneMaker", Utils.getPhoneManufacturer(cxt));
		paramas.put("phoneModel", Utils.getPhoneModel(cxt));
		paramas.put("OSVersion", Utils.getPhoneOsversion(cxt));
		LogUtil.e(TAG, "bindWeiXin _ params_ ver=" + paramas.get("ver") + " device=" + paramas.get("device"));
		// Both callbacks only log, so the caller gets no broadcast and cannot tell whether the
		// binding succeeded.
		OkHttpUtils.post().url("https://api.example/account/bind/weixin.json")
				.params(paramas).build().execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				LogUtil.e("bindWeixin", "onError :" + e.getMessage());
			}

			@Override
			public void onResponse(String response, int id) {
				LogUtil.e("onResponse", "data :" + response);
			}
		});

	}

	/**
	 * 输入验证码
	 */
	public static void logincode(Context cxt, String sign, String phone) {
		LogUtil.e("logincode", "phone " + phone);
		// Requests a verification code for the phone and reports on RECEIVE_LOGINCODE_RESULT;
		// loginPhone later sends the code the user types in.
		ApiFactory.getLoginApi()
				.loginCode(sign,
						phone,
						Utils.getAppVersionName(cxt),
						Utils.isPad(cxt),
						Utils.getAndroidId(cxt),
						Utils.getDeviceId(cxt),
						MD5.md5(Utils.getDeviceId(cxt)+Utils.getAndroidId(cxt)),
						Utils.getPhoneManufacturer(cxt),
						Utils.getPhoneModel(cxt),
						Utils.getPhoneOsversion(cxt),
						Utils.getMetaValue(cxt, "BaiduMobAd_CHANNEL"),
						"1")
				.retryWhen(new RetryWithDelay(3, 3000))
				.subscribeOn(Schedulers.newThread())
				.observeOn(Schedulers.newThread())
				.subscribe(new Observer<ResponseBody>() {
					@Override
					public void onCompleted() {
						LogUtil.d(TAG, "onCompleted");
					}

					@Override
					public void onError(Throwable e) {
						// A transport failure, after retries, is reported as RESULT 2 rather than
						// 3, so receivers see it the same as a server refusal.
						LogUtil.d(TAG, "onError" + e.getMessage());
						Intent intent = new Intent("RECEIVE_LOGINCODE_RESULT");
						intent.putExtra("RESULT", 2);
						LocalBroadcast.getLocalBroadcast().sendBroadcast(intent);
					}

					@Override
					public void onNext(ResponseBody responseBody) {
						Intent intent = new Intent("RECEIVE_LOGINCODE_RESULT");
						try {
							String response = responseBody.string();
							LogUtil.d(TAG, "onNext response " + response);
							JSONTokener jsonTokener = new JSONTokener(response);
							try {
								JSONObject jsObj = (JSONObject) jsonTokener.nextValue();
								// rc starts at -1, so only an explicit rc of 0 in the reply yields
								// RESULT 1; any other value, such as 5, yields RESULT 2.
								int rc = -1;
								if (jsObj != null) {
									rc = Utils.jsTryInt("rc", jsObj, -1);
									AppConst.lastServerTick = Utils.jsTryLong("tm", jsObj);
								}
								if (rc == 0) {
									intent.putExtra("RESULT", 1);
								} else {
									intent.putExtra("RESULT", 2);
								}
							} catch (JSONException e) {
								intent.putExtra("RESULT", 3);
								LogUtil.d(TAG, "onError JSONException " + e.getMessage());
							}
						} catch (IOException e) {
							intent.putExtra("RESULT", 3);
							LogUtil.d(TAG, "onError IOException " + e.getMessage());
						} finally {
							// Closes the body on every path, including read and parse failures,
							// before the single broadcast below.
							responseBody.close();
						}
						LocalBroadcast.getLocalBroadcast().sendBroadcast(intent);
					}
				});
	}

	/**
	 * 订阅消息回调
	 * @param cxt
	 * @param resp
     */
	public static void reportSubscribeResp(Context cxt, SubscribeMessage.Resp resp) {

	}

	/**
	 * 获取微信预支付信息
	 *
	 * @param cxt
	 * @param goods_id
	 */
	public static void obtainPrepayinfo(Context cxt, int goods_id) {
		// Fetches the signed parameters needed to open a Weixin payment for goods_id on behalf of
		// the current uid.
		LogUtil.e(TAG, "goods_id " + goods_id + " Channel " + Utils.getMetaValue(cxt, "BaiduMobAd_CHANNEL"));
		ApiFactory.getLoginApi()
				.wxPrepayinfo(
						BaseApplication.INSTANCE.getUid(),
						goods_id,
						Utils.getAppVersionName(cxt),
						Utils.isPad(cxt),
						Utils.getAndroidId(cxt),
						Utils.getDeviceId(cxt),
						MD5.md5(Utils.getDeviceId(cxt)+Utils.getAndroidId(cxt)),
						Utils.getPhoneManufacturer(cxt),
						Utils.getPhoneModel(cxt),
						Utils.getPhoneOsversion(cxt),
						Utils.getMetaValue(cxt, "BaiduMobAd_CHANNEL"),
						"1")
				.retryWhen(new RetryWithDelay(3, 3000))
				.subscribeOn(Schedulers.newThread())
				.observeOn(Schedulers.newThread())
				.subscribe(new Observer<ResponseBody>() {
					@Override
					public void onCompleted() {
						LogUtil.d(TAG, "onCompleted");
					}

					@Override
					public void onError(Throwable e) {
						// A transport failure after retries is only logged, so no
						// ACTION_RECEIVE_WXPAYINFO broadcast is sent.
						LogUtil.d(TAG, "onError " + e.getMessage());
					}

					@Override
					public void onNext(ResponseBody responseBody) {
						Intent intent = new Intent("ACTION_RECEIVE_WXPAYINFO");
						try {
							String response = responseBody.string();
							LogUtil.e(TAG, "wxPrepayinfo " + response);
							JSONTokener jsonTokener = new JSONTokener(response);
							try {
								JSONObject jsObj = (JSONObject) jsonTokener.nextValue();
								int rc = -1;
								if (jsObj != null) {
									rc = Utils.jsTryInt("rc", jsObj, -1);
									AppConst.lastServerTick = Utils.jsTryLong("tm", jsObj);
								}
								// All payment fields start as empty strings, so every extra put
								// below is non-null even when the reply lacks a field.
								String appid = "", partnerid = "", prepayid = "", packagename = "", noncestr = "", timestamp = "", sign = "";
								String bid = "";
								String errmsg = "";
								if (rc == 0) {
									if (!jsObj.isNull("data")) {
										JSONObject dataJson = jsObj.getJSONObject("data");
										if (dataJson != null) {
											appid = Utils.jsTryStr("appid", dataJson);
											partnerid = Utils.jsTryStr("partnerid", dataJson);
											prepayid = Utils.jsTryStr("prepayid", dataJson);
											packagename = Utils.jsTryStr("package", dataJson);
											noncestr = Utils.jsTryStr("noncestr", dataJson);
											timestamp = Utils.jsTryStr("timestamp", dataJson);
											sign = Utils.jsTryStr("sign", dataJson);
										}
									}
									// "bid" is read from the top level, not from "data"; it is the
									// order id that reportPayStatus takes later.
									bid = Utils.jsTryStr("bid", jsObj);
								} else {
									errmsg = Utils.jsTryStr("msg", jsObj);
								}
								// Success is decided by a non-empty bid, not by rc alone: a reply
								// with rc 0 but no bid still ends as RESULT 2 with an empty
								// REASON.
								if (!TextUtils.isEmpty(bid)) {
									intent.putExtra("appid", appid);
									intent.putExtra("partnerid", partnerid);
									intent.putExtra("prepayid", prepayid);
									intent.putExtra("package", packagename);
									intent.putExtra("noncestr", noncestr);
									intent.putExtra("timestamp", timestamp);
									intent.putExtra("sign", sign);
									intent.putExtra("bid", bid);
									intent.putExtra("RESULT", 1);
								} else {
									// "msg" is added only when the server gave text, while REASON
									// is always set, possibly to an empty string.
									if (!TextUtils.isEmpty(errmsg)) {
										intent.putExtra("msg", errmsg);
									}
									intent.putExtra("RESULT", 2);
									intent.putExtra("REASON", errmsg);
								}
							} catch (JSONException e) {
								intent.putExtra("RESULT", 3);
							}
						} catch (IOException e) {
							intent.putExtra("RESULT", 3);
						} finally {
							responseBody.close();
						}
						LocalBroadcast.getLocalBroadcast().sendBroadcast(intent);
					}
				});
	}

	/**
	 * 刷新页面
	 *
	 * @param cxt
	 */
	public static void refreshPageui(Context cxt) {
	}

	/**
	 * @param cxt
	 */
	public static void breakReply(Context cxt) {
	}

	/**
	 * 支付成功后请求支付状态
	 */
	public static void reportPayStatus(Context cxt, String bid) {
		// Asks the server for the state of order bid after the client-side payment finishes, and
		// broadcasts ACTION_PAYPROCESS_RESULT.
		ApiFactory.getLoginApi()
				.wxPayStatus(bid)
				.subscribeOn(Schedulers.newThread())
				.observeOn(Schedulers.newThread())
				.subscribe(new Observer<ResponseBody>() {
					@Override
					public void onCompleted() {
						LogUtil.i(TAG, "reportPayStatus onCompleted ");
					}

					@Override
					public void onError(Throwable e) {
						LogUtil.e(TAG, "reportPayStatus error=========" + e.getMessage());

					}

					@Override
					public void onNext(ResponseBody responseBody) {
						Intent intent = new Intent("ACTION_PAYPROCESS_RESULT");
						try {
							String response = responseBody.string();
							JSONTokener jsonTokener = new JSONTokener(response);
							boolean result = false;
							if (jsonTokener != null) {
								JSONObject msg = (JSONObject) jsonTokener.nextValue();
								LogUtil.i(TAG, "parseReportInfo 返回信息=========" + msg);
								// The payment counts as done only when rc is 0 and status is 1;
								// for example, rc 0 with status 0 gives RESULT 2.
								if (msg != null && !msg.isNull("rc")) {
									int rc = Utils.jsTryInt("rc", msg);
									if (rc == 0) {
										int status = Utils.jsTryInt("status", msg);
										if (status == 1) {
											result = true;
										}
									}
								}
							}
							if (result) {
								intent.putExtra("RESULT", 1);
							} else {
								intent.putExtra("RESULT", 2);
							}
						} catch (Exception e) {
							// Catches every exception, including a failed cast of the parsed
							// value, and reports it as RESULT 3.
							intent.putExtra("RESULT", 3);
						}
						LocalBroadcast.getLocalBroadcast().sendBroadcast(intent);
					}
				});
	}

	/**
	 * 扫码支付信息
	 *
	 */
	public static void obtainQrPrepayinfo(Context cxt, int goods_id) {
	}

	/**
	 * 昵称列表
	 *
	 * @param cxt
	 */
	public static void obtainNickSpellList(Context cxt,String tmpBabyName) {
	}

	/**
	 * 获取课程列表
	 */
	public static void obtainCourseList(Context cxt, boolean needToast) {
	}

	/**
	 * 会员价格列表
	 *
	 * @param cxt
	 */
	public static void obtainMenberpriceList(Context cxt) {
	}


	/**
	 * 获取用户信息
	 *
	 * @param cxt
	 * @param uid
	 * @param ispayprocess 是否是支付时取的数据
	 */
	public static void getUserinfo(final Context cxt, String uid, final boolean ispayprocess) {
		LogUtil.e(TAG, "uid " + uid);
		// A call made while a fetch is running returns at once and broadcasts nothing, even when
		// ispayprocess is true.
		if (!isUserinfoObtaining) {
			isUserinfoObtaining = true;
			ApiFactory.getLoginApi().getUserinfo(uid,
					Utils.getAndroidId(cxt),
					Utils.isPad(cxt),
					Utils.getDeviceId(cxt),
					Utils.getAppVersionName(cxt),
					AppConst.app)
					.subscribeOn(Schedulers.newThread())
					.observeOn(Schedulers.newThread())
					.subscribe(new Observer<ResponseBody>() {
						@Override
						public void onCompleted() {
							isUserinfoObtaining = false;
						}

						@Override
						public void onError(Throwable e) {
							isUserinfoObtaining = false;
						}

						@Override
						public void onNext(ResponseBody responseBody) {
							// The flag is cleared before parsing, so a new fetch may start while
							// this reply is still being processed.
							isUserinfoObtaining = false;
							try {
								String response = responseBody.string();
								LogUtil.i("getUserinfo", "getUserinfo 返回信息=========" + response);
								JSONTokener jsonTokener = new JSONTokener(response);
								JSONObject jsObj = (JSONObject) jsonTokener.nextValue();
								int rc = -1;
								if (jsObj != null) {
									rc = Utils.jsTryInt("rc", jsObj, -1);
									AppConst.lastServerTick = Utils.jsTryLong("tm", jsObj);
								}
								if (!jsObj.isNull("list")) {
									JSONObject list = Utils.jsTryJSONObject("list", jsObj);
									// Needs both rc 0 and a "uinfo" object; only then is the
									// profile stored, and RESULT 1 is sent whatever ispayprocess
									// says.
									if (rc == 0 && !list.isNull("uinfo")) {
										JSONObject userinfo = Utils.jsTryJSONObject("uinfo", list);
										Gson gson = new Gson();
										UserInfoBean userInfoBean = gson.fromJson(userinfo.toString(), UserInfoBean.class);
										LogUtil.i(TAG, "userInfoBean =" + userInfoBean.toString());
										if (userInfoBean != null) {
											// Refreshes the application's uid, profile, VIP flag
											// (vip equal to 1) and VIP end time, then saves the
											// profile to a file so it can be loaded later.
											BaseApplication.INSTANCE.setUid(Integer.valueOf(userInfoBean.getUid()));
											BaseApplication.INSTANCE.setUserInfoBean(userInfoBean);
											BaseApplication.INSTANCE.setVipStatus(userInfoBean.getVip()==1);
											BaseApplication.INSTANCE.setVipEndTime(userInfoBean.getVip_end());
											FileUtils.saveObject("登录数据", userInfoBean, BaseApplication.INSTANCE.getApplicationContext());
										}
										LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("ACTION_GETMEMBERINFO_RESULT").putExtra("RESULT", 1));
									} else {
										// Failures are broadcast only during a payment flow; in
										// other flows a missing profile is silently ignored.
										if (ispayprocess)
											LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("ACTION_GETMEMBERINFO_RESULT").putExtra("RESULT", 2));
									}
								}
								// Counted after any reply that parses without throwing, even one
								// that carried no user info.
								StatisticsUtil.clickStatistics(BaseApplication.INSTANCE.getApplicationContext(), "login_success_all", "登录成功总次数");
							} catch (Exception e) {
								// Any exception, such as a read error or a failed cast, gives
								// RESULT 3, but only when ispayprocess is true.
								if (ispayprocess)
									LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("ACTION_GETMEMBERINFO_RESULT").putExtra("RESULT", 3));
							}
						}
					});
		}
	}


	/**
	 * 保存宝宝信息到服务器
	 *
	 * @param cxt
	 * @param needmodify
	 */
	public static void saveBabyInfo2Server(Context cxt, boolean needmodify) {
	}

	public synchronized static void watch(Context cxt) {

	}

	/**
	 * Callbacks in this class run on background threads, so the toast is posted to the UI thread
	 * and shown on AppConst's current activity.
	 */
	private static void showMessage(final String msg) {
		Norvomex.execOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(AppConst.getActivity(), msg, Toast.LENGTH_LONG).show();
			}
		});
	}

	/**
	 * 退出听课程
	 */
	public static void quitWatch(Context cxt) {
	}
}
