// Stand-in for IDynamicDataStoreComponent from the maker's SDK (com.alibaba.wireless.security.open.dynamicdatastore): only the members the app calls.
package com.alibaba.wireless.security.open.dynamicdatastore;

public interface IDynamicDataStoreComponent {
    byte[] getByteArray(String a0);
    int putByteArray(String a0, byte[] a1);
}
