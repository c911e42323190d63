/*
 * Two process-wide registries, one for libraries and one for other files, keyed by name;
 * concurrent maps let threads register and read at once.
 */
package com.zenvelix.android.so.fremoter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The libraries and files registered for download ahead of use, by name.
 */
public class RemoteObjectConfig {
    private static final Map<String, SoObject> SO_CONFIGS = new ConcurrentHashMap<>();
    private static final Map<String, RemoteObject> FILE_CONFIGS = new ConcurrentHashMap<>();

    public static Map<String, SoObject> SoConfigs() {
        return SO_CONFIGS;
    }

    public static Map<String, RemoteObject> FileConfigs() {
        return FILE_CONFIGS;
    }

    public static void addSo(SoObject so) {
        if (so != null && so.name != null) {
            // A later object with the same name replaces the earlier one. Null objects and null
            // names are ignored.
            SO_CONFIGS.put(so.name, so);
        }
    }

    public static void addFile(RemoteObject file) {
        if (file != null && file.name != null) {
            FILE_CONFIGS.put(file.name, file);
        }
    }
}
