/*
 * Holds one log-level constant, NONE, with value zero.
 */
package com.kwad.sdk.core.log;

public final class LogConfig {
    public static final int NONE = 0;
}
