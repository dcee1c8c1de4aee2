package com.norvomex.main.activityutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.dorronex.xbldhwtv.R;
import com.norvomex.main.AppConst;
import com.norvomex.main.BaseApplication;
import com.norvomex.main.Norvomex;
import com.norvomex.main.activity.UnzipFromPcActivity;
import com.norvomex.main.model.GroupVo;
import com.norvomex.main.model.Gushi;
import com.norvomex.main.util.DataInitUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import stubs.engine.ShadowNorvomex;
import stubs.server.AppRoutes;
import stubs.server.ContentServer;

/** Content packs: downloaded from the server, imported from the card, and broken ones. */
@Config(instrumentedPackages = "com.norvomex.main.Norvomex", shadows = ShadowNorvomex.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(RobolectricTestRunner.class)
public class ContentPackTest {
    private ContentServer server;

    @Before
    public void start() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // one process has one Application: DataInitUtil keeps the one of the test that loaded it
        java.lang.reflect.Field app = DataInitUtil.class.getDeclaredField("mBaseApplication");
        app.setAccessible(true);
        app.set(null, BaseApplication.INSTANCE);
        server = ContentServer.start(new AppRoutes());
        server.useAsProxy();
    }

    @After
    public void stop() throws Exception {
        server.stop();
    }

    /** A pack: the folder's checkfile.cfg ("files:N") and N files, under the given folder. */
    private static byte[] pack(String folder) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            out.putNextEntry(new ZipEntry(folder + "checkfile.cfg"));
            out.write("files:2".getBytes());
            out.putNextEntry(new ZipEntry(folder + "story.mp3"));
            out.write(new byte[4096]);
        }
        return bytes.toByteArray();
    }

    private static boolean gushiListed(String id) {
        for (Gushi g : BaseApplication.INSTANCE.mGushilist) {
            if (id.equals(g.getId()) && g.isSdcard()) return true;
        }
        return false;
    }

    /**
     * DataInitUtil's world map and web tasks over the group list: the good bag and web pack are
     * moved into world/ and webview/, a cut-off bag leaves nothing; a second start fetches none of
     * them again.
     */
    @Test
    public void groupPacksAreInstalledOnceAndABrokenBagIsNot() throws Exception {
        byte[] broken = pack("world_tmp/2/8/");
        server.route("packs/world_2_8.zip", "application/zip", r -> Arrays.copyOf(broken, broken.length / 2));
        server.route("packs/world_2_7.zip", "application/zip", r -> pack("world_tmp/2/7/"));
        server.route("packs/web_2_7.zip", "application/zip", r -> pack("webview_tmp/2/7/"));
        GroupVo bad = new GroupVo(2), group = new GroupVo(2);
        bad.cid = "8";
        bad.csbag = "http://media.vendor.example/packs/world_2_8.zip";
        group.cid = "7";
        group.csbag = "http://media.vendor.example/packs/world_2_7.zip";
        group.cozip = "http://media.vendor.example/packs/web_2_7.zip";
        BaseApplication.INSTANCE.mEjGrouplist.addAll(Arrays.asList(bad, group));
        for (int start = 0; start < 2; start++) {
            new DataInitUtil.GetWorldMapTask().run();
            new DataInitUtil.GetWebFileTask().run();
        }

        assertEquals(1, server.received("packs/world_2_7.zip").size());
        assertEquals(1, server.received("packs/world_2_8.zip").size());
        assertEquals(1, server.received("packs/web_2_7.zip").size());
        assertTrue(group.isBagFolderGood() && group.isWebFolderGood());
        assertFalse(new File(AppConst.WORLD_DIRECTORY + "2/8").exists());
        assertFalse(new File(AppConst.WORLD_TEMP_DIRECTORY + "2/7").exists());
        assertTrue(AppConst.appErrList.isEmpty());
    }

    /** Norvomex.scanZip finds the zip, the prompt starts UnzipFromPcActivity, which unpacks and lists it. */
    private UnzipFromPcActivity importPack(File zip, byte[] data) throws Exception {
        Norvomex home = Robolectric.buildActivity(Norvomex.class).setup().get();
        zip.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(zip)) {
            out.write(data);
        }
        home.scanZip("gushi");
        shadowMainLooper().idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right_button).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(UnzipFromPcActivity.class.getName(), started.getComponent().getClassName());
        UnzipFromPcActivity unzip = Robolectric.buildActivity(UnzipFromPcActivity.class, started).setup().get();
        for (int i = 0; i < 100 && !unzip.isFinishing(); i++) {
            Thread.sleep(50);
            shadowMainLooper().idle();
        }
        assertTrue(unzip.isFinishing());
        return unzip;
    }

    @Test
    public void packDroppedInImportFolderIsUnpackedAndListed() throws Exception {
        File zip = new File(AppConst.SDPATH + "dorronex/content/gs32_9.zip");
        UnzipFromPcActivity unzip = importPack(zip, pack("45/9/"));

        assertTrue(gushiListed("9"));
        assertFalse(zip.exists());
        assertEquals("100%", ((TextView) unzip.findViewById(R.id.tv_percent)).getText().toString());
        boolean told = false;
        for (Intent sent : shadowOf(BaseApplication.INSTANCE).getBroadcastIntents()) {
            told |= UnzipFromPcActivity.UNZIP_FROM_PC_OK.equals(sent.getAction());
        }
        assertTrue(told);
    }

    /** A cut-off zip: extraction fails, the zip stays for another try and the unzip timeout (27) fires. */
    @Test
    public void brokenPackIsKeptForAnotherTry() throws Exception {
        byte[] whole = pack("45/11/");
        File zip = new File(AppConst.SD + "gs32_11.zip");
        importPack(zip, Arrays.copyOf(whole, whole.length / 2));

        assertTrue(zip.exists());
        assertTrue(AppConst.getUIHandler().hasMessages(27));
        // two minutes on, the unzip timeout reaches the unzip screens
        shadowMainLooper().idleFor(Duration.ofSeconds(120));
        boolean told = false;
        for (Intent sent : shadowOf(BaseApplication.INSTANCE).getBroadcastIntents()) {
            told |= "com.norvomex.main.unziptimeout".equals(sent.getAction());
        }
        assertTrue(told);
    }
}
