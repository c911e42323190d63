/*
 * Persisted state of a countdown switch, stored as JSON: the remaining uses, a timestamp compared
 * against remote updates, and the open flag.
 */
package mivevan.android.launchman.switcher;

import java.io.Serializable;

public class CountDownSwitchData implements Serializable {
    private Integer count;
    private Long timestamp;
    private Boolean open;

    public CountDownSwitchData() {
    }

    /**
     * Builds a new object holding the same three values through the primitive constructor.
     */
    public static CountDownSwitchData copy(CountDownSwitchData s) {
        return new CountDownSwitchData(s.count, s.timestamp, s.open);
    }

    public Integer getCount() {
        return count;
    }

    public Boolean getOpen() {
        return open;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    /**
     * A null count means the switch has no countdown and keeps its value for good.
     */
    public boolean isForever() {
        return count == null;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setOpen(Boolean open) {
        this.open = open;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public CountDownSwitchData(int count, long timestamp, boolean open) {
        this.count = count;
        this.timestamp = timestamp;
        this.open = open;
    }
}
