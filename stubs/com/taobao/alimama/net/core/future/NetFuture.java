// Stand-in for the Alimama ad SDK (com.taobao.alimama.net.core.future): only the members the app calls; there is no ad service behind it.
package com.taobao.alimama.net.core.future;

/** A submitted request. */
public interface NetFuture {
}
