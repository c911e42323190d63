/*
 * Defines one kind of pop layer display, chosen by the string supportType returns. create builds
 * layers from server results over an activity, isHosting tells whether a view is one of its
 * layers, and the other methods follow the activity's lifecycle.
 */
package mivevan.android.poplayer;

import android.app.Activity;
import android.view.View;

import mivevan.android.poplayer.netrequest.PopResourceConfigNet;
import mivevan.android.poplayer.performance.PoplayerPerformance;

import java.util.List;

/**
 * Shows pop layers of one type (supportType) over activities.
 */
public interface IPoplayerPresentation {

    String supportType();

    void create(Activity activity, List<PopResourceConfigNet.PopResource.PopResult> popResults, PoplayerPerformance performance);

    boolean isHosting(View poplayer);

    void resume(Activity activity);

    void pause(Activity activity);

    void destroy(Activity activity, View poplayer);

    void destroyAll(Activity activity);
}
