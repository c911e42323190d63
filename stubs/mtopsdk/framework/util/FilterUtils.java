// Stand-in for the MTOP gateway client (mtopsdk): hands a call's response to the listener of its builder.
package mtopsdk.framework.util;

import mtopsdk.framework.domain.MtopContext;
import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;

public final class FilterUtils {
    private FilterUtils() {
    }

    /** Delivers the context's response through the finish listener of the builder that sent it. */
    public static void b(MtopContext context) {
        if (context == null || context.n == null) {
            return;
        }
        if (context.n.listener instanceof MtopCallback.MtopFinishListener) {
            ((MtopCallback.MtopFinishListener) context.n.listener)
                    .onFinished(new MtopFinishEvent(context.c), context.n.getReqContext());
        }
    }
}
