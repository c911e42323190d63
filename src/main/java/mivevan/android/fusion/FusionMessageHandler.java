/*
 * Runs one FusionMessage on a worker thread. It starts the message, then dispatches it to the
 * FusionService registered under its service name. If no such service exists, the message's own
 * run method is used when it is a Runnable. Its sub-messages are then dispatched depth first.
 * Cancel or failure state is checked before start, after start and after each processing step, and
 * any such state stops the chain.
 */
package mivevan.android.fusion;

import mivevan.android.uniapi.UniApi;

import java.lang.ref.SoftReference;
import java.util.List;

public class FusionMessageHandler implements Runnable {
    /**
     * Held softly, so a message nothing else references may be collected before run; run then does
     * nothing.
     */
    private SoftReference<FusionMessage> messageRef;

    public FusionMessageHandler(FusionMessage message) {
        this.messageRef = new SoftReference<FusionMessage>(message);
    }

    @Override
    public void run() {
        FusionMessage message = messageRef.get();
        if (message == null) {
            return;
        }

        if (isCancelledOrFailed(message)) {
            return;
        }
        message.start();

        if (isCancelledOrFailed(message)) {
            return;
        }
        try {
            dispatchMessage(message);
        } catch (Throwable e) {
            UniApi.getLogger().e("FusionMessageHandler", "processFusionMessage", e);
        }
    }

    private boolean isCancelledOrFailed(FusionMessage message) {
        return message.isCancel() || message.isFailed();
    }

    /**
     * Returns true only when this message and every sub-message finish with no cancel or failure.
     * A message with neither a service nor a Runnable gets error code 1 and returns false.
     */
    private boolean dispatchMessage(FusionMessage message) {
        FusionService service = FusionBus
                .getInstance(null).getServiceManager()
                .getService(message.getService());
        if (!isCancelledOrFailed(message)) {
            if (service != null) {
                service.processFusionMessage(message);
                if (isCancelledOrFailed(message))
                    return false;
                return dispatchSubMessages(message.getSubMessage());
            } else if (message instanceof Runnable) {
                ((Runnable) message).run();
                if (isCancelledOrFailed(message))
                    return false;
                return dispatchSubMessages(message.getSubMessage());
            } else {
                message.setError(1, "params error", "params error");
            }
        }

        return false;

    }

    private boolean dispatchSubMessages(List<FusionMessage> msgs) {
        if (msgs != null && !msgs.isEmpty()) {
            for (FusionMessage msg : msgs) {
                if (!dispatchMessage(msg))
                    return false;
            }
        }

        return true;
    }
}
