// Stand-in for MapProxyPool from the maker's SDK (com.alibaba.ariver.commonability.map): only the members the app calls.
package com.alibaba.ariver.commonability.map;

public class MapProxyPool {
    public static final String INSTANCE = "INSTANCE";
}
