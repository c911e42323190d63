/*
 * Runnable that passes the stored span to SpanLogger.b when kind is 0 and to SpanLogger.a for any
 * other kind, so that span handling can be queued and run later on another thread or executor.
 */
package app.util;

import com.taobao.opentracing.api.Span;
import com.taobao.tao.log.logger.SpanLogger;

public final class SpanLoggerRunnable implements Runnable {
    public final int kind;
    public final Span span;

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                SpanLogger.b(this.span);
                return;
            default:
                SpanLogger.a(this.span);
                return;
        }
    }

    public SpanLoggerRunnable(Span span, int i) {
        this.kind = i;
        this.span = span;

    }
}
