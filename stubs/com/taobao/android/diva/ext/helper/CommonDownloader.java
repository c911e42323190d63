// Stand-in for the 3D-view player SDK (com.taobao.android.diva.ext.helper): fetches files over HTTP with the platform's URL connection.
package com.taobao.android.diva.ext.helper;

import android.content.Context;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonDownloader {
    public CommonDownloader() {
    }
    public CommonDownloader(Context context) {
    }

    /** One file: result holds its bytes when it came. */
    public CommonDownloader.DownLoadResponse downloadFile(String url) {
        DownLoadResponse response = new DownLoadResponse();
        try {
            response.result = fetch(url);
            response.allSucceed = true;
        } catch (IOException e) {
            response.allSucceed = false;
        }
        return response;
    }

    /** Several images: result maps each URL that came to its bytes; allSucceed only if all came. */
    public CommonDownloader.DownLoadResponse downloadImages(List<String> urls) {
        Map<String, byte[]> files = new HashMap<>();
        boolean allSucceed = true;
        for (String url : urls) {
            try {
                files.put(url, fetch(url));
            } catch (IOException e) {
                allSucceed = false;
            }
        }
        DownLoadResponse response = new DownLoadResponse();
        response.allSucceed = allSucceed;
        response.result = files;
        return response;
    }

    private static byte[] fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                return out.toByteArray();
            }
        } finally {
            connection.disconnect();
        }
    }

    public static class DownLoadResponse {
        public boolean allSucceed;
        public Object result;
    }
}
