package com.norvomex.main.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norvomex.main.DataCenter;
import com.norvomex.main.Norvomex;
import com.norvomex.main.adapter.NewAnimateAdapter;
import com.norvomex.main.adapter.NewSongAdapter;
import com.norvomex.main.model.PlayItem;
import com.dorronex.xbldhwtv.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.List;

import stubs.server.AppRoutes;
import stubs.server.ContentServer;

/** The home screen's anime, school and song buttons: their screens list the stand-in's items, which play. */
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(RobolectricTestRunner.class)
public class CategoryScreensTest {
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

    private static RecyclerView open(Norvomex home, int button) {
        home.findViewById(button).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(intentClass(intent), intent).setup().get().findViewById(R.id.rv_category);
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends BaseActivity> intentClass(Intent intent) {
        try {
            return (Class<? extends BaseActivity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static String names(List<PlayItem> items) {
        List<String> names = new ArrayList<>();
        for (PlayItem item : items) {
            names.add(item.getName());
        }
        return names.toString();
    }

    /** Plays the list's first item and returns classID/groupID/id of the player started. */
    private static String playFirst(Norvomex home, RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1920, 1080);
        View first = list.getLayoutManager().findViewByPosition(0);
        first.performClick();
        Intent play = shadowOf(home).getNextStartedActivity();
        assertEquals(PlayVodActivity.class.getName(), play.getComponent().getClassName());
        return play.getIntExtra("classID", 0) + "/" + play.getIntExtra("groupID", 0) + "/" + play.getIntExtra("id", 0);
    }

    @Test
    public void eachButtonListsTheServersItemsAndAnItemPlays() throws Exception {
        Norvomex home = Robolectric.buildActivity(Norvomex.class).setup().get();
        SignInTest.waitFor(() -> DataCenter.getInstance().getmAnimes().size() > 0
                && server.received("common/config.json").size() > 0);
        SignInTest.waitFor(() -> false == AnimateActivity.programDao().loadAll().isEmpty());

        RecyclerView anime = open(home, R.id.iv_anime);
        assertEquals("[动画乐园, 睡前故事]", names(DataCenter.getInstance().getmAnimes()));
        assertEquals(2, anime.getAdapter().getItemCount());
        assertEquals(NewAnimateAdapter.class, anime.getAdapter().getClass());
        assertEquals("3/31/3101", playFirst(home, anime));

        RecyclerView school = open(home, R.id.iv_knowledge);
        assertEquals(2, school.getAdapter().getItemCount());
        assertEquals("1/11/1101", playFirst(home, school));

        RecyclerView song = open(home, R.id.iv_song);
        assertEquals("[小星星, 两只老虎]", names(DataCenter.getInstance().getmSongs()));
        assertEquals(NewSongAdapter.class, song.getAdapter().getClass());
        assertEquals("2/21/2101", playFirst(home, song));
    }

    /** An item not in the catalogue plays nothing. */
    @Test
    public void itemNotInTheCatalogueDoesNotPlay() {
        PlayItem unknown = new PlayItem();
        unknown.setId(99);
        unknown.setName("none");
        List<PlayItem> songs = new ArrayList<>();
        songs.add(unknown);
        DataCenter.getInstance().setmSongs(songs);
        AllSongActivity screen = Robolectric.buildActivity(AllSongActivity.class).setup().get();
        RecyclerView song = screen.findViewById(R.id.rv_category);
        song.measure(0, 0);
        song.layout(0, 0, 1920, 1080);
        song.getLayoutManager().findViewByPosition(0).performClick();
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
        assertEquals("哎呀，该视频正在加载中，请先观看其他视频!", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
