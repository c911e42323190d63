// Stand-in for IUltronInstance from the maker's SDK (com.alibaba.android.ultron.vfw.instance): only the members the app calls.
package com.alibaba.android.ultron.vfw.instance;

public interface IUltronInstance {
    String getBizName();
    com.taobao.android.ultron.datamodel.IDMContext getDataContext();
}
