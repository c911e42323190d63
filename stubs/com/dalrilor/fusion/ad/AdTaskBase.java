// Stand-in for com.dalrilor.fusion.ad.AdTaskBase of the ad SDK (not served); members are the ones the code calls.
package com.dalrilor.fusion.ad;

public class AdTaskBase {
    /** What shows and times the ad. */
    public interface Worker {
        void stop();
        java.lang.String getPrice();
        void attach(android.app.Activity activity);
    }
    public Worker worker;
    public boolean stopped;
    public boolean started;
    public boolean ready;
    public AdTaskBase(android.content.Context p0, java.lang.String p1, com.dalrilor.fusion.AdSlotConfig p2, long p3) { }
    public static android.content.Context context;
    public AdTaskBase(java.lang.Object p0, java.lang.Object p1, java.lang.Object p2, long p3) { }
    protected void sendEvent() {}
    protected android.view.View view;
    protected Object eventInfo;
    protected com.dalrilor.fusion.events.EventBean eventBean;
}
