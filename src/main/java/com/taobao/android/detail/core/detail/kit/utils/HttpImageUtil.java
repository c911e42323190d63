/*
 * Downloads the body of a URL into a byte array with a blocking GET, using 60-second connect and
 * read timeouts. Any exception is printed and the method returns null. The String overload parses
 * the URL first and also returns null when the string is malformed.
 */
package com.taobao.android.detail.core.detail.kit.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class HttpImageUtil {
    /**
     * In milliseconds; used for both the connect and the read timeout.
     */
    private static final int HTTP_REQUEST_TIME_OUT = 60000;
    public static byte[] httpRequest(URL url) {
        byte[] bytes = null;
        InputStream inputStream = null;
        ByteArrayOutputStream baos = null;
        try {
            HttpURLConnection connection = (HttpURLConnection) url
                    .openConnection();
            connection.setConnectTimeout(HTTP_REQUEST_TIME_OUT);
            connection.setReadTimeout(HTTP_REQUEST_TIME_OUT);
            connection.setRequestMethod("GET");
            connection.connect();
            inputStream = connection.getInputStream();
            baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024 * 4];
            int length = 0;
            // Each read fills at most 100 bytes of the 4 KB buffer; the loop ends when read
            // returns -1 at end of stream.
            while ((length = inputStream.read(buffer, 0, 100)) > 0) {

                baos.write(buffer, 0, length);
            }
            // Set only after the whole stream is read, so a failure midway returns null rather
            // than partial data.
            bytes = baos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bytes;
    }

    /**
     * A malformed string returns null here; other failures return null from the URL overload.
     */
    public static byte[] httpRequest(String urlString) {
        try {
            return httpRequest(new URL(urlString));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return null;
    }
}
