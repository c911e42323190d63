package mivevan.android.network_monitor;

/**
 * The network quality the bandwidth monitor measures; the code is the one of the network
 * library's own speed levels (slow 1, fast 5).
 */
public enum FNetworkSpeed {
    Slow(1), Fast(5);

    private final int code;

    FNetworkSpeed(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
