package mivevan.android.appbundle.core.splitload;

import android.text.TextUtils;

import dalvik.system.BaseDexClassLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The class loader of one split loaded on its own: its dex files (and optional extra dexes) over
 * the app's class loader. A loader turns invalid when its split is replaced.
 */
public final class SplitDexClassLoader extends BaseDexClassLoader {

    private final String splitName;

    private volatile boolean valid;

    private SplitDexClassLoader(String splitName, String dexPath, File optimizedDirectory, String librarySearchPath,
                                ClassLoader parent) {
        super(dexPath, optimizedDirectory, librarySearchPath, parent);
        this.splitName = splitName;
    }

    static SplitDexClassLoader create(String splitName, List<String> dexes, File optimizedDirectory,
                                      File librarySearchPath, List<String> optionalDexes) {
        List<String> paths = new ArrayList<>();
        if (dexes != null) {
            paths.addAll(dexes);
        }
        if (optionalDexes != null) {
            paths.addAll(optionalDexes);
        }
        return new SplitDexClassLoader(splitName, TextUtils.join(File.pathSeparator, paths), optimizedDirectory,
                librarySearchPath == null ? null : librarySearchPath.getAbsolutePath(),
                SplitDexClassLoader.class.getClassLoader());
    }

    public String getSplitName() {
        return splitName;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }
}
