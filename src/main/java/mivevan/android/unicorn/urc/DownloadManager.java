/*
 * Downloads resources through the network SDK and keeps one running task per key, so the same
 * resource is not fetched twice at once. downloadFile checks and records the key in a shared
 * concurrent map, then runs downloadSync on the async pool. Callers that get null back can reach
 * the running future through isDownloading. downloadSync sends a GET with 8 second timeouts and
 * can add SSR headers built by addSsrHeaderArgs. It follows 302 responses itself when asked, and
 * returns body and headers only on status 200.
 */
package mivevan.android.unicorn.urc;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebSettings;

import anetwork.channel.Network;
import anetwork.channel.Request;
import anetwork.channel.Response;
import anetwork.channel.degrade.DegradableNetwork;
import anetwork.channel.entity.RequestImpl;

import com.alibaba.fastjson.JSONObject;
import com.uc.webview.export.CookieManager;

import mivevan.android.appcompat.utils.StatusBarUtils;
import mivevan.android.appcompat.utils.UiUtils;
import mivevan.android.context.RunningPageStack;
import mivevan.android.context.StaticContext;
import mivevan.android.location.LocationManager;
import mivevan.android.location.LocationVO;
import mivevan.android.logger.AppLogger;
import mivevan.android.tracker.page.TrackUrlParams;
import mivevan.android.uniapi.UniApi;
import mivevan.android.unicorn.monitor.MonitorUtils;
import mivevan.android.unicorn.util.H5Utils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import java9.util.concurrent.CompletableFuture;
import java9.util.function.Supplier;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.network.util.ANetworkConverter;

/**
 * URC 下载管理器，负责资源的下载，并避免同一资源重复下载
 */
public class DownloadManager {
    /**
     * 单例
     */
    private static DownloadManager instance;

    /**
     * 下载任务队列
     */
    private Map<String, CompletableFuture> pendingDownloads = new ConcurrentHashMap<>();

    /**
     * logger
     */
    private static AppLogger logger = URCLogger.getLogger();

    private DownloadManager() {

    }

