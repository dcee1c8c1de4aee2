/*
 * Java side of a native download controller. Each instance is passed to _createDataCtrl as a weak
 * reference to itself, and events from the native side come back through the static
 * postEventFromNative, which hands them to the IDataCtrlHandler given at construction. The
 * instance methods act on one session, while the static natives set global settings; p2pInitAll
 * calls those in a fixed order, ending with _initDataAll.
 */
package com.video.videosdk;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class DataCtrlSDK {
    /**
     * Event codes that arrive as the what argument; DataCtrlInputStream reacts only to
     * DATA_SEEK_COMPLETE.
     */
    public final static int DATA_NONE = 500;
    public final static int DATA_SEEK_COMPLETE = 501;
    /**
     * Called from native code to pass an event to the handler of this DataCtrlSDK.
     *
     * @param weakThiz A weak reference to the DataCtrlSDK.
     * @param what     Indicates the type of event
     * @param arg1     An int whose meaning is specific to the type of event.
     * @param arg2     An int whose meaning is specific to the type of event.
     * @param obj      An Object whose meaning is specific to the type of event.
     */
    private static void postEventFromNative(Object weakThiz, int what, int arg1, int arg2,
                                            Object obj) {
        if (weakThiz == null)
            return;
        // Only a weak reference is handed to the native side, so it does not keep the object
        // alive, and events posted after the object has been collected are dropped here.
        DataCtrlSDK dataCtrl = (DataCtrlSDK) ((WeakReference) weakThiz).get();
        if (dataCtrl == null)
            return;
        if (dataCtrl.mDCEH != null) {
            dataCtrl.mDCEH.handleDataCtrlEvent(dataCtrl, what, arg1, arg2, obj);
        }
    }

    // Note: This is where the native DataCtrlSDK* is stored.
    private long m_ptr = 0;
    /**
     * When null, events are dropped.
     */
    private IDataCtrlHandler mDCEH = null;

    /**
     * The handler is assigned before the native session is created, so it is already in place for
     * any event posted after that.
     */
    public DataCtrlSDK(IDataCtrlHandler dceh) {
        mDCEH = dceh;
        WeakReference<DataCtrlSDK> this_weak = new WeakReference<DataCtrlSDK>(this);
        _createDataCtrl(this_weak);
    }

    /**
     * The URI is set only after this(dceh) has created the native session.
     */
    public DataCtrlSDK(IDataCtrlHandler dceh, String uri) {
        this(dceh);
        _setDataCtrlUri(uri);
    }

    public static void p2pInitAll(String uri, String groupString, double p2p_sample_rate,  boolean p2p_log_flag, int p2p_log_level, String stunServerUri,String strCachePath) {
        _setP2PScheduleServerUri(uri);
        _setGroupString(groupString);
        _updatePeerLogInfo(p2p_sample_rate, p2p_log_flag, p2p_log_level);
        _setStunServerUri(stunServerUri);
        _initDataAll(strCachePath);
    }

    public void setDataCtrlUriWithCustomHeaders(String uri, Map<String, String> customHeaderKV) {
        List<String> customHeaders = new LinkedList<String>();
        for (String key : customHeaderKV.keySet()) {
            String headerOneLine = key + ": " + customHeaderKV.get(key);
            customHeaders.add(headerOneLine);
        }
        _setDataCtrlUriWithCustomHeaders(uri, customHeaders.toArray());
    }

    public DataCtrlSDK(IDataCtrlHandler dceh, String uri, Map<String, String> customHeaders) {
        this(dceh);
        setDataCtrlUriWithCustomHeaders(uri, customHeaders);
    }

    private native void _createDataCtrl(Object dceh_weak);

    private native void _setDataCtrlUriWithCustomHeaders(String uri, Object[] headers);

    public native void _releaseDataCtrl();

    public native void _setDataCtrlUri(String uri);

    public native void _setReadDataOffset(int index, int pos);

    public native void _setReadDataOffsetByIndex(int index, int frame_index, boolean is_file_index);

    public native void _startDataCtrlDownload();


    public native void _pauseDataCtrlDownload();

    public native void _resumeDataCtrlDownload();

    public native void _noticeDataCtrlDownload();

    public native void _seekDataCtrlDownload(int index, int pos);

    public native long _getDataFullSize(int index);

    public native long _getSubDataFullSizeByIndex(int index, int frame_index, boolean is_file_index);

    public native byte[] _readData(int size);

    /**
     * DataCtrlInputStream treats a null result as no data ready yet and polls again.
     */
    public native byte[] _readDataNoneBlock(int size);

    public native boolean _isReadDataEnd();

    public native String _getDownloadJsonString();

    public static native void _initDataAll(String cache_dir);

    public static native void _releaseDataAll();
    public static native void _setGroupString(String g);
    public static native void _updatePeerLogInfo(double p2p_sample_rate, boolean p2p_log_flag, int p2p_log_level);
    public static native void _setStunServerUri(String stun_uri);
    public static native void _setP2PScheduleServerUri(String p2p_uri);

    public native boolean _isCurrDataLive();

    public native int _getDataType();

    public native boolean _checkOffsetDataReady(int index, int pos);

    static {
        try {
            System.loadLibrary("");
        } catch (Throwable e) {
        }
    }

}
