package com.taobao.trip.commonbusiness.alimama.base;

/**
 * A task for AlimamaPriorityExecutor: a lower priority value runs first, and among equal
 * priorities the executor's sequence stamp (SEQ) decides.
 */
public abstract class AlimamaPriorityRunnable implements Runnable {

    public final int priority;
    public long SEQ;

    protected AlimamaPriorityRunnable(int priority) {
        this.priority = priority;
    }
}
