/*
 * Callback that receives events from a DataCtrlSDK, with type, code, argument length and argument.
 */
package com.video.videosdk;

public interface IDataCtrlHandler {
    void handleDataCtrlEvent(DataCtrlSDK sdk, int eventType, int eventCode, int argLen, Object arg);
}
