package com.zenvelix.android.performancev2.protocol;

import android.content.Context;

import com.zenvelix.android.performancev2.data.PContext;

import java.util.Map;

/** What the app tells the kit about itself: switches, JS engine, page and tracking. */
public interface IEnvAdapter {
    boolean enable();

    boolean isDebug();

    IJSContext createJsContext(Context context);

    /** Lets the app complete a task before it runs, e.g. its type and target url. */
    PContext onCreateTask(PContext context);

    String getTargetByUrl(String url);

    String getCurrentSpm();

    String getCurrentPageName();

    String getAppVersion();

    void trackCustomEvent(String pageName, String eventId, Map args);
}
