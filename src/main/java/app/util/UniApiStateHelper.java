/*
 * Returns the ordinal of the enum value from UniApi.b().b(), so the number shifts if that enum's
 * constants are reordered; currentEnvOrdinal is an alias.
 */
package app.util;

import mivevan.android.uniapi.UniApi;

public final class UniApiStateHelper {
    public static int currentStateCode() {
        return UniApi.b().b().ordinal();
    }

    public static int currentEnvOrdinal() {
        return currentStateCode();
    }
}
