package com.dorronex.xbldhw_tv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dorronex.xbldhw_tv.R;
import com.dorronex.xbldhw_tv.app.DataCenter;
import com.dorronex.xbldhw_tv.app.XBLApplication;
import com.dorronex.xbldhw_tv.bean.AllCourseBean;
import com.dorronex.xbldhw_tv.bean.UserInfoBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.ContentServer;
import stubs.server.TvRoutes;

/**
 * Settings: the course row shows each course's bought state, bought ones first; signing in through
 * the login screen updates the user and the bought state; logging out asks first and clears both.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SettingTest {
    private static final JsonObject DATA = ContentServer.load("stubs/server/tv-data.json");
    private static ContentServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        TvRoutes routes = new TvRoutes();
        routes.pay(7, 1); // goods 1 sells set 8
        server = ContentServer.start(routes);
        server.useAsProxy();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
    }

    @Before
    public void setUp() {
        // the course list (group 20) as the splash caches it
        JsonObject courses = new JsonObject();
        courses.add("course", DATA.getAsJsonObject("groups").get("20"));
        DataCenter.setmAllCourseBean(new Gson().fromJson(courses, AllCourseBean.class));
        DataCenter.getPayGoodsList().clear();
        XBLApplication.setUserInfo(null);
    }

    @Test
    public void loginUpdatesUserAndBoughtCourses() throws Exception {
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity settings = controller.get();
        assertCourses(settings, "tile 20-0 未购买", "tile 20-1 未购买");
        assertEquals("登录获取宝宝信息", text(settings, R.id.tv_login_tip));

        settings.findViewById(R.id.btn_login).performClick();
        Intent login = shadowOf(settings).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        LoginPayTest.signIn(Robolectric.buildActivity(LoginActivity.class, login).setup().get());

        LoginPayTest.waitUntil(() -> DataCenter.getPayGoodsList().contains(8));
        assertCourses(settings, "tile 20-1 已购买", "tile 20-0 未购买");
        assertEquals("Kid", text(settings, R.id.tv_user_name));
        assertNotEquals("登录获取宝宝信息", text(settings, R.id.tv_login_tip));
        controller.destroy();
    }

    @Test
    public void logoutAsksThenClearsUserAndBoughtCourses() {
        XBLApplication.setUid(7);
        XBLApplication.setUserInfo(new Gson().fromJson(DATA.getAsJsonObject("users").get("7"), UserInfoBean.class));
        DataCenter.getPayGoodsList().add(8);
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity settings = controller.get();
        assertCourses(settings, "tile 20-1 已购买", "tile 20-0 未购买");

        settings.findViewById(R.id.btn_login).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.common_dialog_cancel_btn).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(7, XBLApplication.getUid());

        settings.findViewById(R.id.btn_login).performClick();
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.common_dialog_ok_btn).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(0, XBLApplication.getUid());
        assertEquals("宝宝", text(settings, R.id.tv_user_name));
        assertEquals("登录获取宝宝信息", text(settings, R.id.tv_login_tip));
        assertTrue(DataCenter.getPayGoodsList().isEmpty());
        assertCourses(settings, "tile 20-0 未购买", "tile 20-1 未购买");
        controller.destroy();
    }

    private static void assertCourses(SettingActivity settings, String... expected) {
        RecyclerView grid = settings.findViewById(R.id.hgv_course);
        grid.measure(1920, 400);
        grid.layout(0, 0, 1920, 400);
        assertEquals(expected.length, grid.getAdapter().getItemCount());
        for (int i = 0; i < expected.length; i++) {
            RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(i);
            assertEquals(expected[i], ((TextView) holder.itemView.findViewById(R.id.tv_course_title)).getText() + " "
                    + ((TextView) holder.itemView.findViewById(R.id.tv_course_tip)).getText());
        }
    }

    private static String text(SettingActivity settings, int id) {
        return ((TextView) settings.findViewById(id)).getText().toString();
    }
}
