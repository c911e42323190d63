/*
 * Runs the rotate interaction on a splash ad. It shows the rotate layout, fills its texts from the
 * ad's rotate info, reports the element as shown, and drives a RotateManager built from that info.
 * The presenter is the manager's callback. When onInfo fires, the splash helper allows interaction
 * and the device is not busy, it logs a click carrying the reported action, vibrates and stops the
 * manager. A tap on the rotate view logs a plain click instead. onBind registers the presenter as
 * an interaction listener and onUnbind removes it. That registration is how onSessionPause reaches
 * it.
 */
package com.kwad.components.ad.splashscreen.presenter;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvelix.fast.R;
import com.kwad.components.ad.splashscreen.SplashPresenterHelper;
import com.kwad.components.ad.splashscreen.SplashPresenterListener;
import com.kwad.components.ad.splashscreen.SplashScreenController;
import com.kwad.components.ad.splashscreen.widget.KsRotateView;
import com.kwad.components.core.device.state.DeviceStateUtils;
import com.kwad.components.core.webview.tachikoma.events.ElementTypeRecorder;
import com.kwad.sdk.core.adlog.AdLogReporter;
import com.kwad.sdk.core.adlog.payload.AdLogInfoBuilder;
import com.kwad.sdk.core.log.AdLog;
import com.kwad.sdk.core.response.helper.AdInfoHelper2;
import com.kwad.sdk.core.response.helper.AdMatrixHelper;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.shake.RotateManager;
import com.kwad.sdk.core.shake.ShakeCallback;
import com.kwad.sdk.utils.ViewTask;

public final class RotatePresenter extends SplashBasePresenter implements View.OnClickListener, SplashPresenterListener, ShakeCallback {
    private long startTime;
    private View rotateContainer;
    private TextView rotateTextView;
    private TextView rotateActionView;
    private KsRotateView rotateView;
    /**
     * Created once in initData and then only updated, so setCallback(this) runs a single time per
     * presenter.
     */
    private RotateManager rotateManager;
    private SplashPresenterHelper rotateHelper;

    @Override
    protected final void initListeners() {
        // Posting defers the animation until the view's message queue runs it, rather than
        // starting it inside this setup call.
        if (rotateView == null) {
            return;
        }
        rotateView.post(new ViewTask() {
            @Override
            public final void doTask() {
                rotateView.startRotateAnimation();
            }
        });
    }

    @Override
    protected final void onAdError(int type, String title) {
        if (rotateActionView == null) {
            return;
        }
        // Type 2 shows the title alone. Any other type puts the fixed prefix used in initAdInfo in
        // front of it, so a title "X" becomes that prefix followed by "X".
        if (type == 2) {
            rotateActionView.setText(title);
        } else {
            rotateActionView.setText("或点击" + title);
        }
    }

    @Override
    protected final void initViews() {
        // The posted task in onBind subtracts this value to get callerContext.renderDuration.
        startTime = SystemClock.elapsedRealtime();
        // After the first inflate the stub replaces itself with its layout, so on a later bind
        // this lookup returns null and the inflated root is found by its own id.
        ViewStub stub = findViewById(R.id.ksad_rotate_layout);
        if (stub != null) {
            rotateContainer = stub.inflate();
        } else {
            rotateContainer = findViewById(R.id.ksad_rotate_root);
        }

        rotateTextView = findViewById(R.id.ksad_rotate_text);
        rotateActionView = findViewById(R.id.ksad_rotate_action);
        rotateView = findViewById(R.id.ksad_rotate_view);
        rotateView.setOnClickListener(this);
    }

    @Override
    protected final void initAdInfo() {
        AdTemplate adTemplate = callerContext.adTemplate;
        AdInfo adInfo = AdInfoHelper2.getAdInfo(adTemplate);
        rotateHelper = SplashPresenterHelper.create(adTemplate, adInfo, callerContext.sourceType, 1);

        // Both views are optional. The title comes from the ad's rotate info and the action text
        // from the helper created just above.
        if (rotateTextView != null) {
            rotateTextView.setText(adInfo.adMatrixInfo.adDataV2.splashInfo.interactionInfo.rotateInfo.title);
        }
        if (rotateActionView != null) {
            rotateActionView.setText("或点击" + rotateHelper.getActionText());
        }
    }

    @Override
    protected final void initLayout() {
        // Without the container or caller context nothing is shown, and element type 184 is
        // neither reported nor recorded.
        if (rotateContainer == null || callerContext == null) {
            return;
        }
        rotateContainer.setVisibility(View.VISIBLE);
        AdLogReporter.reportElementShow(callerContext.adTemplate, 184, null);
        ElementTypeRecorder.getInstance().recordType(184);
    }

    @Override
    protected final void initData() {
        AdMatrixInfo.RotateInfo rotateInfo = AdMatrixHelper.getRotateInfo(callerContext.adTemplate);
        if (rotateManager == null) {
            rotateManager = new RotateManager(rotateInfo);
            rotateManager.setCallback(this);
        } else {
            rotateManager.updateRotateInfo(rotateInfo);
        }
    }

    @Nullable
    private Context resolveContext() {
        Context context = null;
        try {
            context = getContext();
        } catch (Throwable ignore) {
            AdLog.dispatchThrowable(ignore);
        }

        if (context == null && rotateContainer != null) {
            context = rotateContainer.getContext();
        }

        return context;
    }

    @Override
    protected final void startPlayback() {
        if (rotateManager != null) {
            rotateManager.start(resolveContext());
        }
    }

    @Override
    protected final void stopPlayback() {
        if (rotateManager != null) {
            rotateManager.stop(resolveContext());
        }
    }

    @Override
    public final void onBind() {
        super.onBind();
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
        if (callerContext != null) {
            callerContext.addInteractionListener(this);
        }
    }

    @Override
    public final void onStart() {
        AdLogReporter.reportSensorEvent(callerContext.adTemplate);
    }

    @Override
    public final void onProgress(int progress) {

    }

    @Override
    public final void onInfo(final String action) {
        // Both conditions must hold: the splash helper must allow interaction and the device must
        // not be busy. Otherwise the rotate event is ignored.
        boolean helperCondition = callerContext.splashHelper.canInteract();
        boolean stateCondition = DeviceStateUtils.isBusy();
        if (helperCondition && !stateCondition) {
            rotateView.stopRotateAnimation();

            if (callerContext != null) {
                // The log callback attaches the action string reported by the manager to the click
                // log.
                callerContext.performClickWithLog(1, resolveContext(), 161, 2, new SplashScreenController.SplashLogCallback() {
                    @Override
                    public final void fillLog(@NonNull AdLogInfoBuilder builder) {
                        builder.setRotateInfo(action);
                    }
                });
            }
            vibrate();
            // The manager stays stopped after a trigger until startPlayback runs again.
            stopPlayback();
        }
    }

    @Override
    public final void onSessionPause() {
        // Same effect as stopPlayback, driven by the interaction listener registered in onBind.
        if (rotateManager != null) {
            rotateManager.stop(resolveContext());
        }
    }

    @Override
    public final void onClick(View v) {
        // A direct tap on the rotate view, logged with different codes from the sensor-triggered
        // click in onInfo.
        callerContext.performClick(1, resolveContext(), 162, 1);
    }

    @Override
    public final void onUnbind() {
        super.onUnbind();
        AdLog.debug("SplashRotatePresenter", "onUnbind");
        // Pairs with the registration in onBind, so session pauses stop reaching this presenter
        // after unbinding.
        if (callerContext != null) {
            callerContext.removeInteractionListener(this);
        }
    }
}
