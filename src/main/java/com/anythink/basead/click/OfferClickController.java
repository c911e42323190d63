/*
 * Runs one ad click through an ordered set of click actions that share a single Params object
 * built in the constructor. handleClick rejects reentry through the shared ClickStateNotifier,
 * then hands a Runnable to d(). That Runnable tries the primary action, picks a path from
 * AdTypeChecker's level, may wait on a prepare step, and ends in handleClickResult.
 * handleClickResult picks a step, WxMiniProgramClickAction or deeplink attempt by offer.K(), falls
 * back to the URL action, and shows a toast on final failure. destroy blocks later clicks.
 */
package com.anythink.basead.click;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.anythink.basead.click.action.BaseClickAction;
import com.anythink.basead.click2.ClickResult;
import com.anythink.basead.click.action.ClickStateNotifier;
import com.anythink.basead.click2.ClickTrigger;
import com.anythink.basead.click.action.DeeplinkClickAction;
import com.anythink.basead.click.action.HandleResult;
import com.anythink.basead.click.action.PrimaryClickAction;
import com.anythink.basead.click.action.StepClickAction;
import com.anythink.basead.click.action.TouchClickAction;
import com.anythink.basead.click.action.UrlClickAction;
import com.anythink.basead.click2.WxMiniProgramClickAction;
import com.anythink.basead.handler.OfferClickHandler;
import com.anythink.basead.params.TouchInfo;
import com.anythink.core.api.IOfferClickHandler;
import com.anythink.core.common.callback.s;
import com.anythink.core.common.callback.t;
import com.anythink.core.common.model.w;
import com.anythink.core.common.model.x;
import com.anythink.core.common.u.q;

import java.lang.ref.WeakReference;

public final class OfferClickController {
    Context context;
    IOfferClickHandler clickHandler;
    w offer;
    x placement;


    /**
     * Set only by destroy; once true, handleClick ignores further clicks.
     */
    boolean destroyed = false;
    /**
     * Shared notifier whose isClicking state blocks overlapping clicks. destroy releases it and
     * sets it to null, after which setListener does nothing and isHandling returns false.
     */
    ClickStateNotifier defaultHandler;

    PrimaryClickAction primaryHandler;
    TouchClickAction fallbackHandler;
    UrlClickAction clickResultHandler;
    private BaseClickAction.Params handlerContext;
    private ClickTrigger offerClickInfo;
    private WxMiniProgramClickAction webHandler;
    private DeeplinkClickAction deeplinkHandler;
    private StepClickAction stepHandler;


    public OfferClickController(Context context, x placementCacheInfo, w adInfo, View onTouchView) {
        offer = adInfo;
        placement = placementCacheInfo;
        // The controller stores only the application context, not the context passed in, both here
        // and in the shared Params.
        this.context = context.getApplicationContext();

        offer.h(placementCacheInfo.d);
        clickHandler = new OfferClickHandler();

        offerClickInfo = new ClickTrigger(adInfo, placementCacheInfo);
        defaultHandler = new ClickStateNotifier();

        // Every action below receives this same Params instance, so all of them see the same
        // offer, placement, trigger, notifier and click handler.
        handlerContext = new BaseClickAction.Params();
        handlerContext.context = this.context;
        handlerContext.offer = offer;
        handlerContext.cacheInfo = placement;
        handlerContext.clickTrigger = offerClickInfo;
        handlerContext.stateNotifier = defaultHandler;
        handlerContext.offerClickHandler = clickHandler;

        primaryHandler = new PrimaryClickAction(handlerContext);
        fallbackHandler = new TouchClickAction(handlerContext);
        clickResultHandler = new UrlClickAction(handlerContext);

        stepHandler = new StepClickAction(handlerContext);
        webHandler = new WxMiniProgramClickAction(handlerContext);
        deeplinkHandler = new DeeplinkClickAction(handlerContext);

        // The touch view is held through a WeakReference, so the controller does not keep it
        // reachable.
        if (onTouchView != null) {
            fallbackHandler.setTouchView(new WeakReference<>(onTouchView));
        }
        // The touch and URL actions are linked to each other in both directions, which can only
        // happen after both are constructed.
        fallbackHandler.setUrlClickAction(clickResultHandler);
        clickResultHandler.setTouchClickAction(fallbackHandler);
    }

