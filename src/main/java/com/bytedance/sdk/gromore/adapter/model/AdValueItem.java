/*
 * Adapts a numeric code and message pair to the ValueBridge interface, giving the code as the
 * index and the message as the label.
 */
package com.bytedance.sdk.gromore.adapter.model;

import com.bytedance.sdk.openadsdk.bridge.ad.ValueBridge;

public class AdValueItem extends ValueBridge {

    private int code;
    private String message;

    public AdValueItem(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public int getIndex() {
        return code;
    }

    @Override
    public String getLabel() {
        return message;
    }
}
