/*
 * Holds a single public int constant, DEFAULT_VALUE, set to zero.
 */
package com.kwad.framework.constants;

public final class FrameworkConstants {
    public static final int DEFAULT_VALUE = 0;
}
