package com.norvomex.main.controller;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import com.norvomex.main.AppConst;
import com.norvomex.main.listener.IPlaySoundFinishListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

/** A sound played to its end tells the finish listener once the list is done. */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayerControllerTest {

    @Test
    public void soundPlaysToItsEndThenTellsItsListener() {
        String path = AppConst.SDPATH + "tip.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1000, 0));
        AudioPlayerController controller = new AudioPlayerController();
        final boolean[] finished = {false};
        controller.setPlaySoundFinishListener(new IPlaySoundFinishListener() {
            @Override
            public void playSoundFinish() {
                finished[0] = true;
            }
        });
        controller.setMusicUrls(new ArrayList<>(Collections.singletonList(path)));
        controller.playNextMusic();
        // the player reports itself prepared through the main looper, as on a device
        shadowMainLooper().idle();
        assertTrue(controller.getAudioPlayer().isPlaying());
        assertFalse(finished[0]);

        shadowMainLooper().idleFor(Duration.ofSeconds(2));
        assertTrue(finished[0]);
        assertTrue(controller.isRunEnd());
    }
}
