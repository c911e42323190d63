// Stand-in for the ANet network library (anet.channel): told when the measured quality turns slow or fast.
package anet.channel.monitor;

public interface INetworkQualityChangeListener {
    void onNetworkQualityChanged(NetworkSpeed networkSpeed);
}
