/*
 * Runs HTTP work off the caller's thread through ThreadUtils.execute2. downloadFile streams a
 * URL's body into a local file and reports the outcome through the callback. postJson logs the
 * header and body maps and hands a POST request to HttpClient. Both methods return at once and
 * results arrive on a pool thread, so callbacks must not assume they run on the calling thread.
 */
package com.cmic.tyrz_android_common.http;

import com.cmic.tyrz_android_common.utils.JsonUtils;
import com.cmic.tyrz_android_common.utils.ThreadUtils;
import com.cmic.tyrz_android_common.utils.UmcUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class HttpSender {
    public void downloadFile(final String url, final String destPath, final HttpCallback callback) {
        ThreadUtils.execute2(new ThreadUtils.SafeRunnable() {
            @Override
            protected void runSafely() {
                UmcUtils.init();
                final DownloadRequest2 request = new DownloadRequest2(url, destPath);
                final HttpConfig config = new HttpConfig();
                final HttpCallback httpCallback = callback;
                InputStream is = null;
                OutputStream os = null;
                try {
                    String urlStr = request.getUrl();
                    URL url = new URL(urlStr);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod(request.getRequestMethod());
                    // Connect and read each wait at most 10 seconds (10 * 1000 ms); a timeout
                    // throws and ends in onFailure with code -1.
                    conn.setConnectTimeout(10 * 1000);
                    conn.setReadTimeout(10 * 1000);
                    is = conn.getInputStream();

                    String filePath = request.getFilePath();
                    File file = new File(filePath);
                    os = new FileOutputStream(file);

                    // Copies through a 1024-byte buffer and writes only the len bytes each read
                    // returned, so a short final chunk is not padded; read returns -1 at end of
                    // stream.
                    byte[] b = new byte[1024];
                    int len;
                    while ((len = is.read(b)) != -1) {
                        os.write(b, 0, len);
                    }

                    conn.disconnect();
                    // Success carries code 0 and an empty body. The return skips the failure call
                    // below, and the finally block closes both streams after this callback
                    // returns.
                    httpCallback.onSuccess(new HttpResponse(0, null, ""));
                    return;
                } catch (Exception e) {
                    // reported below, after the streams are closed
                } finally {
                    try {
                        if (os != null) {
                            os.close();
                        }
                        if (is != null) {
                            is.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Reached only when the try block threw: any failure to open, connect, read or
                // write reports HttpResult.error(-1), with no detail of the cause.
                httpCallback.onFailure(HttpResult.error(-1));
            }
        });
    }


    public void postJson(final String url, final Map<String, Object> header, final Map<String, Object> body, final HttpCallback callback) {
        ThreadUtils.execute2(new ThreadUtils.SafeRunnable() {
            @Override
            protected void runSafely() {
                HttpRequest request = new HttpRequest(url, header, body, "POST");
                JsonUtils.logMap(header);
                JsonUtils.logMap(body);
                // The third argument to execute is null; the callback gets whatever HttpClient
                // reports.
                new HttpClient().execute(request, callback, null);
            }
        });
    }
}
