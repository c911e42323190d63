package mivevan.android.appbundle.core.splitload;

import java.io.File;
import java.util.Collection;
import java.util.Collections;

/**
 * Adds a split's native library directory to a class loader's library search path.
 */
final class SplitCompatLibraryLoader {

    private SplitCompatLibraryLoader() {
    }

    static void load(ClassLoader loader, File librarySearchPath) throws ReflectiveOperationException {
        Object pathList = SplitReflection.pathList(loader);
        SplitReflection.findMethod(pathList.getClass(), "addNativePath", Collection.class)
                .invoke(pathList, Collections.singletonList(librarySearchPath.getAbsolutePath()));
    }
}
