package com.norvomex.main;

import static org.junit.Assert.assertEquals;

import com.norvomex.main.model.entity.RecommendInfoEntity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import stubs.server.AppRoutes;
import stubs.server.ContentServer;

/** The home screen's recommend list: filled from the start configuration the server answers. */
// A plain Application until BaseApplication compiles (it needs the greenDAO classes of branch dao).
@Config(application = android.app.Application.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(RobolectricTestRunner.class)
public class HomeListTest {
    private static ContentServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ContentServer.start(new AppRoutes());
        server.useAsProxy();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
    }

    private static List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (RecommendInfoEntity e : DataCenter.getInstance().getmRecommendInfoList()) {
            titles.add(e.getTitle());
        }
        return titles;
    }

    /** Norvomex.getStartConfigmsg: the answer of confignew.json becomes the flat home list, rows in order. */
    @Test
    public void startConfigFromServerFillsTheHomeList() throws Exception {
        final String[] answer = new String[1];
        OkHttpUtils.get().url("https://cdn.example/confignew.json").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                answer[0] = "error " + e;
            }

            @Override
            public void onResponse(String data, int id) {
                answer[0] = data;
                DataCenter.getInstance().setRecommendInfo(data);
            }
        });
        for (int i = 0; i < 100 && answer[0] == null; i++) {
            Thread.sleep(50);
            ShadowLooper.shadowMainLooper().idle();
        }
        assertEquals(1, server.received("confignew.json").size());
        assertEquals("[儿歌精选, 动画乐园, 学堂识字, 数学启蒙, 睡前故事, 敬请期待]", titles().toString());
    }

    /** An answer without a config (empty body or {}) leaves the list shown before. */
    @Test
    public void emptyAnswerKeepsTheListShown() {
        DataCenter dc = DataCenter.getInstance();
        dc.setRecommendInfo("{\"config\":[[{\"type\":0,\"title\":\"a\"},{\"type\":1,\"title\":\"b\"}],[{\"type\":2,\"title\":\"c\"}]]}");
        dc.setRecommendInfo("");
        dc.setRecommendInfo("{}");
        assertEquals("[a, b, c]", titles().toString());
        dc.setRecommendInfo("{\"config\":[]}");
        assertEquals("[]", titles().toString());
    }

    /** The recommend lists are applied only with exactly three sections; seven schools keep five. */
    @Test
    public void recommendListsNeedThreeSections() {
        DataCenter dc = DataCenter.getInstance();
        StringBuilder schools = new StringBuilder();
        for (int i = 1; i <= 7; i++) {
            schools.append(i > 1 ? "," : "").append("{\"groupID\":").append(i).append(",\"groupName\":\"s").append(i).append("\"}");
        }
        String three = "{\"list\":[{\"info\":[" + schools + "]},{\"info\":[{\"groupID\":20,\"info\":[{\"id\":1,\"name\":\"song\"}]}]},"
                + "{\"info\":[{\"groupID\":30,\"groupName\":\"anime\"}]}]}";
        dc.parseAllPlayItem(three);
        assertEquals(5, dc.getmSchools().size());
        assertEquals("s5", dc.getmSchools().get(4).getName());
        assertEquals("song", dc.getmSongs().get(0).getName());
        assertEquals(30, dc.getmAnimes().get(0).getId());
        dc.parseAllPlayItem("{\"list\":[{\"info\":[]},{\"info\":[]}]}");
        assertEquals(5, dc.getmSchools().size());
    }
}
