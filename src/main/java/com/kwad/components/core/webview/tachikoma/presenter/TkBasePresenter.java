/*
 * Base presenter that ties a TkBridgeHelper to the shared TkPresenterState and serves as the
 * helper's lifecycle listener. On bind it reads the state from the caller context, gives
 * subclasses a hook to read it, creates the helper if none exists and binds it to the activity and
 * ad result. On unbind it unbinds the helper and drops it. Most listener callbacks are empty, and
 * those declared final cannot be changed by subclasses; closing the page dismisses the state's
 * page controller.
 */
package com.kwad.components.core.webview.tachikoma.presenter;

import androidx.annotation.Nullable;

import com.kwad.components.core.webview.tachikoma.TkBridgeHelper;
import com.kwad.components.core.webview.tachikoma.TkLifecycleListener;
import com.kwad.components.core.webview.tachikoma.handler.TkPageErrorEvent;
import com.kwad.components.core.webview.tachikoma.handler.TkPageStateEvent;
import com.kwad.components.core.webview.tachikoma.model.TkPlayConfig;
import com.kwad.components.core.webview.tachikoma.model.TkSwitchConfig;
import com.kwad.sdk.commercial.model.WebCloseStatus;
import com.kwad.sdk.components.TkComponent;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.webview.AdWebViewParams;
import com.kwad.sdk.core.webview.bridge.model.WebActionData;
import com.kwad.sdk.mvp.Presenter;
import com.kwad.sdk.widget.TouchCoordsView;

public abstract class TkBasePresenter extends Presenter implements TkLifecycleListener {

    protected TkPresenterState callerInfo;
    protected TkBridgeHelper tkHelper;

    /**
     * Reads callerInfo.startTime, so callerInfo must already be assigned; onBind ensures this by
     * setting it first. Subclasses may override this to supply a different helper.
     */
    protected TkBridgeHelper createTkHelper() {
        return new TkBridgeHelper(callerInfo.startTime, getContext());
    }

    /**
     * Empty hook that runs in onBind after callerInfo is set and before the helper is created, so
     * an override can prepare state the helper needs.
     */
    protected void bindCallerInfo(TkPresenterState tkPresenterState) {
    }

    @Override
    public void onClosePage(WebCloseStatus webCloseStatus) {
        // The page controller is optional in the state, so it is null-checked before dismissing.
        TkPageController dialogProxy = callerInfo.pageController;
        if (dialogProxy != null) {
            dialogProxy.dismiss();
        }
    }

    @Override
    public final void onAdTemplateChanged(AdTemplate adTemplate) {
    }

    @Override
    public final void onPageStateChanged(TkPageStateEvent pageStateEvent) {
    }

    @Override
    public void onPageError(TkPageErrorEvent pageErrorEvent) {
    }

    @Override
    public void onBind() {
        super.onBind();
        callerInfo = (TkPresenterState) getCallerContext();
        bindCallerInfo(callerInfo);
        // The helper is created only when absent. onUnbind clears it, so each new bind cycle gets
        // a fresh helper.
        if (tkHelper == null) {
            tkHelper = createTkHelper();
        }
        tkHelper.bind(callerInfo.activity, callerInfo.adResult, this);
    }

    @Override
    public TouchCoordsView getTouchCoordsView() {
        // Hands the helper the touch view stored in the shared state, which can be null after the
        // state is released.
        return callerInfo.view;
    }

    @Override
    public final void onSwitchConfig(TkSwitchConfig tkSwitchConfig) {
    }

    @Override
    public void onPlayConfig(TkPlayConfig tkPlayConfig) {
    }

    @Override
    public void onRegisterComponent(TkComponent playableTemplate, AdWebViewParams adWebViewParams) {
    }

    @Override
    public void onWebAction(@Nullable WebActionData webActionData) {
    }

    @Override
    public void onTkReady() {
    }

    @Override
    public final void onUnbind() {
        super.onUnbind();
        tkHelper.unbind();
        tkHelper = null;
    }
    public <R> R getCallerContext() { return null; }
}
