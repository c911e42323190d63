/*
 * Two no-op handlers that ignore the listener and their other arguments, so calling them, even
 * with null, has no effect.
 */
package app.util;

import com.meishu.sdk.core.ad.recycler.RecyclerAdMediaListener;

public final class MediaListenerStubs {
    public static void onMediaStart(RecyclerAdMediaListener listener) {
    }

    public static void onMediaProgress(RecyclerAdMediaListener listener, long position, long duration) {
    }
}
