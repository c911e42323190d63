// Stand-in for the ANetwork client (anetwork.channel): one request header.
package anetwork.channel;

public interface Header {
    String getName();

    String getValue();
}
