package mivevan.android.appbundle.core.splitload;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

/**
 * Split code files whose name the platform's dex path does not accept (no .dex, .apk, .jar or
 * .zip ending) are copied next to the optimized files as .zip archives and added from there.
 */
final class SplitUnKnownFileTypeDexLoader {

    private SplitUnKnownFileTypeDexLoader() {
    }

    static void load(ClassLoader loader, List<String> dexes, File optimizedDirectory)
            throws IOException, ReflectiveOperationException {
        for (String dex : dexes) {
            File file = new File(dex);
            if (SplitCompatDexLoader.isKnownType(file.getName())) {
                continue;
            }
            if (!optimizedDirectory.isDirectory() && !optimizedDirectory.mkdirs()) {
                throw new IOException("cannot create " + optimizedDirectory);
            }
            File copy = new File(optimizedDirectory, file.getName() + ".zip");
            Files.copy(file.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
            SplitReflection.addDexPath(loader, copy.getAbsolutePath(), optimizedDirectory);
        }
    }
}
