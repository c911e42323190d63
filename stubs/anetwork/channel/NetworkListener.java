// Stand-in for the ANetwork client (anetwork.channel): marker for the listeners of an asynchronous request.
package anetwork.channel;

public interface NetworkListener {
}
