/*
 * A class with no members that cannot be instantiated, since its private constructor throws
 * AssertionError.
 */
package com.alibaba.android.utils;

public class AssetsUtil {

    private AssetsUtil() {
        throw new AssertionError("No instances.");
    }
}
