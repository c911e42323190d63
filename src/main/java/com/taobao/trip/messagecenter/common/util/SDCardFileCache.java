package com.taobao.trip.messagecenter.common.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.io.Serializable;

/**
 * File cache in the app's external cache folder, or its internal one when there is no external
 * storage. Entries are Java-serialized objects, one file each.
 */
public class SDCardFileCache extends FileCache {

    private final File dir;

    public SDCardFileCache(Context context) {
        File base = context.getExternalCacheDir();
        if (base == null) {
            base = context.getCacheDir();
        }
        dir = new File(base, "messagecenter");
        dir.mkdirs();
    }

    @Override
    public boolean exists(String fileName) {
        return fileName != null && new File(dir, fileName).isFile();
    }

    /** The object stored under fileName; null when there is none or it can't be read. */
    @Override
    public Serializable loadSerializableFromFile(String fileName) {
        if (!exists(fileName)) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(dir, fileName)))) {
            return (Serializable) in.readObject();
        } catch (Exception e) {
            return null;
        }
    }
}
