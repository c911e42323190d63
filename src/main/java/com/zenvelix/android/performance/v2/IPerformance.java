/*
 * Lists the operations pages call on the page preload kit: reading, writing and cleaning cached
 * data keyed by business, id and type; sending preload requests and registering callbacks for
 * their results; and supplying template and preview data for native and web pages. Deprecated
 * overloads keyed by scene or biz alone sit beside newer ones that add opener, type and an Option.
 * IdleCheckerProxy implements it by forwarding to PagePerformanceKit.
 */
package com.zenvelix.android.performance.v2;

import android.content.Context;
import android.os.Bundle;

import com.zenvelix.android.performance.config.ConfigCenter;
import com.zenvelix.android.performance.render.IPreViewHelper;
import com.zenvelix.android.performance.v2.config.Option;
import com.zenvelix.android.performance.v2.net.RequestListener;

import java.util.HashMap;

/**
 * What pages ask of the page preload kit: caching their data, sending and awaiting preload
 * requests, and preview data for detail pages.
 */
public interface IPerformance {
    String getBizByUrl(String url);

    void cleanCacheData(String biz, String id, String type);

    HashMap<String, Object> getCacheData(String biz, String id, String type);

    HashMap<String, Object> getCacheData(String biz, String id, String type, Option option);

    ConfigCenter getConfigCenter();

    @Deprecated
    Object getPreRenderData(Context context, String biz, IPreViewHelper handler);

    @Deprecated
    void setPreRenderData(Context context, Object result);

    /**
     * Both overloads take several Strings in different orders, so swapped arguments still compile.
     */
    void setCacheData(String scene, String biz, Option option, String type, Object data);

    void setCacheData(String opener, String scene, Option option, String type, String biz, Object data);

    void onLowMemory();

    void sendPreRequest(Bundle bundle, String targetBiz, String type, Option option);

    @Deprecated
    void sendPreRequest(Bundle bundle, String scene);

    @Deprecated
    boolean registerPreRequestCallback(String scene, RequestListener callback);

    /**
     * Keyed by opener, scene and type, the same three values that the newer
     * unregisterPreRequestCallback and isTaskRunning take.
     */
    boolean registerPreRequestCallback(String opener, String scene, String type, Option option, RequestListener callback);

    @Deprecated
    void unregisterPreRequestCallback(String scene);

    void unregisterPreRequestCallback(String opener, String scene, String type);

    @Deprecated
    void updateTemplateInfo(Context context, IPreViewHelper preViewHelper, Object data);

    void updateTemplateInfo(Context context, String scene, IPreViewHelper preViewHelper, Object data);

    /**
     * The web variants key data by page url and id rather than by Context and scene.
     */
    void updateTemplateInfoForWeb(String url, String id, String preDataKey, Object data);

    Object getPreRenderDataWeb(String url, String id, String type);

    @Deprecated
    boolean hasValidCache(String biz, Option option);

    boolean hasValidCache(String opener, String scene, Option option, String type);

    boolean isPreReqEnable(String targetBiz, boolean defaultValue);

    @Deprecated
    boolean isTaskRunning(String targetBiz);

    boolean isTaskRunning(String opener, String scene, String type);
}
