/*
 * Builds one ad request from device, network and placement data, sends it as an encrypted POST,
 * and hands the reply to a listener. A caller first runs start(listener), which stores the
 * listener in a soft reference and checks the request context and network. doInBackground then
 * reads that same reference on a worker thread, builds and posts the request, and wraps the body
 * in an AdResponse; a non-200 code or any caught exception becomes the shared EMPTY_RESULT.
 * onPostExecute runs on the main thread and sends a null or failed result to onRequestFailed and
 * anything else to onResponseReceived, but only while the listener is still reachable.
 */
package com.dalrilor.ad.internal.request;

import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalrilor.ad.internal.AdRequestContext;
import com.dalrilor.ad.internal.AdRequestListener;
import com.dalrilor.ad.internal.AdSdkSettings;
import com.dalrilor.ad.internal.MediaType;
import com.dalrilor.ad.internal.download.DeviceInfo;
import com.dalrilor.ad.internal.download.EnvCollector;
import com.dalrilor.ad.internal.download.FileNameHasher;
import com.dalrilor.ad.internal.download.StringUtil;
import com.dalrilor.ad.lance.util.EncryptUtil;
import com.dalrilor.ad.lance.util.KeyUtil;
import com.dalrilor.ad.lance.util.SdkInfo;
import com.dalrilor.ad.model.AdModels;
import com.dalrilor.ad.model.DeviceModels;
import com.dalrilor.ad.model.types.PlatformType;
import com.dalrilor.ad.model.types.RequestType;
import com.dalrilor.ad.model.types.SourceType;
import com.dalrilor.ad.model.util.StreamUtil;
import com.dalrilor.ad.options.AdOptions;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;

public class AdRequestTask extends AsyncTask<Void, Void, AdResponse> {

    /**
     * Soft reference, so the task does not keep the listener alive. Every callback path reads it
     * again and quietly drops the call if it has been cleared.
     */
    private SoftReference<AdRequestListener> listenerRef;
    /**
     * Returned from doInBackground on a non-200 code or a caught exception; one instance is shared
     * by all tasks.
     */
    private static final AdResponse EMPTY_RESULT = new AdResponse(true);
    /**
     * Hashed once at class load through FileNameHasher.hash.
     */
    public static final String emulatorName = FileNameHasher.hash("emulator");

    /**
     * No-argument constructor used by subclasses such as RewardedAdRequestTask, which declares no
     * constructor of its own.
     */
    protected AdRequestTask() {
        new HashSet<>();
        new HashSet<>();
    }

