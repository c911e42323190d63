/*
 * Cast implementation that reads the lwp.json.browser.compatible system property once, when the
 * class loads; its protected constructor limits creation to subclasses and the package.
 */
package com.selrovel.pack.common;

public class JsonCast implements Cast {
    private static final boolean IS_BROWSER_COMPATIBLE;

    static {
        String val = System.getProperty("lwp.json.browser.compatible");
        // Only the exact string "false" turns the flag off; an unset property (null), "FALSE" or
        // any other text leaves it true.
        IS_BROWSER_COMPATIBLE = Boolean.FALSE.toString().equals(val) ? false : true;
    }

    protected JsonCast() {
    }
}
