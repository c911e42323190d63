// Stand-in for com.evvolin.ssp.ad.core.AdView of the ad SSP SDK (not served); members are the ones the code calls.
package com.evvolin.ssp.ad.core;

public class AdView extends android.widget.FrameLayout {
    public AdView(android.content.Context context) { super(context); }
    public AdView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
    public AdView(android.content.Context context, android.util.AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
    public int width;
    public int height;
    public boolean flagA;
    public boolean download;
    public boolean withApk;
    public String apkId;
    public String apkCode;
    public AdView(android.content.Context context, int width, int height, boolean flagA, boolean download) {
        this(context, width, height, flagA, download, false, null, null);
    }
    public AdView(android.content.Context context, int width, int height, boolean flagA, boolean download, boolean withApk, String apkId, String apkCode) {
        super(context);
        this.width = width;
        this.height = height;
        this.flagA = flagA;
        this.download = download;
        this.withApk = withApk;
        this.apkId = apkId;
        this.apkCode = apkCode;
    }
    public <R> R setAdSize(int p0, int p1) { return null; }
}
