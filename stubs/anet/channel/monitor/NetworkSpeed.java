// Stand-in for the ANet network library (anet.channel): the measured network quality.
package anet.channel.monitor;

public enum NetworkSpeed {
    Slow("slow network", 1), Fast("fast network", 5);

    private final String desc;
    private final int code;

    NetworkSpeed(String desc, int code) {
        this.desc = desc;
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public int getCode() {
        return code;
    }
}
