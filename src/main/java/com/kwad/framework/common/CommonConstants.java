/*
 * Holds a single public int constant, DEFAULT_VALUE, set to zero.
 */
package com.kwad.framework.common;

public final class CommonConstants {
    public static final int DEFAULT_VALUE = 0;
}
