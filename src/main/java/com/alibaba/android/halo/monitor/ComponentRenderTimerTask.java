/*
 * TimerTask whose run throws a NullPointerException whenever it executes.
 */
package com.alibaba.android.halo.monitor;

import java.util.TimerTask;

class ComponentRenderTimerTask extends TimerTask {
    @Override
    public void run() {
        throw null;
    }
}
