/*
 * Choreographer frame callback that resumes the stored continuation with the frame time in
 * nanoseconds, directly inside the callback.
 */
package app.util;

import android.view.Choreographer;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.android.HandlerDispatcherKt;
import kotlinx.coroutines.internal.MainDispatcherLoader;

public final class FrameCallbackResumer implements Choreographer.FrameCallback {
    
    /**
     * Suspended coroutine waiting for a frame; doFrame hands it the frame time as its result.
     */
    public final CancellableContinuation continuation;

    @Override
    public void doFrame(long frameTimeNanos) {
        CancellableContinuation cancellableContinuation = this.continuation;
        // Reads these fields so their classes are initialized first.
        Object i = HandlerDispatcherKt.Main;
        Object j = Dispatchers.INSTANCE;
        // resumeUndispatched continues the coroutine on the current thread without posting it
        // through MainDispatcherLoader.dispatcher again.
        cancellableContinuation.resumeUndispatched(MainDispatcherLoader.dispatcher, frameTimeNanos);
    }

    public FrameCallbackResumer(CancellableContinuation continuation) {
        this.continuation = continuation;
    }
}
