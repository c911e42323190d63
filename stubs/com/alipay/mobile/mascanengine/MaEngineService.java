// Stand-in for MaEngineService from the maker's SDK (com.alipay.mobile.mascanengine): only the members the app calls.
package com.alipay.mobile.mascanengine;

public class MaEngineService {
    public Object getEngineClazz() {
        return null;
    }
}
