/*
 * Uses the Uri's toString text; a null uri appends "null".
 */
package app.util;

import android.net.Uri;

/**
 * 拼接字符串和 Uri
 */
public final class UriConcatenator {

    public static String concatUri(String prefix, Uri uri) {
        return prefix + uri;
    }
}
