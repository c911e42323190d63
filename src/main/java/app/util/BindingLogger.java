/*
 * Concatenates five strings without separators and passes the text to LogProxy.a.
 */
package app.util;

import com.alibaba.android.bindingx.core.LogProxy;

public final class BindingLogger {
    public static void logConcatFive(String a, String b, String c, String d, String e) {
        LogProxy.a(a + b + c + d + e);
    }
}
