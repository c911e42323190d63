/*
 * Groups a seven-value State enum and four empty nested final classes under one final class.
 */
package com.anythink.dlopt.common.download;

public final class ApkConstants {

    public enum State {
        IDLE, LOADING, PAUSE, STOP, FINISH, FAIL, INSTALLED
    }

    public static final class Request2 {
    }

    public static final class Response2 {
    }

    public static final class Options2 {
    }

    public static final class Result2 {
    }
}
