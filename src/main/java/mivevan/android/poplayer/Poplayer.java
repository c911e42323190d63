/*
 * Defines the pop layer service's contract. It tracks the current spm and activity. Its methods
 * ask the server for a page's layers or add layers from results already fetched, show them (also
 * from a URL with a threshold), remove them, resume them, report whether an activity has any, and
 * post events to them. The overloads of showPoplayer, removePoplayer and addPoplayerByPopResource
 * take extra arguments.
 */
package mivevan.android.poplayer;

import android.app.Activity;
import android.os.Bundle;

import mivevan.android.poplayer.netrequest.PopResourceConfigNet;
import mivevan.android.poplayer.performance.PoplayerPerformance;
import mivevan.android.unicorn.interfaces.IPoplayer;

import java.util.List;
import java.util.Map;

/**
 * Shows the pop layers (web pop-ups the server configures for a page's spm) over activities.
 */
public interface Poplayer {

    void setCurrentSpm(String spm);

    String getCurrentSpm();

    void setCurrentActivity(Activity activity);

    void requestPopResourceAndShowPoplayer(Activity activity, String spm, String spmUrl, Map<String, String> extraParams);

    void showPoplayer(Activity activity);

    void showPoplayer(Activity activity, String spm, Bundle args);

    void showPoplayerWithUrl(Activity activity, String fliPoplayerUrl, float threshold);

    void removePoplayer(Activity activity);

    void removePoplayer(Activity activity, boolean doubleExpose);

    void addPoplayerByPopResource(Activity activity, List<PopResourceConfigNet.PopResource.PopResult> popResult);

    void addPoplayerByPopResource(Activity activity, List<PopResourceConfigNet.PopResource.PopResult> popResult, PoplayerPerformance performance);

    void resumePoplayer(Activity activity);

    boolean hasPoplayer(Activity activity);

    void postEventToPoplayer(Activity activity, String action, String data);

    void removeWebViewPop(Activity activity, IPoplayer poplayer);
}
