// Stand-in for the Phenix image loader SDK (com.taobao.phenix.intf.event): only the members the app calls; no service behind it.
package com.taobao.phenix.intf.event;

import com.taobao.phenix.intf.PhenixCreator;

public interface IRetryHandlerOnFailure {
    String getRetryUrl(PhenixCreator p0, Throwable p1);
}
