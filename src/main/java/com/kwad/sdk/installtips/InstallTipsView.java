/*
 * Builds and animates a floating card inside an activity's content FrameLayout that prompts the
 * user to install or open the advertised app. The constructor inflates one of two layouts, fills
 * in the icon, app name and button label, and wires both buttons to onClick. show attaches the
 * card, slides it in and schedules dismiss after ten seconds. dismiss slides it back out, removes
 * it when the animation ends and clears the manager's reference. onClick dismisses first, then
 * logs and starts the install, launches the app, or records a close.
 */
package com.kwad.sdk.installtips;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.core.view.animation.PathInterpolatorCompat;

import com.zenvelix.fast.R;
import com.kwad.sdk.commercial.install.CommercialReporter;
import com.kwad.sdk.core.adlog.AdLogReporter;
import com.kwad.sdk.core.adlog.payload.AdLogInfo;
import com.kwad.sdk.core.adlog.payload.AdLogInfoBuilder;
import com.kwad.sdk.core.imageloader.KSImageLoader;
import com.kwad.sdk.core.response.helper.AdInfoHelper;
import com.kwad.sdk.core.response.helper.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.utils.InstallUtils;
import com.kwad.sdk.utils.ScreenUtils;
import com.kwad.sdk.utils.ViewTask;
import com.kwad.sdk.wrapper.ViewUtils;

import org.json.JSONObject;

import app.util.SubstringAppender;

public final class InstallTipsView implements View.OnClickListener {
    private final AdInfo adInfo;
    private final boolean bottomStyle;
    /**
     * Horizontal distance the bottom-style card travels. show computes it, and the enter and exit
     * animations both use it.
     */
    private int bottomXOffset;
    private View closeView;
    /**
     * Vertical distance the top-style card travels, set in show as card height plus margin.
     */
    private int cardYOffset;
    private TextView contentView;
    @NonNull
    private final Context context;
    private Button installView;
    private final boolean isInstallMode;
    private ImageView logoView;
    /**
     * When true, install clicks and closes are logged with the dialog-style builder events instead
     * of reportInfo 45 and 46.
     */
    private boolean reportOnly;
    @NonNull
    private final AdTemplate template;
    @NonNull
    private View tipsCard;

    public InstallTipsView(@NonNull Context context, @NonNull AdTemplate adTemplate, boolean isInstallMode, boolean bottomStyle, boolean reportOnly) {
        this.context = context;
        this.template = adTemplate;
        this.adInfo = AdTemplateHelper.getAdInfo(adTemplate);
        this.isInstallMode = isInstallMode;
        this.bottomStyle = bottomStyle;
        // Only an install reminder with bottomStyle uses the bottom layout. Every other
        // combination, including open reminders, uses the top card layout.
        if (isInstallMode && bottomStyle) {
            this.tipsCard = ViewUtils.inflate(context, R.layout.ksad_install_tips_bottom, null);
        } else {
            this.tipsCard = ViewUtils.inflate(context, R.layout.ksad_install_tips, null);
        }
        ViewCompat.setElevation(this.tipsCard, context.getResources().getDimension(R.dimen.ksad_install_tips_card_elevation));
        this.closeView = this.tipsCard.findViewById(R.id.ksad_install_tips_close);
        this.logoView = (ImageView) this.tipsCard.findViewById(R.id.ksad_install_tips_icon);
        this.contentView = (TextView) this.tipsCard.findViewById(R.id.ksad_install_tips_content);
        this.installView = (Button) this.tipsCard.findViewById(R.id.ksad_install_tips_install);
        this.reportOnly = reportOnly;
        // The label is "安装" (install) in install mode and "打开" (open) otherwise. It matches the
        // branch onClick takes.
        this.installView.setText(isInstallMode ? "安装" : "打开");
        this.closeView.setOnClickListener(this);
        this.installView.setOnClickListener(this);
        KSImageLoader.loadImage(this.logoView, AdInfoHelper.getIconUrl(AdTemplateHelper.getAdInfo(adTemplate)), adTemplate, 8);
        String str = AdTemplateHelper.getAdInfo(adTemplate).adBaseInfo.appName;
        // Names of 8 or more characters are passed to SubstringAppender with range 0 to 7 and a
        // "..." suffix. Shorter names are used as they are.
        if (str.length() >= 8) {
            str = SubstringAppender.appendSubstring(str, 0, 7, new StringBuilder(), "...");
        }
        this.contentView.setText(context.getString(isInstallMode ? R.string.ksad_install_tips : R.string.ksad_launch_tips, str));
    }

