// Stand-in for the ANetwork client (anetwork.channel): the network quality as the older API reports it.
package anetwork.channel.monitor.speed;

public enum NetworkSpeed {
    Slow, Fast
}
