package com.zenvelix.android.performancev2.error;

/** A preload failure reported to the task's context: code and message. */
public class PError {
    public final int code;
    public final String msg;

    public PError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public String toString() {
        return code + ":" + msg;
    }
}
