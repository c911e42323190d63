package mivevan.android.appbundle.core.splitload.compat;

import android.content.Context;

/**
 * Current platforms load a split's libraries from wherever they were extracted, so the path stays.
 */
class PathMapperAbove21 implements NativePathMapper {

    PathMapperAbove21(Context context) {
    }

    @Override
    public String mapPath(String originPath, String compatPath) {
        return compatPath;
    }
}
