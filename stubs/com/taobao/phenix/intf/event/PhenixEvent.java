// Stand-in for the Phenix image loader SDK (com.taobao.phenix.intf.event): what every load event carries.
package com.taobao.phenix.intf.event;

import com.taobao.phenix.intf.PhenixTicket;

public class PhenixEvent {
    protected final PhenixTicket ticket;
    protected final String url;

    public PhenixEvent(PhenixTicket ticket, String url) {
        this.ticket = ticket;
        this.url = url;
    }

    /** the ticket of the load */
    public PhenixTicket a() {
        return ticket;
    }

    /** the url that was loaded */
    public String b() {
        return url;
    }

    public String getUrl() {
        return url;
    }

    public PhenixTicket getTicket() {
        return ticket;
    }
}
