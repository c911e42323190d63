/*
 * Runs a combined shake, slide and tap interaction on a splash ad. The setup methods show the
 * combo layout, start staggered animations and build a ShakeDetector whose threshold comes from
 * the ad. A qualifying shake plays a trigger animation, vibrates and stops the detector, and the
 * click is logged when that animation ends. onBind also prepares a slide-touch view. A slide at
 * least as long as the ad's distance logs a click. A tap logs a click when it lands inside the
 * button's on-screen rectangle or when slide clicks are enabled for the ad. The button bounds and
 * the slide view's origin are measured in posted tasks. Flags keep taps from being tested against
 * them until both are known.
 */
package com.kwad.components.ad.splashscreen.presenter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.PowerSqrtCalc;
import app.util.StringConcat2;

import com.zenvelix.fast.R;
import com.kwad.components.ad.splashscreen.SplashPresenterHelper;
import com.kwad.components.ad.splashscreen.SplashPresenterListener;
import com.kwad.components.ad.splashscreen.SplashScreenController;
import com.kwad.components.ad.splashscreen.widget.KsButtonBorderSpreadView;
import com.kwad.components.ad.splashscreen.widget.KsShakeView;
import com.kwad.components.ad.splashscreen.widget.KsSlideArrowView;
import com.kwad.components.ad.splashscreen.widget.KsSlidePopUpView;
import com.kwad.components.ad.splashscreen.widget.KsSplashSlidePathView;
import com.kwad.components.core.device.state.DeviceStateUtils;
import com.kwad.components.core.webview.tachikoma.events.ElementTypeRecorder;
import com.kwad.sdk.common.display.DisplayUtils;
import com.kwad.sdk.core.adlog.AdLogReporter;
import com.kwad.sdk.core.adlog.payload.AdLogInfoBuilder;
import com.kwad.sdk.core.log.AdLog;
import com.kwad.sdk.core.response.helper.AdInfoHelper2;
import com.kwad.sdk.core.response.helper.AdMatrixHelper;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.shake.ShakeDetector;
import com.kwad.sdk.core.shake.ShakeListener2;
import com.kwad.sdk.utils.ViewAnimationUtils;
import com.kwad.sdk.utils.ViewTask;

public final class ShakeComboPresenter extends SplashBasePresenter implements View.OnClickListener, SplashPresenterListener, ShakeListener2 {
    // class-level state fields
    private long startTime;
    private Vibrator vibrator2;
    private View comboRootView;
    private KsSlidePopUpView slidePopUpView;
    private KsShakeView shakeIconView;
    private TextView shakeMainText;
    private TextView shakeSubText;
    private KsSlideArrowView slideArrowTop;
    private KsSlideArrowView slideArrowBottom;
    private KsButtonBorderSpreadView buttonSpreadView;
    private ImageView buttonBackground;
    private KsSplashSlidePathView slidePathView;
    private ShakeDetector shakeManager;
    private SplashPresenterHelper shakeHelper;
    private AdInfo adInfo;
    private AdMatrixInfo.SplashSlideInfo slideInfo;

    /**
     * Screen-pixel position and size of the button background. They are set once the task posted
     * in initViews runs, and only then does buttonBoundsReady turn true.
     */
    private float buttonX;
    private float buttonY;
    private float buttonWidth;
    private float buttonHeight;
    private boolean buttonBoundsReady = false;

    /**
     * Screen-pixel origin of the slide-touch view, used to turn tap coordinates relative to that
     * view into screen coordinates.
     */
    private float slideStartX;
    private float slideStartY;
    private boolean slideBoundsReady = false;

    /**
     * The ad's convertDistance, compared in dp against each slide's length.
     */
    private double slideDistance;

