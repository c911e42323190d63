package belsazo.license;

import android.content.Context;

import java.io.File;

/**
 * The two roles of native library loading: a Loader loads a library, an Installer copies a
 * library out of the APK into a file that can then be loaded.
 */
public final class NativeLinker {
    private NativeLinker() {
    }

    public interface Loader {
    }

    public interface Installer {
        void extractLibrary(Context context, String[] abis, String libraryName, File file,
                LinkerInstance instance);
    }
}
