/*
 * Defers one of three static FBDocument calls on a pair of Fn values until the task is run.
 */
package app.util;

import com.flybird.FBDocument;
import com.flybird.support.utility.Fn;

/**
 * Runnable，根据构造时传入的标志调用 FBDocument 中不同的静态方法
 */
public final class DocumentTask implements Runnable {
    /**
     * Chosen at construction and final, so a given task always makes the same call.
     */
    public final int mode;
    public final Fn first;
    public final Fn second;

    public DocumentTask(Fn first, Fn second, int mode) {
        this.mode = mode;
        switch (mode) {
            case 0:
                this.first = first;
                this.second = second;
                break;
            case 1:
                this.first = first;
                this.second = second;
                break;
            default:
                this.first = first;
                this.second = second;
                break;
        }
    }

    @Override
    public final void run() {
        // Mode 0 calls FBDocument.a, mode 1 calls b, and every other value, negatives included,
        // calls c, each with first then second.
        switch (mode) {
            case 0:
                FBDocument.a(first, second);
                break;
            case 1:
                FBDocument.b(first, second);
                break;
            default:
                FBDocument.c(first, second);
                break;
        }
    }
}
