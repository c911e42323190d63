/*
 * Forwards the top and bottom values of an improve-click event to the outer NativeOfferView. It
 * calls prepareImprove first and passes that result, with the two values, into applyImprove.
 */
package com.anythink.basead.f.b.base;

import com.anythink.basead.ui.improveclick.callback.ImproveClickCallback;

class ImproveClickListener implements ImproveClickCallback {
    final NativeOfferView outer;

    ImproveClickListener(NativeOfferView outer) {
        this.outer = outer;
    }

    @Override
    public void onImprove(int top, int bottom) {
        NativeOfferView nativeOfferView = this.outer;
        nativeOfferView.applyImprove(nativeOfferView.prepareImprove(), top, bottom);
    }
}
