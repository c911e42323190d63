/*
 * Main-thread runnable that handleSpmShare posts once a page's spm passes the whitelist. It
 * forwards its captured spmB and picPath to loadShareContent, unless the surgeon flag takes the
 * call.
 */
package com.taobao.trip.common.app.screenshot;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class ShareFallbackTask implements Runnable {
    private static transient ISurgeon $surgeonFlag;
    final ZenvelixScreenshotShareImpl impl;
    final String spmB;
    final String picPath;

    ShareFallbackTask(ZenvelixScreenshotShareImpl impl, String spmB, String picPath) {
        this.impl = impl;
        this.spmB = spmB;
        this.picPath = picPath;
    }

    @Override
    public void run() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
        } else {
            impl.loadShareContent(spmB, picPath);
        }
    }
}
