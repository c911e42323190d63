// Stand-in for IAURANextRPCHandleExtension from the maker's SDK (com.alibaba.android.aura.service.nextrpc.extension): only the members the app calls.
package com.alibaba.android.aura.service.nextrpc.extension;

public interface IAURANextRPCHandleExtension {
    boolean Q(com.alibaba.android.aura.datamodel.parse.AURAParseIO a0, Object a1);
}
