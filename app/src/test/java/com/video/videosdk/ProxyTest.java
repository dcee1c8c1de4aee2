package com.video.videosdk;

import android.app.Application;
import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import stubs.videosdk.ShadowDataCtrlSDK;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/** The local proxy in front of an upstream server on loopback that serves the files a test makes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.video.videosdk", shadows = ShadowDataCtrlSDK.class)
public class ProxyTest {

    private final Map<String, byte[]> files = new HashMap<>();
    private final byte[] part = new byte[3000];
    private com.sun.net.httpserver.HttpServer upstream;
    private String up;

    @Before
    public void startUpstream() throws IOException {
        upstream = com.sun.net.httpserver.HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        upstream.createContext("/", ex -> {
            byte[] body = files.get(ex.getRequestURI().getPath());
            ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                ex.getResponseBody().write(body);
            }
            ex.close();
        });
        upstream.start();
        up = "http://127.0.0.1:" + upstream.getAddress().getPort();
        new Random(1).nextBytes(part);
    }

    @After
    public void stopUpstream() {
        upstream.stop(0);
    }

    /** Master and media playlists under /dir/; seg6.ts is listed but not on the upstream. */
    private void serve(String dir) {
        files.put(dir + "master.m3u8", ("#EXTM3U\n#EXT-X-STREAM-INF:PROGRAM-ID=1,BANDWIDTH=800000\n"
                + up + dir + "low/index.m3u8\n#EXT-X-STREAM-INF:PROGRAM-ID=1,BANDWIDTH=1600000\nhigh/index.m3u8\n").getBytes());
        files.put(dir + "low/index.m3u8", ("#EXTM3U\n#EXT-X-TARGETDURATION:1\n#EXT-X-MEDIA-SEQUENCE:4\n#EXTINF:1.0,\n"
                + up + dir + "low/seg4.ts\n#EXTINF:1.0,\nseg5.ts\n#EXTINF:1.0,\nseg6.ts\n#EXT-X-ENDLIST\n").getBytes());
        files.put(dir + "low/seg5.ts", part);
    }

    private String proxied(String text) {
        return text.replace(up, "http://127.0.0.1:" + HttpServer.getHttpServerInstance().getListeningPort());
    }

    /** The README example: start the proxy and fetch a master playlist through it. */
    @Test
    public void exampleFetchesMasterPlaylist() {
        serve("/vod/");
        Context context = RuntimeEnvironment.getApplication();

        P2PModuleImpl.init("my-group", context.getCacheDir().getPath());
        P2PModuleImpl session = new P2PModuleImpl();
        String local = session.getUrl(up + "/vod/master.m3u8");
        session.start();
        String playlist = Utils.sendRequest(local);
        session.stop();

        assertEquals(proxied(up + "/vod/master.m3u8"), local);
        assertEquals(proxied(new String(files.get("/vod/master.m3u8"))), playlist);
    }

    /** A variant named by the master gives its media playlist rewritten, whole parts and byte ranges. */
    @Test
    public void mediaPlaylistAndPartRanges() throws IOException {
        serve("/show/");
        P2PModuleImpl.init("my-group", "cache");
        P2PModuleImpl session = new P2PModuleImpl();
        String master = session.getUrl(up + "/show/master.m3u8");
        session.start();
        Utils.sendRequest(master);

        String media = Utils.sendRequest(master.replace("master", "low/index"));
        assertEquals(proxied(new String(files.get("/show/low/index.m3u8"))), media);

        String seg = master.replace("master.m3u8", "low/seg5.ts");
        HttpURLConnection whole = get(seg, null);
        assertEquals(200, whole.getResponseCode());
        assertArrayEquals(part, body(whole));
        HttpURLConnection range = get(seg, "bytes=1000-1999");
        assertEquals(206, range.getResponseCode());
        assertEquals("bytes 1000-1999/3000", range.getHeaderField("Content-Range"));
        assertArrayEquals(Arrays.copyOfRange(part, 1000, 2000), body(range));

        // the part's stream read to its end gives all its bytes, then -1 as a stream's end
        DataCtrlInputStream stream = new DataCtrlInputStream(up + "/show/low/seg5.ts", 0, -1);
        ByteArrayOutputStream read = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = stream.read(buf, 0, buf.length)) > 0) {
            read.write(buf, 0, n);
        }
        assertArrayEquals(part, read.toByteArray());
        assertEquals(-1, n);
    }

    /** A listed part the upstream lacks, and a part no playlist lists, give the proxy's 400. */
    @Test
    public void missingPartGivesBadRequest() throws IOException {
        serve("/miss/");
        P2PModuleImpl.init("my-group", "cache");
        P2PModuleImpl session = new P2PModuleImpl();
        String media = session.getUrl(up + "/miss/low/index.m3u8");
        session.start();
        Utils.sendRequest(media);

        for (String missing : new String[]{"seg6.ts", "seg9.ts"}) {
            HttpURLConnection c = get(media.replace("index.m3u8", missing), null);
            assertEquals(400, c.getResponseCode());
            assertEquals("BAD_REQUEST", new String(body(c)));
        }
    }

    private static HttpURLConnection get(String url, String range) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (range != null) {
            c.setRequestProperty("Range", range);
        }
        return c;
    }

    private static byte[] body(HttpURLConnection c) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
        return out.toByteArray();
    }
}
