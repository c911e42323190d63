/*
 * Path checks: fileExists and isFileExists only delegate to exists, and isFileValid only delegates
 * to isValidFile, so every check returns false for a null or empty path.
 */
package app.util;

import android.text.TextUtils;

import java.io.File;

public final class FileUtils2 {
    /** False for a null or empty path. */
    public static boolean exists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static boolean fileExists(String path) {
        return exists(path);
    }

    public static boolean isFileExists(String path) {
        return exists(path);
    }

    /** A regular file that is not empty. */
    public static boolean isValidFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        // A directory or a zero-byte file fails here, and so does a missing file, since length
        // returns 0 for it.
        return file.isFile() && file.length() > 0;
    }

    public static boolean isFileValid(String path) {
        return isValidFile(path);
    }
}
