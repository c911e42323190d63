// Stand-in for the ANet network library (anet.channel): library switches; kept, the plain HTTP transport has no IPv6 list or launch mode.
package anet.channel;

public final class AwcnConfig {
    private static volatile boolean ipv6BlackListEnable = true;

    private AwcnConfig() {
    }

    public static void setIpv6BlackListEnable(boolean enable) {
        ipv6BlackListEnable = enable;
    }

    public static boolean isIpv6BlackListEnable() {
        return ipv6BlackListEnable;
    }

    /** The next-launch mode of the maker's own app; never this app. */
    public static boolean isTbNextLaunch() {
        return false;
    }
}
