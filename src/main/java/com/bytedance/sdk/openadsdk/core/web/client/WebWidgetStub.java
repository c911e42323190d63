/*
 * Widget built on BaseWidget with a null constructor argument and no behaviour of its own.
 */
package com.bytedance.sdk.openadsdk.core.web.client;

import com.bytedance.sdk.openadsdk.core.BaseWidget;

class WebWidgetStub extends BaseWidget {
    protected WebWidgetStub() {
        super(null);
    }
}
