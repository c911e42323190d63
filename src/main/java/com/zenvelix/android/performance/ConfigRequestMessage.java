/*
 * Request message for the remote configuration fetch. convertToNeedObject unwraps a
 * ConfigNet.ConfigResponse to its data and yields null for any other response type.
 */
package com.zenvelix.android.performance;

import com.zenvelix.android.performance.config.ConfigNet;

import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;

public class ConfigRequestMessage extends MTopNetTaskMessage<ConfigNet.ConfigRequest> {
    final PagePerformanceKit kit;
    ConfigRequestMessage(PagePerformanceKit kit, ConfigNet.ConfigRequest requestData, Class<?> responseClazz){
        super(requestData, responseClazz);
        this.kit = kit;
    }

    @Override
    public Object convertToNeedObject(Object responseData) {
        if (responseData instanceof ConfigNet.ConfigResponse) {
            return ((ConfigNet.ConfigResponse) responseData).getData();
        }
        return null;
    }
}
