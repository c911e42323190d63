// Stand-in for the maker's repackaged HTTP client (com.r2.diablo.sdk.okhttp3): only the members the app calls; requests go through java.net.HttpURLConnection.
package com.r2.diablo.sdk.okhttp3.internal.connection;

import com.r2.diablo.sdk.okhttp3.Call;
import com.r2.diablo.sdk.okhttp3.Callback;
import com.r2.diablo.sdk.okhttp3.MediaType;
import com.r2.diablo.sdk.okhttp3.OkHttpClient;
import com.r2.diablo.sdk.okhttp3.Request;
import com.r2.diablo.sdk.okhttp3.Response;
import com.r2.diablo.sdk.okhttp3.ResponseBody;
import com.r2.diablo.sdk.okio.BufferedSource;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class RealCall implements Call {
    private final OkHttpClient client;
    private final Request request;

    /**
     * forWebSocket is ignored here, unlike in OkHttp, which keeps it.
     */
    public RealCall(OkHttpClient client, Request request, boolean forWebSocket) {
        this.client = client;
        this.request = request;
    }

    // Runs the GET on its own thread and reports to the callback from there.
    @Override
    public void enqueue(final Callback callback) {
        // Each call gets a new thread, where OkHttp queues it on the client's dispatcher.
        new Thread(() -> {
            Response response;
            try {
                response = execute();
            } catch (IOException e) {
                callback.onFailure(this, e);
                return;
            }
            try {
                callback.onResponse(this, response);
            } catch (IOException e) {
                // OkHttp only logs an IOException from onResponse; here it also goes to onFailure.
                callback.onFailure(this, e);
            }
        }, "RealCall").start();
    }

    private Response execute() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.url()).openConnection();
        connection.setConnectTimeout(client.connectTimeoutMillis());
        connection.setReadTimeout(client.readTimeoutMillis());
        int code = connection.getResponseCode();
        InputStream stream = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
        String contentType = connection.getContentType();
        ResponseBody body = stream == null ? null
                : new ResponseBody(contentType == null ? null : new MediaType(contentType), new BufferedSource(stream));
        return new Response(code, connection.getResponseMessage(), body);
    }
}
