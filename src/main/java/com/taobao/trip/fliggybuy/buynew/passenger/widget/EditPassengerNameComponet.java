/*
 * Builds a row that behaves exactly like EditPassengerInputComponet, adding nothing but its own
 * view-holder creator.
 */
package com.taobao.trip.fliggybuy.buynew.passenger.widget;

import com.alibaba.android.ultron.vfw.core.ViewEngine;
import com.alibaba.android.ultron.vfw.viewholder.AbsViewHolder;
import com.alibaba.android.ultron.vfw.viewholder.IViewHolderCreator;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class EditPassengerNameComponet extends EditPassengerInputComponet {
    /**
     * Follows the same hook check as the parent's CREATOR, but constructs this subclass.
     */
    public static final IViewHolderCreator VIEW_HOLDER_CREATOR = new IViewHolderCreator() {
        private static transient ISurgeon $surgeonFlag;

        public AbsViewHolder create(ViewEngine viewEngine) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "1")) {
                return (AbsViewHolder) iSurgeon.surgeon$dispatch("1", new Object[]{this, viewEngine});
            }
            return new EditPassengerNameComponet(viewEngine);
        }
    };

    /**
     * All binding and input handling comes from the parent.
     */
    public EditPassengerNameComponet(ViewEngine viewEngine) {
        super(viewEngine);
    }
}
