package com.kwad.components.ad.reward.presenter.platdetail.toolbar;

import com.kwad.components.ad.reward.presenter.RewardBasePresenter;
import com.kwad.sdk.utils.ViewTask;

/**
 * Posted by showCallButton each time the call button becomes visible, to report that event.
 */
final class CallButtonPresenter$2 extends ViewTask {
    final CallButtonPresenter presenter;

    CallButtonPresenter$2(CallButtonPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public final void execute() {
        ((RewardBasePresenter) presenter).tm.reportEvent("native_id");
    }
}