    @Override
    protected AdResponse doInBackground(Void... unused) {
        AdRequestListener listener = listenerRef.get();
        if (listener != null) {
            AdRequestContext ad = listener.getRequestContext();
            if (ad != null) {
                try {
                    // A PREFETCH context changes two things below: the request type becomes
                    // REQ_WIFI_PRELOAD instead of REQ_AD, and the slot list holds one slot per
                    // configured prefetch placement instead of the context's single placement.
                    boolean prefetch = ad.getMediaType() == MediaType.PREFETCH;
                    AdSdkSettings adSdkSettings = AdSdkSettings.getInstance();
                    DeviceInfo deviceInfo = DeviceInfo.getInstance();
                    // Device block: identifiers, hardware, screen and locale values come from the
                    // DeviceInfo singleton. The user id comes from AdSdkSettings, and idfa is set
                    // to an empty string.
                    DeviceModels.Device.Builder appBuilder = new DeviceModels.Device.Builder();
                    appBuilder.setSdkUid(deviceInfo.getSdkUid());
                    appBuilder.setImei(deviceInfo.getImei());
                    appBuilder.setImsi(deviceInfo.getImsi());
                    appBuilder.setAndroidId(deviceInfo.getAndroidId());
                    appBuilder.setMacAddress(deviceInfo.getMacAddress());
                    appBuilder.setIdfa("");
                    appBuilder.setOaid(deviceInfo.getOaid());
                    appBuilder.setPlatform(PlatformType.PLATFORM_ANDROID);
                    appBuilder.setOsVersion(deviceInfo.getOsVersion());
                    appBuilder.setVendor(deviceInfo.getVendor());
                    appBuilder.setModel(deviceInfo.getModel());
                    appBuilder.setScreenWidth(deviceInfo.getScreenWidth());
                    appBuilder.setScreenHeight(deviceInfo.getScreenHeight());
                    appBuilder.setScreenDensity(deviceInfo.getScreenDensity());
                    appBuilder.setOrientation(deviceInfo.getOrientation());
                    appBuilder.setLanguage(deviceInfo.getLanguage());
                    appBuilder.setBrand(deviceInfo.getBrand());
                    appBuilder.setUserAgent(deviceInfo.getUserAgent());
                    appBuilder.setTimeZone(deviceInfo.getTimeZone());
                    deviceInfo.getSerialNumber();
                    appBuilder.setSerialNumber(null);
                    appBuilder.setBootMark(deviceInfo.getBootMark());
                    deviceInfo.getUpdateMark();
                    appBuilder.setUpdateMark(null);
                    appBuilder.setRootState(deviceInfo.getRootState());
                    appBuilder.setCpuAbi(deviceInfo.getCpuAbi());
                    appBuilder.setDeviceName(deviceInfo.getDeviceName());
                    appBuilder.setUserId(AdSdkSettings.getInstance().getUserId());
                    appBuilder.setBatteryLevel(deviceInfo.getBatteryLevel());
                    appBuilder.setTotalMemory(deviceInfo.getTotalMemory());
                    DeviceModels.Device app = appBuilder.build();


                    // Location is refreshed before the latitude and longitude fields are read
                    // below.
                    EnvCollector envCollector = EnvCollector.getInstance();
                    envCollector.refreshLocation();

                    DeviceModels.Network.Builder DevRaw = new DeviceModels.Network.Builder();
                    DevRaw.setNetworkType(envCollector.getNetworkType());
                    DevRaw.setIsp(envCollector.getIsp());

                    // Geo is attached only when both longitude and latitude are non-empty. If
                    // either is missing, the network block carries only the network type and ISP.
                    if (!TextUtils.isEmpty(envCollector.longitude)
                            && !TextUtils.isEmpty(envCollector.latitude)) {
                        DeviceModels.Geo.Builder geoBuilder = new DeviceModels.Geo.Builder();
                        geoBuilder.setLatitude(envCollector.latitude);
                        geoBuilder.setLongitude(envCollector.longitude);
                        geoBuilder.setCoordinateSystem(envCollector.coordinateSystem);
                        geoBuilder.setLocationTime(envCollector.locationTime);
                        DevRaw.setGeo(geoBuilder.build());
                    }

                    AdModels.AdRequest.Builder requestBuilder = new AdModels.AdRequest.Builder();
                    requestBuilder.setPackageName(deviceInfo.getPackageName());
                    requestBuilder.setSourceType(SourceType.SRC_APP);
                    requestBuilder.setAppVersion(deviceInfo.getAppVersion());
                    requestBuilder.setRequestType(prefetch ? RequestType.REQ_WIFI_PRELOAD : RequestType.REQ_AD);
                    requestBuilder.setSdkVersion(SdkInfo.getSdkVersion());
                    requestBuilder.setAppId(adSdkSettings.getAppId());
                    requestBuilder.setDevice(app);
                    requestBuilder.setNetwork(DevRaw.build());
                    requestBuilder.setAppName(deviceInfo.getAppName());
                    requestBuilder.setChannelId(deviceInfo.getChannelId());
                    requestBuilder.setSubChannelId(deviceInfo.getSubChannelId());

                    // Prefetch: each non-empty id in the settings' prefetch list becomes its own
                    // slot, and all of them share the context's ad count. Empty ids are skipped,
                    // so a list that is empty or holds only empty ids gives a request with no
                    // slots. A normal request always sends exactly one slot with placement, count
                    // and position.
                    if (prefetch) {
                        for (String keyword : AdSdkSettings.getInstance().getPrefetchPlacementIds()) {
                            if (!StringUtil.isEmpty(keyword)) {
                                AdModels.AdSlot.Builder slotBuilder = new AdModels.AdSlot.Builder();
                                slotBuilder.setPlacementId(keyword);
                                slotBuilder.setAdCount(ad.getAdCount());
                                requestBuilder.addAdSlot(slotBuilder.build());
                            }
                        }
                    } else {
                        AdModels.AdSlot.Builder slotBuilder = new AdModels.AdSlot.Builder();
                        slotBuilder.setPlacementId(ad.getPlacementId());
                        slotBuilder.setAdCount(ad.getAdCount());
                        slotBuilder.setAdPosition(ad.getAdPosition());
                        requestBuilder.addAdSlot(slotBuilder.build());
                    }
                    AdModels.AdRequest adRequest = requestBuilder.build();
                    String postData;
                    String url;

                    postData = adRequest.toString();
                    // The request's toString() text is encrypted with KeyUtil's key. The bytes of
                    // the resulting string, in the platform default charset, become the POST body.
                    byte[] postDataByte = EncryptUtil.encrypt(KeyUtil.getKey(), postData).getBytes();

                    url = AdSdkSettings.getInstance().getRequestUrl();

                    // Headers and body must be written before getResponseCode(). getOutputStream
                    // inside writeBody already opens the connection, so the later connect() call
                    // has no further effect.
                    HttpURLConnection conn = openConnection(new URL(url));
                    writeBody(conn, postDataByte);

                    conn.connect();
                    int responseCode = conn.getResponseCode();
                    // Only exactly 200 counts as success. For example, 201 or 204 also return
                    // EMPTY_RESULT, and the body is not read.
                    if (!isSuccessCode(responseCode)) {
                        return EMPTY_RESULT;
                    }
                    conn.getContentLength();
                    String adResponseString;
                    {
                        // The whole body is read into a string before the stream is closed.
                        InputStream in = conn.getInputStream();
                        adResponseString = StreamUtil.readString(in);
                        in.close();
                    }
                    conn.getHeaderFields();
                    // The context's media type is passed into AdResponse together with the body.
                    MediaType requestType = ad.getMediaType();
                    return new AdResponse(adResponseString, requestType);

                } catch (MalformedURLException e) {
                    return EMPTY_RESULT;
                } catch (IOException e) {
                    return EMPTY_RESULT;
                } catch (SecurityException e) {
                    return EMPTY_RESULT;
                } catch (IllegalArgumentException e) {
                    return EMPTY_RESULT;
                } catch (Exception e) {
                    e.printStackTrace();
                    return EMPTY_RESULT;
                }
            }
        }
        return null;
    }

