// Stand-in for the ANet network library (anet.channel): an open connection to a host (none are kept open here).
package anet.channel;

public abstract class Session {
}
