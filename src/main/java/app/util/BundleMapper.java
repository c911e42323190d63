/*
 * Copies the string under srcKey into targetMap under targetKey, then returns the string under
 * resultKey; a missing key yields null in either place.
 */
package app.util;

import android.os.Bundle;

import java.util.HashMap;

public final class BundleMapper {
    public static String copyBundleValue(Bundle source, String srcKey, HashMap targetMap, String targetKey, String resultKey) {
        targetMap.put(targetKey, source.getString(srcKey));
        return source.getString(resultKey);
    }
}
