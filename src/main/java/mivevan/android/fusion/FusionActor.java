package mivevan.android.fusion;

import android.content.Context;

/**
 * Handles the messages sent to one actor name of a FusionService. Returns true once it has
 * taken the message; the result or error is set on the message itself.
 */
public abstract class FusionActor {

    protected Context context;

    public void init(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public abstract boolean processFusionMessage(FusionMessage message);
}
