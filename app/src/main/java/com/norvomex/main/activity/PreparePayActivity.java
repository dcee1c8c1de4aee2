/*
 * Runs the membership purchase screen: it asks for the product list, shows three price options,
 * and starts either a WeChat in-app payment or a QR-code scan payment for the option that has
 * focus. Server answers come back as local broadcasts, which the one receiver sends to prase,
 * praseWxScanpay or the payment-result branches. For scan payment, the bill id from the scan
 * response is handed to a handler on a background looper, which polls the payment-state URL every
 * three seconds while the QR dialog is open. A confirmed payment refreshes the user info and
 * closes the screen, and an unfinished one opens the not-paid screen.
 */
package com.norvomex.main.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.norvomex.main.AppConst;
import com.norvomex.main.BaseApplication;
import com.norvomex.main.Norvomex;
import com.norvomex.main.bean.PrepayRequestInfo;
import com.norvomex.main.bean.ProductBean;
import com.norvomex.main.bean.RequestBibBean;
import com.norvomex.main.bean.RequestScanBean;
import com.norvomex.main.bean.StateInfo;
import com.norvomex.main.dialog.DialogAdapter;
import com.norvomex.main.dialog.DialogFactory;
import com.norvomex.main.net.LogReport;
import com.norvomex.main.network.ApiRequests;
import com.norvomex.main.util.CheckNet;
import com.norvomex.main.util.LocalBroadcast;
import com.norvomex.main.util.LogUtil;
import com.norvomex.main.util.StatisticsUtil;
import com.norvomex.main.util.Utils;
import com.norvomex.main.view.ErWeiMaDialog;
import com.dorronex.xbldhwtv.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;
import org.json.JSONTokener;

