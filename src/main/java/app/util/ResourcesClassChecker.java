/*
 * True only when res's exact runtime class has this name; subclasses don't match, and a null name
 * throws NullPointerException.
 */
package app.util;

import android.content.res.Resources;

public final class ResourcesClassChecker {
    public static boolean isResourcesClass(Resources res, String expectedClassName) {
        return expectedClassName.equals(res.getClass().getName());
    }
}
