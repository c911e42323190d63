/*
 * Loads city-list data for a city selector, serving a locally cached copy first and then checking
 * the network. sendRequest moves the work onto GlobalExecutorService, reads cached JSON from the
 * CS_DATA_CACHE preferences under the key from getCacheKey, and hands a legal cached copy to
 * CSDataCallback before it starts a POST request. A successful response not marked notModified is
 * processed on the executor, delivered only if no cached copy was delivered, and written back
 * through saveCacheData, which asks needCacheData first. mBizType is set by each sendRequest and
 * read later by needCacheData, so it holds the business type of the most recent call.
 */
package com.taobao.trip.commonbusiness.cityselect.manager;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.android.newsharedpreferences.SharedPreferencesUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;
import com.taobao.trip.commonbusiness.cityselect.base.BaseCSProxy;
import com.taobao.trip.commonbusiness.cityselect.data.net.CSCityListNet;
import com.taobao.trip.commonbusiness.cityselect.data.net.CityListResponseData;

import mivevan.android.context.StaticContext;
import mivevan.android.executor.GlobalExecutorService;
import mivevan.android.uniapi.UniApi;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;

public class CSDataCacheManager {
    /**
     * Each method first asks InstrumentAPI.support whether this flag handles its string id; if so,
     * the call and its arguments go to surgeon$dispatch and the method's own body is skipped.
     */
    private static transient ISurgeon $surgeonFlag;

    private static final String SP_FILE_NAME = "CS_DATA_CACHE";
    /**
     * Business type of the latest sendRequest; needCacheData compares it with "bus" to decide
     * whether a response is stored.
     */
    private String mBizType;

