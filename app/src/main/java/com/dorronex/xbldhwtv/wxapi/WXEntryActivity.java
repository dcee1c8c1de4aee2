/*
 * Serves as the blank callback screen for the WeChat OpenSDK. On creation or on a new intent, it
 * builds an IWXAPI from the "WEIXIN_APPID" manifest meta-data and passes the intent to
 * handleIntent, and the SDK then calls onReq or onResp on this object. onResp sorts each result by
 * error code and response type: it forwards a successful subscribe result or login code to
 * ApiRequests, and shows a toast for a cancel, a denial or any other code. A finished onResp, a
 * tap on the blank view and a Handler message each end in finish().
 */
package com.dorronex.xbldhwtv.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.norvomex.main.BaseApplication;
import com.norvomex.main.activity.BaseActivity;
import com.norvomex.main.network.ApiRequests;
import com.norvomex.main.util.LogUtil;
import com.norvomex.main.util.Utils;

public class WXEntryActivity extends BaseActivity implements
        IWXAPIEventHandler, Handler.Callback,View.OnClickListener {
    private static final String TAG="WXEntryActivity";
    public static BaseApplication mBaseApplication = BaseApplication.INSTANCE;
    /**
     * Shared static flag, true by default; while it is false, a successful login response is
     * logged but its code is not sent to loginWeixin.
     */
    public static boolean loginNotBind = true;
    private IWXAPI api;
    private Handler handler;
    private View idleView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtil.d(TAG,"WXEntryActivity onCreate--->");
        super.onCreate(savedInstanceState);
        // A bare View fills the window, so a tap anywhere reaches onClick and closes the activity.
        idleView = new View(this);
        setContentView(idleView);
        // The handler takes this activity as its Callback, so any message posted to it runs
        // handleMessage and finishes.
        handler = new Handler(this);
        // The same meta-data app id is used both to create the API and to register it, and both
        // happen before handleIntent.
        api = WXAPIFactory.createWXAPI(this,
                Utils.getMetaValue(this, "WEIXIN_APPID"), true);
        api.registerApp(Utils.getMetaValue(this, "WEIXIN_APPID"));
        idleView.setOnClickListener(this);
        try {
            // handleIntent returning false means the SDK did not accept the intent, so the
            // activity closes at once; an exception is only printed, and the activity then stays
            // until it is tapped.
            boolean result = api.handleIntent(getIntent(), this);
            if (!result) {
                LogUtil.d(TAG,"参数不合法，未被SDK处理，退出");
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String getUiName() {
        return null;
    }

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);

        // Rebuilt here only when null, with the same app id and registration as in onCreate.
        if (api == null) {
            api = WXAPIFactory.createWXAPI(this, Utils.getMetaValue(this,
                    "WEIXIN_APPID"), true);
            api.registerApp(Utils.getMetaValue(this, "WEIXIN_APPID"));
        }

        // Unlike onCreate, this path finishes whether or not the SDK handled the new intent.
        api.handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtil.d("XBLDHW_BASE", "resp.errCode--->" + resp.errCode);
        // The outcome is chosen first by error code and then by response subclass; a subclass that
        // no branch matches gets nothing beyond the final finish().
        switch (resp.errCode) {
        case BaseResp.ErrCode.ERR_OK:
            if (resp instanceof SubscribeMessage.Resp) {
                // 发送成功
                mBaseApplication.setWxsubscribeOnce(true);
                SubscribeMessage.Resp newResp = (SubscribeMessage.Resp) resp;
                ApiRequests.reportSubscribeResp(this,newResp);
            }else if(resp instanceof SendAuth.Resp){
                // 成功
                SendAuth.Resp newResp = (SendAuth.Resp) resp;
                String code = newResp.code;
                LogUtil.d(TAG,"code received");
                LogUtil.d(TAG,"loginNotBind:"+loginNotBind);
                // The auth code goes to loginWeixin only while loginNotBind is true.
                if (loginNotBind) {
                    LogUtil.d(TAG,"loginWeixin:");
                    ApiRequests.loginWeixin(this, code);
                }
            }
            else if (resp instanceof SendMessageToWX.Resp) {
                // 发送成功并返回，无需额外处理
            }
            break;
        case BaseResp.ErrCode.ERR_USER_CANCEL:
            if (resp instanceof SubscribeMessage.Resp) {
                Toast.makeText(this, "分享取消", Toast.LENGTH_SHORT).show();
            }else if (resp instanceof SendAuth.Resp) {
                Toast.makeText(this, "取消微信登录", Toast.LENGTH_LONG).show();
            }
            break;
        case BaseResp.ErrCode.ERR_AUTH_DENIED:
            if (resp instanceof SubscribeMessage.Resp) {
                Toast.makeText(this, "分享拒绝", Toast.LENGTH_SHORT).show();
            }else if (resp instanceof SendAuth.Resp) {
                // 用户拒绝授权
                Toast.makeText(this, "用户拒绝授权", Toast.LENGTH_LONG).show();
            }
            break;
        // Any code other than OK, user cancel and auth denied gets this one toast, whatever the
        // response type.
        default:
            Toast.makeText(this, "返回", Toast.LENGTH_LONG).show();
            break;
        }
        // Reached for every response, so the activity closes once the result has been handled.
        finish();
    }

    @Override
    public boolean handleMessage(Message arg0) {
        finish();
        return false;
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
