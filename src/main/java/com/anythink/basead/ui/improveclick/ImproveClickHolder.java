/*
 * Holds only an empty nested class, and neither type has members or behavior.
 */
package com.anythink.basead.ui.improveclick;

public final class ImproveClickHolder {

    public static final class EmptyHolder {
    }
}
