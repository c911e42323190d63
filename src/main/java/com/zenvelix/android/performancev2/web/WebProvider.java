/*
 * Serves the provider interface by asking functions in the page's JS context first and falling
 * back to the wrapped native provider. A JS answer counts only when it has the expected type. Some
 * methods reverse or layer the order: getOption merges native, JS and context config with later
 * layers overriding earlier ones, and getMatchUrls tries the context before JS. cacheCovert and
 * sendRequest never consult JS and depend solely on the native provider.
 */
package com.zenvelix.android.performancev2.web;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.zenvelix.android.performancev2.config.Option;
import com.zenvelix.android.performancev2.data.PContext;
import com.zenvelix.android.performancev2.error.PError;
import com.zenvelix.android.performancev2.protocol.IJSContext;
import com.zenvelix.android.performancev2.protocol.IPerformanceProvider;
import com.zenvelix.android.performancev2.protocol.RequestListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebProvider implements IPerformanceProvider {

    private PContext mContext;

    private IJSContext mJSContext;

    private IPerformanceProvider mNativeProvider;

    public WebProvider(PContext context, IPerformanceProvider nativeProvider) {
        mContext = context;
        mNativeProvider = nativeProvider;
        // The JS context is read once here, and every method uses this reference. A null one sends
        // every lookup straight to the native provider.
        mJSContext = context.getJsContext();
    }

    @Override
    public String getKeyId(Map<String, Object> params) {
        String keyId = null;
        if (mJSContext != null) {
            Object data = mJSContext.call("getKeyId", new Object[] {params});
            if (data instanceof String) {
                keyId = (String) data;
            } else {
                // A non-string JS result, including null, reports error 1003 and then falls back
                // to native. An empty string falls back without any report.
                mContext.reportError(new PError(1003, "can not get keyId form js"));
            }
        }
        if (TextUtils.isEmpty(keyId) && mNativeProvider != null) {
            keyId = mNativeProvider.getKeyId(params);
        }
        return keyId;
    }

    @Override
    @NonNull
    public Option getOption() {
        // Native values form the base layer. The JS map and then the context's option config
        // update it in that order, so the context config wins on conflicting keys.
        Option option = null;
        if (mNativeProvider != null) {
            option = mNativeProvider.getOption();
        }
        if (mJSContext != null) {
            Object data = mJSContext.call("getOption", null);
            if (data instanceof Map) {
                Map<String, Object> optionMap = (Map<String, Object>) data;
                if (option != null) {
                    option.updateFromMap(optionMap);
                } else {
                    option = Option.parseFromMap(optionMap);
                }
            }
        }
        if (mContext.getOptionConfig() != null) {
            if (option != null) {
                option.updateFromMap(mContext.getOptionConfig());
            } else {
                option = Option.parseFromMap(mContext.getOptionConfig());
            }
        }
        // When no layer produced anything, the default option is returned, which keeps the
        // @NonNull contract.
        if (option == null) {
            option = Option.defaultOption();
        }
        return option;
    }


    @Override
    public Map<String, List<String>> getMatchUrls() {
        Map<String, List<String>> urls = null;
        // Any exception from the context is printed and treated as having no URLs, which moves on
        // to the JS and native sources.
        try {
            urls = mContext.getMatchUrls();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (urls == null && mJSContext != null) {
            Object data = mJSContext.call("getPageUrls", null);
            if (data instanceof Map) {
                // Any Map from JS is accepted. The types of its keys and values are not checked
                // here.
                urls = (Map<String, List<String>>) data;
            }
        }
        if (urls == null && mNativeProvider != null) {
            urls = mNativeProvider.getMatchUrls();
        }
        return urls;
    }

    @Override
    public Object getRequestParams(Map<String, Object> params) {
        Object requestParam = null;
        if (mJSContext != null) {
            Object param = mJSContext.call("getRequestParams", new Object[] {params});
            // Any non-null JS value is taken as the request params whatever its type. Only null
            // falls through to native.
            if (param != null) {
                requestParam = param;
            }
        }
        if (requestParam == null && mNativeProvider != null) {
            requestParam = mNativeProvider.getRequestParams(params);
        }
        return requestParam;
    }

    @Override
    public List<Map<String, Object>> trimParamsList(List<Map<String, Object>> params) {
        List<Map<String, Object>> resultList = params;
        if (mJSContext != null) {
            // A List from JS replaces the input outright. Otherwise native trims the original
            // list. With neither available, the input comes back unchanged.
            Object data = mJSContext.call("paramsListCheck", new Object[] {params});
            if (data instanceof List) {
                resultList = (List<Map<String, Object>>) data;
            } else if (mNativeProvider != null) {
                resultList = mNativeProvider.trimParamsList(resultList);
            }
        } else if (mNativeProvider != null) {
            resultList = mNativeProvider.trimParamsList(resultList);
        }
        return resultList;
    }

    @Override
    public boolean cacheCheck(String key, Object cacheValue) {
        // Defaults to true when neither JS nor native gives an answer.
        boolean cacheCheck = true;
        if (mJSContext != null) {
            Object data = mJSContext.call("cacheCheck", new Object[] {key, cacheValue});
            // A Boolean from JS is returned at once, so the native check is skipped.
            if (data != null && data instanceof Boolean) {
                return (boolean) data;
            }
        }
        if (mNativeProvider != null) {
            cacheCheck = mNativeProvider.cacheCheck(key, cacheValue);
        }
        return cacheCheck;
    }

    @Override
    public Object cacheCovert(String key, Object cacheValue) {
        // Returns null without a native provider. JS is never asked here.
        Object covertCacheValue = null;
        if (mNativeProvider != null) {
            covertCacheValue = mNativeProvider.cacheCovert(key, cacheValue);
        }
        return covertCacheValue;
    }

    @Override
    public Map<String, Object> convert(Map<String, Object> requestParam, Object responseData) {
        Map<String, Object> convertMap = null;
        if (mJSContext != null) {
            // The JS function is named "covert". A Map it returns is used directly, and anything
            // else falls back to native.
            Object data = mJSContext.call("covert", new Object[] {requestParam, responseData});
            if (data != null && data instanceof Map) {
                return (Map<String, Object>) data;
            }
        }
        if (mNativeProvider != null) {
            convertMap = mNativeProvider.convert(requestParam, responseData);
        }
        return convertMap;
    }

    @Override
    public void sendRequest(Object param, RequestListener listener) {
        // Without a native provider nothing is sent and the listener is never called.
        if (mNativeProvider != null) {
            mNativeProvider.sendRequest(param, listener);
        }
    }
}
