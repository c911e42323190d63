// Stand-in for the Ultron page-protocol SDK (com.taobao.android.ultron.datamodel): only the members the app calls; no service behind it.
package com.taobao.android.ultron.datamodel;

public interface IDMRequester {
    Object execute(IRequestCallback p0);
}
