// Stand-in for IAURAInstance from the maker's SDK (com.alibaba.android.aura): only the members the app calls.
package com.alibaba.android.aura;

public interface IAURAInstance {
    void a(String a0, com.alibaba.android.aura.datamodel.parse.AURAParseIO a1, Object a2);
}
