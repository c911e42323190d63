/*
 * Implements AdLiveComponents, whose init takes a Context and does nothing. priority, isAvailable
 * and the three create methods declare the end-request, play-module and offline-view types that
 * this component hands out.
 */
package com.kwad.components.offline.adlive;

import android.content.Context;

import com.kwad.components.core.offline.compo.adlive.AdLiveComponents;
import com.kwad.components.offline.api.core.adlive.IAdLiveEndRequest;
import com.kwad.components.offline.api.core.adlive.IAdLiveOfflineView;
import com.kwad.components.offline.api.core.adlive.IAdLivePlayModule;

public class AdLiveOfflineFactory implements AdLiveComponents {
    @Override
    public final void init(Context context) {
    }

    @Override
    public final int priority() {
        throw null;
    }

    @Override
    public final boolean isAvailable() {
        throw null;
    }

    @Override
    public final IAdLiveEndRequest createAdLiveEndRequest(String param) {
        throw null;
    }

    @Override
    public final IAdLivePlayModule createAdLivePlayModule(IAdLiveOfflineView view, String firstParam, String secondParam, String thirdParam, long longParam) {
        throw null;
    }

    @Override
    public final IAdLiveOfflineView createAdLiveOfflineView(Context context, int i) {
        throw null;
    }

}
