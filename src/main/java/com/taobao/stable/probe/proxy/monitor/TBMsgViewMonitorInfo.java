/*
 * Monitor info for one view analysis: it holds the analyzed element, a root point and a trace id.
 * It derives an error-code string and an error decision from the element's records. setElement
 * must be called before getErrorCode, which reads the element without a null check. isError
 * instead returns false when there is no element.
 */
package com.taobao.stable.probe.proxy.monitor;

import androidx.annotation.Keep;

import com.taobao.message.kit.util.MessageLog;
import com.taobao.stable.probe.monitor.TBMsgMonitorErrorInfo;
import com.taobao.stable.probe.monitor.view.TBMsgViewElement;
import com.taobao.stable.probe.sdk.monitor.info.StableProbeMonitorInfo;

import java.util.HashSet;

@Keep
public class TBMsgViewMonitorInfo extends StableProbeMonitorInfo {

    private static final String TAG = "ViewMonitor";

    private TBMsgViewElement element;
    private String rPoint;
    private String traceId;

    public TBMsgViewMonitorInfo() {
    }


    /**
     * Collects distinct codes, ORs them and returns the result in binary. For example, codes 2, 2
     * and 8 give the set {2, 8}, then 10, then "1010"; no records give an empty string.
     */
    public String getErrorCode() {
        HashSet<Integer> errorCodes = new HashSet<>();
        for (TBMsgMonitorErrorInfo errorInfo : element.d()) {
            errorCodes.add(errorInfo.code);
        }
        String hexValue = "";
        if (errorCodes.size() != 0) {
            int result = 0;
            for (Integer code : errorCodes) {
                result |= code;
            }
            hexValue = Integer.toBinaryString(result);
        }
        return hexValue;
    }

    /**
     * 根据错误错误算法
     */
    public boolean isError() {

        //如果界面出现了demoteView，那么只要有error信息，直接认为需要上报
        if (element != null) {
            if (element.c()) {
                return true;
            }
            // An e() of 0 counts as an error too. Otherwise, with a positive e(), the rate is
            // above zero whenever d() holds any record; for example, 1 record over 4 gives 0.25
            // and returns true.
            if (element.e() == 0) {
                return true;
            } else {
                float errorRate = (float) element.d().size() / element.e();
                if (errorRate > 0) {
                    MessageLog.e(TAG, " isError --> " + " " + errorRate);
                    return true;
                } else {
                    return false;
                }
            }
        }
        // Without an element there is nothing to judge, so it returns false.
        return false;
    }


    public TBMsgViewElement getElement() {
        return element;
    }

    public String getRootPoint() {
        return rPoint;
    }

    public TBMsgViewMonitorInfo setElement(TBMsgViewElement element) {
        this.element = element;
        return this;
    }

    public TBMsgViewMonitorInfo setRootPoint(String rPoint) {
        this.rPoint = rPoint;
        return this;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }
}
