/*
 * Process-wide holder for one AdRenderer, kept in a volatile static field so a value set on one
 * thread is seen by others; each set replaces the earlier one.
 */
package com.anythink.basead.f.c.control;

public final class AdControllerHolder {

    private static volatile AdRenderer controller;

    public static void setController(AdRenderer controller) {
        AdControllerHolder.controller = controller;
    }

    public static boolean hasController() {
        boolean result;
        try {
            result = controller != null;
        } catch (Throwable e) {
            result = false;
        }

        return result;
    }

    public static AdRenderer getController() {
        return controller;
    }
}
