/*
 * Origin URL and extra request headers recorded for a progressive source.
 */
package com.video.videosdk;

import java.util.HashMap;
import java.util.Map;

public class URLEntity {
    public String url = "";
    public Map<String,String> headers = new HashMap<String,String>();
}
