// Stand-in for BundleUtil from the maker's SDK (com.ali.user.mobile.utils): only the members the app calls.
package com.ali.user.mobile.utils;

public class BundleUtil {
    public static android.os.Bundle serialBundle(String a0) {
        return null;
    }
}
