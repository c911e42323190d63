package mivevan.android.appbundle.core.splitload;

import java.io.File;
import java.util.List;

/**
 * Adds a split's dex, apk, jar and zip files to a class loader's dex path, so their classes load
 * through it; files of other types are left to SplitUnKnownFileTypeDexLoader.
 */
final class SplitCompatDexLoader {

    private SplitCompatDexLoader() {
    }

    static void load(ClassLoader loader, File optimizedDirectory, List<File> files) throws ReflectiveOperationException {
        for (File file : files) {
            if (isKnownType(file.getName())) {
                SplitReflection.addDexPath(loader, file.getAbsolutePath(), optimizedDirectory);
            }
        }
    }

    static boolean isKnownType(String name) {
        return name.endsWith(".dex") || name.endsWith(".apk") || name.endsWith(".jar") || name.endsWith(".zip");
    }
}
