// Stand-in for the messaging SDK (com.taobao.message.datasdk.openpoint): only the members the app calls; no service behind it.
package com.taobao.message.datasdk.openpoint;

import com.taobao.message.datasdk.facade.inter.IMessageServiceFacade;

public interface IDataOpenPointProvider {
    default Object getCommonMessageMergeOpenPointList(String p0) {
        return null;
    }
    default IMessageServiceFacade getMessageService() {
        return null;
    }
}
