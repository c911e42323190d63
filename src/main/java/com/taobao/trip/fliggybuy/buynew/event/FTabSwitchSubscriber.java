/*
 * Applies a tab switch by writing the value at extraParams index 1 into the event component's
 * "value" field and requesting linkage with a rollback handler, unless the flag at index 2 marks a
 * repeated click. itemAt gives bounds-checked reads of that array.
 */
package com.taobao.trip.fliggybuy.buynew.event;

import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.android.ultron.trade.event.rollback.DefaultRollbackHandler;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.fliggybuy.buynew.internal.ZenvelixBuyBaseSubscriber;

public class FTabSwitchSubscriber extends ZenvelixBuyBaseSubscriber {
    // Hotpatch hook: when a patch is installed, calls are dispatched to it instead.
    private static transient ISurgeon $surgeonFlag;

    /**
     * Returns null for a null array or an out-of-range index instead of throwing; for a
     * two-element array, index 2 gives null.
     */
    private <T> T itemAt(T[] tArray, int i) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (T) surgeon.surgeon$dispatch("2", new Object[]{this, tArray, Integer.valueOf(i)});
        } else if (tArray == null || i < 0 || i >= tArray.length) {
            return null;
        } else {
            return tArray[i];
        }
    }

    @Override
    protected void onEventReady(TradeEvent finalTradeEvent) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, finalTradeEvent});
            return;
        }
        super.onEventReady(finalTradeEvent);
        // A missing entry yields null, which itemAt handles; a value of any other type throws
        // ClassCastException.
        Object[] extraParams = (Object[]) finalTradeEvent.getExtraData("extraParams");
        Object valueObject = itemAt(extraParams, 1);
        Object multiClick = itemAt(extraParams, 2);
        // Boolean.valueOf is true only for "true" in any letter case, so a missing flag or a
        // string such as "false" proceeds, while "TRUE" or any non-string object skips the update.
        if (multiClick == null || ((multiClick instanceof String) && !Boolean.valueOf((String) multiClick).booleanValue())) {
            finalTradeEvent.setRollbackHandler(new DefaultRollbackHandler(finalTradeEvent.getComponent(), mPresenter));
            // If the array has fewer than two entries, null is written as the value.
            finalTradeEvent.getComponent().getFields().put("value", valueObject);
            mPresenter.getDataManager().respondToLinkage(finalTradeEvent.getComponent(), finalTradeEvent);
        }
    }
}
