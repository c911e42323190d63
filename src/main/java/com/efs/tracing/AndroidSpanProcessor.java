/*
 * Extends the default span processor to stamp every started span with a fixed _ot flag and a
 * per-process session id. It also schedules a delayed callback for spans with a positive timeout,
 * and runs queued spans through the parent on one background looper thread.
 */
package com.efs.tracing;

import android.os.Handler;

import com.efs.sdk.base.core.util.concurrent.BackGroundThreadUtil;
import com.efs.tracing.api.ISpanExporter;

import java.util.UUID;

import app.util.RunnableDispatcher;

public class AndroidSpanProcessor extends DefaultSpanProcessor {


    private final Handler handler;

    public static final int defaultFlag = 0x0;
    /** The same flag as defaultFlag. */
    public static final int f = defaultFlag;
    private static final String sessionId;

    static {
        // Generated once when the class loads: a random UUID with its four dashes removed, leaving
        // 32 hex characters.
        sessionId = UUID.randomUUID().toString().replace("-", "");
    }

    public AndroidSpanProcessor(ISpanExporter exporter){
        super(exporter);
        handler = new Handler(BackGroundThreadUtil.handlerThread.getLooper());
        Logger.log.i("WPK.SpanProcessor", "session id is " +  sessionId);
    }

    @Override
    public void onSpanStart(final Span spanData) {
        super.onSpanStart(spanData);
        spanData.setAttribute("_ot",defaultFlag);
        spanData.setAttribute("_sessionId",sessionId); //add sessionId to all spans
        long toutsMillis = spanData.timeoutMillis;
        // A timeout of zero or less schedules nothing.
        if (toutsMillis > 0){
            handler.postDelayed(new RunnableDispatcher(spanData),toutsMillis);
        }

    }

    @Override
    public void enqueueSpan(final Span data) {
        // Posting makes every enqueue run on the background thread in posting order, after the
        // caller has returned.
        handler.post(() -> super.enqueueSpan(data));
    }

}
