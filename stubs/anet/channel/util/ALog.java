// Stand-in for the ANet network library (anet.channel): the library's log switches.
package anet.channel.util;

public final class ALog {
    private static volatile boolean printLog;
    private static volatile boolean useTlog = true;

    private ALog() {
    }

    public static void setPrintLog(boolean enable) {
        printLog = enable;
    }

    public static boolean isPrintLog() {
        return printLog;
    }

    public static void setUseTlog(boolean enable) {
        useTlog = enable;
    }
}
