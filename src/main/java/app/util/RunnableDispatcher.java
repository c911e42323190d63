/*
 * Wraps one of thirteen kinds of target in a single Runnable and, when run, performs the action
 * tied to that target's type. Each constructor stores its target together with a fixed mode from 0
 * to 12. run switches on that mode, casts target back to the matching type and acts on it. Most
 * modes forward to one static or instance method of that type; the span, batch runner and long tag
 * view modes do their work inline. Because mode and target are final and always set together, the
 * casts in run match the stored object.
 */
package app.util;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.efs.tracing.AndroidSpanProcessor;
import com.efs.tracing.Logger;
import com.efs.tracing.Span;
import com.flybird.FBView;
import com.flybird.support.basics.BatchRunner;
import com.flybird.support.utility.LogUtils;
import com.taobao.android.diagnose.collector.NetworkObserver;
import com.taobao.android.diagnose.snapshot.ExceptionManager;
import com.taobao.android.tcrash.core.anr.AnrFileObserver;
import com.taobao.tao.log.interceptor.RealTimeLogMtopUploader;
import com.taobao.tao.log.logger.ILogger;
import com.taobao.trip.home.dinamicx.jim.widgets.view.mainentry.pageview.ZenvelixHomeMainEntryBaseItemView;
import com.taobao.trip.home.dinamicx.jim.widgets.view.mainentry.tagview.LongTagView;
import com.taobao.trip.home.view.bottomoverlay.aiask.AIAskPopTextScrollView;
import com.taobao.trip.home.view.switchtab.HomeTabSwitchBarScrollWrapper;
import com.taobao.trip.usercenter.home.view.subview.OrderEnterItemView;

public final class RunnableDispatcher implements Runnable {
    /**
     * Set only by the constructors, one value per target type; it chooses both the branch and the
     * cast in run.
     */
    public final int mode;
    /**
     * Held strongly until the runnable is discarded, so a queued task keeps its view or context
     * reachable.
     */
    public final Object target;

    /**
     * Mode numbers follow the cases in run, not the constructor order; the Context constructor
     * gets 4.
     */
    public RunnableDispatcher(Context context) {
        this.mode = 4;
        this.target = context;
    }

    public RunnableDispatcher(com.anythink.core.common.m.b.a.b.f adTaskQueue) {
        this.mode = 0;
        this.target = adTaskQueue;
    }

    public RunnableDispatcher(Span span) {
        this.mode = 1;
        this.target = span;
    }

    public RunnableDispatcher(FBView view) {
        this.mode = 2;
        this.target = view;
    }

    public RunnableDispatcher(BatchRunner runner) {
        this.mode = 3;
        this.target = runner;
    }

    public RunnableDispatcher(ExceptionManager manager) {
        this.mode = 5;
        this.target = manager;
    }

    public RunnableDispatcher(AnrFileObserver observer) {
        this.mode = 6;
        this.target = observer;
    }

    public RunnableDispatcher(RealTimeLogMtopUploader uploader) {
        this.mode = 7;
        this.target = uploader;
    }

    public RunnableDispatcher(ILogger logger) {
        this.mode = 8;
        this.target = logger;
    }

    public RunnableDispatcher(LongTagView longTagView) {
        this.mode = 9;
        this.target = longTagView;
    }

    public RunnableDispatcher(AIAskPopTextScrollView aiAskPopTextScrollView) {
        this.mode = 10;
        this.target = aiAskPopTextScrollView;
    }

    public RunnableDispatcher(HomeTabSwitchBarScrollWrapper homeTabSwitchBarScrollWrapper) {
        this.mode = 11;
        this.target = homeTabSwitchBarScrollWrapper;
    }

