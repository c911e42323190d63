// Stand-in for the messaging SDK (com.taobao.message.datasdk.schedule): only the members the app calls; no service behind it.
package com.taobao.message.datasdk.schedule;

public class ScheduleFactory {
    private static final java.util.concurrent.Executor CALCULATOR = java.util.concurrent.Executors.newSingleThreadExecutor();

    /** The one worker thread the SDK's calculators run on. */
    public static java.util.concurrent.Executor getSdkCalculatorExecutor() {
        return CALCULATOR;
    }
}
