package com.norvomex.main.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.norvomex.main.BaseApplication;
import com.norvomex.main.Norvomex;
import com.dorronex.xbldhwtv.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import stubs.server.AppRoutes;
import stubs.server.ContentServer;

/** Sign-in from the home screen: phone and SMS code against the stand-in, its error messages, logout. */
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private static final String PHONE = "13800000000";
    private static AppRoutes routes;
    private static ContentServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        routes = new AppRoutes();
        server = ContentServer.start(routes);
        server.useAsProxy();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(25);
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(100));
        }
    }

    /** The screen the home screen's account button starts. */
    private static Intent accountButton(Norvomex home) {
        home.findViewById(R.id.iv_login_icon).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    private static LoginActivity phoneLogin(Norvomex home) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, accountButton(home)).setup().get();
        login.findViewById(R.id.tv_mobile_login).performClick();
        return login;
    }

    private static void submit(LoginActivity login, String phone, String code) {
        ((EditText) login.findViewById(R.id.et_user_text)).setText(phone);
        ((EditText) login.findViewById(R.id.et_pwd_text)).setText(code);
        login.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void phoneLoginWithTheIssuedCodeKeepsTheUser() throws Exception {
        Norvomex home = Robolectric.buildActivity(Norvomex.class).setup().get();
        LoginActivity login = phoneLogin(home);
        ((EditText) login.findViewById(R.id.et_user_text)).setText(PHONE);
        login.findViewById(R.id.tv_verify_button).performClick();
        waitFor(() -> "验证码已发送，请查收短信".equals(ShadowToast.getTextOfLatestToast()));
        submit(login, PHONE, routes.issuedCode(PHONE));
        waitFor(() -> BaseApplication.INSTANCE.getUid() != 0);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1001, BaseApplication.INSTANCE.getUid());

        // a new home screen knows the user: its account button opens the baby centre
        Norvomex again = Robolectric.buildActivity(Norvomex.class).setup().get();
        assertEquals(AccountActivity.class.getName(), accountButton(again).getComponent().getClassName());

        // logout from the baby centre clears the user
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        account.findViewById(R.id.btn_exit_account).performClick();
        ShadowLooper.shadowMainLooper().idle();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_exit_sure_id).performClick();
        assertEquals(0, BaseApplication.INSTANCE.getUid());
        assertEquals(LoginActivity.class.getName(), accountButton(again).getComponent().getClassName());
    }

    @Test
    public void emptyPhoneAndWrongCodeAreRefused() throws Exception {
        LoginActivity login = phoneLogin(Robolectric.buildActivity(Norvomex.class).setup().get());
        submit(login, "", "1234");
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
        submit(login, PHONE, "0000");
        waitFor(() -> server.received("session/login/phone").size() > 0 && "登录失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        assertEquals(0, BaseApplication.INSTANCE.getUid());
    }
}
