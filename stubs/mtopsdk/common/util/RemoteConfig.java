// Stand-in for the MTOP gateway client (mtopsdk): remote switches of the client.
package mtopsdk.common.util;

public class RemoteConfig {
    private static final RemoteConfig INSTANCE = new RemoteConfig();

    /** Whether SDK properties registered on a client instance are sent. */
    public volatile boolean enableProperty;

    public static RemoteConfig getInstance() {
        return INSTANCE;
    }
}
