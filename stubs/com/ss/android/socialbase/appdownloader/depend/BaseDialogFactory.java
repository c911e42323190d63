// Stand-in for com.ss.android.socialbase.appdownloader.depend.BaseDialogFactory of the ByteDance ad download SDK (not served); members are the ones the code calls.
package com.ss.android.socialbase.appdownloader.depend;

public class BaseDialogFactory {
    public com.ss.android.socialbase.appdownloader.depend.AlertBuilder createBuilder(android.content.Context p0) { return null; }
}