    @Override
    protected final void initListeners() {
        // The icon and pop-up animations start on the next message-queue pass. The spread starts
        // at 300 ms, the bottom arrow at 800 ms and the top arrow at 1000 ms.
        if (shakeIconView != null) {
            shakeIconView.post(new ViewTask() {
                @Override
                public final void doTask() {
                    shakeIconView.startShakeAnimation();
                }
            });
        }
        if (slidePopUpView != null) {
            slidePopUpView.post(new ViewTask() {
                @Override
                public final void doTask() {
                    slidePopUpView.startPopUpAnimation();
                }
            });
        }
        if (buttonSpreadView != null) {
            buttonSpreadView.postDelayed(new ViewTask() {
                @Override
                public final void doTask() {
                    buttonSpreadView.startSpreadAnimation();
                }
            }, 300L);
        }
        if (slideArrowTop != null) {
            slideArrowTop.postDelayed(new ViewTask() {
                @Override
                public final void doTask() {
                    slideArrowTop.startArrowAnimation();
                }
            }, 1000L);
        }
        if (slideArrowBottom != null) {
            slideArrowBottom.postDelayed(new ViewTask() {
                @Override
                public final void doTask() {
                    slideArrowBottom.startArrowAnimation();
                }
            }, 800L);
        }
    }

    @Override
    protected final void onAdError(int type, String text) {
        if (shakeSubText == null) {
            return;
        }
        // Type 2 shows the text alone. Any other type passes it through StringConcat2.concat with
        // the fixed prefix.
        shakeSubText.setText(type == 2 ? text : StringConcat2.concat("或点击" , text));

    }

    @Override
    protected final void initViews() {
        // vibrator2 stays null when no context resolves, and it is handed as is to the vibrate
        // call in onShake.
        final Context mContext = resolveContext();
        if (mContext != null) {
            vibrator2 = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        }

        // After the first inflate the stub is gone, so a later bind finds the inflated root by its
        // own id.
        ViewStub stub = findViewById(R.id.ksad_shake_combo_layout);
        if (stub != null) {
            comboRootView = stub.inflate();
        } else {
            comboRootView = findViewById(R.id.ksad_shake_combo_root);
        }

        slidePopUpView = findViewById(R.id.ksad_shake_combo_slide_popup_view);
        shakeMainText = findViewById(R.id.ksad_shake_combo_shake_main_text);
        shakeSubText = findViewById(R.id.ksad_shake_combo_sub_text);
        shakeIconView = findViewById(R.id.ksad_shake_combo_shake_icon);
        slideArrowTop = findViewById(R.id.ksad_shake_combo_slide_arrow_top);
        slideArrowBottom = findViewById(R.id.ksad_shake_combo_slide_arrow_bottom);
        buttonSpreadView = findViewById(R.id.ksad_shake_combo_button_spread);
        buttonBackground = findViewById(R.id.ksad_shake_combo_button_background);

        // Size and screen location are only meaningful after layout, hence the post. Taps before
        // it runs skip the button hit test.
        buttonBackground.post(new ViewTask() {
            @Override
            public final void doTask() {
                int[] locations = new int[2];
                buttonBackground.getLocationOnScreen(locations);
                buttonX = locations[0];
                buttonY = locations[1];
                buttonWidth = buttonBackground.getWidth();
                buttonHeight = buttonBackground.getHeight();
                buttonBoundsReady = true;
            }
        });

        slideArrowTop.setAnimationDelayTime(500);
        slideArrowBottom.setAnimationDelayTime(500);
    }

    @Override
    protected final void initAdInfo() {
        AdTemplate adTemplate = callerContext.adTemplate;
        AdInfo adInfo = AdInfoHelper2.getAdInfo(adTemplate);
        shakeHelper = SplashPresenterHelper.create(adTemplate, adInfo, callerContext.sourceType, 9);

        // Any exception along this chain of fields, such as a missing link, falls back to the
        // fixed text.
        if (shakeMainText != null) {
            String subtitle;
            try {
                subtitle = adInfo.adMatrixInfo.adDataV2.splashInfo.interactionInfo.shakeInfo.subtitle;
            } catch (Exception ignore) {
                subtitle = "摇一摇";
            }
            shakeMainText.setText(subtitle);
        }

        if (shakeSubText != null) {
            // The local adInfo above shadows the field, which is assigned only in onBind.
            shakeSubText.setText(shakeHelper.getActionText());
        }
    }

