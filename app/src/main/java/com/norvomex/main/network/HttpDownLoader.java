/*
 * Fetches remote resources over HttpURLConnection and either saves them to local storage through
 * FileUtils or reads them into a string. The file-saving methods first check whether the target
 * already exists. They prefix the returned local path with "0" for an existing file or "1" for a
 * fresh download, and return null on failure. The URL, stream, connection and content length are
 * shared fields reused across calls, so one instance should run one transfer at a time. stop()
 * closes whatever stream and connection those fields currently hold.
 */
package com.norvomex.main.network;

import com.norvomex.main.AppConst;
import com.norvomex.main.util.FileUtils;
import com.norvomex.main.util.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpDownLoader {
    //文件的总长度
    private long mContentLength;

    /**
     * Set only by download(String) and cleared by stop().
     */
    private HttpURLConnection httpUrlConnection;
    /**
     * Stream opened by getFromUrl, read by downloadMp3 and closed by stop().
     */
    private InputStream input;
    private URL url = null;


    /**
     * Opens a connection object without connecting and records the URL in the shared field; the
     * request is sent when the caller asks for the input stream.
     */
    private HttpURLConnection getFromUrlConnection(String urlPath)
            throws IOException {
        url = new URL(urlPath);

        HttpURLConnection httpUrlConnection = (HttpURLConnection) url.openConnection();

        return httpUrlConnection;
    }

    /**
     * 下载方法，url是网络地址，filePath是本地路径，fileName是文件名
     * @param url
     * @param filePath
     * @param fileName
     * @return null 文件不存在并且下载失败，文件不为空 则下载成功或文件已经存在
     */
    public String download(String url,String filePath,String fileName) {
        FileUtils fileUtils = FileUtils.getInstance();
        InputStream in=null;
        // Returns before any network access when the file is already there, e.g. filePath "dl/"
        // and fileName "a.bin" give "0" + SDPATH + "dl/a.bin".
        if(fileUtils.isExist(filePath + fileName)){  //存在
            return "0" + AppConst.SDPATH + filePath + fileName;
        }else{
            int length=0;
            try {
                // The scheme check uses indexOf, so the prefix may appear anywhere in the string;
                // anything without it yields null without opening a connection.
                if (url.indexOf("http://")<0 && url.indexOf("https://")<0){
                    return null;
                }
                HttpURLConnection conn = getFromUrlConnection(url);
                if (conn==null){
                    return null;
                }
                in = conn.getInputStream();
                // The declared file size is what gets passed to the writer.
                mContentLength = conn.getContentLength();
                length=conn.getContentLength();
            } catch (IOException e) {
                e.printStackTrace();
            }
            //文件下载失败
            if (length==0 || in==null){

                // Reached when opening the connection or stream threw, leaving in null, or when
                // the server declared a length of zero.
                return null;
            }
            // A null result from the writer is passed on to the caller as a failed download.
            File file = fileUtils.writeToSDPATHFromInput(filePath, fileName, in, mContentLength);
            if (file==null){
                return null;
            }

            return "1" + AppConst.SDPATH + filePath + fileName;

        }
    }



    /**
     * 根据URL下载文件，前提是这个文件当中的内容是文本，函数的返回值就是文本当中的内容
     * @param urlPath
     * @return 返回下载下来的字符串
     */
    public String download(String urlPath) {
        // Lines are appended without their line breaks, so "a\nb" comes back as "ab". The reader
        // uses the platform default charset. On any exception, the trace is printed and whatever
        // was read so far, possibly an empty string, is returned.
        StringBuffer sb = new StringBuffer();
        try {
            // 实例化url
            url = new URL(urlPath);
            // 取得连接
            httpUrlConnection = (HttpURLConnection) url.openConnection();
            // 取得输入流，并使用Reader读取
            BufferedReader br = new BufferedReader(new InputStreamReader(
                    httpUrlConnection.getInputStream()));
            String line = null;
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * 下载方法，url是网络地址，文件保存到固定的本地目录
     * @param url
     * @return null 文件不存在并且下载失败
     */
    public String downloadMp3(String url) {
        String fileName = Utils.getFileNameByUrlPath(url);
        String path = "/dorronex/norvomex_dhw/13/";
        FileUtils fileUtils = FileUtils.getInstance();
        if(fileUtils.isExist(path + fileName)){  //存在
            return "0" + AppConst.SDPATH + path + fileName;
        }else{
            // Cleared first so a stream left from an earlier call cannot be taken for this one
            // when getFromUrl throws.
            input = null;
            try {
                getFromUrl(url);
            } catch (IOException e) {
                e.printStackTrace();
            }

            //文件下载失败
            if (input==null || mContentLength == -1){
                // HttpURLConnection reports -1 when no length is known, so a response without
                // Content-Length is treated as a failed download here.
                return null;
            }
            File file = fileUtils.writeToSDPATHFromInput(path, fileName,
                    input, mContentLength);
            if (file==null){
                return null;
            }
            return "1" + AppConst.SDPATH + path + fileName;

        }
    }



    /**
     * 暂停下载方法
     */
    public void stop() {
        // Each field is set to null after closing, so a second call does nothing.
        if (input != null) {
            try {
                input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            input = null;
        }
        // This is the connection stored by download(String); getFromUrl keeps its connection in a
        // local, so for downloadMp3 only the stream is closed.
        if (httpUrlConnection != null) {
            httpUrlConnection.disconnect();
            httpUrlConnection = null;
        }
    }


    /**
     * 通过URL取得InputStream
     * @param urlPath
     * @return
     * @throws IOException
     */
    public InputStream getFromUrl(String urlPath) throws IOException {
        // Updates the shared url, input and mContentLength fields, which downloadMp3 reads after
        // this returns.
        url = new URL(urlPath);
        HttpURLConnection httpUrlConnection = (HttpURLConnection) url
                .openConnection();
        input = httpUrlConnection.getInputStream();
        mContentLength = httpUrlConnection.getContentLength();
        return input;
    }
}
