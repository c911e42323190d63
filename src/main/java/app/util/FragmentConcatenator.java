/*
 * Builds s1, then the fragment's toString text, then s2; a null fragment or string reads as
 * "null".
 */
package app.util;

import androidx.fragment.app.Fragment;

/**
 * 拼接三个字符串，中间可包含 Fragment 类型
 */
public final class FragmentConcatenator {

    public static String concatFragment(String s1, Fragment fragment, String s2) {
        return s1 + fragment + s2;
    }
}
