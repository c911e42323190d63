// Stand-in for the ANetwork client (anetwork.channel): sends requests over plain HTTP (HttpURLConnection) through the registered interceptors.
package anetwork.channel.degrade;

import android.content.Context;
import android.os.Handler;
import anet.channel.bytes.ByteArray;
import anet.channel.monitor.BandWidthSampler;
import anet.channel.request.ByteArrayEntry;
import anet.channel.statist.RequestStatistic;
import anet.channel.util.HttpSslUtil;
import anetwork.channel.Header;
import anetwork.channel.Network;
import anetwork.channel.NetworkCallBack;
import anetwork.channel.NetworkEvent;
import anetwork.channel.NetworkListener;
import anetwork.channel.Param;
import anetwork.channel.Request;
import anetwork.channel.Response;
import anetwork.channel.aidl.Connection;
import anetwork.channel.aidl.DefaultFinishEvent;
import anetwork.channel.aidl.ParcelableInputStream;
import anetwork.channel.interceptor.Callback;
import anetwork.channel.interceptor.Interceptor;
import anetwork.channel.interceptor.InterceptorManager;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import javax.net.ssl.HttpsURLConnection;

public class DegradableNetwork implements Network {
    /** Status code of a request that got no HTTP answer (no connection, timeout, bad URL). */
    public static final int ERROR_NETWORK = -1;

