// Stand-in for com.kwad.components.core.proxy.ProxyDialog of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.proxy;

public class ProxyDialog extends android.app.Dialog {
    public ProxyDialog(android.content.Context context) { super(context); }
    public ProxyDialog(android.content.Context context, int theme) { super(context, theme); }
    public android.view.ViewGroup createRootView() { return null; }
    public float getDimAmount() { return 0; }
    public int getWindowAnimations() { return 0; }
    public void onViewCreated(android.view.View p0) {}
    protected android.app.Activity activity;
    protected android.content.Context context;
    protected android.view.ViewGroup container;
}
