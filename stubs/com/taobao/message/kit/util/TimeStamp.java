// Stand-in for the messaging SDK's clock (com.taobao.message.kit.util): the current time in milliseconds.
package com.taobao.message.kit.util;

public class TimeStamp {
    public static long getCurrentTimeStamp() {
        return System.currentTimeMillis();
    }
}
