package com.dorronex.xbldhw_tv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorronex.xbldhw_tv.R;
import com.dorronex.xbldhw_tv.app.DataCenter;
import com.dorronex.xbldhw_tv.app.XBLApplication;
import com.dorronex.xbldhw_tv.receiver.LoginReceiver;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.server.ContentServer;
import stubs.server.TvRoutes;

/**
 * Sign-in to buy: the QR code of the login page signs in its user, "login_success" with from_type 1
 * sends a user who is not VIP to the pay screen of the set, which shows the goods' price and an
 * order QR code and stays unpaid until the user has paid.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LoginPayTest {
    static TvRoutes routes;
    private static ContentServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        routes = new TvRoutes();
        server = ContentServer.start(routes);
        server.useAsProxy();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
    }

    @Before
    public void setUp() {
        XBLApplication.setUserInfo(null);
        DataCenter.getPayGoodsList().clear();
    }

    @Test
    public void loginToBuyOpensPayScreenThatAnswersUnpaidUntilPaid() throws Exception {
        TestSplashActivity host = Robolectric.setupActivity(TestSplashActivity.class);
        host.registerReceiver(new LoginReceiver(host), new IntentFilter(LoginReceiver.LOGIN_SUCCESS));
        Intent login = new Intent(host, LoginActivity.class).putExtra("from_type", 1).putExtra("PAY_ACTIVITY_ENTER_SETID", 8);
        final LoginActivity loginActivity = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        signIn(loginActivity);
        assertEquals(7, XBLApplication.getUid());

        final Intent pay = shadowOf(host).getNextStartedActivity();
        assertEquals(PreparePayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(8, pay.getIntExtra("PAY_ACTIVITY_ENTER_SETID", 0));
        ActivityController<PreparePayActivity> controller = Robolectric.buildActivity(PreparePayActivity.class, pay).setup();
        final PreparePayActivity payActivity = controller.get();
        waitUntil(() -> ((ImageView) payActivity.findViewById(R.id.iv_qr_code_content)).getDrawable() != null);
        assertEquals("Stories", ((TextView) payActivity.findViewById(R.id.tv_buy_title)).getText().toString());
        assertEquals("¥9.9", ((TextView) payActivity.findViewById(R.id.tv_buy_price)).getText().toString());
        ImageView qr = payActivity.findViewById(R.id.iv_qr_code_content);
        assertNotNull(((BitmapDrawable) qr.getDrawable()).getBitmap());
        assertEquals("7", server.received("pay/weixin/qrprepare").get(0).params.get("uid"));

        waitUntil(() -> server.received("pay/weixin/status").size() >= 1);
        idle(300);
        assertFalse(payActivity.isFinishing());

        routes.pay(7, 1);
        waitUntil(payActivity::isFinishing);
        assertEquals(6, shadowOf(payActivity).getResultCode());
        assertTrue(DataCenter.getPayGoodsList().contains(8));
        controller.destroy();
    }

    /** Does what the login page does once its QR code is scanned: goes to the code's confirm link. */
    static void signIn(LoginActivity loginActivity) throws Exception {
        InputStream page = new URL(LoginActivity.URL_WECHAT_CODE).openStream();
        Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(new Scanner(page, "UTF-8").useDelimiter("\\A").next());
        assertTrue(link.find());
        WebView webView = loginActivity.findViewById(R.id.wv_wechat_scan);
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link.group(1));
        waitUntil(loginActivity::isFinishing);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 400 && !done.call(); i++) {
            idle(25);
        }
        assertTrue(done.call());
    }

    private static void idle(long millis) throws InterruptedException {
        Thread.sleep(millis);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