    /**
     * Per offer.K(), values 1 and 4 try the step action, 6 the WxMiniProgramClickAction and 7 the
     * deeplink action, each only when handleResult is not HANDLE_SUCCESS. Values 2, 3 and any
     * other value go straight to the URL action. Example: K() 7 with HANDLE_FAIL tries the
     * deeplink first and calls handleUrl only if that result is null or unsuccessful.
     */
    public void handleClickResult(HandleResult handleResult) {

        String clickUrl = clickResultHandler.getClickUrl();
        ClickResult clickResult = null;
        switch (offer.K()) {
            case 1: {
                if (handleResult != HandleResult.HANDLE_SUCCESS) {
                    clickResult = stepHandler.handle();
                }
                if (clickResult == null || !clickResult.isSuccess()) {
                    clickResult = clickResultHandler.handleUrl(clickUrl, handleResult);
                }
            }
            break;
            case 2:
            case 3:
                clickResult = clickResultHandler.handleUrl(clickUrl, handleResult);
                break;
            case 4: {
                if (handleResult != HandleResult.HANDLE_SUCCESS) {
                    clickResult = stepHandler.handle();
                }
                if (clickResult == null || !clickResult.isSuccess()) {
                    clickResult = clickResultHandler.handleUrl(clickUrl, handleResult);
                }
            }
            break;

            case 6: {
                if (handleResult != HandleResult.HANDLE_SUCCESS) {
                    clickResult = webHandler.handle();
                }
                if (clickResult == null || !clickResult.isSuccess()) {
                    clickResult = clickResultHandler.handleUrl(clickUrl, handleResult);
                }
            }
            break;
            case 7: {
                if (handleResult != HandleResult.HANDLE_SUCCESS) {
                    clickResult = deeplinkHandler.handle();
                }
                if (clickResult == null || !clickResult.isSuccess()) {
                    clickResult = clickResultHandler.handleUrl(clickUrl, handleResult);
                }
            }
            break;
            default:
                clickResult = clickResultHandler.handleUrl(clickUrl, handleResult);
                break;
        }

        // On failure a toast is posted through t.O().T(). It is skipped when q0() yields no
        // context, and any exception from showing it is ignored.
        if (!clickResult.isSuccess()) {
            t.O().T(new Runnable() {
                @Override
                public void run() {
                    Context context = t.O().q0();
                    if (context != null) {
                        Context appContext = context.getApplicationContext();
                        try {
                            Toast.makeText(appContext.getApplicationContext(), q.b(appContext, "myoffer_click_no_response", "string"), Toast.LENGTH_SHORT).show();
                        } catch (Throwable e) {

                        }
                    }
                }
            });
        }
    }

    public void setListener(OfferClickCallback callback) {
        if (defaultHandler != null) {
            defaultHandler.setCallback(callback);
        }
    }

