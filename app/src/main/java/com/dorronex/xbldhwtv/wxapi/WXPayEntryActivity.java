package com.dorronex.xbldhwtv.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.norvomex.main.activity.BaseActivity;
import com.norvomex.main.util.LocalBroadcast;
import com.norvomex.main.util.LogUtil;
import com.norvomex.main.util.Utils;

/**
 * Receives the WeChat in-app pay answer behind a blank view and hands it to PreparePayActivity as
 * ACTION_WXPAY_RESULT: RESULT 1 paid, 2 cancelled, 3 failed.
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    private static final String TAG = "WXPayEntryActivity";
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtil.d(TAG, "WXPayEntryActivity onCreate--->");
        super.onCreate(savedInstanceState);
        setContentView(new View(this));
        api = WXAPIFactory.createWXAPI(this, Utils.getMetaValue(this, "WEIXIN_APPID"), true);
        api.registerApp(Utils.getMetaValue(this, "WEIXIN_APPID"));
        try {
            // An intent the SDK does not take closes the activity at once.
            if (!api.handleIntent(getIntent(), this)) {
                LogUtil.d(TAG, "参数不合法，未被SDK处理，退出");
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    protected String getUiName() {
        return null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtil.d("XBLDHW_PAY", "pay resp.errCode--->" + resp.errCode);
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            int result;
            switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                result = 1;
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = 2;
                break;
            default:
                result = 3;
                break;
            }
            LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("ACTION_WXPAY_RESULT").putExtra("RESULT", result));
        }
        finish();
    }
}
