// Stand-in for BundleUtils from the maker's SDK (com.alibaba.ariver.kernel.common.utils): only the members the app calls.
package com.alibaba.ariver.kernel.common.utils;

import android.os.Bundle;

public class BundleUtils {
    /** The string under the key, or null when there is no bundle or no such string. */
    public static String getString(Bundle bundle, String key) {
        return bundle == null ? null : bundle.getString(key);
    }
}
