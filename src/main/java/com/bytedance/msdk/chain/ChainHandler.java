/*
 * Defines a chain step that receives a shared context holding the request and config, and advances
 * by calling continueChain with itself.
 */
package com.bytedance.msdk.chain;

import com.bytedance.msdk.load.model.config.AdLoadConfig;
import com.bytedance.msdk.load.model.request.AdnRequest;

/**
 * 拉取广告责任链
 */
public interface ChainHandler {

    void handle(ChainContext context);

    interface ChainContext {
        void continueChain(ChainHandler handler);
        AdnRequest getRequest();
        AdLoadConfig getConfig();
    }
}
