package com.norvomex.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorronex.xbldhwtv.R;
import com.norvomex.main.BaseApplication;
import com.norvomex.main.Norvomex;
import com.norvomex.main.util.Utils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.concurrent.Callable;

import stubs.engine.ShadowNorvomex;
import stubs.server.AppRoutes;
import stubs.server.ContentServer;

/** Purchase from the parents' centre: prices, QR pay, unpaid poll, and a payment the test sets. */
@Config(instrumentedPackages = "com.norvomex.main.Norvomex", shadows = ShadowNorvomex.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    private AppRoutes routes;
    private ContentServer server;
    private PreparePayActivity pay;
    private ActivityController<PreparePayActivity> payScreen;

    @Before
    public void openPayFromTheCentre() throws Exception {
        routes = new AppRoutes();
        server = ContentServer.start(routes);
        server.useAsProxy();
        Robolectric.buildActivity(Norvomex.class).setup();
        BaseApplication.INSTANCE.setUid(1001);
        ParentSettingActivity centre = Robolectric.buildActivity(ParentSettingActivity.class).setup().get();
        centre.findViewById(R.id.iv_vip).performClick();
        Intent next = shadowOf(centre).getNextStartedActivity();
        payScreen = Robolectric.buildActivity(PreparePayActivity.class, next).setup();
        pay = payScreen.get();
        final TextView one = (TextView) pay.findViewById(R.id.price_one);
        waitFor(() -> one.getText().toString().contains("15.0"));
        assertEquals("三个月(￥40.0)", ((TextView) pay.findViewById(R.id.price_two)).getText().toString());
        assertEquals("1年(￥128.0)", ((TextView) pay.findViewById(R.id.price_three)).getText().toString());
        one.performClick();
        waitFor(() -> !server.received("pay/weixin/qrstatus").isEmpty());
    }

    @After
    public void stop() throws Exception {
        server.stop();
        payScreen.destroy(); // its receiver would take the next test's pay answers
        ReflectionHelpers.setStaticField(Utils.class, "wxApi", null);
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            Thread.sleep(20);
            // the pay-state poll repeats after 3 s on its own looper: let that time pass too
            shadowMainLooper().idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.call());
    }

    @Test
    public void qrIsDrawnPollSaysUnpaidAndLeavingShowsNotPay() throws Exception {
        Dialog qr = ShadowDialog.getLatestDialog();
        assertTrue(qr.isShowing());
        waitFor(() -> ((ImageView) qr.findViewById(R.id.ewm_img_id)).getDrawable() != null);
        assertEquals("1", server.received("pay/weixin/qrprepare").get(0).params.get("goods_id"));
        qr.dismiss();
        shadowMainLooper().idle();
        Intent notPay = shadowOf(pay).getNextStartedActivity();
        assertEquals(NotPayActivity.class.getName(), notPay.getComponent().getClassName());
        assertEquals("一个月会员", notPay.getStringExtra("name"));
        assertFalse(BaseApplication.INSTANCE.getVipStatus());
    }

    @Test
    public void wechatPayAsksWechatWithTheStandInsPrepayAnswer() throws Exception {
        // the WeChat app (not on the host) takes the request
        PayReq[] sent = new PayReq[1];
        ReflectionHelpers.setStaticField(Utils.class, "wxApi", Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class}, (p, m, a) -> {
            if (m.getName().equals("sendReq")) sent[0] = (PayReq) a[0];
            return m.getReturnType() == int.class ? Integer.MAX_VALUE : m.getReturnType() == boolean.class ? true : null;
        }));
        pay.findViewById(R.id.rl_wx_pay).performClick();
        waitFor(() -> sent[0] != null);
        String bid = ReflectionHelpers.getField(pay, "bid");
        assertEquals("1", server.received("pay/weixin/prepare").get(0).params.get("goods_id"));
        assertEquals("partnerid" + bid + " prepayid" + bid + " Sign=WXPay", sent[0].partnerId + " " + sent[0].prepayId + " " + sent[0].packageValue);
    }

    @Test
    public void paymentSetByTheTestMakesTheUserVip() throws Exception {
        routes.setPaid(server.received("pay/weixin/qrstatus").get(0).params.get("bid"));
        waitFor(() -> BaseApplication.INSTANCE.getVipStatus());
        // the home screen's own user-info refresh may see VIP first; the next poll closes pay
        waitFor(() -> pay.isFinishing());
    }
}
