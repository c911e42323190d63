/*
 * Appends the file's absolute path and then suffix, and returns the builder's full text.
 */
package app.util;

import java.io.File;

public final class FilePathBuilder {
    public static String pathWithSuffix(File file, StringBuilder builder, String suffix) {
        builder.append(file.getAbsolutePath());
        builder.append(suffix);
        return builder.toString();
    }
}
