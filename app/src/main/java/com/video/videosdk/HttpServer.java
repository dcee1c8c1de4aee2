/*
 * Runs a loopback HTTP proxy on NanoHTTPD that serves HLS playlists, HLS segments and progressive
 * MP4 files to a player on the same device. Requests are routed by path suffix and matched against
 * the static maps in P2PModuleImpl, keyed by the request path plus its decoded query string. Each
 * playlist request fetches the origin playlist again, updates the registered entity and rewrites
 * absolute URLs to point back here, so the player sends its segment requests to this server too.
 * Segment and MP4 requests are answered from DataCtrlInputStream with single byte-range support.
 * One process-wide instance is created lazily by getHttpServerInstance, and its port goes into
 * every rewritten URL.
 */
package com.video.videosdk;

import android.util.Log;

import com.video.videosdk.m3u8.M3U8Entity;
import com.video.videosdk.m3u8.M3U8MasterEntity;
import com.video.videosdk.m3u8.M3U8MediaEntity;

import fi.iki.elonen.NanoHTTPD;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

public class HttpServer extends NanoHTTPD {

    protected static final String TAG = HttpServer.class.getName();
    /**
     * Volatile so that the double-checked lazy creation below publishes the instance to other
     * threads.
     */
    private static volatile HttpServer httpServerInstance = null;

    public static HttpServer getHttpServerInstance() {
        if (HttpServer.httpServerInstance == null) {
            synchronized(HttpServer.class) {
                if (HttpServer.httpServerInstance == null) {
                    //首次尝试8080端口，之后尝试随机端口
                    int tryTimes = 10;
                    // The first attempt uses 8080, and later attempts pick a random port. The loop
                    // stops at the first attempt whose start() does not throw.
                    for (int i = 0; i < tryTimes; ++i) {
                        try {
                            int port = 8080;
                            if (i > 0) {
                                // nextInt(65535) gives 0..65534, % 64512 maps that to 0..64511,
                                // and +1024 shifts it to 1024..65535, so only non-privileged ports
                                // are tried.
                                port = new Random().nextInt(65535) % 64512 + 1024;
                            }
                            HttpServer.httpServerInstance = new HttpServer(port);
                            HttpServer.httpServerInstance.start();
                            Log.i(HttpServer.TAG,"http local server start at:"+String.valueOf(port));
                            break;
                        } catch (IOException e) {
                        }
                    }
                }
            }
        }
        return HttpServer.httpServerInstance;
    }

    public String getUrl(String originUrl) {
        String rstUrl = "http://127.0.0.1:" + String.valueOf(this.getListeningPort());
        // Searching from two characters past the first "//" skips the scheme separator, so the
        // slash found is the one that ends the host.
        int startIndex = originUrl.indexOf('/', originUrl.indexOf("//") + 2);
        String endString = originUrl.substring(startIndex);
        rstUrl += endString;
        return rstUrl;
    }

    @Override
    public Response serve(final IHTTPSession httpSession) {

        Response response;
        // Only GET and HEAD go on to routing; every other method gets a 400.
        if (!Method.HEAD.equals(httpSession.getMethod()) && !Method.GET.equals(httpSession.getMethod())) {
            //Request Method Error
            response = newFixedLengthResponse(Response.Status.BAD_REQUEST, "text/html", "use post");
        } else if (httpSession.getUri().endsWith(".mp4") || httpSession.getUri().endsWith(".ts")) {
            //live or vod url request
            //先查找是不是m3u8里面的ts请求
            M3U8GetResult result = new M3U8GetResult();
            // A .ts or .mp4 path is first checked against the segments of known media playlists,
            // so an HLS segment ending in .mp4 still takes the segment path. Anything unmatched is
            // treated as a registered progressive file.
            boolean bresult = getM3U8TSUrl(httpSession, result);
            if (bresult) { //m3u8里面的ts请求
                response = processM3U8TSRequest(httpSession, result);
            } else { //mp4请求
                response = processMp4Request(httpSession);
            }
        } else if (httpSession.getUri().endsWith(".m3u8")) {
            response = processM3u8Request(httpSession);
        } else {
            //Request Method Error
            response = newFixedLengthResponse(Response.Status.BAD_REQUEST, "text/html", "use post");
        }
        return response;
    }

