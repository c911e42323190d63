// Stand-in for qm.qm.loader.SdkRequests of the Qumeng ad SDK (not served); members are the ones the code calls.
package qm.qm.loader;

public class SdkRequests {
    public static java.util.Map getInitParams() { return null; }
    public static void init(com.qumeng.advlib.core.QMConfig p0, qm.qm.loader.ConfigCallback p1) { }
}
