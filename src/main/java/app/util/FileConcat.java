/*
 * Prepends a prefix to the file's path string: "f:" and /a gives "f:/a".
 */
package app.util;

import java.io.File;

public final class FileConcat {
    public static String concatFile(String prefix, File file) {
        return prefix + file;
    }
}
