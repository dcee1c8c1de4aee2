/*
 * Stand-in for the P2P data engine, the native library behind com.video.videosdk.DataCtrlSDK's
 * native methods (not available; DataCtrlSDK loads a library with no name). Under the Robolectric
 * host it serves those methods with plain HTTP: a URI is fetched whole from its server when the
 * download starts; a media playlist gives its parts, fetched by sequence number. No peers,
 * schedule or STUN server are used, and nothing is cached on disk.
 * Use: @Config(instrumentedPackages = "com.video.videosdk", shadows = ShadowDataCtrlSDK.class).
 */
package stubs.videosdk;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Implements(className = "com.video.videosdk.DataCtrlSDK")
public class ShadowDataCtrlSDK {

    @RealObject private Object realObject;
    private Object weakThis;
    private String uri;
    private final Map<String, String> headers = new HashMap<>();
    /** Parts of a media playlist, by sequence number; empty for any other URI. */
    private final List<String> parts = new ArrayList<>();
    private final Map<Integer, byte[]> partData = new HashMap<>();
    private int firstSeq;
    /** The data being read (the whole URI, or the part chosen by index) and the read position. */
    private byte[] data;
    private int pos;

    @Implementation
    protected void _createDataCtrl(Object dcehWeak) {
        weakThis = dcehWeak;
    }

    @Implementation
    protected void _setDataCtrlUri(String uri) {
        this.uri = uri;
    }

    @Implementation
    protected void _setDataCtrlUriWithCustomHeaders(String uri, Object[] lines) {
        this.uri = uri;
        for (Object line : lines) {
            String[] kv = line.toString().split(": ", 2);
            headers.put(kv[0], kv[1]);
        }
    }

    @Implementation
    protected void _startDataCtrlDownload() {
        data = fetch(uri);
        String text = data == null ? "" : new String(data);
        if (!text.startsWith("#EXTM3U")) {
            return;
        }
        String base = uri.substring(0, uri.lastIndexOf('/') + 1);
        for (String line : text.split("\r?\n")) {
            if (line.startsWith("#EXT-X-MEDIA-SEQUENCE:")) {
                firstSeq = Integer.parseInt(line.substring(22).trim());
            } else if (!line.isEmpty() && !line.startsWith("#")) {
                parts.add(line.startsWith("http") ? line : base + line);
            }
        }
        data = null;
    }

    @Implementation
    protected long _getDataFullSize(int index) {
        return data == null ? 0 : data.length;
    }

    @Implementation
    protected long _getSubDataFullSizeByIndex(int index, int frameIndex, boolean isFileIndex) {
        byte[] part = part(frameIndex);
        return part == null ? -1 : part.length;
    }

    @Implementation
    protected void _setReadDataOffsetByIndex(int index, int frameIndex, boolean isFileIndex) {
        data = part(frameIndex);
        pos = 0;
    }

    @Implementation
    protected void _seekDataCtrlDownload(int index, int pos) throws Exception {
        this.pos = pos;
        java.lang.reflect.Method post = realObject.getClass().getDeclaredMethod("postEventFromNative",
                Object.class, int.class, int.class, int.class, Object.class);
        post.setAccessible(true);
        post.invoke(null, weakThis, realObject.getClass().getField("DATA_SEEK_COMPLETE").getInt(null), 0, 0, null);
    }

    @Implementation
    protected byte[] _readDataNoneBlock(int size) {
        if (_isReadDataEnd()) {
            return null;
        }
        int n = Math.min(size, data.length - pos);
        byte[] out = new byte[n];
        System.arraycopy(data, pos, out, 0, n);
        pos += n;
        return out;
    }

    @Implementation
    protected boolean _isReadDataEnd() {
        return data == null || pos >= data.length;
    }

    @Implementation
    protected void _noticeDataCtrlDownload() {
    }

    @Implementation
    protected void _releaseDataCtrl() {
        data = null;
    }

    @Implementation
    protected static void _initDataAll(String cacheDir) {
    }

    @Implementation
    protected static void _setGroupString(String g) {
    }

    @Implementation
    protected static void _updatePeerLogInfo(double sampleRate, boolean logFlag, int logLevel) {
    }

    @Implementation
    protected static void _setStunServerUri(String stunUri) {
    }

    @Implementation
    protected static void _setP2PScheduleServerUri(String p2pUri) {
    }

    private byte[] part(int seq) {
        int i = seq - firstSeq;
        if (i < 0 || i >= parts.size()) {
            return null;
        }
        if (!partData.containsKey(seq)) {
            partData.put(seq, fetch(parts.get(i)));
        }
        return partData.get(seq);
    }

    /** GETs url with the registered headers; null unless the server answers 200. */
    private byte[] fetch(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            for (Map.Entry<String, String> h : headers.entrySet()) {
                conn.setRequestProperty(h.getKey(), h.getValue());
            }
            if (conn.getResponseCode() != 200) {
                conn.disconnect();
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] buf = new byte[16 * 1024];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            }
            return out.toByteArray();
        } catch (Exception e) {
            return null;
        }
    }
}
