/*
 * Accepts files either for being regular files or by UcFilesFilter.a, depending on the mode fixed
 * for each instance.
 */
package app.util;

import com.taobao.android.tcrash.launch.UcFilesFilter;

import java.io.File;
import java.io.FileFilter;

public final class FilteredFileFilter implements FileFilter {
    /**
     * Mode 0 accepts only regular files, so directories are rejected.
     */
    public static final FilteredFileFilter FILE_ONLY = new FilteredFileFilter(0);
    /**
     * Mode 1 hands the decision to UcFilesFilter.a.
     */
    public static final FilteredFileFilter UC_FILE = new FilteredFileFilter(1);
    public final int mode;

    public FilteredFileFilter(int mode) {
        this.mode = mode;
    }

    @Override
    public boolean accept(File file) {
        // Any mode other than 0, not just 1, takes the UcFilesFilter.a branch.
        switch (this.mode) {
            case 0:
                return file.isFile();
            default:
                return UcFilesFilter.a(file);
        }
    }
}
