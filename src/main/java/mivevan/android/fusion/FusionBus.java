/*
 * Runs each FusionMessage in the background. sendMessage calls setOriginState on the message and
 * passes it to FusionMessage.waitingMessageTimeouts, then wraps it in a FusionMessageHandler and
 * hands that to the shared GlobalExecutorService. A single instance serves every caller, and its
 * getServiceManager supplies the service lookup the handler uses during dispatch.
 */
package mivevan.android.fusion;

import android.content.Context;

import mivevan.android.context.StaticContext;
import mivevan.android.executor.GlobalExecutorService;
import mivevan.android.uniapi.UniApi;

import java.util.concurrent.RejectedExecutionException;

public class FusionBus {
    /**
     * The ctx argument is ignored. The one instance is built when Holder is first touched, using
     * StaticContext's context.
     */
    public static FusionBus getInstance(Context ctx) {
        return Holder.instance;
    }

    private FusionBus(Context context) {
        if (context == null) {
            UniApi.getLogger().d("FusionBus", "context is null");
        }
    }

    public synchronized FusionServiceManager getServiceManager() {
        return FusionServiceManager.getInstance();
    }

    public void sendMessage(FusionMessage message) {
        try {
            message.setOriginState();
            FusionMessage.waitingMessageTimeouts(message);
            GlobalExecutorService.getInstance().execute(new FusionMessageHandler(message));

        } catch (RejectedExecutionException e) {
            // If the executor rejects the task, the message still runs on its own new thread, so a
            // rejection does not drop it.
            Thread t = new Thread(new FusionMessageHandler(message));
            t.start();
        } catch (Throwable e) {
            // Any other failure, including one thrown by setOriginState or the timeout call, is
            // only logged, and this call then does not dispatch the message.
            UniApi.getLogger().e("FusionBus", "Throwable e" + e.toString());
        }
    }

    public void cancelMessage(FusionMessage message) {
        if (message != null) {
            message.cancel();

        }
    }

    private static class Holder {
        static FusionBus instance = new FusionBus(StaticContext.getContext());
    }

    // Other names callers use for the same calls.

    public static FusionBus b(Context ctx) {
        return getInstance(ctx);
    }

    public void d(FusionMessage message) {
        sendMessage(message);
    }
}
