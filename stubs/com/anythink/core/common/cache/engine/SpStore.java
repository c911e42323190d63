// Stand-in for com.anythink.core.common.cache.engine.SpStore of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.cache.engine;

/** A KeyValueStore over the app's SharedPreferences file of the given name. */
public class SpStore implements KeyValueStore {
    public static class Builder {
        private final android.content.Context context;
        private final java.lang.String fileName;
        public Builder(java.lang.Object context, java.lang.Object fileName) {
            this.context = (android.content.Context) context;
            this.fileName = (java.lang.String) fileName;
        }
        public void init() { }
        public com.anythink.core.common.cache.engine.KeyValueStore build() {
            // A null context gives a null store instead of an exception.
            return context == null ? null : new SpStore(context.getSharedPreferences(fileName, android.content.Context.MODE_PRIVATE));
        }
    }

    private final android.content.SharedPreferences prefs;
    /**
     * One Editor is shared by all puts until apply or commit sets it back to null, so a later put
     * starts a new one.
     */
    private android.content.SharedPreferences.Editor editor;

    SpStore(android.content.SharedPreferences prefs) {
        this.prefs = prefs;
    }

    private android.content.SharedPreferences.Editor edit() {
        if (editor == null) {
            editor = prefs.edit();
        }
        return editor;
    }

    /**
     * Getters read the saved file, so a put shows up in them only after apply or commit.
     */
    @Override public boolean getBoolean(java.lang.String key, boolean defaultValue) { return prefs.getBoolean(key, defaultValue); }
    @Override public void apply() { if (editor != null) { editor.apply(); editor = null; } }
    @Override public void commit() { if (editor != null) { editor.commit(); editor = null; } }
    @Override public java.lang.String getString(java.lang.String key, java.lang.String defaultValue) { return prefs.getString(key, defaultValue); }
    @Override public int getInt(java.lang.String key, int defaultValue) { return prefs.getInt(key, defaultValue); }
    @Override public long getLong(java.lang.String key, long defaultValue) { return prefs.getLong(key, defaultValue); }
    @Override public double getDouble(java.lang.String key, double defaultValue) {
        java.lang.String value = prefs.getString(key, null);
        // A double is stored as text, so putDouble of 1.5 saves "1.5" and this returns 1.5.
        return value == null ? defaultValue : java.lang.Double.parseDouble(value);
    }
    @Override public float getFloat(java.lang.String key, float defaultValue) { return prefs.getFloat(key, defaultValue); }
    @SuppressWarnings("unchecked")
    @Override public <V> V getObject(java.lang.String key) { return (V) prefs.getAll().get(key); }
    @Override public void putString(java.lang.String key, java.lang.String value) { edit().putString(key, value); }
    @Override public void putInt(java.lang.String key, int value) { edit().putInt(key, value); }
    @Override public void putLong(java.lang.String key, long value) { edit().putLong(key, value); }
    @Override public void putDouble(java.lang.String key, double value) { edit().putString(key, java.lang.Double.toString(value)); }
    @Override public void putFloat(java.lang.String key, float value) { edit().putFloat(key, value); }
    @Override public void putBoolean(java.lang.String key, boolean value) { edit().putBoolean(key, value); }
    @Override public java.util.Map<java.lang.String, java.lang.Object> getAll() { return new java.util.HashMap<>(prefs.getAll()); }
    @Override public void remove(java.lang.String key) { edit().remove(key); }
    @Override public void clear() { edit().clear(); }
    @Override public boolean contains(java.lang.String key) { return prefs.contains(key); }
}
