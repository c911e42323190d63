/*
 * Represents a click outcome as a boolean success flag, created only through the static factory
 * create.
 */
package com.anythink.basead.click2;

public final class ClickResult {

    boolean    success;

    // private for create result
    private ClickResult(boolean success, String code) {
        this.success = success;
    }

    public static ClickResult create(boolean success, String code) {
        return new ClickResult(success, code);
    }

    public final boolean isSuccess() {
        return success;
    }

}
