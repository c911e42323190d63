/*
 * Groups two empty nested holder classes, Constants and Defaults.
 */
package com.anythink.core.common.strategy;

public final class Strategies {

    public static final class Constants {
    }

    public static final class Defaults {
    }
}
