// Stand-in for com.kwad.sdk.mvp.Presenter of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.mvp;

public class Presenter {
    public void onBind() {}
    public void onCreate() {}
    public void onUnbind() {}
    public com.kwad.sdk.widget.TouchCoordsView getTouchCoordsView() { return null; }
    protected com.kwad.sdk.mvp.CallerContext callerContext;
    private final java.util.List<Presenter> children = new java.util.ArrayList<>();
    /** Adds a child presenter that is bound with this one. */
    public void addPresenter(Presenter presenter) { if (presenter != null) children.add(presenter); }
    /** Adds a child presenter; the flag is the SDK's own and changes nothing here. */
    public void addPresenter(Presenter presenter, boolean flag) { addPresenter(presenter); }
    protected android.view.View rootView;
    public <T extends android.view.View> T findViewById(int id) { return rootView != null ? rootView.findViewById(id) : null; }
    public android.view.View getRootView() { return rootView; }
    public android.content.Context getContext() { return rootView != null ? rootView.getContext() : null; }
}