    public void handleClick(final TouchInfo touchInfo) {

        // A click arriving while another is being handled, or after destroy, is dropped rather
        // than queued.
        if (destroyed || isHandling()) {
            return;
        }

        // The trigger receives this touch and the notifier is told the click started before the
        // work is handed to d().
        if (offerClickInfo != null) {
            offerClickInfo.setListener(touchInfo);
        }

        if (defaultHandler != null) {
            defaultHandler.notifyStart();
        }

        com.anythink.core.common.u.b.b.b().d(new Runnable() {
            @Override
            public void run() {
                // A successful primary action ends the click with no fallback and no reporting.
                if (primaryHandler.handle().isSuccess()) {
                    return;
                }

                // At level 1 the URL action runs with HANDLE_SUCCESS_WITH_WEB_CLICK, then the
                // touch action runs. e.L records level 1 with 1 for touch success or 2 for
                // failure, and handleClickResult is not called on this path.
                int availabilityLevel = AdTypeChecker.getAvailabilityLevel(offer, placement);
                if (availabilityLevel == 1) {
                    clickResultHandler.handleUrl(clickResultHandler.getClickUrl(), HandleResult.HANDLE_SUCCESS_WITH_WEB_CLICK);
                    ClickResult result = fallbackHandler.handle();

                    int ret = 2;
                    if (result.isSuccess()) {
                        ret = 1;
                    }
                    com.anythink.core.common.t.e.L(offer, placement, 1, ret);
                } else {

                    // Levels above 1 are recorded with 0 before the normal path; level 0 or below
                    // records nothing.
                    if (availabilityLevel > 1) {
                        com.anythink.core.common.t.e.L(offer, placement, availabilityLevel, 0);
                    }

                    HandleResult handleResult = HandleResult.NO_HANDLE;
                    // When placement.o.v() is 2 the touch action is skipped and handleResult stays
                    // NO_HANDLE. For other values its outcome becomes HANDLE_SUCCESS or
                    // HANDLE_FAIL.
                    if (placement.o.v() != 2) {
                        ClickResult webClickResult = fallbackHandler.handle();
                        if (webClickResult.isSuccess()) {
                            handleResult = HandleResult.HANDLE_SUCCESS;
                        } else {
                            handleResult = HandleResult.HANDLE_FAIL;
                        }
                    }

                    // With v() equal to 1, a successful touch action finishes the click. With v()
                    // 0, a successful touch still continues into handleClickResult with
                    // HANDLE_SUCCESS, which skips the step, WxMiniProgramClickAction and deeplink
                    // attempts.
                    if (handleResult == HandleResult.HANDLE_SUCCESS && placement.o.v() == 1) {
                        return;
                    }

                    // Copied to a final local so the anonymous callback below can read it.
                    final HandleResult tempHandleResult = handleResult;
                    s globalConfig = t.O().Y();

                    boolean hasClickDispatcher = false;

                    if (globalConfig != null && globalConfig.C()) {
                        hasClickDispatcher = true;
                    }

                    // The prepare call through globalConfig.r() happens only when all of these
                    // hold: skipPrepare is false, K() is 4, placement.o.y() is 1, C() is true, and
                    // the touch action did not succeed. A true result queues handleClickResult
                    // through d(); false reports failure through the notifier without handling the
                    // click.
                    if (!touchInfo.skipPrepare && offer.K() == 4 && 1 == placement.o.y() && hasClickDispatcher && tempHandleResult != HandleResult.HANDLE_SUCCESS) {
                        globalConfig.r(context, offer, placement, new com.anythink.core.common.j.a_2() {
                            @Override
                            public void a(boolean prepareResult) {
                                if (prepareResult) {
                                    com.anythink.core.common.u.b.b.b().d(new Runnable() {
                                        @Override
                                        public void run() {
                                            handleClickResult(tempHandleResult);
                                        }
                                    }, 0L, 2);
                                } else {
                                    if (defaultHandler != null) {
                                        defaultHandler.notifyFailure();
                                    }
                                }
                            }
                        });
                    } else {
                        handleClickResult(tempHandleResult);
                    }
                }
            }
        }, 0L, 2);
    }

    public boolean isHandling() {
        if (defaultHandler != null) {
            return defaultHandler.isClicking();
        }
        return false;
    }

    /**
     * After destroy the notifier is gone, while fallbackHandler is released but kept; a later
     * handleClick returns at the destroyed check.
     */
    public void destroy() {
        destroyed = true;
        if (defaultHandler != null) {
            defaultHandler.release();
            defaultHandler = null;
        }
        if (fallbackHandler != null) {
            fallbackHandler.release();
        }

    }


    /**
     * Callback installed through setListener on the ClickStateNotifier; the controller itself
     * calls none of these methods.
     */
    public interface OfferClickCallback {

        void onCheckResult(boolean jsonPostResult);

        void onStart();

        boolean onHandleUrl(String url, IOfferClickHandler handler);

        void onSuccess();

        void onFailure();
    }


}
