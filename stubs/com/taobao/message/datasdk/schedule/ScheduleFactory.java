// Stand-in for the messaging SDK (com.taobao.message.datasdk.schedule): only the members the app calls; no service behind it.
package com.taobao.message.datasdk.schedule;

public class ScheduleFactory {
    public static Object getSdkCalculatorExecutor() {
        return null;
    }
}