    @Override
    protected final void initLayout() {
        // Without the root or caller context nothing is shown, and element type 199 is neither
        // reported nor recorded.
        if (comboRootView == null || callerContext == null) {
            return;
        }

        comboRootView.setVisibility(View.VISIBLE);
        AdLogReporter.reportElementShow(callerContext.adTemplate, 199, null);
        ElementTypeRecorder.getInstance().recordType(199);
    }

    @Override
    protected final void initData() {
        float shakeSensitivity = AdMatrixHelper.getShakeThreshold(callerContext.adTemplate);
        // The detector is reused across calls. Only its threshold is refreshed, so the listener is
        // set once.
        if (shakeManager == null) {
            shakeManager = new ShakeDetector(shakeSensitivity);
            shakeManager.setListener(this);
        } else {
            shakeManager.setThreshold(shakeSensitivity);
        }
        if (shakeIconView != null) {
            shakeIconView.setOnClickListener(this);
        }
    }

    @Nullable
    protected final Context resolveContext() {
        Context mContext = null;
        try {
            mContext = getContext();
        } catch (Throwable ignore) {
            AdLog.dispatchThrowable(ignore);
        }

        if (mContext == null && comboRootView != null) {
            mContext = comboRootView.getContext();
        }

        return mContext;
    }

    @Override
    protected final void startPlayback() {
        if (shakeManager != null) {
            shakeManager.start(resolveContext());
        }
    }

    @Override
    protected final void stopPlayback() {
        if (shakeManager != null) {
            shakeManager.stop(resolveContext());
        }
    }

    @Override
    public final void onBind() {
        // Taken before super.onBind, so the render duration from the posted task covers the base
        // class's bind work as well.
        startTime = SystemClock.elapsedRealtime();
        super.onBind();
        // Either early return skips listener registration and the whole slide setup.
        if (callerContext == null) {
            return;
        }
        View root = getRootView();
        if (root == null) {
            return;
        }
        root.post(new ViewTask() {
            @Override
            public final void doTask() {
                if (callerContext != null) {
                    callerContext.renderDuration = SystemClock.elapsedRealtime() - startTime;
                }
            }
        });
        callerContext.addInteractionListener(this);
        adInfo = AdInfoHelper2.getAdInfo(callerContext.adTemplate);
        try {
            // Inside the try, a missing slide info or a failed inflate stops the rest of the slide
            // setup. The interaction listener registered above stays in place.
            slideInfo = adInfo.adMatrixInfo.adDataV2.splashInfo.interactionInfo.slideInfo;
            slideDistance = slideInfo.convertDistance;

            ViewStub slideStub = findViewById(R.id.ksad_splash_slideTouchView);
            if (slideStub != null) {
                slidePathView = (KsSplashSlidePathView) slideStub.inflate();
            } else {
                slidePathView = findViewById(R.id.ksad_splash_slideview_root);
            }
            if (slidePathView != null) {
                slidePathView.setOnSlideTouchListener(new KsSplashSlidePathView.SlideTouchListener() {
                    @Override
                    public final void onTap(MotionEvent event) {
                        // A tap inside the button area counts as a click once both positions are known
                        if (buttonBoundsReady && slideBoundsReady) {
                            // Tap coordinates are relative to the slide view, so adding its screen
                            // origin gives screen coordinates. For example, with the origin at (0,
                            // 200) a tap at (150, 400) maps to (150, 600). That point is a hit for
                            // a button spanning x 100 to 300 and y 550 to 650.
                            float px = event.getX() + slideStartX;
                            float py = event.getY() + slideStartY;
                            if (px >= buttonX && px <= buttonX + buttonWidth && py >= buttonY && py <= buttonY + buttonHeight) {
                                if (callerContext != null) {
                                    callerContext.performClick(1, resolveContext(), 53, 2);
                                }
                                // Returning here keeps the fallback below from logging a second
                                // click for the same tap.
                                return;
                            }
                        }
                        // A tap outside the button, or one made before both positions are known,
                        // counts only if the ad enables slide clicks.
                        if (SplashScreenController.isSlideClickEnabled(adInfo)) {
                            if (callerContext != null) {
                                callerContext.performClick(1, resolveContext(), 53, 2);
                            }
                        }
                    }

                    @Override
                    public final void onSlide(float startX, float startY, float endX, float endY) {
                        // The x and y deltas are combined by PowerSqrtCalc into a pixel length,
                        // which px2dip converts to dp before it is compared with the ad's
                        // distance.
                        double rawDistance = PowerSqrtCalc.sqrtOfPowerSum(endY - startY, 2.0, Math.pow((double) (endX - startX), 2.0));
                        float slideDistanceDp = DisplayUtils.px2dip(resolveContext(), (float) rawDistance);
                        // With slideDistance 50, a slide of 60.7 dp logs a click with distance 60,
                        // since the cast truncates. A slide of 49.9 dp does nothing.
                        if (slideDistanceDp >= slideDistance) {
                            if (callerContext != null) {
                                callerContext.performClickWithLog(1, resolveContext(), 153, 2, new SplashScreenController.SplashLogCallback() {
                                    @Override
                                    public final void fillLog(@NonNull AdLogInfoBuilder builder) {
                                        builder.setSlideStyle(slideInfo.style);
                                        builder.setSlideDistance((int) slideDistanceDp);
                                    }
                                });
                            }
                        }

                    }
                });
                // The origin is read after layout. Until then slideBoundsReady stays false and
                // taps use only the slide-click rule.
                slidePathView.post(new ViewTask() {
                    @Override
                    public final void doTask() {
                        int[] locations = new int[2];
                        slidePathView.getLocationOnScreen(locations);
                        slideStartX = locations[0];
                        slideStartY = locations[1];
                        slideBoundsReady = true;
                    }
                });
            }
        } catch (Exception ignore) {
            AdLog.dispatchThrowable(ignore);
        }
    }

