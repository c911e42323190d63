/*
 * Records the timeline of one pop layer on a page. Each step method stores the current wall-clock
 * time, and timings are differences between two steps, such as mtopComplete minus sendMtop. The
 * object also carries the page's spm, how the pop resource was got, flags for cold start, urc hit
 * and ssr, and a logger with its own log id.
 */
package mivevan.android.poplayer.performance;

import mivevan.android.getit.GetIt;
import mivevan.android.logger.AppLogger;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The timeline of one pop layer showing on a page: each step records the time it happened, so
 * the tracked timings are differences of these. It also carries the page's spm, how the pop
 * resource was got, and a logger of its own log id.
 */
public class PoplayerPerformance {

    /**
     * The counter is shared by every instance, so each instance gets a distinct log id: the first
     * is "POP1" and the next "POP2".
     */
    private static final AtomicInteger COUNT = new AtomicInteger();

    /**
     * The logger is built through GetIt when the object is created, so an AppLogger.Builder must
     * be registered before any instance is made.
     */
    private final AppLogger logger = GetIt.get(AppLogger.Builder.class).build("poplayer", "POP" + COUNT.incrementAndGet());

    private String spm;
    private String mode;
    /**
     * coldStart starts as true and stays true until a caller sets it to false.
     */
    private boolean coldStart = true;
    private boolean urcHit;
    private boolean ssr;

    /**
     * Timestamps are milliseconds since the epoch and stay 0 until their step is recorded. A
     * difference that uses an unrecorded step gives a meaningless value, about the size of the
     * current time.
     */
    private long pageEnter;
    private long sendMtop;
    private long mtopComplete;
    private long openWebview;
    private long webviewLoadComplete;
    private long pushResourceStart;
    private long pushResourceComplete;
    private long closePop;
    private long pageLeave;

    public AppLogger getLogger() {
        return logger;
    }

    public String getSpm() {
        return spm;
    }

    public void setSpm(String spm) {
        this.spm = spm;
    }

    /** How the pop resource was got, e.g. "cache" or "none". */
    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public boolean isColdStart() {
        return coldStart;
    }

    public void setColdStart(boolean coldStart) {
        this.coldStart = coldStart;
    }

    public boolean isUrcHit() {
        return urcHit;
    }

    public void setUrcHit(boolean urcHit) {
        this.urcHit = urcHit;
    }

    public boolean isSsr() {
        return ssr;
    }

    public void setSsr(boolean ssr) {
        this.ssr = ssr;
    }

    public long getPageEnter() {
        return pageEnter;
    }

    /**
     * Unlike the other steps, pageEnter takes its time from the caller instead of reading the
     * clock.
     */
    public void setPageEnter(long pageEnter) {
        this.pageEnter = pageEnter;
    }

    /**
     * Each step method overwrites its previous value, so only the latest call for a step is kept.
     */
    public void sendMtop() {
        sendMtop = System.currentTimeMillis();
    }

    public long getSendMtop() {
        return sendMtop;
    }

    public void mtopComplete() {
        mtopComplete = System.currentTimeMillis();
    }

    public long getMtopComplete() {
        return mtopComplete;
    }

    public void openWebview() {
        openWebview = System.currentTimeMillis();
    }

    public long getOpenWebview() {
        return openWebview;
    }

    public void webviewLoadComplete() {
        webviewLoadComplete = System.currentTimeMillis();
    }

    public long getWebviewLoadComplete() {
        return webviewLoadComplete;
    }

    public void pushResourceStart() {
        pushResourceStart = System.currentTimeMillis();
    }

    public long getPushResourceStart() {
        return pushResourceStart;
    }

    public void pushResourceComplete() {
        pushResourceComplete = System.currentTimeMillis();
    }

    public long getPushResourceComplete() {
        return pushResourceComplete;
    }

    public void closePop() {
        closePop = System.currentTimeMillis();
    }

    public long getClosePop() {
        return closePop;
    }

    public void pageLeave() {
        pageLeave = System.currentTimeMillis();
    }

    public long getPageLeave() {
        return pageLeave;
    }
}
