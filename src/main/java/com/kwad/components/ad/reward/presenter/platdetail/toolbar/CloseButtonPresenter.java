/*
 * Controls the top toolbar's close control, which onCreate fixes as either a configured tip text
 * or an icon and stores in closeView. onBind reads the ad info, registers a playback progress
 * listener and a page event listener, and shows the view at once when the skip time is zero.
 * Playback past the earliest of skip time, close time and duration, or any page event, fades the
 * view in, and a tap passes the close to CloseHandler along with whether a page event happened.
 * onUnbind removes both listeners and hides the view.
 */
package com.kwad.components.ad.reward.presenter.platdetail.toolbar;

import android.animation.ValueAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvelix.fast.R;
import com.kwad.components.ad.reward.config.RewardConfig;
import com.kwad.components.ad.reward.listener.PageEventListener;
import com.kwad.components.ad.reward.presenter.RewardBasePresenter;
import com.kwad.components.ad.reward.presenter.CloseHandler;
import com.kwad.components.core.video.VideoPlayCallback;
import com.kwad.sdk.core.response.helper.AdInfoHelper;
import com.kwad.sdk.core.response.helper.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdInfo;

public final class CloseButtonPresenter extends RewardBasePresenter implements View.OnClickListener {
    private ImageView closeButton;
    private TextView closeTipView;
    private AdInfo adInfo;
    /**
     * Becomes true on the first page event and stays true, also across later binds; it is passed
     * to CloseHandler on tap.
     */
    private boolean hasSkipped = false;

    /**
     * Whichever of the tip text or the icon onCreate picked; showing, hiding, fading and clicks
     * all go through it, so onCreate must run before onBind.
     */
    View closeView = null;

    /**
     * Stays -1 until onBind sets it; while negative the progress listener does nothing.
     */
    private long skipShowTimeMs = -1L;

    private final VideoPlayCallback progressListener = new VideoPlayCallback() {
        @Override
        public final void onPlayProgress(long duration, long position) {
            if (CloseButtonPresenter.this.skipShowTimeMs >= 0L) {
                // Example: with skip 5000, close 3000 and duration 15000 the threshold is 3000, so
                // the view shows on the first tick past 3000.
                long closeShowTime = AdInfoHelper.getCloseShowTime(CloseButtonPresenter.this.adInfo);
                // Show once playback passes the earliest of skip time, close time and video duration
                if (position > Math.min(Math.min(CloseButtonPresenter.this.skipShowTimeMs, closeShowTime), duration)) {
                    // showCloseView checks visibility itself, so later ticks do not restart the
                    // fade.
                    showCloseView(CloseButtonPresenter.this);
                }
            }
        }
    };

    private final PageEventListener pageListener = new PageEventListener() {
        @Override
        public final void onPageEvent() {
            CloseButtonPresenter.this.hasSkipped = true;
            showCloseView(CloseButtonPresenter.this);
        }
    };

    static void showCloseView(CloseButtonPresenter presenter) {
        // An already visible view is left alone, so repeated ticks and page events start at most
        // one fade each time the view is hidden.
        if (presenter.closeView.getVisibility() != View.VISIBLE) {
            // Alpha is zeroed before the view becomes visible so it does not appear fully opaque
            // before the animator's first frame.
            presenter.closeView.setAlpha(0.0F);
            presenter.closeView.setVisibility(View.VISIBLE);
            ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
            animator.addUpdateListener(new FadeInUpdateListener(presenter));
            animator.start();
        }
    }

    @Override
    public final void onBind() {
        super.onBind();
        adInfo = AdTemplateHelper.getAdInfo(mAdTemplate);
        tm.playController.addMediaListener(progressListener);
        tm.pageEventListeners.add(pageListener);
        // skipShowTime is scaled by 1000, e.g. 5 gives 5000; zero shows the view at once without a
        // fade, while any other value hides it until the progress threshold or a page event.
        if ((skipShowTimeMs = adInfo.adRewardInfo.skipShowTime * 1000L) == 0L) {
            closeView.setVisibility(View.VISIBLE);
        } else {
            closeView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onClick(View view) {
        // onCreate registers this listener only on closeView.
        if (view == closeView) {
            CloseHandler.handleClose(tm, hasSkipped);
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        closeButton = (ImageView) findViewById(R.id.ksad_detail_close_btn);
        closeTipView = (TextView) findViewById(R.id.ksad_top_toolbar_close_tip);
        // A non-empty tip text takes priority over the icon, and the icon image depends on whether
        // the icon type is 0 or any other value.
        if (!TextUtils.isEmpty(RewardConfig.closeTip.getText())) {
            closeTipView.setText(RewardConfig.closeTip.getText());
            closeView = closeTipView;
        } else {
            if (RewardConfig.closeButton.getIconType().intValue() == 0) {
                closeButton.setImageResource(R.drawable.ksad_page_close);
            } else {
                closeButton.setImageResource(R.drawable.ksad_video_skip_icon);
            }
            closeView = closeButton;
        }
        closeView.setOnClickListener(this);
    }

    @Override
    public final void onUnbind() {
        super.onUnbind();
        tm.playController.removeMediaListener(progressListener);
        tm.pageEventListeners.remove(pageListener);
        // Hiding lets the next onBind decide visibility afresh.
        closeView.setVisibility(View.GONE);
    }

    /**
     * Copies each animated value, running from 0 to 1, into closeView's alpha to fade it in.
     */
    private static final class FadeInUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        final CloseButtonPresenter presenter;

        FadeInUpdateListener(CloseButtonPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public final void onAnimationUpdate(ValueAnimator animator) {
            float floatValue = (Float) animator.getAnimatedValue();
            presenter.closeView.setAlpha(floatValue);
        }
    }
}
