package mivevan.android.network_monitor;

/**
 * Told when the measured network quality changes between slow and fast.
 */
public interface IFNetworkQualityChangeListener {
    void onFNetworkQualityChanged(FNetworkSpeed speed);
}
