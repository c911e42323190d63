package com.alibaba.ariver.commonability.map.app.core;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.commonability.file.H5FileUtil;
import com.alibaba.ariver.commonability.file.H5UrlHelper;
import com.alibaba.ariver.commonability.map.MapProxyPool;
import com.alibaba.ariver.commonability.map.api.net.RVMapImageService;
import com.alibaba.ariver.commonability.map.api.net.RVMapInputStreamListener;
import com.alibaba.ariver.commonability.map.app.ui.H5MapContainer;
import com.alibaba.ariver.commonability.map.app.utils.H5MapUtils;
import com.alibaba.ariver.engine.api.extensions.resources.model.ResourceLoadContext;
import com.alibaba.ariver.engine.api.resources.Resource;
import com.alibaba.ariver.engine.api.resources.ResourceLoadPoint;
import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.alibaba.ariver.kernel.common.utils.ExecutorUtils;
import com.alibaba.ariver.kernel.common.utils.FileUtils;
import com.alibaba.ariver.kernel.common.utils.IOUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.kernel.common.utils.UrlUtils;
import com.alibaba.ariver.resource.api.content.NetworkStream;
import com.alibaba.ariver.zebra.ZebraLoader;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * 地图组件资源加载类
 *
 */
public class H5ResourceLoader extends ZebraLoader {
    /**
     * Supplies the page and app for offline lookups, plus the debuggable flag, the config
     * controller, the exception reporter and the debug logger used throughout.
     */
    private H5MapContainer mapContainer;
    public H5ResourceLoader(H5MapContainer mapContainer) {
        this.mapContainer = mapContainer;
    }

