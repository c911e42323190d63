// Stand-in for the Kuaishou ad SDK's splash page lifecycle dispatcher (not served; the code names it only by the field lifecycleHelper): keeps the page lifecycle listeners and tells them of resume and pause.
package com.kwad.components.ad.splashscreen;

import com.kwad.sdk.core.lifecycle.PageLifecycleListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SplashLifecycleHelper {
    private final List<PageLifecycleListener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(PageLifecycleListener listener) { if (listener != null) listeners.add(listener); }
    public void removeListener(PageLifecycleListener listener) { listeners.remove(listener); }

    private final List<com.kwad.sdk.core.visibility.ScreenStateListener> screenListeners = new CopyOnWriteArrayList<>();
    private boolean paused;

    public void register(com.kwad.sdk.core.visibility.ScreenStateListener listener) { if (listener != null) screenListeners.add(listener); }
    public void unregister(com.kwad.sdk.core.visibility.ScreenStateListener listener) { screenListeners.remove(listener); }
    public boolean isPaused() { return paused; }

    public void onResume() { paused = false; for (PageLifecycleListener l : listeners) l.onResume(); }
    public void onPause() { paused = true; for (PageLifecycleListener l : listeners) l.onPause(); }
}
