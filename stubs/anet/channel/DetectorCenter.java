// Stand-in for the ANet network library (anet.channel): network probing against the maker's servers; nothing is probed here.
package anet.channel;

public final class DetectorCenter {
    private DetectorCenter() {
    }

    public static void init() {
    }
}
