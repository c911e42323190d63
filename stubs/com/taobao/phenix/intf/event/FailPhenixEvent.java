// Stand-in for the Phenix image loader SDK (com.taobao.phenix.intf.event): a load that failed.
package com.taobao.phenix.intf.event;

import com.taobao.phenix.intf.PhenixTicket;

public class FailPhenixEvent extends PhenixEvent {
    private final int resultCode;
    private final int httpCode;
    private final String httpMessage;

    public FailPhenixEvent(PhenixTicket ticket, String url, int resultCode, int httpCode, String httpMessage) {
        super(ticket, url);
        this.resultCode = resultCode;
        this.httpCode = httpCode;
        this.httpMessage = httpMessage;
    }

    /** the result code: the HTTP status for a network answer, -1 when nothing could be read */
    public int f() {
        return resultCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    /** the HTTP status, 0 when no HTTP answer came */
    public int d() {
        return httpCode;
    }

    /** the HTTP or error message */
    public String e() {
        return httpMessage;
    }
}