    /**
     * 加载资源
     */
    private void loadResource(final String uri, final String mimeType,
            final OnLoadResourceCallback callback) {
        // 资源地址为空，直接回调
        if (TextUtils.isEmpty(uri)) {
            if (callback != null) {
                // The null result is delivered on the main thread: directly when already there,
                // otherwise posted, so this branch behaves the same as the asynchronous paths.
                if (ExecutorUtils.isMainThread()) {
                    callback.onComplete(null);
                } else {
                    ExecutorUtils.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            callback.onComplete(null);
                        }
                    });
                }
            }
            return;
        }

        // 是否为网络地址
        boolean isHttpUri = uri.startsWith("http:") || uri.startsWith("https:");
        // Stays 0 unless debuggable is set; it is only used to log how long a web load took.
        long beginTag = 0;
        // 非网络地址，从离线包加资源
        if (!isHttpUri) {
            // Anything without an http or https prefix, such as a relative path, is looked up in
            // the app's offline resources.
            loadFromSession(uri, callback);
        }
        // 是否是离线包地址
        else if (uri.startsWith("https://resource/") || uri.startsWith("https://usr/")) {
            // These prefixes look like web URLs but name offline package content, so they are
            // never fetched from the network.
            loadFromSession(uri, callback);
        }
        // 网络地址，从网络加载资源
        else {
            if (mapContainer.debuggable) {
                beginTag = System.currentTimeMillis();
            }
            final long preTag = beginTag;
            // Wraps the caller's callback so a successful web response is passed through
            // unchanged, while a null response triggers a second attempt through loadFromSession.
            // When the caller's callback is null, neither happens.
            OnLoadResourceCallback resourceCallback = new OnLoadResourceCallback() {
                @Override
                public void onComplete(WebResourceResponse webResourceResponse) {
                    if (callback != null) {
                        if (webResourceResponse != null) {
                            if (mapContainer.debuggable) {
                                long endTag = System.currentTimeMillis();
                                RVLogger.d("RVEmbedMapView",
                                        "loadData from web success: " + uri + " -> "
                                                + (endTag - preTag) + "ms");
                            }
                            callback.onComplete(webResourceResponse);
                        }
                        // 从网络获取资源失败，尝试从session获取资源
                        else {
                            if (mapContainer.debuggable) {
                                RVLogger.d("RVEmbedMapView",
                                        "loadData from web failure, we will fallback: " + uri);
                            }
                            loadFromSession(uri, callback);
                        }
                    }
                }
            };
            if (TextUtils.equals("image/*", mimeType)) {
                loadImageFromWeb(uri, mimeType, resourceCallback);
            }
            else {
                loadDataFromWeb(uri, mimeType, resourceCallback);
            }
        }
    }

    /**
     * 从session加载资源
     * @param uri 资源地址
     */
    private void loadFromSession(final String uri, final OnLoadResourceCallback callback) {
        // The app comes from the container's current page; a missing page or app ends the request
        // with a null result.
        final App app;
        Page page = mapContainer.getPage();
        if (page != null) {
            app = page.getApp();
        }
        else {
            app = null;
        }
        // App为空，直接回调
        if (app == null) {
            if (callback != null) {
                if (ExecutorUtils.isMainThread()) {
                    callback.onComplete(null);
                } else {
                    ExecutorUtils.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            callback.onComplete(null);
                        }
                    });
                }
            }
            return;
        }
        // URL resolution and the resource lookup run off the main thread, and the result is then
        // sent back to the main thread.
        ExecutorUtils.runNotOnMain(ExecutorType.IO, new Runnable() {
            @Override
            public void run() {
                String url = uri;
                Uri parseUrl = UrlUtils.parseUrl(uri);
                // 地址没有scheme，尝试加上base url地址
                if (parseUrl != null && TextUtils.isEmpty(parseUrl.getScheme())) {
                    // A URL with no scheme is treated as relative and joined onto the "onlineHost"
                    // start parameter. For example, "img/a.png" becomes combinePath(onlineHost,
                    // "img/a.png").
                    String bundleUrl = BundleUtils.getString(app.getStartParams(), "onlineHost");
                    url = FileUtils.combinePath(bundleUrl, url);
                }
                // The load point is created for this app, and the context carries only the
                // resolved origin URL.
                ResourceLoadPoint loadPoint =
                        ExtensionPoint.as(ResourceLoadPoint.class).node(app).create();
                ResourceLoadContext context = ResourceLoadContext.newBuilder().originUrl(url).build();
                final Resource resource = loadPoint.load(context);
                WebResourceResponse webResourceResponse = null;
                // A null Resource gives a null response; otherwise the response wraps the
                // resource's own stream with its mime type and encoding.
                if (resource != null) {
                    webResourceResponse =
                            new WebResourceResponse(resource.getMimeType(), resource.getEncoding(),
                                    resource.getStream());
                }
                final WebResourceResponse finalWebResourceResponse = webResourceResponse;
                if (callback != null) {
                    if (ExecutorUtils.isMainThread()) {
                        callback.onComplete(finalWebResourceResponse);
                    } else {
                        ExecutorUtils.runOnMain(new Runnable() {
                            @Override
                            public void run() {
                                callback.onComplete(finalWebResourceResponse);
                            }
                        });
                    }
                }
                // The error is logged after the null result has already been dispatched to the
                // callback.
                if (finalWebResourceResponse == null) {
                    RVLogger.e("RVEmbedMapView", "loadDataFromSession error: " + uri);
                }
            }
        });
    }

    /**
     * 从网络加载二进制数据
     */
    private void loadDataFromWeb(final String url, final String mimeType,
            final OnLoadResourceCallback resourceCallback) {
        // The mimeType argument is only logged here; the response's mime type is derived from the
        // URL path instead.
        RVLogger.d("RVEmbedMapView", "loadDataFromWeb: " + mimeType + " -> " + url);
        ExecutorUtils.runNotOnMain(ExecutorType.IO, new Runnable() {
            @Override
            public void run() {
                NetworkStream networkStream = null;
                try {
                    // The whole body is read into memory and re-wrapped in a ByteArrayInputStream
                    // because the finally block closes networkStream before the main-thread
                    // callback reads the data.
                    networkStream = new NetworkStream(url, null);
                    final byte[] bytes = IOUtils.readToByte(networkStream);
                    InputStream webInputStream = null;

                    // A null byte array from readToByte ends as a null result on the main thread.
                    if (bytes != null) {
                        webInputStream = new ByteArrayInputStream(bytes);
                    }
                    final InputStream inputStream = webInputStream;

                    ExecutorUtils.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            if (resourceCallback != null) {
                                if (inputStream == null) {
                                    resourceCallback.onComplete(null);
                                } else {
                                    // 构造返回值并回调
                                    WebResourceResponse response =
                                            new WebResourceResponse(H5FileUtil.getMimeType(H5UrlHelper.getPath(url)),
                                                    "UTF-8", inputStream);
                                    resourceCallback.onComplete(response);
                                }
                            }
                        }
                    });

                } catch (Throwable error) {
                    // Any failure while opening or reading is logged and reported, then a null
                    // result is posted to the main thread.
                    RVLogger.e("RVEmbedMapView", error);
                    mapContainer.reportController.reportException("H5ResourceLoader#loadDataFromWeb",
                            error.getMessage());
                    ExecutorUtils.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            if (resourceCallback != null) {
                                resourceCallback.onComplete(null);
                            }
                        }
                    });
                } finally {
                    IOUtils.closeQuietly(networkStream);
                }
            }
        });
    }

    /**
     * 从网络加载图片
     */
    private void loadImageFromWeb(final String url, final String mimeType,
            final OnLoadResourceCallback resourceCallback) {
        ExecutorUtils.runNotOnMain(ExecutorType.IO, new Runnable() {
            @Override
            public void run() {
                // When the pool yields no image service, the request falls back to the plain byte
                // download on the same callback.
                RVMapImageService service =
                        MapProxyPool.INSTANCE.mapImageService.get(true);
                if (service == null) {
                    RVLogger.w("RVEmbedMapView", "RVMapImageService is null, start load image directly");
                    loadDataFromWeb(url, mimeType, resourceCallback);
                } else {
                    RVLogger.d("RVEmbedMapView", "loadImageFromWeb: " + url);
                    service.getImageWithByte(url, new RVMapInputStreamListener() {
                        @Override
                        public void onGetInput(final InputStream inputStream) {
                            ExecutorUtils.runOnMain(new Runnable() {
                                @Override
                                public void run() {
                                    if (resourceCallback != null) {
                                        if (inputStream == null) {
                                            resourceCallback.onComplete(null);
                                        } else {
                                            // 构造返回值并回调
                                            WebResourceResponse response =

                                                    new WebResourceResponse(mimeType, "UTF-8", inputStream);
                                            resourceCallback.onComplete(response);
                                        }
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * 将输入流转为字符串
     */
    private String streamToText(InputStream inputStream, String charset) {
        // A failure in reading or decoding is caught, reported and turned into null, including a
        // null byte array, which makes the String constructor throw, and an unknown charset name.
        try {
            return new String(IOUtils.readToByte(inputStream), charset);
        } catch (Exception e) {
            RVLogger.e("RVEmbedMapView", e);
            mapContainer.reportController
                    .reportException("H5ResourceLoader#streamToText", e.getMessage());
            return null;
        }
    }

    @Override
    public void load(String uri, String mimeType, OnLoadResourceCallback callback) {
        // Entry point for generic loads; all routing happens in loadResource.
        loadResource(uri, mimeType, callback);
    }

    @Override
    public void loadImage(final String url, final OnLoadImageCallback callback) {
        // 地址为空，直接回调
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                if (ExecutorUtils.isMainThread()) {
                    callback.onComplete(null);
                } else {
                    ExecutorUtils.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            callback.onComplete(null);
                        }
                    });
                }
            }
            return;
        }

        // 图片缓存开关
        boolean cacheSwitch = mapContainer.configController.isMapWebCacheEnabled();
        // The bitmap cache is consulted only while the config switch is on; a hit skips loading
        // entirely and is delivered on the main thread.
        if (cacheSwitch) {
            final Bitmap cache = BitmapCache.INSTANCE.getCacheOfWeb(url);
            // 命中缓存，直接回调
            if (cache != null) {
                if (mapContainer.debuggable) {
                    RVLogger.d("RVEmbedMapView", "H5ResourceLoader#loadImage: hit cache -> " + url);
                }
                if (callback != null) {
                    if (ExecutorUtils.isMainThread()) {
                        callback.onComplete(cache);
                    } else {
                        ExecutorUtils.runOnMain(new Runnable() {
                            @Override
                            public void run() {
                                callback.onComplete(cache);
                            }
                        });
                    }
                }
                return;
            }
        }

        // On a cache miss, the URL goes to the inherited overload that reports a
        // WebResourceResponse. A null response is passed on as a null bitmap on whatever thread
        // that callback runs, while a real response is decoded on an IO thread.
        loadImage(url, new OnLoadResourceCallback() {
            @Override
            public void onComplete(final WebResourceResponse webResourceResponse) {
                if (webResourceResponse == null) {
                    if (callback != null) {
                        callback.onComplete(null);
                    }
                    mapContainer.debugLogger.e("Map", "load image error: " + url);
                } else {
                    ExecutorUtils.runNotOnMain(ExecutorType.IO, new Runnable() {
                        @Override
                        public void run() {
                            // 解析图片数据
                            final Bitmap bitmap = H5MapUtils.decodeStream(webResourceResponse.getData());
                            // The cache switch is read again at decode time. Only true web URLs
                            // are stored, so offline-package addresses and relative paths are
                            // never cached.
                            if (bitmap != null && mapContainer.configController.isMapWebCacheEnabled()) {
                                boolean isHttpUrl = url.startsWith("http:") || url.startsWith("https:");
                                boolean isRVResourceUrl = url.startsWith("https://resource/") || url.startsWith("https://usr/");
                                if (isHttpUrl && !isRVResourceUrl) {
                                    BitmapCache.INSTANCE.putCacheOfWeb(url, bitmap);
                                }
                            }

                            // A decode failure is only logged; the null bitmap is still delivered
                            // to the caller on the main thread.
                            if (bitmap == null) {
                                mapContainer.debugLogger.e("Map", "decode image error: " + url);
                            }

                            ExecutorUtils.runOnMain(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onComplete(bitmap);
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    @Override
    public void loadText(final String url, String charset, final OnLoadTextCallback callback) {
        // A null or empty charset falls back to UTF-8 for decoding the text.
        final String charsetFinal = TextUtils.isEmpty(charset) ? "UTF-8" : charset;
        // Mirrors loadImage without caching: the stream is decoded to text on an IO thread, and
        // the text, or null on any failure, is posted to the main thread.
        loadText(url, new OnLoadResourceCallback() {
            @Override
            public void onComplete(final WebResourceResponse webResourceResponse) {
                if (webResourceResponse == null) {
                    if (callback != null) {
                        callback.onComplete(null);
                    }
                    mapContainer.debugLogger.e("Map", "load text error: " + url);
                } else {
                    ExecutorUtils.runNotOnMain(ExecutorType.IO, new Runnable() {
                        @Override
                        public void run() {
                            // streamToText returns null instead of throwing, and that null still
                            // reaches the callback.
                            final String text = streamToText(webResourceResponse.getData(), charsetFinal);
                            if (text == null) {
                                mapContainer.debugLogger.e("Map", "decode text error: " + url);
                            }
                            ExecutorUtils.runOnMain(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onComplete(text);
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });
    }
}
