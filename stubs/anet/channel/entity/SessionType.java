// Stand-in for the ANet network library (anet.channel): the kind of connection session.
package anet.channel.entity;

public final class SessionType {
    public static final int LONG_LINK = 1;
    public static final int SHORT_LINK = 2;
    public static final int ALL = 3;

    private SessionType() {
    }
}
