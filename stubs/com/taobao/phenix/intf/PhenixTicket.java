// Stand-in for the Phenix image loader SDK (com.taobao.phenix.intf): the handle of one load, which can be cancelled.
package com.taobao.phenix.intf;

public class PhenixTicket {
    private volatile boolean cancelled;
    private volatile boolean done;
    private String url;

    public PhenixTicket(String url) {
        this.url = url;
    }

    /** cancel the load: no listener hears of it afterwards */
    public boolean a() {
        boolean was = !cancelled && !done;
        cancelled = true;
        return was;
    }

    public boolean cancel() {
        return a();
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /** mark the load as handled */
    public void d(boolean done) {
        this.done = done;
    }

    public boolean isDone() {
        return done;
    }

    /** the url the ticket stands for */
    public void e(String url) {
        this.url = url;
    }

    /** true when the ticket stands for the given url */
    public boolean f(String url) {
        return this.url != null && this.url.equals(url);
    }

    public String getUrl() {
        return url;
    }
}
