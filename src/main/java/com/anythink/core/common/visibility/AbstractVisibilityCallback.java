/*
 * Base callback with a one-way done flag, set by markDone and read by isDone, and a fixed
 * visibility threshold of 50 percent.
 */
package com.anythink.core.common.visibility;

public abstract class AbstractVisibilityCallback implements VisibilityCallback {
    private boolean done;
    private int threshold = 50;

    @Override
    public final void markDone() {
        done = true;
    }

    @Override
    public int getThreshold() {
        return threshold;
    }

    public final boolean isDone() {
        return done;
    }
}
