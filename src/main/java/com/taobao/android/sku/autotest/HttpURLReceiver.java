/*
 * Downloads the body at a URL with one GET request and records in a flag whether the server
 * answered 200. receiveHttpsResponse clears the flag and delegates to the internal method. That
 * method applies the OSSConfig timeouts, gives up when the final host differs from the requested
 * one, reads the body through read, and sets the flag only on a 200. All errors are swallowed, so
 * callers get null or the bytes already read, and must check isSuccess to tell a good download
 * from an error body.
 */
package com.taobao.android.sku.autotest;

import com.taobao.android.sku.utils.IOUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 从 Aliyun OSS 下载文件的类.
 *
 */
public class HttpURLReceiver {

    // 接收内容是否成功
    private boolean isSuccess;

    /**
     * 从 inputStream 里读取 bytes.
     */
    private byte[] read(HttpURLConnection conn) throws Exception {
        InputStream is = null;
        try {
            byte[] buf = new byte[4096];
            int len;
            ByteArrayOutputStream out = new ByteArrayOutputStream();

            // A non-200 response is read from the error stream so the server's error body is still
            // returned. getErrorStream can return null, which is why the input stream is used as a
            // fallback.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                is = conn.getInputStream();
            } else {
                is = conn.getErrorStream();
                if (is == null) is = conn.getInputStream();
            }

            while (-1 != (len = is.read(buf))) {
                out.write(buf, 0, len);
            }
            out.flush();
            out.close();
            return out.toByteArray();
        } finally {
            IOUtils.closeQuietly(is);
        }
    }

    private byte[] receiveHttpsResponseInternal(String requestUrl) {
        byte[] result = null;

        HttpURLConnection connection = null;
        try {
            URL url = new URL(requestUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setInstanceFollowRedirects(false);
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(OSSConfig.CONNECTION_TIMEOUT);
            connection.setReadTimeout(OSSConfig.READ_TIMEOUT);
            connection.setDoInput(true);
            connection.setUseCaches(false);

            connection.connect();
            // 防止 HttpsURLConnection 产生 301 或者 302 跳转.
            if (!url.getHost().equals(connection.getURL().getHost())) {
                connection.disconnect();
                return null;
            }
            result = read(connection);

            // read has already run, so on a non-200 status the caller still gets the error body
            // while isSuccess stays false.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                isSuccess = true;
            }
        } catch (Throwable tr) {
            // 返回已读取到的内容
        } finally {
            if (connection != null) connection.disconnect();
        }
        return result;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    /**
     * 下载 requestUrl 上的一个文件.
     */
    public byte[] receiveHttpsResponse(String requestUrl) {
        // The flag is cleared on each call so that an earlier success on the same instance cannot
        // be reported for a later download that fails.
        isSuccess = false;
        return receiveHttpsResponseInternal(requestUrl);
    }

}
