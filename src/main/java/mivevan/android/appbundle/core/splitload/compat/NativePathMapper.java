package mivevan.android.appbundle.core.splitload.compat;

/**
 * Where a split's native library is loaded from: its own path, or a path the platform accepts for
 * the running ABI.
 */
public interface NativePathMapper {

    String mapPath(String originPath, String compatPath);
}
