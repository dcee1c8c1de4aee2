/*
 * Fetches a URL and returns its body as text; HttpServer uses it to get playlists.
 */
package com.video.videosdk;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class Utils {

    /**
     * description: 发送HTTP请求；返回请求的内容
     **/
    public static String sendRequest(final String urlStr) {
        String str = "";
        // Returns "" on 204 and the body on 200, with each line ending in \n because readLine
        // drops the original line endings. Any other status or exception yields null. Only a 1 s
        // connect timeout is set.
        try {
            final URL url = new URL(urlStr);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            //set connect timeout
            conn.setConnectTimeout(1000);
            if (conn.getResponseCode() == HttpURLConnection.HTTP_NO_CONTENT) {
                // Disconnect this connection.
                conn.disconnect();
                return str;

            } else if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream is = conn.getInputStream();
                // The reader uses the platform default charset.
                BufferedReader br = new BufferedReader(new InputStreamReader(is));
                str = "";
                String str2 = null;
                while ((str2 = br.readLine()) != null) {
                    str += (str2 + "\n");
                }
                is.close();
                br.close();

                conn.disconnect();


                return str;

            } else {
                throw new RuntimeException("请求url失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