    /**
     * Out-parameter holder that getM3U8TSUrl fills with the media playlist and the segment that
     * matched.
     */
    class M3U8GetResult{
        public M3U8MediaEntity entity = null;
        public M3U8MediaEntity.TSItem item = null;
    }

    private boolean getM3U8TSUrl(IHTTPSession httpSession,M3U8GetResult result) {
        try {
            String key = httpSession.getUri();
            String queryString = httpSession.getQueryParameterString();
            if (queryString != null && queryString.length() > 0) {
                key = key + "?" + URLDecoder.decode(queryString, "UTF-8");
            }
            for (M3U8Entity entity : P2PModuleImpl.m3u8EntityMap.values()) {
                if (entity.entityType == M3U8Entity.M3U8EntityType.M3U8_TYPE_MEDIA) {
                    for (M3U8MediaEntity.TSItem item : ((M3U8MediaEntity) entity).itemList){
                        if (item.uri.indexOf(key) != -1) {
                            result.entity = (M3U8MediaEntity) entity;
                            result.item = item;
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Answers a segment request from the playlist's shared stream when that stream reports a
     * length for the segment. Otherwise it uses a fresh DataCtrlInputStream on the segment uri. An
     * IOException on either path becomes a 400.
     */
    private Response processM3U8TSRequest(IHTTPSession httpSession, M3U8GetResult result) {
        Log.i(HttpServer.TAG,"processM3U8TSRequest:"+httpSession.getUri());
        try {
            M3U8MediaEntity entity = result.entity;
            M3U8MediaEntity.TSItem item = result.item;
            String url = item.uri;
            DataCtrlInputStream dataCtrlInputStream = null;
            if (entity.m3u8DataCtrlInputStream != null) {
                // Allows up to 50 polls 100 ms apart, about 5 s, for the shared stream to report a
                // length for this segment's sequence number. Each poll selects the segment on the
                // stream again.
                int w_count = 50;

                while (true) {
                    int range = entity.m3u8DataCtrlInputStream.getLenByIndex(item.seqNum, true);
                    if (range <= 0 && w_count > 0) {
                        --w_count;
                        try {
                            entity.m3u8DataCtrlInputStream.setReadDataOffsetByIndex(item.seqNum,true);
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        continue;
                    }
                    // A length of -1 or 0 after the retries are used up leaves the loop and falls
                    // through to the dedicated-stream path below.
                    if (range == -1 || range == 0) {
                        break;
                    }
                    int out_len = range;
                    int startFrom = 0;
                    int endAt = -1;
                    entity.m3u8DataCtrlInputStream.setReadDataOffsetByIndex(item.seqNum,true);
                    String range0 = httpSession.getHeaders().get("range");
                    Response.IStatus status0 = Response.Status.OK;
                    // A missing, malformed or out-of-bounds Range header yields null and a full
                    // 200 response. Otherwise out_len is the inclusive span; for example,
                    // bytes=100-299 gives 200 bytes with status 206.
                    int[] byteRange = parseByteRange(range0, range);
                    if (byteRange == null) {
                        range0 = null;
                    } else {
                        startFrom = byteRange[0];
                        endAt = byteRange[1];
                        out_len = endAt - startFrom + 1;
                        status0 = Response.Status.PARTIAL_CONTENT;
                    }
                    double duration = item.duration;

                    // bufferSize is 100 KiB when the segment is larger than that, else a tenth of
                    // it, and speed spreads the remaining bytes over the segment duration. For
                    // example, 1,000,000 bytes over 10 s gives bufferSize 102,400 and speed
                    // 89,760, and a zero duration divides by 1 instead.
                    int bufferSize = range > 100 * 1024 ? 100 * 1024 : range / 10;
                    int speed = (int)((range - bufferSize) / (duration == 0 ? 1 : duration));
                    entity.m3u8DataCtrlInputStream.setParam(range,bufferSize,speed);
                    entity.m3u8DataCtrlInputStream.setUnlimitedSize(bufferSize*2);
                    entity.m3u8DataCtrlInputStream.resetParam();
                    entity.m3u8DataCtrlInputStream.skip(startFrom);
                    // Content-Length is out_len, either the whole segment length or the requested
                    // span, read from the shared stream.
                    Response response = NanoHTTPD.newFixedLengthResponse(status0, "video/ts", entity.m3u8DataCtrlInputStream, out_len);
                    response.addHeader("Server","nginx/1.9.15");
                    // Last-Modified is the current time, formatted in GMT with a US locale as HTTP
                    // dates require.
                    SimpleDateFormat gmtFrmt = new SimpleDateFormat("E, d MMM yyyy HH:mm:ss 'GMT'", Locale.US);
                    gmtFrmt.setTimeZone(TimeZone.getTimeZone("GMT"));
                    String gmt = gmtFrmt.format(new Date());
                    response.addHeader("Last-Modified",gmt);
                    // Content-Range reports the inclusive span and the segment total, as in bytes
                    // 100-299/1000, while full responses advertise Accept-Ranges instead.
                    if (range0 != null) {
                        response.addHeader("Content-Range", "bytes " +
                                String.valueOf(startFrom) + "-" +
                                String.valueOf(endAt) + "/" +
                                String.valueOf(range));
                    } else {
                        response.addHeader("Accept-Ranges","bytes");
                    }
                    return response;
                }
            }
            // Reached when the playlist has no shared stream, or when its shared stream still
            // reported -1 or 0 after the retries.
            if (dataCtrlInputStream == null) {
                double duration = item.duration;
                dataCtrlInputStream = new DataCtrlInputStream(url, 0, -1);
                int w_count = 0;
                int range;
                // Waits up to 10 polls of 200 ms, about 2 s, for the new stream to report
                // available bytes. If it is still zero after that, the stream is closed and the
                // throw produces a 400.
                while ((range = dataCtrlInputStream.available()) == 0 && w_count < 10) {
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    ++w_count;
                }
                if (range == 0) {
                    dataCtrlInputStream.close();
                    throw new IOException();
                }
                int out_len = range;
                int startFrom = 0;
                int endAt = -1;
                String range0 = httpSession.getHeaders().get("range");
                Response.IStatus status0 = Response.Status.OK;
                int[] byteRange = parseByteRange(range0, range);
                if (byteRange == null) {
                    range0 = null;
                } else {
                    startFrom = byteRange[0];
                    endAt = byteRange[1];
                    out_len = endAt - startFrom + 1;
                    status0 = Response.Status.PARTIAL_CONTENT;
                }
                // Uses the same buffer and speed derivation as the shared-stream path above.
                int bufferSize = range > 100 * 1024 ? 100 * 1024 : range / 10;
                int speed = (int)((range - bufferSize) / (duration == 0 ? 1 : duration));
                dataCtrlInputStream.setParam(range, bufferSize, speed);
                Response response = NanoHTTPD.newFixedLengthResponse(status0, "video/ts", dataCtrlInputStream, out_len);
                response.addHeader("Server","nginx/1.9.15");
                SimpleDateFormat gmtFrmt = new SimpleDateFormat("E, d MMM yyyy HH:mm:ss 'GMT'", Locale.US);
                gmtFrmt.setTimeZone(TimeZone.getTimeZone("GMT"));
                String gmt = gmtFrmt.format(new Date());
                response.addHeader("Last-Modified",gmt);
                if (range0 != null) {
                    // 当Range不为空时，需要Content-Range这个Header字段
                    response.addHeader("Content-Range", "bytes " + String.valueOf(startFrom)
                            + "-" + String.valueOf(endAt) + "/" + String.valueOf(range));
                } else {
                    response.addHeader("Accept-Ranges","bytes");
                }
                return response;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.i(HttpServer.TAG,"processM3U8TSRequest:BAD_REQUEST:");
        Response response = newFixedLengthResponse(Response.Status.BAD_REQUEST, "text/html", "BAD_REQUEST");
        return response;
    }

    /**
     * Looks the playlist up by path alone, then by path plus decoded query. It then fetches the
     * playlist from its origin, updates the registry from the parsed result and returns the text
     * with its absolute URLs rewritten to this server.
     */
    private Response processM3u8Request(IHTTPSession httpSession) {
        Log.i(HttpServer.TAG,"processM3u8Request:"+httpSession.getHeaders().toString());
        Response response;
        String key = httpSession.getUri();
        boolean found = false;
        if (P2PModuleImpl.m3u8EntityMap.containsKey(key)) {
            found = true;
        } else {
            try {
                String queryString = httpSession.getQueryParameterString();
                if (queryString != null && queryString.length() > 0) {
                    key += "?" + URLDecoder.decode(queryString, "UTF-8");
                }
                if (P2PModuleImpl.m3u8EntityMap.containsKey(key)) {
                    found = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (found) {
            M3U8Entity entity = P2PModuleImpl.m3u8EntityMap.get(key);
            //query url
            String string = Utils.sendRequest(entity.url);
            // The fetched text is both parsed here and rewritten below. Lines that do not start
            // with http, such as relative segment paths, pass through unchanged.
            M3U8Entity m3u8Obj = M3U8Entity.parseM3U8StrToEntity(string,entity.url);
            if (m3u8Obj != null) {
                if (m3u8Obj.entityType == M3U8Entity.M3U8EntityType.M3U8_TYPE_MEDIA) {
                    // The shared stream is carried over from the previous media entity, so one
                    // stream serves the playlist across refreshes. A new stream on the playlist
                    // url is created only when none exists yet.
                    if (entity.entityType == M3U8Entity.M3U8EntityType.M3U8_TYPE_MEDIA) {
                        ((M3U8MediaEntity) m3u8Obj).m3u8DataCtrlInputStream = ((M3U8MediaEntity) entity).m3u8DataCtrlInputStream;
                    }

                    if (((M3U8MediaEntity) m3u8Obj).m3u8DataCtrlInputStream == null) {
                        DataCtrlInputStream dcis = new DataCtrlInputStream(entity.url, 0, -1);
                        dcis.allowAutoClose = false;
                        ((M3U8MediaEntity) m3u8Obj).m3u8DataCtrlInputStream = dcis;
                    }
                    // The fresh parse replaces the entity under the same key, so getM3U8TSUrl
                    // searches the newest segment list.
                    P2PModuleImpl.m3u8EntityMap.put(key, m3u8Obj);
                } else if (m3u8Obj.entityType == M3U8Entity.M3U8EntityType.M3U8_TYPE_MASTER) {
                    //为每个子m3u8登记entity，然后移除key
                    for (M3U8MasterEntity.M3U8Item item : ((M3U8MasterEntity) m3u8Obj).itemList) {
                        //构造entity
                        M3U8Entity m3u8Entity = new M3U8Entity();
                        m3u8Entity.url = item.uri;
                        // Each variant is registered under its local path, derived the same way as
                        // in getUrl, so the player's follow-up request for it finds an entry. The
                        // master's own key is then removed, so a repeated request for the master
                        // gets a 400.
                        String localUrl = HttpServer.getHttpServerInstance().getUrl(m3u8Entity.url);
                        int startIndex = localUrl.indexOf('/', localUrl.indexOf("//") + 2);
                        String keyTmp = localUrl.substring(startIndex);
                        P2PModuleImpl.m3u8EntityMap.put(keyTmp, m3u8Entity);
                    }
                    P2PModuleImpl.m3u8EntityMap.remove(key);
                }
            }
            //replace all url
            String[] tmps = string.split("\n");
            string = "";
            // Lines beginning with http, which are absolute segment or variant URLs, are pointed
            // at this server. Every line, including the last, ends with \n.
            for (String tmp : tmps) {
                if (tmp.startsWith("http")) {
                    tmp = HttpServer.getHttpServerInstance().getUrl(tmp);
                }
                string += tmp + "\n";

            }
            response = newFixedLengthResponse(Response.Status.OK, "application/x-mpegURL", string);
        } else {
            Log.i(HttpServer.TAG,"processM3u8Request:BAD_REQUEST"+httpSession.getUri());
            //Request Method Error
            response = newFixedLengthResponse(Response.Status.BAD_REQUEST, "text/html", "use post");
        }

        return response;
    }

    /**
     * Serves a registered progressive file. An unregistered key, or a stream that reports no
     * available bytes within 40 polls of 50 ms (about 2 s), ends in a 400.
     */
    private Response processMp4Request(IHTTPSession httpSession) {
        try
        {
            Log.i(HttpServer.TAG,"processMp4Request:"+httpSession.getHeaders().toString()+":"+httpSession.getMethod());
            String key = httpSession.getUri();
            String queryString = httpSession.getQueryParameterString();
            if (queryString != null && queryString.length() > 0) {
                key += "?" + URLDecoder.decode(queryString, "UTF-8");
            }

            if (!P2PModuleImpl.dataCtrlInputStreamMap.containsKey(key)) {
                throw new IOException();
            }
            URLEntity urlEntity = P2PModuleImpl.dataCtrlInputStreamMap.get(key);
            DataCtrlInputStream dataCtrlInputStream = new DataCtrlInputStream(urlEntity, 0, -1);
            int w_count = 0;
            int range;
            while ((range = dataCtrlInputStream.available()) <= 0 && w_count < 40) {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                ++w_count;
            }

            if (range <= 0) {
                dataCtrlInputStream.close();
                throw new IOException();
            }
            dataCtrlInputStream.getHeaderAndDuration();

            int out_len = range;
            int startFrom = 0;
            int endAt = -1;
            String range0 = httpSession.getHeaders().get("range");
            Response.IStatus status0 = Response.Status.OK;
            int[] byteRange = parseByteRange(range0, range);
            if (byteRange == null) {
                range0 = null;
            } else {
                startFrom = byteRange[0];
                endAt = byteRange[1];
                out_len = endAt - startFrom + 1;
                status0 = Response.Status.PARTIAL_CONTENT;
            }
            // HEAD closes the stream and answers 200 with an empty body whose Content-Length is
            // out_len, so a ranged HEAD reports the span length without a 206.
            if (Method.HEAD.equals(httpSession.getMethod())) {
                dataCtrlInputStream.close();
                ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(new byte[]{});
                Response response = NanoHTTPD.newFixedLengthResponse(Response.Status.OK, "video/mp4", byteArrayInputStream,out_len);
                return response;
            }
            // endAt stays -1 when no usable Range was given.
            dataCtrlInputStream.seekToByte(startFrom,endAt);
            Response response = NanoHTTPD.newFixedLengthResponse(status0, "video/mp4", dataCtrlInputStream, out_len);
            response.addHeader("Server","nginx/1.9.15");
            SimpleDateFormat gmtFrmt = new SimpleDateFormat("E, d MMM yyyy HH:mm:ss 'GMT'", Locale.US);
            gmtFrmt.setTimeZone(TimeZone.getTimeZone("GMT"));
            String gmt = gmtFrmt.format(new Date());
            response.addHeader("Last-Modified",gmt);
            if (range0 != null) {
                response.addHeader("Content-Range", "bytes " +
                        String.valueOf(startFrom) + "-" +
                        String.valueOf(endAt) + "/" +
                        String.valueOf(range));
            } else {
                response.addHeader("Accept-Ranges","bytes");
            }
            Log.i(HttpServer.TAG,"mp4Response:"+startFrom+":"+out_len+":");

            return response;
        } catch (IOException e)
        {
            return newFixedLengthResponse(Response.Status.BAD_REQUEST, "text/html", "BAD_REQUEST");
        }
    }

    /**
     * Parses a single bytes=start-end range against total and returns the inclusive pair {start,
     * end}, or null when it cannot. With total 1000: bytes=0-499 gives {0,499}, and bytes=500-
     * gives {500,999} because split drops the trailing empty part. bytes=500-2000 is clamped to
     * {500,999}. bytes=-500 and bytes=0-1,5-9 fail to parse and give null, and so does
     * bytes=1000-, which starts past the end.
     */
    private static int[] parseByteRange(String header, int total) {
        if (header == null || !header.startsWith("bytes=")) {
            return null;
        }
        String[] ranges = header.substring("bytes=".length()).split("-");
        try {
            int start = Integer.parseInt(ranges[0].trim());
            int end = ranges.length > 1 ? Integer.parseInt(ranges[1].trim()) : total - 1;
            if (start < 0 || start >= total || end < start) {
                return null;
            }
            if (end > total - 1) {
                end = total - 1;
            }
            return new int[]{start, end};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Binds to the loopback interface on the given port; getHttpServerInstance calls start().
     */
    private HttpServer(int port) {
        super("127.0.0.1", port);
    }

    private HttpServer() {
        super("127.0.0.1", 8080);
    }
}