    public static DownloadManager getInstance() {
        // Checked once without locking and again under the class lock, so concurrent first calls
        // create only one instance.
        if ( instance == null ){
            synchronized ( DownloadManager.class ){
                if ( instance == null ){
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    /*********************************** 请求参数 ***********************************/
    public static class DownloadRequest {
        /**
         * Overwritten with the redirect target when a 302 is followed, so after downloadSync it
         * holds the last URL tried.
         */
        public String url;
        /**
         * Identifies the task in pendingDownloads; two requests with the same key are treated as
         * the same download.
         */
        public String key;
        public boolean addSSRHeader;

        /**
         * When false, a 302 is handled like any other non-200 status: it is logged and answered
         * with null.
         */
        public boolean followRedirects = false;

        /**
         * Counts redirects already followed for this request; downloadSync increments it on each
         * followed 302.
         */
        public int retryCount = 0;

        /**
         * @param addSSRHeader 是否添加 SSR 请求头
         */
        public DownloadRequest(String url, String key, boolean addSSRHeader) {
            this.url = url;
            this.key = key;
            this.addSSRHeader = addSSRHeader;
        }
    }

    /*********************************** 下载结果 ***********************************/
    public static class DownloadResponse {
        /**
         * Stays null unless a 200 response filled it.
         */
        public byte[] data = null;
        public Map<String, String> headers = new HashMap<>();
    }

    /**
     * 同步下载文件
     */
    public DownloadResponse downloadSync(DownloadRequest request){
        try {
            Context context = StaticContext.context();
            Network network = new DegradableNetwork(context);
            Request networkRequest = new RequestImpl(request.url);

            // Redirects are switched off in the network SDK so a 302 reaches this code, which
            // decides by followRedirects whether to chase it.
            networkRequest.setFollowRedirects(false);
            networkRequest.setConnectTimeout(8000);
            networkRequest.setReadTimeout(8000);
            networkRequest.setCharset("UTF-8");
            networkRequest.setMethod(MethodEnum.GET.getMethod());
            networkRequest.setRetryTime(1);
            if ( request.addSSRHeader ) {
                HashMap<String, String> headers = new HashMap<>();
                // Location, display size and device id headers come from addSsrHeaderArgs; user
                // agent, cookie and referer are added here.
                addSsrHeaderArgs(context, headers);

                headers.put("user-agent", H5Utils.getWebviewUA(context, WebSettings.getDefaultUserAgent(context)));
                headers.put("s-cookie", CookieManager.getInstance().getCookie(request.url));

                // Referer is set only when the top activity exposes its page URL through
                // TrackUrlParams.
                Activity activity = RunningPageStack.getTopActivity();
                if (activity instanceof TrackUrlParams) {
                    headers.put("Referer", ((TrackUrlParams) activity).getPageUrl());
                }
                networkRequest.setHeaders(ANetworkConverter.a(headers));
            }

            Response response = network.syncSend(networkRequest, context);
            // Only status 200 yields a result; the body bytes and converted response headers are
            // copied into a fresh DownloadResponse.
            if (response.getStatusCode() == 200) {
                DownloadResponse downloadResponse = new DownloadResponse();
                downloadResponse.data = response.getBytedata();
                Map<String, String> m = H5Utils.convertNetworkSdkHeader(response.getConnHeadFields());
                downloadResponse.headers.putAll(m);

                return downloadResponse;
            } else if ( request.followRedirects && response.getStatusCode() == 302 ) {
                // Uses the first Location header value; an absolute URL replaces request.url
                // outright.
                String redirectUrl = response.getConnHeadFields().get("Location").get(0);
                if ( redirectUrl.startsWith("http") ){
                    request.url = redirectUrl;
                } else {
                    // A relative Location keeps the current URL's scheme, host, query and fragment
                    // and replaces only the path.
                    request.url = Uri.parse(request.url).buildUpon().encodedPath(redirectUrl).toString();
                }

                // Pre-increment: the first 302 makes the count 1 and the second makes it 2, both
                // below 3, so both recurse. The third makes it 3 and falls through to the final
                // return null, so at most two redirects are followed.
                if ( ++ request.retryCount < 3 ) {
                    return downloadSync(request);
                }
            } else {
                Map<String, String> m = H5Utils.convertNetworkSdkHeader(response.getConnHeadFields());
                String traceId = m.containsKey("EagleEye-TraceId") ? m.get("EagleEye-TraceId") : "";
                // Falls back to the lowercase header name only when the mixed-case one is absent,
                // so the mixed-case value wins when both exist.
                traceId = !m.containsKey("EagleEye-TraceId") && m.containsKey("eagleeye-traceid") ? m.get("eagleeye-traceid") : traceId;
                logger.d("download", "下载异常 statusCode=%d EagleEye-TraceId=%s %s=%s", response.getStatusCode(), traceId, request.key, request.url);

                // Only client and server errors raise a monitor alarm; other statuses, such as 304
                // or a 302 that is not followed, are just logged.
                if ( response.getStatusCode() >= 400 ){
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("url", request.url);
                    MonitorUtils.monitorAlarmCommitFailed(logger, "network", String.valueOf(response.getStatusCode()), "", jsonObject);
                }
                return null;
            }
        } catch ( Exception e ) {
            // Any exception thrown while building, sending or reading the request is logged and
            // turns into a null result.
            logger.error("download", e.getMessage(), e);
        }
        return null;
    }

    /**
     * 下载文件，任务已在下载队列时返回 null
     */
    public synchronized CompletableFuture<DownloadResponse> downloadFile(DownloadRequest request){
        // The whole method holds the instance lock, so checking and recording a key cannot
        // interleave with another downloadFile call. A duplicate key gets null, and the caller
        // reaches the running future through isDownloading.
        if ( pendingDownloads.containsKey(request.key) ){
            logger.d("download", "任务已在下载队列, %s=%s", request.key, request.url);
            return null;
        }

        CompletableFuture completableFuture = CompletableFuture.supplyAsync(new Supplier<DownloadResponse>() {
            @Override
            public DownloadResponse get() {
                // Runs on the async pool, not on the caller's thread.
                DownloadResponse downloadResponse = downloadSync(request);
                // The key is removed only when a response came back; after a null result the entry
                // remains, and downloadFile keeps answering null for that key.
                if ( downloadResponse != null ) {
                    logger.d("download", "下载任务已完成, %s=%s", request.key, request.url);
                    // Locking the same monitor as downloadFile makes this removal wait until the
                    // put below has run, even if the download finishes first.
                    synchronized (DownloadManager.this) {
                        pendingDownloads.remove(request.key);
                    }
                }
                return downloadResponse;
            }
        });
        logger.d("download", "任务加入下载队列, %s=%s", request.key, request.url);
        pendingDownloads.put(request.key, completableFuture);

        return completableFuture;
    }

    /**
     * 是否正在下载文件，返回下载中的任务
     */
    public CompletableFuture<DownloadResponse> isDownloading(String key){
        // Returns null when no task with this key is recorded.
        return pendingDownloads.get(key);
    }

    /**
     * Fills args with SSR request headers: location JSON under s-location-info, status bar height
     * and screen width in density-independent units, and the device utdid.
     */
    public static void addSsrHeaderArgs(Context context, Map<String, String> args) {
        try {
            JSONObject jo = new JSONObject();
            LocationVO mLastLocation = LocationManager.getInstance().getLastLocation();
            // Location fields are added only when a last location exists; isLocationEnabled is
            // added either way.
            if (mLastLocation != null) {
                String cityCode = mLastLocation.getCityCode();
                String city = mLastLocation.getCity();
                String country = mLastLocation.getCountry();

                String longitude = String.valueOf(mLastLocation.getLongitude());
                String latitude = String.valueOf(mLastLocation.getLatitude());

                jo.put("cityCode", cityCode);
                jo.put("longitude", longitude);
                jo.put("latitude", latitude);

                // City and country are URL-encoded as UTF-8 so non-ASCII names fit in a header
                // value; empty ones are left out.
                if (!TextUtils.isEmpty(city)) {
                    jo.put("cityName", URLEncoder.encode(city, "utf-8"));
                }
                if (!TextUtils.isEmpty(country)) {
                    jo.put("country", URLEncoder.encode(country, "utf-8"));
                }
            }
            jo.put("isLocationEnabled", String.valueOf(LocationManager.getInstance().isLocationServiceEnabled()));
            args.put("s-location-info", jo.toJSONString());
        } catch (Exception e) {
            // If the location code throws, s-location-info is omitted, but the display and device
            // headers below are still added.
            logger.e("addSsrHeaderArgs", "未接入LocationSDK");
        }
        // Pixels are divided by density and truncated: a 72 px status bar at density 3.0 gives 24,
        // and a 1080 px wide screen gives 360.
        args.put("s-navbar-height", String.valueOf((int)(StatusBarUtils.getStatusBarHeight(context) / UiUtils.getDensity(context))));
        args.put("s-window-width", String.valueOf((int) (UiUtils.getScreenWidth(context) / UiUtils.getDensity(context))));

        args.put("utdid", UniApi.getDeviceInfo().getUtdid());
    }
}