    private static final ExecutorService CALLS = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "anetwork-call");
        thread.setDaemon(true);
        return thread;
    });

    protected final Context context;

    public DegradableNetwork(Context context) {
        this.context = context;
    }

    @Override
    public Response syncSend(Request request, Object context) {
        Collector collector = new Collector(request, null, context, null);
        send(request, collector);
        return collector.await();
    }

    @Override
    public Future<Response> asyncSend(Request request, Object context, Handler handler, NetworkListener listener) {
        return CALLS.submit(() -> {
            Collector collector = new Collector(request, listener, context, handler);
            send(request, collector);
            return collector.await();
        });
    }

    /**
     * Unlike the library's getConnection, which hands back a connection at once and lets the
     * status, headers and body be read as they arrive, this stub runs the whole request through
     * syncSend first, so the call blocks until the full body has been read or the wait in
     * Collector.await runs out.
     */
    @Override
    public Connection getConnection(Request request, Object context) {
        return new ResponseConnection(syncSend(request, context));
    }

    private static void send(Request request, Collector collector) {
        anet.channel.request.Request anetRequest;
        try {
            anetRequest = toAnetRequest(request);
        } catch (IOException | RuntimeException e) {
            collector.onFinish(new DefaultFinishEvent(ERROR_NETWORK, "bad request: " + e.getMessage(), null));
            return;
        }
        new Chain(0, anetRequest, collector, Math.max(0, request.getRetryTime())).proceed(anetRequest, collector);
    }

    private static anet.channel.request.Request toAnetRequest(Request request) throws IOException {
        String charset = request.getCharset() == null ? "UTF-8" : request.getCharset();
        StringBuilder form = new StringBuilder();
        for (Param param : request.getParams()) {
            if (param == null || param.getKey() == null) {
                continue;
            }
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(param.getKey(), charset)).append('=')
                    .append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), charset));
        }
        String url = request.getUrlString();
        if (url == null) {
            throw new IOException("no URL");
        }
        boolean get = "GET".equals(request.getMethod()) || "HEAD".equals(request.getMethod());
        anet.channel.request.BodyEntry body = request.getBodyEntry();
        Map<String, String> headers = new LinkedHashMap<>();
        for (Header header : request.getHeaders()) {
            if (header != null && header.getName() != null) {
                headers.put(header.getName(), header.getValue());
            }
        }
        if (request.isCookieEnabled() && !headers.containsKey("Cookie")) {
            String cookie = cookies(url);
            if (cookie != null && !cookie.isEmpty()) {
                headers.put("Cookie", cookie);
            }
        }
        if (form.length() > 0) {
            if (get || body != null) {
                url += (url.indexOf('?') < 0 ? "?" : "&") + form;
            } else {
                ByteArrayEntry entry = new ByteArrayEntry(form.toString().getBytes(charset));
                entry.setContentType("application/x-www-form-urlencoded; charset=" + charset);
                body = entry;
            }
        }
        return new anet.channel.request.Request(url, request.getMethod(), headers, body, request.getCharset(),
                request.getConnectTimeout(), request.getReadTimeout(), request.getFollowRedirects(), request.getBizId());
    }

    /** The WebView cookies for the URL; null when the platform has no cookie store. */
    private static String cookies(String url) {
        try {
            return android.webkit.CookieManager.getInstance().getCookie(url);
        } catch (Throwable noWebView) {
            return null;
        }
    }

    private static void storeCookies(String url, Map<String, List<String>> headers) {
        List<String> setCookies = headers == null ? null : headers.get("Set-Cookie");
        if (setCookies == null || url == null) {
            return;
        }
        try {
            android.webkit.CookieManager manager = android.webkit.CookieManager.getInstance();
            for (String cookie : setCookies) {
                manager.setCookie(url, cookie);
            }
        } catch (Throwable noWebView) {
            // no cookie store on this platform
        }
    }

    /** Runs the registered interceptors in order; past the last one the request goes out over HTTP. */
    private static final class Chain implements Interceptor.Chain {
        private final int index;
        private final anet.channel.request.Request request;
        private final Callback callback;
        private final int retries;

        Chain(int index, anet.channel.request.Request request, Callback callback, int retries) {
            this.index = index;
            this.request = request;
            this.callback = callback;
            this.retries = retries;
        }

        @Override
        public anet.channel.request.Request request() {
            return request;
        }

        @Override
        public Callback callback() {
            return callback;
        }

        @Override
        public Future proceed(anet.channel.request.Request request, Callback callback) {
            if (index < InterceptorManager.getSize()) {
                Interceptor interceptor;
                try {
                    interceptor = InterceptorManager.getInterceptor(index);
                } catch (IndexOutOfBoundsException removed) {
                    return transport(request, callback, retries);
                }
                return interceptor.intercept(new Chain(index + 1, request, callback, retries));
            }
            return transport(request, callback, retries);
        }
    }

    private static Future<?> transport(anet.channel.request.Request request, Callback callback, int retries) {
        RequestStatistic rs = new RequestStatistic();
        rs.url = request.getUrlString();
        rs.reqStart = System.currentTimeMillis();
        IOException failure = null;
        for (int attempt = 0; attempt <= retries; attempt++) {
            HttpURLConnection connection = null;
            try {
                URL url = new URL(request.getUrlString());
                rs.host = url.getHost();
                connection = (HttpURLConnection) url.openConnection();
                if (connection instanceof HttpsURLConnection) {
                    if (HttpSslUtil.getSSLSocketFactory() != null) {
                        ((HttpsURLConnection) connection).setSSLSocketFactory(HttpSslUtil.getSSLSocketFactory());
                    }
                    if (HttpSslUtil.getHostnameVerifier() != null) {
                        ((HttpsURLConnection) connection).setHostnameVerifier(HttpSslUtil.getHostnameVerifier());
                    }
                }
                if (request.getConnectTimeout() > 0) {
                    connection.setConnectTimeout(request.getConnectTimeout());
                }
                if (request.getReadTimeout() > 0) {
                    connection.setReadTimeout(request.getReadTimeout());
                }
                connection.setInstanceFollowRedirects(request.isRedirectEnable());
                connection.setRequestMethod(request.getBodyEntry() != null && "GET".equals(request.getMethod()) ? "POST" : request.getMethod());
                for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
                if (request.getBodyEntry() != null) {
                    connection.setDoOutput(true);
                    if (request.getBodyEntry().getContentType() != null) {
                        connection.setRequestProperty("Content-Type", request.getBodyEntry().getContentType());
                    }
                    try (OutputStream out = connection.getOutputStream()) {
                        request.getBodyEntry().writeTo(out);
                    }
                }
                int code = connection.getResponseCode();
                rs.statusCode = code;
                Map<String, List<String>> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
                for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                    if (header.getKey() != null) {
                        headers.put(header.getKey(), header.getValue());
                    }
                }
                callback.onResponseCode(code, headers);
                InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
                int total = 0;
                if (in != null) {
                    try (InputStream input = in) {
                        byte[] buffer = new byte[8192];
                        int index = 0;
                        for (int n; (n = input.read(buffer)) != -1; ) {
                            total += n;
                            byte[] chunk = new byte[n];
                            System.arraycopy(buffer, 0, chunk, 0, n);
                            callback.onDataReceiveSize(index++, total, ByteArray.wrap(chunk));
                        }
                    }
                }
                rs.contentLength = total;
                rs.oneWayTime = System.currentTimeMillis() - rs.reqStart;
                BandWidthSampler.getInstance().onDataReceived(rs.reqStart, rs.reqStart + rs.oneWayTime, total);
                callback.onFinish(new DefaultFinishEvent(code, connection.getResponseMessage(), request, rs));
                return CompletableFuture.completedFuture(null);
            } catch (IOException e) {
                failure = e;
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
        rs.statusCode = ERROR_NETWORK;
        rs.oneWayTime = System.currentTimeMillis() - rs.reqStart;
        callback.onFinish(new DefaultFinishEvent(ERROR_NETWORK, "network error: " + failure.getMessage(), request, rs));
        return CompletableFuture.completedFuture(null);
    }

    /** Gathers what the chain reports into a Response and hands each step on to an optional listener. */
    private static final class Collector implements Callback {
        private final Request request;
        private final NetworkListener listener;
        private final Object context;
        private final Handler handler;
        private final CountDownLatch done = new CountDownLatch(1);
        private final ByteArrayOutputStream body = new ByteArrayOutputStream();
        private volatile int code = ERROR_NETWORK;
        private volatile String desc;
        private volatile Map<String, List<String>> headers = Collections.emptyMap();

        Collector(Request request, NetworkListener listener, Object context, Handler handler) {
            this.request = request;
            this.listener = listener;
            this.context = context;
            this.handler = handler;
        }

        private void deliver(Runnable step) {
            if (handler != null) {
                handler.post(step);
            } else {
                step.run();
            }
        }

        @Override
        public void onResponseCode(int code, Map<String, List<String>> headers) {
            this.code = code;
            this.headers = headers == null ? Collections.emptyMap() : headers;
            if (request.isCookieEnabled()) {
                storeCookies(request.getUrlString(), this.headers);
            }
            if (listener instanceof NetworkCallBack.ResponseCodeListener) {
                deliver(() -> ((NetworkCallBack.ResponseCodeListener) listener).onResponseCode(code, this.headers, context));
            }
        }

        @Override
        public void onDataReceiveSize(int index, int receivedSize, ByteArray data) {
            if (data == null) {
                return;
            }
            synchronized (body) {
                body.write(data.getBuffer(), 0, data.getDataLength());
            }
            if (listener instanceof NetworkCallBack.ProgressListener) {
                byte[] bytes = new byte[data.getDataLength()];
                System.arraycopy(data.getBuffer(), 0, bytes, 0, bytes.length);
                NetworkEvent.ProgressEvent event = new NetworkEvent.ProgressEvent() {
                    @Override
                    public int getIndex() {
                        return index;
                    }

                    @Override
                    public int getSize() {
                        return bytes.length;
                    }

                    @Override
                    public int getTotal() {
                        return receivedSize;
                    }

                    @Override
                    public byte[] getBytedata() {
                        return bytes;
                    }
                };
                deliver(() -> ((NetworkCallBack.ProgressListener) listener).onDataReceived(event, context));
            }
        }

        @Override
        public void onFinish(DefaultFinishEvent event) {
            if (event != null) {
                code = event.getHttpCode();
                desc = event.getDesc();
            }
            if (listener instanceof NetworkCallBack.FinishListener) {
                DefaultFinishEvent finish = event != null ? event : new DefaultFinishEvent(code, desc, null);
                deliver(() -> ((NetworkCallBack.FinishListener) listener).onFinished(finish, context));
            }
            done.countDown();
        }

        Response await() {
            long wait = Math.max(0, request.getConnectTimeout()) + Math.max(0, request.getReadTimeout()) + 5000L;
            try {
                if (!done.await(wait * (Math.max(0, request.getRetryTime()) + 1), TimeUnit.MILLISECONDS)) {
                    return new SimpleResponse(ERROR_NETWORK, "no answer in time", null, headers);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return new SimpleResponse(ERROR_NETWORK, "interrupted", null, headers);
            }
            byte[] bytes;
            synchronized (body) {
                bytes = body.size() == 0 && code < 0 ? null : body.toByteArray();
            }
            return new SimpleResponse(code, desc, bytes, headers);
        }
    }

    private static final class SimpleResponse implements Response {
        private final int code;
        private final String desc;
        private final byte[] bytes;
        private final Map<String, List<String>> headers;

        SimpleResponse(int code, String desc, byte[] bytes, Map<String, List<String>> headers) {
            this.code = code;
            this.desc = desc;
            this.bytes = bytes;
            this.headers = headers;
        }

        @Override
        public int getStatusCode() {
            return code;
        }

        @Override
        public String getDesc() {
            return desc;
        }

        @Override
        public byte[] getBytedata() {
            return bytes;
        }

        @Override
        public Map<String, List<String>> getConnHeadFields() {
            return headers;
        }

        @Override
        public Throwable getError() {
            return code < 0 ? new IOException(desc) : null;
        }
    }

    private static final class ResponseConnection implements Connection {
        private final Response response;
        private final ByteArrayInputStream body;

        ResponseConnection(Response response) {
            this.response = response;
            byte[] bytes = response.getBytedata();
            this.body = new ByteArrayInputStream(bytes == null ? new byte[0] : bytes);
        }

        @Override
        public int getStatusCode() {
            return response.getStatusCode();
        }

        @Override
        public String getDesc() {
            return response.getDesc();
        }

        @Override
        public Map<String, List<String>> getConnHeadFields() {
            return response.getConnHeadFields();
        }

        @Override
        public ParcelableInputStream getInputStream() {
            return new ParcelableInputStream() {
                @Override
                public int available() {
                    return body.available();
                }

                @Override
                public void close() {
                }

                @Override
                public int readByte() {
                    return body.read();
                }

                @Override
                public int read(byte[] buffer) {
                    return body.read(buffer, 0, buffer.length);
                }

                @Override
                public int readBytes(byte[] buffer, int offset, int count) {
                    return body.read(buffer, offset, count);
                }

                @Override
                public long skip(int count) {
                    return body.skip(count);
                }

                @Override
                public int length() {
                    byte[] bytes = response.getBytedata();
                    return bytes == null ? 0 : bytes.length;
                }
            };
        }

        /**
         * The empty body differs from the library's connection, whose cancel stops a request that
         * is still running; here the request has already finished before the connection exists, so
         * there is nothing left to stop.
         */
        @Override
        public void cancel() {
        }
    }
}
