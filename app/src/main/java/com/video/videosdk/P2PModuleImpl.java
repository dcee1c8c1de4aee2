/*
 * Registers sources for the local proxy. Each instance turns an origin URL into a local one and
 * records the origin in one of two static maps that HttpServer reads, keyed by the URL-decoded
 * path and query. The expected order is init once, then getUrl, then start or
 * startWithCustomHeaders, and finally stop to unregister. The key is set only in getUrl, so start
 * needs it to have run first.
 */
package com.video.videosdk;

import com.video.videosdk.m3u8.M3U8Entity;
import com.video.videosdk.m3u8.M3U8MediaEntity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class P2PModuleImpl {

    protected String originUrl = "";
    protected String localUrl = "";
    protected String key = "";
    /**
     * Both maps are static and are read by HttpServer's request handling; processM3u8Request also
     * adds, replaces and removes entries in m3u8EntityMap.
     */
    public static Map<String, URLEntity> dataCtrlInputStreamMap = new HashMap<>();
    public static Map<String, M3U8Entity> m3u8EntityMap = new HashMap<>();

    public P2PModuleImpl() {

    }

    public static void init(String groupString, String cachePath) {

        // The proxy is started before the SDK is initialised, so its port is settled before any
        // local URL is built.
        HttpServer.getHttpServerInstance();

        DataCtrlSDK.p2pInitAll("http://ips.p2p-service.example/inquiry_IP",
                groupString, 0, false, 9, "stun:turn.p2p-service.example:3478",
                cachePath
        );
    }

    public void exit() {
    }

    public void start() {

        startWithCustomHeaders(null);
    }

    public void startWithCustomHeaders(Map<String, String> headers) {
        // Any origin containing .m3u8 goes to the playlist map, and everything else is a
        // progressive source. An existing entry under the same key is kept, so headers passed in a
        // later call are ignored.
        if (this.originUrl.contains(".m3u8")) {
            if (!m3u8EntityMap.containsKey(key)) {
                M3U8Entity entity = new M3U8Entity();
                entity.url = originUrl;
                m3u8EntityMap.put(key, entity);
            }
        } else {
            if (!dataCtrlInputStreamMap.containsKey(key)) {
                URLEntity entity = new URLEntity();
                entity.url = originUrl;
                if (headers != null) {
                    entity.headers.putAll(headers);
                }
                dataCtrlInputStreamMap.put(key, entity);
            }
        }
    }

    public String getUrl(String originUrl) {
        this.originUrl = originUrl;
        this.localUrl = HttpServer.getHttpServerInstance().getUrl(this.originUrl);
        int startIndex = localUrl.indexOf('/', localUrl.indexOf("//") + 2);
        this.key = localUrl.substring(startIndex);
        try {
            // Decoding here matches the decoded query string that HttpServer appends when it
            // builds lookup keys.
            this.key = URLDecoder.decode(this.key, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return this.localUrl;
    }

    public void stop() {
        //不再播放，移除登记并销毁数据流
        if (m3u8EntityMap.containsKey(key)) {
            M3U8Entity entity = m3u8EntityMap.get(key);
            m3u8EntityMap.remove(key);
            if (entity.entityType == M3U8Entity.M3U8EntityType.M3U8_TYPE_MEDIA) {
                // Only media playlists hold a shared stream; it is destroyed and cleared along
                // with the registry entry.
                if (((M3U8MediaEntity) entity).m3u8DataCtrlInputStream != null) {
                    ((M3U8MediaEntity) entity).m3u8DataCtrlInputStream.destroy();
                    ((M3U8MediaEntity) entity).m3u8DataCtrlInputStream = null;
                }
            }
        } else if (dataCtrlInputStreamMap.containsKey(key)) {
            dataCtrlInputStreamMap.remove(key);

        }
    }
}
