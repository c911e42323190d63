// Stand-in for ArmsMonitorSender$1 from the maker's SDK (com.alibaba.android.halo.monitor.sender): only the members the app calls.
package com.alibaba.android.halo.monitor.sender;

/** Sends one monitor log line. No monitoring service is here: the line is not sent anywhere. */
public class ArmsMonitorSender$1 implements Runnable {
    private final String log;

    public ArmsMonitorSender$1(String log) {
        this.log = log;
    }

    @Override
    public void run() {
    }
}
