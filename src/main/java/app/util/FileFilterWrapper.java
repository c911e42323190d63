/*
 * FileFilter whose accept depends on kind: 0 accepts only regular files that the wrapped filter
 * also accepts, 1 forwards the wrapped filter and file to UcFilesFilter.b, and any other kind
 * forwards the stored string and file to ConnectionUtils.a.
 */
package app.util;

import android.util.Pair;

import com.alipay.birdnest.platform.ConnectionUtils;
import com.flybird.support.basics.DataObjProcessor;
import com.flybird.support.basics.FileStorage;
import com.taobao.android.tcrash.launch.UcFilesFilter;

import java.io.File;
import java.io.FileFilter;

public final class FileFilterWrapper implements FileFilter {
    
    public final int kind;
    
    /**
     * Holds a FileFilter for kinds 0 and 1 and a String for kind 2; accept casts it to match the
     * kind.
     */
    public final Object target;

    @Override
    public boolean accept(File file) {
        switch (this.kind) {
            case 0:
                FileFilter filter = (FileFilter) this.target;
                // Reads the field so FileStorage is initialized first.
                DataObjProcessor<Pair<File, Long>, Pair<File, Boolean>> processor = FileStorage.a;
                // isFile is checked first, so the wrapped filter never sees directories or missing
                // paths.
                return file.isFile() && filter.accept(file);
            case 1:
                return UcFilesFilter.b((FileFilter) this.target, file);
            default:
                return ConnectionUtils.a((String) this.target, file);
        }
    }

    public FileFilterWrapper(FileFilter filter, int kind) {
        this.kind = kind;
        this.target = filter;
    }

    public FileFilterWrapper(String target) {
        this.kind = 2;
        this.target = target;
    }
}
