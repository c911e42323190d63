// Stand-in for the Phenix image loader SDK (com.taobao.phenix.intf.event): a load that produced a drawable.
package com.taobao.phenix.intf.event;

import android.graphics.drawable.BitmapDrawable;

import com.taobao.phenix.intf.PhenixTicket;

public class SuccPhenixEvent extends PhenixEvent {
    private final BitmapDrawable drawable;
    private final boolean intermediate;
    private final boolean fromDisk;
    private final boolean immediate;

    public SuccPhenixEvent(PhenixTicket ticket, String url, BitmapDrawable drawable, boolean intermediate,
                           boolean fromDisk, boolean immediate) {
        super(ticket, url);
        this.drawable = drawable;
        this.intermediate = intermediate;
        this.fromDisk = fromDisk;
        this.immediate = immediate;
    }

    /** the decoded drawable */
    public BitmapDrawable e() {
        return drawable;
    }

    public BitmapDrawable getDrawable() {
        return drawable;
    }

    /** true for a preview frame before the final image */
    public boolean h() {
        return intermediate;
    }

    public boolean isIntermediate() {
        return intermediate;
    }

    /** true when the image came from a local file or resource rather than the network */
    public boolean f() {
        return fromDisk;
    }

    /** true when the image came from the memory cache, delivered at once */
    public boolean g() {
        return immediate;
    }
}
