/*
 * Runs a chain of handlers in list order: start stores the config and request, then hands this
 * context to the first handler on a background task, and each handler passes control on by calling
 * continueChain with itself, which invokes the next handler directly on the caller's thread. The
 * chain ends when a handler does not continue or when the last one continues.
 */
package com.bytedance.msdk.chain;

import com.bytedance.msdk.base.thread.ThreadUtils2;
import com.bytedance.msdk.load.model.config.AdLoadConfig;
import com.bytedance.msdk.load.model.request.AdnRequest;
import com.bytedance.msdk.util.ListUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ChainContextImpl implements ChainHandler.ChainContext {

    private List<ChainHandler> handlers = new CopyOnWriteArrayList<>();

    private AdnRequest request;
    private AdLoadConfig config;

    public ChainContextImpl(List<ChainHandler> handlers) {
        if (!ListUtils.isEmpty(handlers))
        this.handlers.addAll(handlers);
    }

    @Override
    public void continueChain(ChainHandler handler) {
        if (ListUtils.isEmpty(this.handlers))
            return;

        // Lookup uses the first equal entry, so with [A, B, C] continueChain(B) runs C, while
        // continueChain(C) or an unlisted handler ends the chain quietly.
        int index = this.handlers.indexOf(handler);
        if (index == -1) {
            return;
        }
        if (index == this.handlers.size() -1) {
            return;
        }
        ChainHandler nextHandler = this.handlers.get(index + 1);
        nextHandler.handle(this);
    }

    public void start(AdLoadConfig config, AdnRequest r) {
        this.config = config;
        this.request = r;
        if (ListUtils.isEmpty(handlers)) {
            return;
        }

        // 异步进行拉取请求
        ThreadUtils2.runAsync(new Runnable() {
            @Override
            public void run() {
                // 先执行第一个
                ChainHandler firstHandler = handlers.get(0);
                firstHandler.handle(ChainContextImpl.this);
            }
        });
    }

    @Override
    public AdnRequest getRequest() {
        return request;
    }

    @Override
    public AdLoadConfig getConfig() {
        return config;
    }
}
