/*
 * Holds state shared by the web client classes in this package: a bitmap cache, a loadSucceeded
 * flag that WebViewClientImpl clears on load errors, and an animating flag that the animation
 * listeners reset. The static interceptImageRequest turns csjclientimg URLs into responses built
 * from the cached bitmaps. The constructor wires network, lifecycle, connection and render
 * callbacks. As a bridge matcher it accepts every call.
 */
package com.bytedance.sdk.openadsdk.core.web.client;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebResourceResponse;

import androidx.annotation.NonNull;

import com.bytedance.sdk.component.bridge.annotation.BridgeMethod;
import com.bytedance.sdk.component.bridge.core.BridgeCallback;
import com.bytedance.sdk.component.rule.Matcher2;
import com.bytedance.sdk.openadsdk.core.listener.ConnectionListener2;
import com.bytedance.sdk.openadsdk.core.listener.LifecycleListener;
import com.bytedance.sdk.openadsdk.core.listener.NetworkStateProvider;
import com.bytedance.sdk.openadsdk.core.model.CacheUtils;
import com.bytedance.sdk.openadsdk.core.util.DeviceUtils;
import com.bytedance.sdk.openadsdk.render.RenderListener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

@BridgeMethod
public class WebViewHelper implements Matcher2 {

    // 存储webview的文件图片
    private final Map<String, Bitmap> bitmapCache = new HashMap<>();
    // 网页加载状态
    protected final AtomicBoolean loadSucceeded = new AtomicBoolean(true);
    /**
     * Cleared by the connection callback when a successful connection change arrives while it is
     * set.
     */
    private boolean reloadPending;

    protected String url;
    /**
     * Created as false in the constructor; AnimationEndListener and HideViewListener set it back
     * to false when an animation ends.
     */
    protected AtomicBoolean animating;

    // 网络状态回调
    protected NetworkStateProvider networkCallback;

    protected LifecycleListener lifecycleCallback;
    private final ConnectionListener2 connectionCallback;

    private final RenderListener renderCallback;

    public WebViewHelper() {
        // Handler bound to the constructing thread's looper; message 1 empties the bitmap cache.
        new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(@NonNull Message message) {
                super.handleMessage(message);
                switch (message.what) {
                    case 1:
                        WebViewHelper.this.clearBitmaps();
                        break;
                    case 4:
                        throw new NullPointerException();
                    default:
                        break;
                }
            }
        };
        animating = new AtomicBoolean(false);

		/* 统一处理生命周期，网络 */
        networkCallback = new NetworkStateProvider() {

            @Override
            public int getNetworkState() {
                // Both network queries delegate to DeviceUtils with a null argument.
                return DeviceUtils.getNetworkState(null);
            }

            @Override
            public int getSignalQuality() {
                return DeviceUtils.getWifiSignalQuality(null);
            }
        };
        lifecycleCallback = new LifecycleListener() {

            @Override
            public void onShow() {
            }

            @Override
            public void onHide() {
            }
        };
        connectionCallback = new ConnectionListener2(){

            @Override
            public void onConnectionChanged(boolean succeeded, int type, String message) {
                // A successful connection only clears the pending reload flag; the CacheUtils
                // check runs for every outcome and its result is discarded.
                if (succeeded) {
                    if (WebViewHelper.this.reloadPending) {
                        WebViewHelper.this.reloadPending = false;
                    }
                }

                CacheUtils.isEnabled(null);
            }
        };

        renderCallback = new RenderListener(){

            @Override
            public void finishRender() {
                throw new NullPointerException();
            }
        };
    }

    static WebResourceResponse interceptImageRequest(WebViewHelper helper, String url) {
        if (url.startsWith("csjclientimg://")) {
            String ret = url.replace("csjclientimg://", "");
            Bitmap bitmap = helper.bitmapCache.get(ret);
            if (null != bitmap) {
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                // The bitmap is re-encoded as PNG on every request, so repeated loads of one image
                // repeat the compression work; PNG is lossless, so quality 100 does not change the
                // output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                byte[] bitmapdata = outputStream.toByteArray();
                ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bitmapdata);

                // The response carries the PNG bytes under the text/html MIME type with UTF-8
                // encoding.
                return new WebResourceResponse("text/html", "UTF-8", byteArrayInputStream);
            }
        }
        // Null tells the web view client to fall back to normal loading, both for other schemes
        // and for cache misses.
        return null;
    }

    public void clearBitmaps() {
        bitmapCache.clear();
    }

    @Override
    public boolean matches(Map<String, Object> inputParams, Map<String, Object> params, BridgeCallback context) {
        // Accepts every bridge call without reading its parameters or invoking the callback.
        return true;
    }
}
