/*
 * Singleton comparator that orders files by last-modified time, oldest first.
 */
package app.util;

import android.util.Pair;

import com.flybird.support.basics.DataObjProcessor;
import com.flybird.support.basics.FileStorage;

import java.io.File;
import java.util.Comparator;

public final class FileModifiedComparator implements Comparator {
    
    public static final FileModifiedComparator INSTANCE = new FileModifiedComparator();

    @Override
    public int compare(Object obj1, Object obj2) {
        File file1 = (File) obj1;
        File file2 = (File) obj2;
        // Reads the field so FileStorage is initialized first.
        DataObjProcessor<Pair<File, Long>, Pair<File, Boolean>> processor = FileStorage.a;
        // lastModified returns 0 for a missing file, so such files sort before existing ones; e.g.
        // times 100 and 200 give a negative result, and equal times give 0.
        return Long.compare(file1.lastModified(), file2.lastModified());
    }

    private FileModifiedComparator() {
    }
}
