/*
 * Keeps a set of request plugins and offers each request to them one at a time until one accepts
 * it, failing the listener if none does.
 */
package com.zenvelix.android.performancev2.execute;

import com.alibaba.fastjson.JSON;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.android.performancev2.protocol.IRequestPlugin;
import com.zenvelix.android.performancev2.protocol.RequestListener;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 请求调度中心
 */
public class RequestCenter {

    private static transient ISurgeon $surgeonFlag;

    /**
     * CopyOnWriteArraySet lets registerPlugin run while sendRequest iterates, and it drops
     * duplicate registrations by equals.
     */
    private Set<IRequestPlugin> plugins = new CopyOnWriteArraySet<>();

    public void registerPlugin(IRequestPlugin plugin) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, plugin});
            return;
        }
        plugins.add(plugin);
    }
    /**
     *
     * @param params 请求
     * @return 是否成功
     */
    public boolean sendRequest(Object params, RequestListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Boolean) surgeon.surgeon$dispatch("2", new Object[]{this, params, listener});
        } else {
            // Plugins are tried in registration order; the first one to return true owns the
            // request, and later plugins are not asked.
            for (IRequestPlugin plugin: plugins) {
                if (plugin.sendRequest(params, listener)) {
                    return true;
                }
            }
            // onFailure receives a String that ends with the params as JSON, not a JSONObject.
            listener.onFailure("no IRequestPlugin can sendRequest this params" + JSON.toJSONString(params));
            return false;
        }
    }
}
