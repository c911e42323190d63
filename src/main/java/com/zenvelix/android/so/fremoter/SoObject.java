package com.zenvelix.android.so.fremoter;

import java.util.HashMap;
import java.util.Map;

/**
 * A native library fetched at run time, with one archive (md5, url, size) per CPU ABI. load()
 * loads it into the process once downloaded.
 */
public class SoObject extends RemoteObject {
    public static final String ARMEABI = "armeabi";
    public static final String ARMEABI_V7A = "armeabi-v7a";
    public static final String ARM64_V8A = "arm64-v8a";

    /** The archives by ABI. */
    public final Map<String, SoItem> so = new HashMap<>();

    public static class SoItem {
        public String md5;
        public String downloadUrl;
        public long size;

        public SoItem(String md5, String downloadUrl, long size) {
            this.md5 = md5;
            this.downloadUrl = downloadUrl;
            this.size = size;
        }
    }

    public SoObject() {
        group = RemoteGroup.So;
    }

    public SoObject name(String name) {
        this.name = name;
        return this;
    }

    public SoObject addArmeabi(String md5, String url) {
        so.put(ARMEABI, new SoItem(md5, url, 0));
        return this;
    }

    public SoObject addArmeabi_v7a(String md5, String url) {
        so.put(ARMEABI_V7A, new SoItem(md5, url, 0));
        return this;
    }

    public SoObject addArm64_v8a(String md5, String url) {
        so.put(ARM64_V8A, new SoItem(md5, url, 0));
        return this;
    }

    @Override
    public void load() {
        FRemoter.getInstance().loadSo(filePath);
    }
}