public class PreparePayActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = PreparePayActivity.class.getSimpleName();
    /**
     * Extra broadcast actions this screen listens for: GO_PAY starts a new scan-pay request for
     * the current selection, and GO_PAY_CLOSE finishes the screen.
     */
    public static final String GO_PAY= "com.dorronex.xbldhw.GO_PAY";
    public static final String GO_PAY_CLOSE = "com.dorronex.xbldhw.GO_PAY_CLOSE";
    private TextView price_one_tip, price_two_tip, price_three_tip;
    private Gson gson;
    private ImageView pay_sure, out_sign;
    private RadioButton price_one, price_two, price_three;
    /**
     * Parsed product response. mProductList is pulled out of it, and mPayBean is the product that
     * payment requests use.
     */
    private PrepayRequestInfo mPayInfo;
    private ProductBean mPayBean;
    private ArrayList<ProductBean> mProductList;
    private ImageView pay_close;
    private ProgressBar progressBar;
    private RequestBibBean mRequestBean;
    private RelativeLayout mPayOption;
    private RelativeLayout mWxPay, mScanPay;
    private RequestScanBean mRequestScanBean;
    /**
     * Bill id from the last scan-pay response. checkPayState reads this field, not the id carried
     * in the handler message.
     */
    private String mBillId;
    private ErWeiMaDialog mEwmDialog;
    /**
     * Latest answer from the payment-state poll. It stays null until the first poll succeeds, and
     * the QR dialog's dismiss callback reads it.
     */
    private StateInfo mStateInfo;
    /**
     * Handler bound to mLocalThread's looper. Polling messages and the delayed re-polls run on
     * that thread, not the UI thread.
     */
    private LoadHandler mLoadHandler = null;
    private HandlerThread mLocalThread = null;
    private boolean isVip = false;
    private PopupWindow commonDialog;
    private boolean weixinAppVisited = false;
    private long weixinAppLeaveTick = 0;
    private TextView tv_prompt_info;
    /**
     * Bill id from the WeChat prepay broadcast, kept so a later success result can be reported
     * with it.
     */
    private String bid = "";
    private boolean isfirstEnter = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prepay_layout);
        initView();
        // The product request is asynchronous; its answer comes back through the
        // ACTION_RECEIVE_PREPAY_PRODUCT_MSG broadcast registered below.
        getProductData();
        upLoadDeivceMsg();
        // The background looper must exist before any scan response arrives, because
        // praseWxScanpay sends its message through mLoadHandler.
        mLocalThread = new HandlerThread("LocalThread");
        mLocalThread.start();
        mLoadHandler = new LoadHandler(mLocalThread.getLooper());

        // One receiver serves every listed action, and onDestroy unregisters it.
        LocalBroadcast.getLocalBroadcast().registerReceivers(new String[]{"ACTION_RECEIVE_PREPAY_PRODUCT_MSG",
                GO_PAY,GO_PAY_CLOSE,
                "ACTION_PAYPROCESS_RESULT","ACTION_WXPAY_RESULT","ACTION_RECEIVE_WXPAYINFO", "ACTION_GET_WEIXIN_PREPAY_SCAN_MSG"}, broadcastReceiver);
    }

    /**
     * Makes the first product the default selection, so a payment started before focus moves still
     * has a product.
     */
    private void setFirstSlect() {
        if(mProductList != null && mProductList.size() > 0) {
            mPayBean = mProductList.get(0);
        } else {
            LogUtil.i(TAG, "mProductList is null");
        }
    }

    private void initView() {
        price_one_tip = (TextView) findViewById(R.id.price_one_tip);
        price_two_tip = (TextView) findViewById(R.id.price_two_tip);
        price_three_tip = (TextView) findViewById(R.id.price_three_tip);
        price_one = (RadioButton) findViewById(R.id.price_one);
        price_two = (RadioButton) findViewById(R.id.price_two);
        price_three = (RadioButton) findViewById(R.id.price_three);
        pay_sure = (ImageView) findViewById(R.id.pay_sure);
        out_sign = (ImageView) findViewById(R.id.sign_out_id);
        pay_close = (ImageView) findViewById(R.id.pay_close);
        progressBar = (ProgressBar) findViewById(R.id.process_id);
        price_one.setOnClickListener(this);
        price_two.setOnClickListener(this);
        price_three.setOnClickListener(this);
        pay_sure.setOnClickListener(this);
        pay_close.setOnClickListener(this);
        out_sign.setOnClickListener(this);


        mPayOption = (RelativeLayout) findViewById(R.id.rl_pay_option);
        mWxPay = (RelativeLayout) findViewById(R.id.rl_wx_pay);
        mScanPay = (RelativeLayout) findViewById(R.id.rl_scan_pay);
        mWxPay.setOnClickListener(this);
        mScanPay.setOnClickListener(this);

        // Posted so the focus request and the first tip run once the view is attached, not during
        // onCreate.
        price_one.post(new Runnable() {
            @Override
            public void run() {
                price_one.requestFocus();
                price_one_tip.setVisibility(View.VISIBLE);
            }
        });
        price_one.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus) {
                    LogReport.post("pay_btn_1", "2");
                    hidenAllTip();
                    LogUtil.i(TAG, "支付1");
                    // Each focus listener maps its button to a fixed list index (0, 1, 2), and the
                    // selection follows focus, not clicks. Each size check excludes a list too
                    // short for its index, and prase draws the buttons only when the list has more
                    // than two entries.
                    if(mProductList != null && mProductList.size() > 0 ) {
                        mPayBean = mProductList.get(0);
                        LogUtil.i(TAG, "支付1"+ mPayBean.toString());
                    } else {
                        LogUtil.i(TAG, "mProductList is null");
                    }
                    if(mPayBean != null && !TextUtils.isEmpty(mPayBean.getCouponlabel())) {
                        price_one_tip.setVisibility(View.VISIBLE);
                    }

                }
            }
        });

        price_two.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus) {
                    LogReport.post("pay_btn_2", "2");
                    hidenAllTip();
                    if(mProductList != null && mProductList.size() > 1){
                        mPayBean = mProductList.get(1);
                        LogUtil.i(TAG, "支付2"+ mPayBean.toString());
                    }
                    if(mPayBean !=null && mPayBean.getCouponlabel() != null && !TextUtils.isEmpty(mPayBean.getCouponlabel().trim())) {
                        LogUtil.e(TAG, ""+ mPayBean.getCouponlabel());
                        price_two_tip.setVisibility(View.VISIBLE);
                    }
                    LogUtil.i(TAG, "支付2");
                }
            }
        });
        price_three.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus) {
                    LogReport.post("pay_btn_3", "2");
                    hidenAllTip();
                    if(mProductList != null && mProductList.size() > 2){
                        mPayBean = mProductList.get(2);
                        LogUtil.i(TAG, "支付3" + mPayBean.toString());
                    }
                    if(mPayBean != null && !TextUtils.isEmpty(mPayBean.getCouponlabel())) {
                        LogUtil.e(TAG, ""+ mPayBean.getCouponlabel());
                        price_three_tip.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

    }

    /**
     * Shows the spinner until prase or praseWxScanpay hides it when the broadcast answer arrives.
     */
    private void getProductData() {
        progressBar.setVisibility(View.VISIBLE);
        ApiRequests.getPrepayData();
    }

    /**
     * Fire-and-forget upload of device identifiers and app version. A null id or version is sent
     * as an empty string, and the reply or error is only logged.
     */
    private void upLoadDeivceMsg() {
        OkHttpUtils
                .post().url(AppConst.URL_MACNINE_INFO)
                .addParams("udid", Utils.getAndroidId(this) == null ? "" : Utils.getAndroidId(this))
                .addParams("hwid", BaseApplication.INSTANCE.getHwid())
                .addParams("deviceid", Utils.getDeviceId(this) == null ? "" : Utils.getDeviceId(this))
                .addParams("verison", Utils.getAppVersionName(this) == null ? "" : Utils.getAppVersionName(this)).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, final Exception e, final int id) {
                LogUtil.e(TAG, "onError :" + e.getMessage());
            }

            @Override
            public void onResponse(String data, int id) {
                LogUtil.i(TAG, "onResponse  :" + data);
            }
        });
    }

    /**
     * Reads indexes 0, 1 and 2 without checks, so it needs at least three entries, which prase
     * ensures before calling. Prices are divided by 100 for display; a price string "1500" shows
     * as 15.0.
     */
    private void initPriceView(List<ProductBean> list) {
        if(list == null) {
            LogUtil.i(TAG, "list == null");
        } else {
            price_one.setText("一个月(￥" + (Float.parseFloat(list.get(0).getPrice())) / 100  + ")");
            price_one_tip.setText(list.get(0).getCouponlabel());
            LogUtil.i(TAG, "getCouponlabel" +list.get(0).getCouponlabel());
            price_two.setText("三个月(￥" + (Float.parseFloat(list.get(1).getPrice())) / 100  + ")");
            price_two_tip.setText(list.get(1).getCouponlabel());
            price_three.setText("1年(￥" + (Float.parseFloat(list.get(2).getPrice())) / 100 + ")");
            price_three_tip.setText(list.get(2).getCouponlabel());
            // Selection is reset to the first product after each fill, to match the first button's
            // initial focus.
            setFirstSlect();
        }
    }

    /**
     * Called before each focus change shows its own tip, so at most one coupon label shows at a
     * time.
     */
    private void hidenAllTip() {
        price_one_tip.setVisibility(View.INVISIBLE);
        price_two_tip.setVisibility(View.INVISIBLE);
        price_three_tip.setVisibility(View.INVISIBLE);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pay_close:
                LogReport.post("pre_pay_close", "2");
                StatService.onEvent(this, "pre_pay_close", "关闭支付", 1);
                LogUtil.i(TAG, "关闭");
                finish();
                break;
            // the price options fall through to the shared pay handling below
            case R.id.price_one:
                StatisticsUtil.clickStatisticsWithPosition(this, "enter_VIP%d_pay", "点击选择会员套餐", 1);
            case R.id.price_two:
                StatisticsUtil.clickStatisticsWithPosition(this, "enter_VIP%d_pay", "点击选择会员套餐", 2);
            case R.id.price_three:
                StatisticsUtil.clickStatisticsWithPosition(this, "enter_VIP%d_pay", "点击选择会员套餐", 3);
            	if(CheckNet.checkNet(this)==0){
            		Utils.setToast(this,getString(R.string.pls_check_net_erro), 5);
            	}
            	// A uid of 0 is treated as not logged in and opens the login screen instead of
            	// paying.
            	if(BaseApplication.INSTANCE.getUid() == 0) {
            		Intent intent = new Intent(this, LoginActivity.class);
            		startActivity(intent);
            	} else {
                    StatisticsUtil.clickStatistics(this, "pre_pay_wx", "点击微信支付次数");
                    startPay();
            	}
                break;
            // Scan payment goes through startPay, and the option panel is hidden right away
            // without waiting for the answer.
            case R.id.rl_scan_pay:
                LogReport.post("pre_pay_sm", "2");
                StatService.onEvent(this, "pre_pay_sm", "扫码支付", 1);
                startPay();
                mPayOption.setVisibility(View.GONE);
                break;
            case R.id.rl_wx_pay:
                if(CheckNet.checkNet(this)==0){
                    Toast.makeText(PreparePayActivity.this, "亲，网络断了哦，请检查网络设置", Toast.LENGTH_SHORT).show();
                    break;
                }
                LogReport.post("pre_pay_wx", "2");
                StatService.onEvent(this, "pre_pay_wx", "微信支付", 1);
                try {
                    // In-app payment needs WeChat installed and a version that supports pay. The
                    // prepay answer comes back as ACTION_RECEIVE_WXPAYINFO, handled in the
                    // receiver.
                    if (Utils.isWeixinInstalled()) {
                        if(Utils.isWXAppSupportPay()) {
                            LogUtil.e(TAG, "开始微信支付");
                            ApiRequests.obtainPrepayinfo(this, Integer.parseInt(mPayBean.getId()));
                        } else {
                            Toast.makeText(this, "当前版本微信不支持支付功能，请使用扫码支付", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "您没有安装微信，请使用扫码支付", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {

                }
                mPayOption.setVisibility(View.GONE);
        }
    }

    /**
     * Requests a scan-pay order for the selected product; the answer returns as
     * ACTION_GET_WEIXIN_PREPAY_SCAN_MSG. With no selection the spinner is shown but no request is
     * sent.
     */
    private void startPay() {
        progressBar.setVisibility(View.VISIBLE);
        if(mPayBean != null){
            ApiRequests.startWeiXinPreScanPay(this, mPayBean.getId());
        }
    }

    /**
     * Runs each broadcast through the first branch whose action matches.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtil.e("action", "action : " + action);
            if(action.equals("ACTION_RECEIVE_PREPAY_PRODUCT_MSG")) {
                LogUtil.e("action", "action : " + action);
                String str = intent.getStringExtra("PREPAY_PRODUCT_MSG");
                PreparePayActivity.this.prase(str);
            } else if(action.equals(GO_PAY)) {
                LogUtil.e(TAG, "继续支付");
                startPay();
            } else if(action.equals(GO_PAY_CLOSE)) {
                LogUtil.e(TAG, "关闭页面");
                finish();
            } else if(action.equals("ACTION_GET_WEIXIN_PREPAY_SCAN_MSG")) {
                String str = intent.getStringExtra("WEIXIN_PREPAY_SCAN_MSG");
                PreparePayActivity.this.praseWxScanpay(str);
            }else if(action.equals("ACTION_RECEIVE_WXPAYINFO")) {
                // A missing RESULT extra defaults to 2 and is treated like an unfinished payment.
                int result = intent.getIntExtra("RESULT", 2);
                if(result == 1) {
                    LogUtil.i(TAG, "dev ACTION_RECEIVE_PAYINFO--->" + result);
                    String partnerid = intent.getStringExtra("partnerid");
                    bid = intent.getStringExtra("bid");
                    // The request is built only when both partner id and bid are present;
                    // otherwise the broadcast is ignored.
                    if(!TextUtils.isEmpty(partnerid) && !TextUtils.isEmpty(bid)){
                        LogUtil.i(TAG, "ACTION_RECEIVE_PAYINFO--->bid:"+bid);
                        PayReq req = new PayReq();
                        // The app id comes from the manifest meta-data, and the other PayReq
                        // fields are copied from the broadcast extras.
                        req.appId = Utils.getMetaValue(PreparePayActivity.this,"WEIXIN_APPID");
                        req.partnerId = partnerid;
                        req.prepayId = intent.getStringExtra("prepayid");
                        req.nonceStr = intent.getStringExtra("noncestr");
                        req.timeStamp = intent.getStringExtra("timestamp");
                        req.packageValue = intent.getStringExtra("package");
                        req.sign = intent.getStringExtra("sign");
                        req.extData = "app data";

                        // Norvomex.cancelKillProcess(true) is called only when Norvomex.instance
                        // exists, before the payment request is handed to WeChat.
                        if(Norvomex.instance != null){
                            Norvomex.cancelKillProcess(true);
                        }
                        Toast.makeText(PreparePayActivity.this, "正在支付中......", Toast.LENGTH_LONG).show();
                        IWXAPI wxapi = Utils.getWXApi();
                        if(wxapi != null){
                            wxapi.sendReq(req);
                            weixinAppVisited=true;
                            LogUtil.i(TAG, "set weixinAppVisited=true");
                        }
                    }
                }else if(result == 2){
                    intent.getStringExtra("REASON");
                    weixinAppVisited=false;
                    weixinAppLeaveTick=System.currentTimeMillis();
                    showUnpaypromptDialog();
                    Toast.makeText(PreparePayActivity.this, "支付未完成", Toast.LENGTH_SHORT).show();
                }else if(result == 3){
                    Toast.makeText(PreparePayActivity.this, "网络不给力啊，请稍后再试~", Toast.LENGTH_SHORT).show();
                    weixinAppVisited=false;
                    weixinAppLeaveTick=System.currentTimeMillis();
                }
            }else if(action.equals("ACTION_WXPAY_RESULT")){
                int result = intent.getIntExtra("RESULT", 2);
                LogUtil.i("XBLDHW_PAY", "dev ACTION_WXPAY_RESULT--->set weixinAppVisited=false,result:"+result);
                if (result == 1) {
                    weixinAppVisited = false;
                    weixinAppLeaveTick = System.currentTimeMillis();
                    ApiRequests.reportPayStatus(PreparePayActivity.this, bid);
                    showWaitingModel("支付完成,正在确认订单……");
                } else if (result == 2
                        || result == 3) {
                    LogUtil.i("XBLDHW_PAY", "dev ACTION_PAY_FAILURE--->set weixinAppVisited=false");
                    weixinAppVisited=false;
                    weixinAppLeaveTick=System.currentTimeMillis();
                    showUnpaypromptDialog();
                    Toast.makeText(PreparePayActivity.this, "支付未完成", Toast.LENGTH_SHORT).show();
                }
            }else if(action.equals("ACTION_PAYPROCESS_RESULT")){
                int result = intent.getIntExtra("RESULT", 2);
                LogUtil.i(TAG, "dev ACTION_PAYPROCESS_RESULT--->result:"+result);
                if (result == 1) {
                    hideWaitingModel();
                    // Renewal is logged only when the user was already a VIP before this payment.
                    if(BaseApplication.INSTANCE.getVipStatus()) {
                        StatisticsUtil.clickStatistics(PreparePayActivity.this, "renew_pay_sucess", "续费成功");
                    }
                    ApiRequests.getUserinfo(PreparePayActivity.this,String.valueOf(BaseApplication.INSTANCE.getUid()), true);		//重新获取用户信息
                    Toast.makeText(PreparePayActivity.this, "支付完成，数据已刷新", Toast.LENGTH_SHORT).show();
                	finish();
                    StatisticsUtil.clickStatistics(PreparePayActivity.this,"pay_for_success","支付成功");
                } else if (result == 2
                        || result == 3) {
                    LogUtil.i(TAG, "ACTION_PAYSTATUS_FAILURE--->");
                    boolean isScan = intent.getBooleanExtra("isScan", false);
                    hideWaitingModel();
                    if(!isScan){
                        DialogFactory.showSimplePromptDialog(PreparePayActivity.this,
                                new DialogAdapter(){
                                }.putParameter("hideOneButton", true).
                                        putParameter("leftCommand", "知道了").
                                        putParameter("closeEnabled", true).
                                        putParameter("prompt", "如果您已扣款，请稍作等待，数据\n同步后为您自动开通"));
                    }
                }
            }else if(action.equals("ACTION_GETMEMBERINFO_RESULT")) {
                int result = intent.getIntExtra("RESULT", 2);
                LogUtil.i("XBLDHW_PAY", "ACTION_GETMEMBERINFO_RESULT--->result:"+result);
                if (result == 1) {
                    hideWaitingModel();
                    finish();
                }
            }
        }
    };
	/**
	 * Closes any earlier overlay first, so only one full-screen, focusable popup exists at a time.
	 * Text size is 5 times Utils.px(), and any failure while building it is only logged.
	 */
	private void showWaitingModel(String prompttext) {
		try {
			hideWaitingModel();
			View view = LayoutInflater.from(this).inflate(R.layout.dialog_background_process, null);
			commonDialog = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	    	commonDialog.setContentView(view);
			commonDialog.setFocusable(true);
			commonDialog.setTouchable(true);
			commonDialog.update();
	    	commonDialog.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
	    	View contentView = (View)view.findViewById(R.id.rl_dialog_content);
	    	tv_prompt_info = (TextView)view.findViewById(R.id.tv_prompt_info);
	    	View pb_waiting = (View)view.findViewById(R.id.pb_waiting);
	    	view.findViewById(R.id.view_above_button).setBackgroundColor(Color.TRANSPARENT);
	    	view.findViewById(R.id.view_below_button).setBackgroundColor(Color.TRANSPARENT);
	    	tv_prompt_info.getPaint().setFakeBoldText(true);
	    	tv_prompt_info.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) 5 * Utils.px());
	    	tv_prompt_info.setText(prompttext);
	    	Utils.scalParamFix(contentView, 48);
	    	Utils.scalParamFix(pb_waiting, 50);
		} catch (Exception e) {
			LogUtil.e(TAG, "showWaitingModel()"+e.getMessage());
		}
	}
	
	/**
	 * Nulls both references after dismissing, so the next showWaitingModel builds a new popup and
	 * a second hide does nothing.
	 */
	private void hideWaitingModel() {
    	try {   
    		if (commonDialog != null) {
    			commonDialog.dismiss();
    	    	tv_prompt_info=null;
    			commonDialog = null;
    		}
        } catch (Exception e) { 
        	LogUtil.e(TAG, "hideWaitingModel() "+e.getMessage());
        }  
	}
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcast.getLocalBroadcast().unregisterReceiver(broadcastReceiver);
    }

    /**
     * With a selection, opens NotPayActivity with the product name and raw price. Without one, it
     * launches an explicit component as a main/launcher intent. Either way the transition
     * animation is turned off.
     */
    private void showUnpaypromptDialog() {
        Intent intent;
        if (mPayBean!=null) {
            intent = new Intent(this, NotPayActivity.class);
            intent.putExtra("name", mPayBean.getName());
            intent.putExtra("price", mPayBean.getPrice());
        } else {
            LogUtil.e(TAG, "mPayBean _  null");
            intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            ComponentName cn =new ComponentName("com.dorronex.xblertongpbhw", "com.norvomex.main.activity.PreparePayActivity");
            intent.setComponent(cn);
        }
        startActivity(intent);
        overridePendingTransition(0,0);
    }

    /**
     * Parses the scan-pay answer, shows the decoded code URL as a QR code, and sends the bill id
     * to the background handler, which starts polling.
     */
    private void praseWxScanpay(String data) {
        progressBar.setVisibility(View.GONE);
        LogUtil.e(TAG, "onResponse :" + data);
        try {
            JSONTokener jsonParser = new JSONTokener(data);
            JSONObject jsObj = (JSONObject) jsonParser.nextValue();
            // gson is assigned only in prase. If the product list has not been parsed yet, this
            // line throws and the catch below logs it.
            mRequestScanBean = gson.fromJson(jsObj.toString(), RequestScanBean.class);
            LogUtil.e(TAG, "mRequestBean :" + mRequestScanBean.toString());
            if(mRequestScanBean != null) {
                mBillId = mRequestScanBean.getBid();
                showEWM(URLDecoder.decode(mRequestScanBean.getCode_url()), true);
                LogUtil.e(TAG, "address_" + URLDecoder.decode(mRequestScanBean.getCode_url()));
                Message msg = mLoadHandler.obtainMessage();
                Bundle b = new Bundle();
                b.putString("billid", mBillId);
                msg.setData(b);
                msg.sendToTarget();
            }
        } catch(Exception ex){
            LogUtil.e(TAG, "error :" + ex.getMessage());
        }
    }

    /**
     * The products sit at mPayInfo.getList().getInfo().getList(). Price buttons are filled only
     * when that list has more than two entries; otherwise they keep their layout text.
     */
    private void prase(String data) {
        progressBar.setVisibility(View.GONE);
        LogUtil.e(TAG, "onResponse :" + data);
        gson = new Gson();
        try {
            mPayInfo = gson.fromJson(data, PrepayRequestInfo.class);
            if(mPayInfo == null) {
                LogUtil.e(TAG, "mPayInfo is null : ");
                Toast.makeText(this, "商品信息获取失败", Toast.LENGTH_SHORT).show();
            } else {
                LogUtil.e(TAG, "mPayInfo : " + mPayInfo.toString());
                LogUtil.e(TAG, "mPayInfo :" + mPayInfo.getList());
                mProductList = mPayInfo.getList().getInfo().getList();
                // With two or fewer entries, mProductList is still stored, so focus listeners can
                // select index 0 or 1 even though the buttons were not filled.
                if(mProductList == null || (mProductList != null && mProductList.size() <= 2)) {
                    LogUtil.e(TAG, "mProductList == null");
                } else {
                	LogUtil.e(TAG, "initPriceView :");
                    initPriceView(mProductList);
                }
            }
        }catch(Exception e){
            Toast.makeText(this, "商品信息获取错误"+e.getMessage(), Toast.LENGTH_SHORT).show();
            LogUtil.e(TAG,"Error :"+e.getMessage());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }
    // starts polling the payment state on the background looper
    class LoadHandler extends Handler {

        public LoadHandler(Looper loper) {
            super(loper);
        }
        @Override
        public void handleMessage(Message msg) {
            if (!isFinishing()) {
                String bill_id = msg.getData().getString("billid");
                checkPayState();
                LogUtil.e(TAG, "bill_id__" + bill_id);
            }
        }

    }

    /**
     * The dialog is created once and reused. Its dismiss callback opens the not-paid screen only
     * when a poll answer exists and its status is not "1".
     */
    private void showEWM(String url, boolean showErWeiMa) {
        if(mEwmDialog == null) {
            mEwmDialog = new ErWeiMaDialog(this, new ErWeiMaDialog.OnCustomDialogListener() {
                @Override
                public void onDimiss() {
                    if (mStateInfo != null && !("1".equals(mStateInfo.getStatus()))) {
                        showUnpaypromptDialog();
                    }
                }
            });
        }
        if(showErWeiMa) {
            mEwmDialog.show();
            mEwmDialog.setErWeiMa(Utils.createErWeiMaImage(url));
        } else {
            mEwmDialog.dismissDialog();
        }
    }
    /**
     * Sends mBillId to the payment-state URL. Status "1" closes the QR dialog, refreshes the user
     * info and finishes. Any other status schedules another check 3000 ms later, but only while
     * the QR dialog is showing.
     */
    public void checkPayState() {
        Map<String, String> paramas = new HashMap<String, String>();
        paramas.put("bid", mBillId);
        LogUtil.e(TAG, "mBid is_ "+ mBillId);
        OkHttpUtils.post().url( AppConst.URL_PAY_STATE_SERVER).params(paramas).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.e(TAG, "请求支付状态错误 " + e.getMessage());
            }

            @Override
            public void onResponse(String s, int id) {
                try {
                    // An empty reply, an error or a parse exception schedules no retry, so polling
                    // stops on any of these.
                    if (!TextUtils.isEmpty(s)) {
                        LogUtil.e(TAG, "onResponse_" + s);
                        Gson gson = new Gson();
                        mStateInfo = gson.fromJson(s, StateInfo.class);
                        LogUtil.e(TAG, "mStateInfo " + mStateInfo.toString());
                        // Example: replies "0", "0", "1" cause two re-polls 3 s apart, then the
                        // screen closes on the third reply.
                        if(mStateInfo.getStatus().equals("1")) {
                            LogUtil.e(TAG, "getBuystatus 已经付款，THS");
                            if(mEwmDialog!=null){
                                mEwmDialog.dismissDialog();
                            }
                            ApiRequests.getUserinfo(getApplicationContext(),String.valueOf(BaseApplication.INSTANCE.getUid()), true);
                            finish();
                        } else {
                            LogUtil.e(TAG, "getBuystatus 还没付钱哦，sorry");
                            if(mEwmDialog != null && mEwmDialog.isShowing()) {
                                mLoadHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        checkPayState();
                                    }
                                }, 3000);
                            }
                        }
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, "state __ " + e.getMessage());
                }
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back press only logs a statistic; super still runs, so the default back handling
            // applies.
            case KeyEvent.KEYCODE_BACK:
                StatisticsUtil.clickStatistics(PreparePayActivity.this, "not_pay_close ", "点击关闭会员界面");
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
