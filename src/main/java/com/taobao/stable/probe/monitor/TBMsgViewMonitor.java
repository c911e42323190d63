/*
 * Starts a view analysis for a page and reports the analyzed element back to an observer. A lazily
 * created singleton decides once, at construction, whether monitoring is on. analyzeView then
 * hands the root view to the analyzer singleton. When the analysis completes, it stores the
 * resulting element in the monitor info before calling the observer.
 */
package com.taobao.stable.probe.monitor;

import android.text.TextUtils;
import android.view.View;

import com.taobao.message.kit.util.MessageLog;
import com.taobao.stable.probe.core.TBMsgStableProbeConfig;
import com.taobao.stable.probe.monitor.view.TBMsgViewAnalyzer;
import com.taobao.stable.probe.monitor.view.TBMsgViewCallBack;
import com.taobao.stable.probe.monitor.view.TBMsgViewElement;
import com.taobao.stable.probe.proxy.monitor.TBMsgViewMonitorInfo;
import com.taobao.stable.probe.service.TBMsgService;

import java.util.Objects;

import app.util.ThrowableMessageAppender;

/**
 * Description: view监控入口, 需要做开关，做业务范围的判断
 */
public class TBMsgViewMonitor {

    private static TBMsgViewMonitor instance;

    /**
     * Fixed for the life of the singleton, so later changes to the probe switch are not seen by
     * this instance.
     */
    private boolean enabled;

    public TBMsgViewMonitor() {
        String taobaoID = null;
        // Monitoring is on when the id is in the configured list; otherwise the global probe
        // switch decides.
        if (TBMsgStableProbeConfig.getUtdidList().contains(taobaoID)) {
            enabled = true;
        } else {
            enabled = TBMsgStableProbeConfig.isStableProbeSwitchOn();
        }
    }


    /**
     * The first call creates the instance and so fixes its enabled flag for all later calls.
     */
    public static TBMsgViewMonitor getInstance() {
        if (instance == null) {
            instance = new TBMsgViewMonitor();
        }
        return instance;
    }

    /**
     * 启动某个页面的view分析
     *
     */
    public void analyzeView(final View view, final TBMsgViewMonitorInfo info, final TBMsgViewMonitorObserver observer) {
        // When disabled, it only logs and returns; the observer is never called.
        if (!enabled) {
            MessageLog.e("TBMsgViewMonitor", " return openStableProbe " + enabled + " " + info);
            return;
        }

        // Throws NullPointerException before any analysis starts if the service singleton is not
        // available.
        Objects.requireNonNull(TBMsgService.getInstance());
        // no trace id is available here, so this branch is never taken
        String traceId = null;
        if (!TextUtils.isEmpty(traceId)) {
            info.getRootPoint();
            throw new NullPointerException();
        }

        // A null view skips analysis entirely, so the observer gets no callback.
        if (view != null) {
            TBMsgViewAnalyzer.getInstance().analyzeView(info.getTraceId(),
                    new TBMsgViewElement(view), new TBMsgViewCallBack() {
                        @Override
                        public void onData(Object o) {
                            TBMsgViewElement elementResult = (TBMsgViewElement) o;
                            if (observer != null) {
                                // The element is stored on info only when there is an observer to
                                // receive it.
                                info.setElement(elementResult);
                                observer.onComplete(info);
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            // Failures are only logged, and the observer is not notified.
                            MessageLog.e(ThrowableMessageAppender.appendMessage(throwable, new StringBuilder("TBMsgViewMonitor")
                                    .append("analysisView onError ")).toString());
                            throwable.printStackTrace();
                        }
                    });
        }

    }


}
