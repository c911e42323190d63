// Stand-in for the ANetwork client (anetwork.channel): one form or query parameter.
package anetwork.channel;

public interface Param {
    String getKey();

    String getValue();
}
