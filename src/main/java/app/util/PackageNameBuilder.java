/*
 * Appends the context's package name and then the suffix to the builder, and returns its whole
 * text.
 */
package app.util;

import android.content.Context;

public final class PackageNameBuilder {
    public static String appendPackageName(Context context, StringBuilder builder, String suffix) {
        builder.append(context.getPackageName());
        builder.append(suffix);
        return builder.toString();
    }
}
