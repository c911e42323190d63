// Stand-in for IStaticDataStoreComponent from the maker's SDK (com.alibaba.wireless.security.open.staticdatastore): only the members the app calls.
package com.alibaba.wireless.security.open.staticdatastore;

public interface IStaticDataStoreComponent {
}
