// Stand-in for the protodb key-value store SDK (com.taobao.android.protodb): a string key.
package com.taobao.android.protodb;

public class Key {
    private final String key;

    public Key() {
        this("");
    }

    public Key(String key) {
        this.key = key == null ? "" : key;
    }

    public String getStringKey() {
        return key;
    }
}
