/*
 * Shows a call button in the top toolbar once video playback reaches a configured position, and
 * sends taps on it to the reward context's ad click handling. onCreate finds the button, onBind
 * reads the show position from the bound template and registers a progress listener, and each
 * progress tick calls showCallButton, which reveals the button and posts a shown report. onUnbind
 * removes the listener and hides the button, so onCreate must run before onBind and onBind before
 * any progress arrives.
 */
package com.kwad.components.ad.reward.presenter.platdetail.toolbar;

import android.view.View;
import android.widget.TextView;

import com.kwad.sdk.utils.ViewTask;
import com.zenvelix.fast.R;
import com.kwad.components.ad.reward.presenter.RewardBasePresenter;
import com.kwad.components.core.interaction.click.ClickController;
import com.kwad.components.core.video.VideoPlayCallback;
import com.kwad.sdk.core.response.helper.AdTemplateHelper;
import com.kwad.sdk.core.response.helper.AdTextHelper;
import com.kwad.sdk.core.response.model.AdTemplate;

public final class CallButtonPresenter extends RewardBasePresenter implements View.OnClickListener {
    private TextView callButton;
    /**
     * Position at or after which the button appears, compared with the position given to
     * onPlayProgress; it is 0 when no template is bound, so the button then shows on the first
     * tick.
     */
    private long callShowTime;
    private VideoPlayCallback playProgressListener = new VideoPlayCallback() {
        @Override
        public final void onPlayProgress(long duration, long position) {
            showCallButton(CallButtonPresenter.this, position);
        }
    };

    /**
     * Runs on every progress tick, but the visibility check limits the text, listener and report
     * to the first tick past callShowTime, e.g. with 5000 a tick at 4990 does nothing and the tick
     * at 5000 shows it.
     */
    static void showCallButton(CallButtonPresenter presenter, long position) {
        if (position >= presenter.callShowTime && presenter.callButton.getVisibility() != View.VISIBLE) {
            String s = AdTextHelper.getCallButtonText(presenter.mAdTemplate);
            presenter.callButton.setText(s);
            presenter.callButton.setVisibility(View.VISIBLE);
            presenter.callButton.setOnClickListener(presenter);
            // Posting defers the shown report to the button's queue instead of running it inside
            // the progress callback.
            presenter.callButton.post(new CallButtonShownReportTask(presenter));
        }
    }

    @Override
    public final void onBind() {
        super.onBind();
        ClickController clickController = tm.clickController;
        AdTemplate mAdTemplate = this.mAdTemplate;
        callShowTime = mAdTemplate == null ? 0L
                : AdTemplateHelper.getAdInfo(mAdTemplate).adStyleInfo.playDetailInfo.detailTopToolBarInfo.callButtonShowTime;
        // Registering starts the ticks that drive showCallButton; onUnbind removes this same
        // listener instance.
        tm.playController.addMediaListener(playProgressListener);
    }

    @Override
    public final void onClick(View view) {
        // Only the call button gets this listener, and only once it is shown.
        if (view == callButton) {
            // Forwards the tap together with the current play progress to the shared reward
            // context.
            tm.handleAdClick(1, view.getContext(), 40, 1, tm.playController.getPlayProgress(), null);
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        (callButton = (TextView) findViewById(R.id.ksad_detail_call_btn)).setContentDescription("topBarCallLabel");
    }

    @Override
    public final void onUnbind() {
        super.onUnbind();
        tm.playController.removeMediaListener(playProgressListener);
        // Hiding here lets a later bind reveal the button and report it again.
        callButton.setVisibility(View.GONE);
    }

    /**
     * Holds the presenter so that, when run, one event is reported through its reward context.
     */
    private static final class CallButtonShownReportTask extends ViewTask {
        final CallButtonPresenter presenter;

        CallButtonShownReportTask(CallButtonPresenter presenter) {
            super();
            this.presenter = presenter;
        }

        @Override
        public final void execute() {
            presenter.tm.reportEvent("native_id");
        }
    }
}