    @Override
    public final void onFailed() {
        // Called by the detector on failure. It only reports a sensor event for the ad.
        AdLogReporter.reportSensorEvent(callerContext.adTemplate);
    }

    @Override
    public final void onProgress(int progress) {
    }

    @Override
    public final void onShake(final double acceleration) {
        // Both conditions must hold: the splash helper must allow interaction and the device must
        // not be busy. Otherwise the shake is ignored.
        boolean stateCondition = DeviceStateUtils.isBusy();
        boolean helperCondition = callerContext.splashHelper.canInteract();
        if (helperCondition && !stateCondition) {
            // The click, carrying the measured acceleration, is logged only when the trigger
            // animation ends. The idle shake animation then restarts.
            shakeIconView.playTriggerAnimation(new AnimatorListenerAdapter() {
                @Override
                public final void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (callerContext != null) {
                        callerContext.performClickWithLog(1, resolveContext(), 157, 2, new SplashScreenController.SplashLogCallback() {
                            @Override
                            public final void fillLog(@NonNull AdLogInfoBuilder builder) {
                                builder.setShakeAcceleration(acceleration);
                            }
                        });
                    }
                    shakeIconView.startShakeAnimation();
                }
            });
            // Vibration and stopping the detector happen at once, before the animation finishes,
            // so the detector is already stopped when the click is logged.
            ViewAnimationUtils.vibrate(resolveContext(), vibrator2, 400L);
            stopPlayback();
        }
    }

    @Override
    public final void onSessionPause() {
        if (shakeManager != null) {
            shakeManager.stop(resolveContext());
        }
    }

    @Override
    public final void onClick(View v) {
        if (callerContext != null) {
            // A direct tap on the shake icon, wired in initData, logged with different codes from
            // the shake-triggered click.
            callerContext.performClick(1, resolveContext(), 158, 1);
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();
    }

    @Override
    public final void onUnbind() {
        super.onUnbind();
        AdLog.debug("SplashShakeComboPresenter", "onUnbind");
        if (callerContext != null) {
            callerContext.removeInteractionListener(this);
        }
        // Stops the idle shake animation that initListeners and the trigger callback restart.
        if (shakeIconView != null) {
            shakeIconView.stopShakeAnimation();
        }
    }
}
