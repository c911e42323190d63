/*
 * TextUtils.equals tolerates a null text or a null node.x().e() result, and two nulls count as
 * equal.
 */
package app.util;

import android.text.TextUtils;

import com.bytedance.sdk.component.adexpress.dynamic.u.xx;

/**
 * node.x().e() 与目标字符串是否相等
 */
public final class TextEqualityChecker {

    public static boolean textEquals(xx node, String text) {
        return TextUtils.equals(node.x().e(), text);
    }
}
