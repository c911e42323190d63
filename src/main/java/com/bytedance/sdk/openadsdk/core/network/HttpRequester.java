/*
 * Performs one blocking HTTPS request and parses a 200 response body as a JSON object, returning
 * null for any other outcome. A non-null Network, such as one delivered by
 * NetworkStateManager.requestNetwork, binds the connection to that network; otherwise the default
 * route is used. A non-empty body makes the request a POST and an empty or null body makes it a
 * GET.
 */
package com.bytedance.sdk.openadsdk.core.network;

import android.net.Network;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.util.IoUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

public class HttpRequester {
    public static JSONObject fetchJson(Network network, String url, String body) {
        if (url == null) {
            return null;
        }

        JSONObject result = null;
        HttpsURLConnection connection = null;
        OutputStream out = null;
        InputStream in = null;
        try {
            if (network != null) {
                // For an http URL the cast throws ClassCastException, which the Throwable catch
                // turns into a null result.
                connection = (HttpsURLConnection) network.openConnection(new URL(url));
            } else {
                connection = (HttpsURLConnection) (new URL(url).openConnection());
            }
            if (connection == null) {
                return null;
            }
            // The limits are 10 seconds to connect and 10 seconds per read, so a slow but steady
            // body can take longer overall.
            connection.setConnectTimeout(10 * 1000);
            connection.setReadTimeout(10 * 1000);
            connection.setDoInput(true);
            connection.setDefaultUseCaches(false);
            if (!TextUtils.isEmpty(body)) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                out = connection.getOutputStream();
                // The body is encoded with the platform default charset, and no Content-Type
                // header is set here.
                out.write(body.getBytes());
                out.flush();
            } else {
                connection.setRequestMethod("GET");
            }
            connection.connect();
            int statusCode = connection.getResponseCode();
            // Any other status, including other 2xx codes, leaves result null and reads nothing.
            if (statusCode == 200) {
                in = connection.getInputStream();
                byte[] buff = new byte[2048];
                // collect raw bytes first so multi-byte characters are not split between reads
                ByteArrayOutputStream rawResult = new ByteArrayOutputStream();
                int count;
                // read returns -1 at end of stream, and a 0 return also ends the loop.
                while ((count = in.read(buff)) > 0) {
                    rawResult.write(buff, 0, count);
                }
                // A body that is not a JSON object throws JSONException, and the catch turns that
                // into null.
                result = new JSONObject(new String(rawResult.toByteArray(), StandardCharsets.UTF_8));
            }
        } catch (Throwable ignore) {
        } finally {
            // Runs on every exit, including the early returns. The null check covers a URL that
            // never produced a connection.
            if (connection != null) {
                connection.disconnect();
            }
            IoUtils.closeQuietly(out);
            IoUtils.closeQuietly(in);
        }
        return result;
    }
}