    public RunnableDispatcher(OrderEnterItemView orderEnterItemView) {
        this.mode = 12;
        this.target = orderEnterItemView;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                com.anythink.core.common.m.b.a.b.f adTaskQueue = (com.anythink.core.common.m.b.a.b.f) target;

                com.anythink.core.common.m.b.a.b.f.a(adTaskQueue);
                break;
            }
            case 1: {
                Span span = (Span) target;

                int processorValue = AndroidSpanProcessor.f;

                // The timeout is handled only when span.c() returns false; otherwise this runnable
                // does nothing.
                if (!span.c()) {
                    // The message reads span.c.b as the trace id and span.c.c as the span id.
                    String str = String.format("span timeout (traceId: %s, spanId: %s)",
                            span.c.b, span.c.c);

                    Logger.a.w("WPK.SpanProcessor", str);

                    // span.m is recorded under the "_ot" key through span.d before span.a() is
                    // called.
                    span.d("_ot", span.m);

                    span.a();
                }
                break;
            }
            case 2: {
                FBView fbView = (FBView) target;

                FBView.e(fbView);
                break;
            }
            case 3: {
                BatchRunner batchRunner = (BatchRunner) target;

                // e is cleared before the log line and a(), so the cleared value is already in
                // place for the whole of a().
                batchRunner.e = false;

                LogUtils.d("BatchRunner", "scheduled flushing", null);

                batchRunner.a();

                break;
            }
            case 4: {
                Context context = (Context) target;

                NetworkObserver.NetworkStatusListener.a(context);

                break;
            }
            case 5: {
                ExceptionManager exceptionManager = (ExceptionManager) target;

                ExceptionManager.a(exceptionManager);
                break;
            }
            case 6: {
                AnrFileObserver anrFileObserver = (AnrFileObserver) target;

                AnrFileObserver.a(anrFileObserver);
                break;
            }
            case 7: {
                RealTimeLogMtopUploader realTimeLogMtopUploader = (RealTimeLogMtopUploader) target;

                RealTimeLogMtopUploader.e(realTimeLogMtopUploader);
                break;
            }
            case 8: {
                ILogger logger = (ILogger) target;

                logger.log();
                break;
            }
            case 9: {
                LongTagView longTagView = (LongTagView) target;

                int DEFAULT_INDEX = ZenvelixHomeMainEntryBaseItemView.DEFAULT_INDEX;

                // alpha
                ObjectAnimator alpha = ObjectAnimator.ofFloat(longTagView, "alpha", 1.0f, 0.9f, 0.5f, 0.0f);
                // Fades through 1.0, 0.9 and 0.5 to 0.0 over 500 ms; the keyframes are spaced
                // evenly, so opacity reaches 0.5 at about 333 ms.
                alpha.setDuration(500);

                // Started before the scale animation, so both play together; nothing here resets
                // alpha afterwards, so the view stays transparent.
                alpha.start();

                // scale
                Animation scaleAnim = new ScaleAnimation(
                        1.0f, 0.6f,
                        1.0f, 1.0f,
                        longTagView.getMeasuredWidth(), 0
                );
                // The six-argument ScaleAnimation uses absolute pivots, so the pivot x is the
                // measured width in pixels: the view shrinks to 60% width toward its right edge in
                // 300 ms with height unchanged. An unmeasured view (width 0) shrinks toward its
                // left edge instead.
                scaleAnim.setDuration(300);
                // Keeps the 0.6 horizontal scale once the animation ends instead of snapping back
                // to full width.
                scaleAnim.setFillAfter(true);

                longTagView.startAnimation(scaleAnim);

                break;
            }
            case 10: {
                AIAskPopTextScrollView aiAskPopTextScrollView = (AIAskPopTextScrollView) target;

                AIAskPopTextScrollView.runAnimation(aiAskPopTextScrollView);
                break;
            }
            case 11: {
                HomeTabSwitchBarScrollWrapper homeTabSwitchBarScrollWrapper = (HomeTabSwitchBarScrollWrapper) target;

                HomeTabSwitchBarScrollWrapper.updateViewportWidth(homeTabSwitchBarScrollWrapper);
                break;
            }
            case 12: {
                OrderEnterItemView orderEnterItemView = (OrderEnterItemView) target;

                // This is the last case, so no break is needed, and no constructor produces a mode
                // outside 0 to 12.
                OrderEnterItemView.playBadgeAnimation(orderEnterItemView);
            }
        }
    }
}
