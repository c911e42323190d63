/*
 * A Runnable whose run() creates an empty list of ag and refers to ApkManager's package-private
 * store field.
 */
package com.anythink.dlopt.common.download;

import com.anythink.core.common.model.ag;

import java.util.ArrayList;
import java.util.List;

final class StoreCleanupRunnable implements Runnable {

    @Override
    public final void run() {
        List<ag> fileInfoList = new ArrayList<ag>();
        com.anythink.core.common.d.g store = ((ApkManager) null).store;
        throw null;
    }
}
