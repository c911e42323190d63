package com.zenvelix.commonui.utils;

/**
 * Pixels of the 750-wide design scaled to this screen, as the common UI names it.
 */
public class ZenvelixScreenCalculate extends mivevan.android.navbar.util.ZenvelixScreenCalculate {

    public static int calculateActualPixels(int px) {
        return scalePx(px);
    }
}
