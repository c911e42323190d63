package support;

import app.util.FileUtils2;

public final class FileChecker {
    /** A regular file that is not empty. */
    public static boolean isFileValid(String path) {
        return FileUtils2.isValidFile(path);
    }
}
