// Stand-in for the messaging SDK (com.taobao.message.datasdk.openpoint): only the members the app calls; no service behind it.
package com.taobao.message.datasdk.openpoint;

import com.taobao.message.datasdk.facade.inter.IMessageServiceFacade;

public interface IDataOpenPointProvider {
    /** The open points every conversation merges; none unless a provider adds them. */
    default java.util.List<IMessageMergeSubDataOpenPoint> getCommonMessageMergeOpenPointList(String identifier) {
        return java.util.Collections.emptyList();
    }
    default IMessageServiceFacade getMessageService() {
        return null;
    }
}
