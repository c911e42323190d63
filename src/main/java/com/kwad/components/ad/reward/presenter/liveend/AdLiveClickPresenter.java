/*
 * Registers a click listener on the reward context's live ad view when the presenter binds, and
 * removes it again on unbind. When the context has no live view, both steps are skipped.
 */
package com.kwad.components.ad.reward.presenter.liveend;

import com.kwad.components.ad.reward.presenter.BasePresenter2;
import com.kwad.components.offline.api.core.adlive.IAdLiveOfflineView;
import com.kwad.components.offline.api.core.adlive.listener.AdLiveHandleClickListener;

public final class AdLiveClickPresenter extends BasePresenter2 {
    /**
     * A single instance is kept in this field so that onUnbind removes the same object that
     * onPresenterBind added.
     */
    private AdLiveHandleClickListener clickListener = new AdLiveHandleClickListener() {
    };

    @Override
    public final void onPresenterBind() {
        super.onPresenterBind();
        IAdLiveOfflineView iAdLiveOfflineView = this.rewardContext.adLiveView;
        if (iAdLiveOfflineView != null) {
            iAdLiveOfflineView.addAdLiveHandleClickListener(this.clickListener);
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();
    }

    @Override
    public final void onUnbind() {
        super.onUnbind();
        IAdLiveOfflineView iAdLiveOfflineView = this.rewardContext.adLiveView;
        if (iAdLiveOfflineView != null) {
            iAdLiveOfflineView.removeAdLiveHandleClickListener(this.clickListener);
        }
    }
}
