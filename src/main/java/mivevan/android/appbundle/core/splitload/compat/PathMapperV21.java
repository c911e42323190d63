package mivevan.android.appbundle.core.splitload.compat;

import android.content.Context;

import java.io.File;

/**
 * Before API 23 an app running with a compat ABI only loads libraries from its own native library
 * directory, so a split's library is looked up there under its file name.
 */
class PathMapperV21 implements NativePathMapper {

    private final String nativeLibraryDir;

    PathMapperV21(Context context) {
        this.nativeLibraryDir = context.getApplicationInfo().nativeLibraryDir;
    }

    @Override
    public String mapPath(String originPath, String compatPath) {
        return new File(nativeLibraryDir, new File(compatPath).getName()).getAbsolutePath();
    }
}
