/*
 * Holds a pay outcome as public fields that MiniPayHelper serializes with fastjson to send to the
 * page.
 */
package mivevan.android.jsbridge.plugin.minipay;

import java.io.Serializable;

public class TripAlipayResult implements Serializable {
    public boolean success;
    public String resultStatus;
    public String memo;
    public String result;

    public TripAlipayResult() {
    }

    /**
     * The text covers only success, resultStatus and memo; result is not included.
     */
    @Override
    public String toString() {
        return (new StringBuilder("success:"))
                .append(this.success)
                .append(" resultStatus:")
                .append(this.resultStatus)
                .append(" memo:")
                .append(this.memo)
                .toString();
    }
}