    @TargetApi(11)
    @Override
    protected void onCancelled(AdResponse result) {
        super.onCancelled(result);
    }

    @Override
    protected void onPostExecute(AdResponse result) {
        if (result == null) {
            notifyError(2);
            return;
        }
        if (result.isFailed()) {
            notifyError(2);
            return;
        }
        AdRequestListener listener = listenerRef.get();
        if (listener != null) {
            listener.onResponseReceived(result);
        }
    }
    /**
     * For example, 200 passes, while 204 or 302 fail.
     */
    private boolean isSuccessCode(int responseCode) {
        return responseCode == 200;
    }

    /**
     * Sets the headers, then streams the body in fixed-length mode sized to the byte count, so
     * exactly postDataByte.length bytes must be written. The stream is closed before the response
     * is read.
     */
    private void writeBody(HttpURLConnection conn, byte[] postDataByte) throws IOException {
        conn.setRequestProperty("User-Agent", AdSdkSettings.getInstance().userAgent);
        conn.setRequestProperty("Content-Type", "application/json");
        conn.setRequestProperty("Accept", "application/json");
        if (!TextUtils.isEmpty(null)) {
            conn.setRequestProperty("Cookie", null);
        }
        conn.setRequestProperty("Connect-Length", Integer.toString(postDataByte.length));
        conn.setFixedLengthStreamingMode(postDataByte.length);
        OutputStream out = conn.getOutputStream();
        out.write(postDataByte);
        out.flush();
        out.close();
    }

    /**
     * Only configures the connection: POST, 5-second connect and read timeouts, no caching. No
     * traffic happens until writeBody. A timeout surfaces as an IOException and so becomes
     * EMPTY_RESULT.
     */
    private HttpURLConnection openConnection(URL url)
            throws IOException {
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(5 * 1000);
        conn.setReadTimeout(5 * 1000);
        conn.setDoOutput(true);// 使用POST方式需要设置setDoOutput为true
        conn.setDoInput(true);
        conn.setUseCaches(false);
        conn.setRequestMethod("POST");

        return conn;
    }
    /**
     * Passes the code to onRequestFailed only while the listener is reachable; if the reference
     * has been cleared, the error is dropped.
     */
    private void notifyError(int errorCode) {
        AdRequestListener listener = listenerRef.get();
        if (listener != null) {
            listener.onRequestFailed(errorCode);

        }
    }

    /**
     * Must run before the task is executed, because listenerRef is assigned only here. It fails
     * early with code 0 when there is no context and with code 2 when RetryQueue reports no
     * network, and it cancels the task in both cases. It does not execute the task itself.
     */
    public void start(AdRequestListener listener) {
        listenerRef = new SoftReference<>(listener);
        AdRequestContext ad = listener.getRequestContext();
        if (ad == null || ad.getContext() == null) {
            notifyError(0);
            cancel(true);
            return;
        }
        // The queue singleton is created from the application context, while the network check
        // uses the request's own context.
        RetryQueue retryQueue = RetryQueue.getInstance(ad.getContext().getApplicationContext());
        if (!retryQueue.isNetworkAvailable(ad.getContext())) {
            notifyError(2);
            cancel(true);
            return;
        }
    }
    /**
     * Collects ad count, limit, keywords and extras. Count and limit default to -1 until something
     * sets them.
     */
    public static final class Builder {
        private final HashSet<String> keywords = new HashSet<>();
        private final Bundle extras = new Bundle();
        private final HashSet<String> excludedKeywords = new HashSet<>();
        private int adCount = -1;
        private int adLimit = -1;

        /**
         * Only the count and the keyword set reach AdOptions; its other two arguments are null and
         * false.
         */
        public AdOptions buildOptions() {
            return new AdOptions(null, adCount, keywords, false);
        }

        public void addExcludedKeyword(String keyword) {
            excludedKeywords.add(keyword);
        }
    }

    public AdRequestTask(Builder builder) {
        // A null builder throws NullPointerException here.
        Objects.requireNonNull(builder);
        final int adIndex = builder.adCount;
        Collections.unmodifiableSet(builder.keywords);
        final Bundle extras = builder.extras;
        Collections.unmodifiableSet(builder.excludedKeywords);
        final int adLimit = builder.adLimit;

    }



    /**
     * Base defaults: no media type, and never ready to start. RewardedAdRequestTask overrides
     * both.
     */
    public MediaType getMediaType() { return null; }
    public boolean isReadyToStart() { return false; }
}
