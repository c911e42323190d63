/*
 * Receives text updates for an ad offer and writes the new text into the TextView that the outer
 * view holds by reference.
 */
package com.anythink.basead.f.b.base;

import android.view.View;
import android.widget.TextView;

import com.anythink.basead.ExHandlerProxy;
import com.anythink.core.common.model.BaseAdInfo;

class TextUpdateCallback extends ExHandlerProxy.BaseAdContentListener {
    final NativeOfferView outer;

    TextUpdateCallback(NativeOfferView outer, BaseAdInfo offer) {
        super(offer);
        this.outer = outer;
    }

    @Override
    public void onTextUpdate(String text) {
        // If the reference is unset or its target is gone, prepareImprove runs first and the
        // reference is read again. The text is applied only if that second read yields a TextView;
        // otherwise the update is dropped.
        if (outer.viewRef == null || outer.viewRef.get() == null) {
            outer.prepareImprove();
        }
        View callbackView = outer.viewRef != null ? outer.viewRef.get() : null;
        if (callbackView != null && callbackView instanceof TextView) {
            ((TextView) callbackView).setText(text);
        }
    }
}