    public final void dismiss() {
        // Only an attached card is animated out. Offsets were set by show before attaching, so
        // they are valid here.
        if (this.tipsCard.getParent() != null) {
            final ViewGroup parent = (ViewGroup) this.tipsCard.getParent();
            View view = this.tipsCard;
            // The exit animation reverses the entry. The bottom card slides right by bottomXOffset
            // and the top card slides up by cardYOffset, both over 260 ms.
            if (this.isInstallMode && this.bottomStyle) {
                ObjectAnimator ofFloat = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0.0f, (float) this.bottomXOffset);
                ofFloat.setInterpolator(PathInterpolatorCompat.create(0.0f, 0.42f, 0.85f, 0.64f));
                ofFloat.setDuration(260L);
                ofFloat.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public final void onAnimationEnd(Animator animator) {
                        // Removal waits for the animation end so the slide-out stays visible.
                        parent.removeView(InstallTipsView.this.tipsCard);
                    }
                });
                ofFloat.start();
            } else {
                ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0.0f, (float) (-this.cardYOffset));
                ofFloat2.setInterpolator(PathInterpolatorCompat.create(0.0f, 0.42f, 0.85f, 0.64f));
                ofFloat2.setDuration(260L);
                ofFloat2.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public final void onAnimationEnd(Animator animator) {
                        parent.removeView(InstallTipsView.this.tipsCard);
                    }
                });
                ofFloat2.start();
            }
            // The manager's reference is cleared at once, before the animation ends, so showTips
            // may attach a new card while this one is still leaving.
            InstallTipsManager.getInstance().releaseTipsView();
        }
    }

    private void runEnterAnimation() {
        ObjectAnimator objectAnimator;
        // Slides from the offset set in show back to 0 over 300 ms, using the same axis that
        // dismiss uses.
        if (this.isInstallMode && this.bottomStyle) {
            objectAnimator = ObjectAnimator.ofFloat(this.tipsCard, View.TRANSLATION_X, (float) this.bottomXOffset, 0.0f);
        } else {
            objectAnimator = ObjectAnimator.ofFloat(this.tipsCard, View.TRANSLATION_Y, (float) (-this.cardYOffset), 0.0f);
        }
        objectAnimator.setInterpolator(PathInterpolatorCompat.create(0.25f, 0.1f, 0.27f, 0.87f));
        objectAnimator.setDuration(300L);
        objectAnimator.start();
    }

    public final void show(FrameLayout frameLayout) {
        FrameLayout.LayoutParams layoutParams;
        // Showing a card that is already attached does nothing, so it is never added twice and
        // never gets a second auto-dismiss timer.
        if (this.tipsCard.getParent() == null) {
            if (this.isInstallMode && this.bottomStyle) {
                int screenWidth = ScreenUtils.getScreenWidth(this.context);
                int marginLeft = this.context.getResources().getDimensionPixelSize(R.dimen.ksad_install_tips_bottom_margin_left);
                int marginBottom = this.context.getResources().getDimensionPixelSize(R.dimen.ksad_install_tips_bottom_margin_bottom);
                int bottomHeight = this.context.getResources().getDimensionPixelOffset(R.dimen.ksad_install_tips_bottom_height);
                // The card starts just inside the right edge. For example, with a screen width of
                // 1080 px and a left margin of 48 px, it starts 1032 px to the right and slides to
                // 0.
                this.bottomXOffset = screenWidth - marginLeft;
                ViewGroup.LayoutParams currentParams = this.tipsCard.getLayoutParams();
                // Existing FrameLayout params are reused and modified. Otherwise the card is full
                // width at the bottom-card height.
                if (currentParams instanceof FrameLayout.LayoutParams) {
                    layoutParams = (FrameLayout.LayoutParams) currentParams;
                } else {
                    layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bottomHeight);
                }
                layoutParams.gravity = Gravity.BOTTOM;
                layoutParams.leftMargin = marginLeft;
                layoutParams.rightMargin = 0;
                layoutParams.bottomMargin = marginBottom;
                // The offset is applied before addView so the card never appears at its final
                // place before the animation starts.
                this.tipsCard.setTranslationX((float) this.bottomXOffset);
                frameLayout.addView(this.tipsCard, layoutParams);
                runEnterAnimation();
            } else {
                int cardHeight = this.context.getResources().getDimensionPixelSize(R.dimen.ksad_install_tips_card_height);
                int cardMargin = this.context.getResources().getDimensionPixelSize(R.dimen.ksad_install_tips_card_margin);
                // A card of height 200 px and margin 24 px gets 224 px and starts at -224, fully
                // above its top-margin slot.
                this.cardYOffset = cardHeight + cardMargin;
                ViewGroup.LayoutParams currentParams = this.tipsCard.getLayoutParams();
                FrameLayout.LayoutParams cardParams = currentParams instanceof FrameLayout.LayoutParams ? (FrameLayout.LayoutParams) currentParams : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cardHeight);
                cardParams.gravity = Gravity.TOP;
                cardParams.leftMargin = cardMargin;
                cardParams.rightMargin = cardMargin;
                cardParams.topMargin = cardMargin;
                this.tipsCard.setTranslationY((float) (-this.cardYOffset));
                frameLayout.addView(this.tipsCard, cardParams);
                runEnterAnimation();
            }
            // Auto-dismisses after 10000 ms. If a click already removed the card, dismiss finds no
            // parent and does nothing.
            this.tipsCard.postDelayed(new ViewTask() {
                @Override
                public final void doTask() {
                    InstallTipsView.this.dismiss();
                }
            }, 10000);
        }
    }

    @Override
    public final void onClick(View view) {
        // The card is dismissed before any action, so every click removes it whatever the button.
        dismiss();
        if (view.getId() == R.id.ksad_install_tips_install) {
            if (this.isInstallMode) {
                // The report-only log matches the dialog's positive-button event, type 29 on page
                // 23.
                if (this.reportOnly) {
                    AdLogInfoBuilder adLogInfoBuilder = new AdLogInfoBuilder();
                    adLogInfoBuilder.setEventType(29);
                    adLogInfoBuilder.setPageType(23);
                    AdLogReporter.reportBuilder(this.template, null, adLogInfoBuilder);
                } else {
                    AdLogReporter.reportInfo(this.template, 45, new AdLogInfo(), new JSONObject());
                }
                // Installs from the path stored on adInfo. Success logs download completion and an
                // install success; failure logs the stack trace as a commercial error.
                InstallUtils.installApk(this.adInfo.downloadFilePath, new InstallUtils.Callback() {
                    @Override
                    public final void onSuccess() {
                        AdLogReporter.reportDownloadComplete(InstallTipsView.this.template, 1);
                        CommercialReporter.reportInstallSuccess(InstallTipsView.this.template);
                    }

                    @Override
                    public final void onFailure(Throwable throwable) {
                        CommercialReporter.reportError(InstallTipsView.this.template, Log.getStackTraceString(throwable));
                    }
                });
                return;
            }
            // reportOpen is sent only when the launch succeeds. Action 47 is logged for every open
            // click.
            if (InstallUtils.tryLaunchApp(this.context, AdInfoHelper.getPackageName(this.adInfo))) {
                AdLogReporter.reportOpen(this.template);
            }
            AdLogReporter.reportAction(this.template, 47);
        } else if (view.getId() != R.id.ksad_install_tips_close) {
        } else {
            // In report-only mode, a close logs the same event as reportDialogAction with result
            // code 1.
            if (this.isInstallMode) {
                if (this.reportOnly) {
                    AdLogInfoBuilder adLogInfoBuilder2 = new AdLogInfoBuilder();
                    adLogInfoBuilder2.setEventType(69);
                    adLogInfoBuilder2.setPageType(23);
                    adLogInfoBuilder2.setResultCode(1);
                    AdLogReporter.reportBuilder(this.template, null, adLogInfoBuilder2);
                    return;
                }
                AdLogReporter.reportInfo(this.template, 46, new AdLogInfo(), new JSONObject());
                return;
            }
            AdLogReporter.reportAction(this.template, 48);
        }
    }
}
