package mivevan.android.unicorn.urc;

import java.io.File;
import java.util.Map;

/**
 * A cached response: the body file, its stored headers and the manifest it was cached under.
 */
public class CacheObject {
    public File file;
    public Map<String, String> headers;
    public CacheManifest manifest;
}
