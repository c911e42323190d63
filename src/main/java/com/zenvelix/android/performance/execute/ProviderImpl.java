/*
 * Adapts one business's local config to the kit's provider protocol, finding each piece in
 * PagePerformanceKit's ConfigCenter by context.getBiz(). getKeyId builds the data source's request
 * message for a page bundle and stores it under the key it returns. getRequestParams and convert,
 * when there is no converter, call getKeyId again on the same params to reach that request or key.
 * sendRequest runs the data source's own client, or hands the param to PerformanceKit when there
 * is none.
 */
package com.zenvelix.android.performance.execute;

import android.os.Bundle;
import android.text.TextUtils;

import com.zenvelix.android.performance.PagePerformanceKit;
import com.zenvelix.android.performance.config.ConfigCenter;
import com.zenvelix.android.performance.data.parse.ICacheCovert;
import com.zenvelix.android.performance.data.parse.IDataConvert;
import com.zenvelix.android.performance.v2.config.OptionCovertUtil;
import com.zenvelix.android.performance.v2.net.IDataSourceProvider;
import com.zenvelix.android.performance.v2.net.IRequestClient;
import com.zenvelix.android.performancev2.PerformanceKit;
import com.zenvelix.android.performancev2.config.Option;
import com.zenvelix.android.performancev2.data.PContext;
import com.zenvelix.android.performancev2.protocol.IPerformanceProvider;
import com.zenvelix.android.performancev2.protocol.RequestListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The kit's provider for the businesses PagePerformanceKit configures (the "provider" of their
 * configs): a task's params are {"bundle": the page's bundle, "type": data type}, and the
 * business's data source, converters and options come from its local config.
 */
public class ProviderImpl implements IPerformanceProvider {
    private final PContext context;
    private final ConfigCenter configCenter;
    /**
     * Request messages by key id, filled only by getKeyId; computing the same key again replaces
     * the entry.
     */
    private final Map<String, Object> requests = new HashMap<>();
    private IDataSourceProvider dataSource;

    public ProviderImpl(PContext context) {
        this.context = context;
        this.configCenter = PagePerformanceKit.getInstance().getConfigCenter();
    }

    /**
     * Fetched from the config on first use and then kept; while the config has none, each call
     * looks it up again.
     */
    private IDataSourceProvider dataSource() {
        if (dataSource == null) {
            dataSource = configCenter.getDataSource(context.getBiz());
        }
        return dataSource;
    }

    /**
     * A null params map, a missing bundle or a value that is not a Bundle all give an empty
     * Bundle, so callers never read from null.
     */
    private static Bundle bundleOf(Map<String, Object> params) {
        Object bundle = params == null ? null : params.get("bundle");
        return bundle instanceof Bundle ? (Bundle) bundle : new Bundle();
    }

    /** "type:primaryKey", or the primary key alone without a type; null without a key. */
    @Override
    public String getKeyId(Map<String, Object> params) {
        if (dataSource() == null) {
            return null;
        }
        Bundle bundle = bundleOf(params);
        // The request is built before any key check, so it is also built on calls that end up
        // returning null.
        Object request = dataSource.getRequestMessage(bundle);
        String primaryKey = dataSource.getPrimaryKey();
        // The data source's own primary key comes first; the bundle's "primaryKey" string is used
        // only when that is empty.
        if (TextUtils.isEmpty(primaryKey)) {
            primaryKey = bundle.getString("primaryKey");
        }
        if (TextUtils.isEmpty(primaryKey)) {
            return null;
        }
        Object type = params == null ? null : params.get("type");
        // With type "hotel" and primary key "123" the key is "hotel:123"; a null type, or one
        // whose text is empty, gives "123".
        String keyId = type == null || TextUtils.isEmpty(type.toString()) ? primaryKey : type + ":" + primaryKey;
        requests.put(keyId, request);
        return keyId;
    }

    @Override
    public Option getOption() {
        // The data source's option (null without a data source) is converted into the kit's Option
        // type for this business.
        com.zenvelix.android.performance.v2.config.Option option = dataSource() == null ? null : dataSource.getOption();
        return OptionCovertUtil.convert2V2Option(context.getBiz(), option);
    }

    @Override
    public Map<String, List<String>> getMatchUrls() {
        // Gives the kit no match urls.
        return null;
    }

    /** The request message the data source built for these params. */
    @Override
    public Object getRequestParams(Map<String, Object> params) {
        // Recomputing the key also rebuilds and stores the request again, then returns what is
        // stored under that key.
        String keyId = getKeyId(params);
        return keyId == null ? null : requests.get(keyId);
    }

    @Override
    public List<Map<String, Object>> trimParamsList(List<Map<String, Object>> params) {
        return params;
    }

    @Override
    public boolean cacheCheck(String key, Object cacheValue) {
        // Any non-null cached value counts as usable.
        return cacheValue != null;
    }

    @Override
    public Object cacheCovert(String key, Object cacheValue) {
        // Without a cache converter for the business, the cached value is returned unchanged.
        ICacheCovert covert = configCenter.getCacheConvert(context.getBiz());
        return covert != null ? covert.covert(key, cacheValue) : cacheValue;
    }

    /** The business's converter's data by key; without a converter, the response under the task's key. */
    @Override
    public Map<String, Object> convert(Map<String, Object> requestParam, Object responseData) {
        // The converter gets the raw response and the page's bundle and picks its own keys; if it
        // returns null, that null is returned.
        IDataConvert convert = configCenter.getDataConvert(context.getBiz());
        if (convert != null) {
            return convert.covert(responseData, bundleOf(requestParam));
        }
        Map<String, Object> result = new HashMap<>();
        // The result holds one entry under the task's key, or stays empty when no key can be made.
        String keyId = getKeyId(requestParam);
        if (keyId != null) {
            result.put(keyId, responseData);
        }
        return result;
    }

    /** Through the data source's own client when it has one, else through the kit's senders. */
    @Override
    public void sendRequest(Object param, final RequestListener listener) {
        // A new client is asked for on each request; with no data source or no client,
        // PerformanceKit sends the param instead.
        IRequestClient client = dataSource() == null ? null : dataSource.createRequestClient();
        if (client == null) {
            PerformanceKit.getInstance().sendRequest(param, listener);
            return;
        }
        // Bridges the client's listener type to the kit's listener, passing the result, message
        // and error through unchanged.
        client.addListener(new com.zenvelix.android.performance.v2.net.RequestListener() {
            @Override
            public void onSuccess(Object result, String msg) {
                listener.onSuccess(result, msg);
            }

            @Override
            public void onFailure(Object error) {
                listener.onFailure(error);
            }
        });
        // The listener is added before execute, so it is in place when the client runs.
        client.execute();
    }
}
