/*
 * Ends a hide animation by taking the web view out of layout and releasing the helper's animating
 * flag.
 */
package com.bytedance.sdk.openadsdk.core.web.client;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.bytedance.sdk.component.widget.SSWebView;
import com.bytedance.sdk.openadsdk.core.util.DeviceUtils;

/**
 * 隐藏控件动画
 */
class HideViewListener extends AnimatorListenerAdapter {
        SSWebView webView;
        WebViewHelper owner;

        @Override
        public void onAnimationEnd(Animator animation) {
            // GONE rather than INVISIBLE, so the hidden view stops taking layout space.
            DeviceUtils.setVisibility(webView, View.GONE);
            owner.animating.set(false);
        }
    }
