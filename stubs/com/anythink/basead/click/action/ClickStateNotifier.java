// Stand-in for com.anythink.basead.click.action.ClickStateNotifier of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.click.action;

public class ClickStateNotifier {
    public <R> R setCallback(com.anythink.basead.click.OfferClickController.OfferClickCallback p0) { return null; }
    public void notifyStart() { }
    public void onPrepare() { }
    public void onStart() { notifyStart(); }
    public void onSuccess() { }
    public void notifyFailure() { }
    public boolean isClicking() { return false; }
    public void release() { }
}
