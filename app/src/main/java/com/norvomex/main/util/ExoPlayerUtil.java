/*
 * Builds an ExoPlayer MediaSource for a URI, choosing the source class from the content type
 * inferred from the URI or from an override extension. Data source factories come from the
 * application instance and can optionally be wired to one shared bandwidth meter.
 */
package com.norvomex.main.util;

import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.norvomex.main.BaseApplication;
import com.norvomex.main.view.EventLogger;

public class ExoPlayerUtil {

    /**
     * Shared by every factory that is built with useBandwidthMeter set to true.
     */
    private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();

    /**
     * Passes null instead of the meter when metering is off, so transfers from that factory are
     * not measured.
     */
    public static DataSource.Factory buildDataSourceFactory(boolean useBandwidthMeter) {
        return BaseApplication.INSTANCE.buildDataSourceFactory(useBandwidthMeter ? BANDWIDTH_METER : null);
    }

    private static HttpDataSource.Factory buildHttpDataSourceFactory(boolean useBandwidthMeter) {
        return BaseApplication.INSTANCE.buildHttpDataSourceFactory(useBandwidthMeter ? BANDWIDTH_METER : null);
    }

    /***
     * 根据播放类型构建播放源
     */
    public static MediaSource buildMediaSource(Uri url, String overrideExtension,
                                        DataSource.Factory mediaDataSourceFactory,
                                        Handler mainHandler, EventLogger eventLogger) {
        MediaSource mediaSource;
        // The override gets a leading dot so that it is matched like a file name ending; for
        // example "m3u8" becomes ".m3u8", which infers TYPE_HLS.
        int type = TextUtils.isEmpty(overrideExtension) ? Util.inferContentType(url)
                : Util.inferContentType("." + overrideExtension);
        LogUtil.d("ExoPlayUtil ", type + "");
        LogUtil.d("ExoPlayUtil ", url + "");
        switch (type) {
            case C.TYPE_SS: {//1
                // The manifest is loaded through an unmetered factory, while the media chunks use
                // the caller's factory.
                mediaSource = new SsMediaSource(url, buildDataSourceFactory(false),
                        new DefaultSsChunkSource.Factory(mediaDataSourceFactory), mainHandler, eventLogger);
                break;
            }
            case C.TYPE_DASH: {//0
                mediaSource = new DashMediaSource(url, buildDataSourceFactory(false),
                        new DefaultDashChunkSource.Factory(mediaDataSourceFactory), mainHandler, eventLogger);
                break;
            }
            case C.TYPE_HLS: {//2
                mediaSource = new HlsMediaSource(url, mediaDataSourceFactory, mainHandler, eventLogger);
                break;
            }
            case C.TYPE_OTHER: {//3
                mediaSource = new ExtractorMediaSource(url, mediaDataSourceFactory,
                        new DefaultExtractorsFactory(), mainHandler, eventLogger);
                break;
            }
            // Unknown types throw, so callers must handle IllegalStateException.
            default: {
                LogUtil.e("ExoPlayUtil ", "error " + url);
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
        return mediaSource;
    }
}
