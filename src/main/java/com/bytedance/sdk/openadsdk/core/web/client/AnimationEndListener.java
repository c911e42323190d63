/*
 * Clears the owning helper's shared animating flag when an animation ends, so the helper can treat
 * the view as idle again.
 */
package com.bytedance.sdk.openadsdk.core.web.client;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class AnimationEndListener extends AnimatorListenerAdapter {
        WebViewHelper owner;

        @Override
        public void onAnimationEnd(Animator animation) {
            owner.animating.set(false);
        }
    }
