/*
 * Joins prefix, the file's path as File.toString gives it, and suffix into one string.
 */
package app.util;

import java.io.File;

public final class FileNameBuilder {
    public static String buildPath(String prefix, File file, String suffix) {
        return new StringBuilder(prefix).append(file).append(suffix).toString();
    }
}
