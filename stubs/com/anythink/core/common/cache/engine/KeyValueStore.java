// Stand-in for com.anythink.core.common.cache.engine.KeyValueStore of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.cache.engine;

public class KeyValueStore extends com.anythink.core.common.cache.engine.ConfigurableStore {
    public boolean getBoolean(java.lang.String p0, boolean p1) { return false; }
    public void apply() { }
    public void commit() { }
    public java.lang.String getString(java.lang.String p0, java.lang.String p1) { return null; }
    public int getInt(java.lang.String p0, int p1) { return 0; }
    public long getLong(java.lang.String p0, long p1) { return 0; }
    public double getDouble(java.lang.String p0, double p1) { return 0; }
    public float getFloat(java.lang.String p0, float p1) { return 0; }
    public java.lang.Object getObject(java.lang.String p0) { return null; }
    public void putString(java.lang.String p0, java.lang.String p1) { }
    public void putInt(java.lang.String p0, int p1) { }
    public void putLong(java.lang.String p0, long p1) { }
    public void putDouble(java.lang.String p0, double p1) { }
    public void putFloat(java.lang.String p0, float p1) { }
    public void putBoolean(java.lang.String p0, boolean p1) { }
    public java.util.Map getAll() { return null; }
    public void remove(java.lang.String p0) { }
    public void clear() { }
    public void contains(java.lang.String p0) { }
}