    public void sendRequest(final CSCityListNet.CityListRequest request, final CSDataCallback callback, @NonNull final BaseCSProxy csProxy) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, request, callback, csProxy});
            return;
        }

        // Set on the caller's thread before the executor runs, so a later saveCacheData sees the
        // value of whichever request came last.
        mBizType = request.bizType;
        GlobalExecutorService.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // When the proxy turns caching off, cacheKey stays null, so nothing is read here
                // and saveCacheData is never reached after the network call.
                boolean autoComplete = csProxy.isListDataUseCache();
                String cacheKey = null;
                String sharedString = null;
                CityListResponseData cacheData;

                if (autoComplete) {
                    cacheKey = getCacheKey(request);
                    sharedString = SharedPreferencesUtils.getSharedPreferences(StaticContext.context(), SP_FILE_NAME).getString(cacheKey, null);
                }
                //是否需要拉取网络数据，如果本地缓存有数据则优先取本地，网络数据异步确认更新
                boolean needRefreshNetData = true;
                // A missing or empty stored string skips parsing, leaving needRefreshNetData true
                // so the network result is delivered.
                if (!TextUtils.isEmpty(sharedString)) {
                    try {
                        cacheData = JSON.parseObject(sharedString, CityListResponseData.class);
                    } catch (Throwable throwable) {
                        cacheData = null;
                        UniApi.getLogger().w("CitySelect", throwable);
                    }

                    // The cached copy counts only if it parsed, passes isLegal and a callback
                    // exists; otherwise the network response is the only delivery.
                    if (cacheData != null && cacheData.isLegal() && callback != null) {
                        //如果有本地缓存则优先本地缓存数据
                        callback.onDataSuccess(cacheData);
                        if (!TextUtils.isEmpty(cacheData.version)) {
                            // The request is built after this step, so it carries the version of
                            // the cached copy already handed to the callback.
                            request.dataVersion = cacheData.version;
                        }
                        needRefreshNetData = false;
                    }
                }

                // Copies into final locals because the anonymous listener and Runnable below can
                // only capture effectively final values.
                final boolean finalNeedRefreshNetData = needRefreshNetData;
                final String finalCacheKey = cacheKey;
                RemoteBusiness.build(request)
                        .registerListener(new IRemoteBaseListener() {
                            @Override
                            public void onSuccess(final int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                                if (baseOutDo instanceof CSCityListNet.CityListResponse) {
                                    final CityListResponseData data = ((CSCityListNet.CityListResponse) baseOutDo).getData();
                                    if (callback != null) {
                                        // Null data or a notModified reply goes to onDataError;
                                        // with a cached copy shown, the callback then sees
                                        // onDataSuccess followed by onDataError.
                                        if (data != null && !data.notModified) {
                                            //正常情况不在主线程处理数据
                                            GlobalExecutorService.getInstance().execute(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        //数据加工操作
                                                        data.dealCityData();
                                                        // If cached data was already delivered, the fresh
                                                        // data is not delivered again; it is only saved, so
                                                        // the next request reads it from cache.
                                                        if (finalNeedRefreshNetData) {
                                                            callback.onDataSuccess(data);
                                                        }
                                                    } catch (Throwable t) {
                                                        UniApi.getLogger().w("CitySelect", t);
                                                    }

                                                    // Runs after the try block, so the data is still
                                                    // saved even when dealCityData or the callback
                                                    // threw.
                                                    if (!TextUtils.isEmpty(finalCacheKey)) {
                                                        saveCacheData(finalCacheKey, data);
                                                    }
                                                }
                                            });
                                        } else {
                                            callback.onDataError(i, mtopResponse, o);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onError(int requestType, MtopResponse mtopResponse, Object requestContext) {
                                if (callback != null) {
                                    callback.onDataError(requestType, mtopResponse, requestContext);
                                }
                            }

                            @Override
                            public void onSystemError(int requestType, MtopResponse mtopResponse, Object requestContext) {
                                if (callback != null) {
                                    callback.onDataError(requestType, mtopResponse, requestContext);
                                }
                            }
                        })
                        .reqMethod(MethodEnum.POST).startRequest(CSCityListNet.CityListResponse.class);
            }
        });
    }

    /**
     * 将请求到的data写入本地缓存
     */
    private void saveCacheData(String cacheKey, CityListResponseData data) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, cacheKey, data});
            return;
        }
        // Serialized with DisableCircularReferenceDetect so objects referenced more than once are
        // written out in full instead of as fastjson $ref entries; apply stores it without
        // blocking this thread.
        if (needCacheData(data)) {
            SharedPreferencesUtils.getSharedPreferences(StaticContext.context(), SP_FILE_NAME).edit().putString(cacheKey, JSON.toJSONString(data, SerializerFeature.DisableCircularReferenceDetect)).apply();
        }
    }

    /**
     * 是否需要缓存这次请求到的data
     */
    private boolean needCacheData(final CityListResponseData data) {
        // Null data, a notModified reply or the "bus" business type are never cached.
        return InstrumentAPI.support($surgeonFlag, "3") ? (Boolean) $surgeonFlag.surgeon$dispatch("3", new Object[]{this, data}) : (data != null && !data.notModified && !"bus".equals(mBizType));
    }

    /**
     * 返回数据回调
     */
    public interface CSDataCallback {
        /**
         * Called with the cached copy, or with network data after dealCityData has run.
         */
        void onDataSuccess(@NonNull CityListResponseData data);

        /**
         * Receives the request type and response from network errors, system errors and empty or
         * notModified replies.
         */
        void onDataError(int errorCode, MtopResponse mtopResponse, Object baseOutDo);
    }

    /**
     * 获取本地缓存时使用的key,由业务线、区域、子列表类型组成
     */
    private String getCacheKey(final CSCityListNet.CityListRequest request) {
        // Joins three request fields with underscores, e.g. bizType "flight", region "1", subType
        // "hot" gives "flight_1_hot"; a null field becomes the text "null" through string
        // concatenation.
        return InstrumentAPI.support($surgeonFlag, "4") ?
                (String) $surgeonFlag.surgeon$dispatch("4", new Object[]{this, request}) :
                request != null ? (request.bizType + "_" + request.region + "_" + request.subType) : null;
    }
}
