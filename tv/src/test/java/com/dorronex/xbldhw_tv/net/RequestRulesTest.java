package com.dorronex.xbldhw_tv.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorronex.xbldhw_tv.app.DataCenter;
import com.dorronex.xbldhw_tv.contract.MainContract;
import com.dorronex.xbldhw_tv.contract.SplashContract;
import com.dorronex.xbldhw_tv.event.MsgEvent;
import com.dorronex.xbldhw_tv.presenter.MainPresenter;
import com.dorronex.xbldhw_tv.presenter.SplashPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import stubs.server.ContentServer;
import stubs.server.TvRoutes;

/**
 * The rules the start rests on: failures reach MsgEvent, a failed request is retried three times
 * 3 s apart, and the course list (group 20) is cached and not fetched again.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class RequestRulesTest {
    private static ContentServer server;
    private final List<MsgEvent> events = new ArrayList<>();
    private final TestScheduler clock = new TestScheduler();

    @BeforeClass
    public static void startServer() throws Exception {
        server = ContentServer.start(new TvRoutes());
        server.useAsProxy();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
    }

    @Before
    public void setUp() {
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        EventBus.getDefault().register(this);
        DataCenter.setmAllCourseBean(null);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        RxJavaPlugins.reset();
        server.stop();
        server = ContentServer.start(new TvRoutes());
        server.useAsProxy();
    }

    @Subscribe
    public void onMsg(MsgEvent event) {
        events.add(event);
    }

    @Test
    public void serverErrorAndFailedRetriesReachMsgEvent() throws Exception {
        server.route("common/recommend", r -> "{\"rc\":5,\"msg\":\"closed\"}");
        new SplashPresenter(new SplashView()).getCourseData();
        settle(1);
        assertEquals(1, events.size());
        assertEquals(5, events.get(0).getCode());
        assertEquals("closed", events.get(0).getMsg());

        server.route("common/recommend", r -> null); // 404 each time
        new SplashPresenter(new SplashView()).getCourseData();
        settle(4);
        assertEquals(2, events.size());
        assertEquals(1, events.get(1).getCode());
        assertNull(DataCenter.getmAllCourseBean());
    }

    @Test
    public void failedRequestIsRetriedAndCourseListIsCached() throws Exception {
        AtomicInteger calls = new AtomicInteger();
        ContentServer.Handler real = r -> "{\"rc\":0,\"msg\":\"ok\",\"list\":{\"course\":[{\"setid\":" + r.params.get("group_id") + "}]}}";
        server.route("common/recommend", r -> calls.incrementAndGet() <= 2 ? null : real.answer(r));
        new SplashPresenter(new SplashView()).getCourseData();
        settle(3);
        assertEquals(3, calls.get());
        assertEquals(0, events.size());
        assertNotNull(DataCenter.getmAllCourseBean());
        assertEquals(20, DataCenter.getmAllCourseBean().get(0).getSetId());

        new MainPresenter(new MainView()).getAllCourse();
        settle(3);
        assertEquals(3, calls.get());
    }

    /** Waits for the given number of requests, moving the retry clock on between them. */
    private void settle(int requests) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(50);
            clock.advanceTimeBy(3, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
            if (server.received("common/recommend").size() >= requests && System.currentTimeMillis() + 4000 < end) {
                end = System.currentTimeMillis() + 300;
            }
        }
    }

    static class SplashView implements SplashContract.View {
        public void initBaiDuTongJi() {}
        public void startMainActivity() {}
        public void playAppName() {}
        public void updateCountDown(int countDown) {}
        public void setPresenter(SplashContract.Presenter presenter) {}
    }

    static class MainView implements MainContract.View {
        public void initNavigation() {}
        public void initFirstSelect() {}
        public void setPresenter(MainContract.Presenter presenter) {}
    }
}
