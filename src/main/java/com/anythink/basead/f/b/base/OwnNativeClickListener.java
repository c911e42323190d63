/*
 * Maps the two OwnNativeATView click callbacks onto event codes reported through the outer
 * NativeOfferView: 110 for the primary click and 111 for the secondary.
 */
package com.anythink.basead.f.b.base;

import com.anythink.basead.ui.OwnNativeATView;

class OwnNativeClickListener implements OwnNativeATView.ClickCallback {
    final NativeOfferView outer;

    OwnNativeClickListener(NativeOfferView outer) {
        this.outer = outer;
    }

    @Override
    public void onPrimaryClick() {
        this.outer.notifyEvent(110);
    }

    @Override
    public void onSecondaryClick() {
        this.outer.notifyEvent(111);
    }
}
