/*
 * Receives size-change callbacks from an SSWebView and ignores them, leaving the helper unchanged.
 */
package com.bytedance.sdk.openadsdk.core.web.client;

import com.bytedance.sdk.component.widget.SSWebView;

class ProgressListener implements SSWebView.SizeChangeListener {
    WebViewHelper owner;

    @Override
    public void onSizeChanged(int pos) {
    }
}
