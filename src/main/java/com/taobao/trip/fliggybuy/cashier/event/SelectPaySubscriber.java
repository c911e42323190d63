/*
 * Toggles a boolean in the component's fields at a dotted path given in extraParams[1], then sends
 * the component through respondToLinkage and tracks the tap. The path is resolved into
 * targetFields and targetKey, which are kept on the instance, so an empty path reuses the ones
 * found by an earlier event. If the ISurgeon hook takes id "1", none of this runs; if it takes id
 * "2", it replaces only the path resolution.
 */
package com.taobao.trip.fliggybuy.cashier.event;

import android.text.TextUtils;

import com.alibaba.android.ultron.trade.event.BaseSubscriber;
import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.android.ultron.trade.event.rollback.DefaultRollbackHandler;
import com.alibaba.android.utils.TrackerUtils;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class SelectPaySubscriber extends BaseSubscriber {
    private static transient ISurgeon $surgeonFlag;
    /**
     * The object that holds the flag being toggled, found by walking the path.
     */
    private JSONObject targetFields;
    /**
     * Last path segment, the name of the flag inside targetFields.
     */
    private String targetKey;

    @Override
    protected void onHandleEvent(TradeEvent event) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, event});
            return;
        }
        event.o(new DefaultRollbackHandler(mComponent, mPresenter));
        ISurgeon surgeon1 = $surgeonFlag;
        if (InstrumentAPI.support(surgeon1, "2")) {
            surgeon1.surgeon$dispatch("2", new Object[]{this});
        } else {
            String fieldsPath = (String) getExtraParams(1);
            if (!TextUtils.isEmpty(fieldsPath)) {
                targetFields = mComponent.getFields();
                String[] fieldsPathPieces = fieldsPath.split("\\.");
                // Every segment but the last is walked; for "a.list[2].selected" it moves to
                // fields.a, then to element 2 of a.list, leaving targetKey "selected".
                for (int i = 0; i < fieldsPathPieces.length - 1; i++) {
                    String piece = fieldsPathPieces[i];
                    if (piece.contains("[")) {
                        String arrayKey = piece.split("\\[")[0];
                        // Takes the number between the brackets; a missing key or a bad index
                        // throws, and nothing here catches it.
                        int index = Integer.parseInt(piece.split("\\[")[1].replace("]", ""));
                        targetFields = targetFields.getJSONArray(arrayKey).getJSONObject(index);
                    } else {
                        targetFields = targetFields.getJSONObject(piece);
                    }
                }
                targetKey = fieldsPathPieces[fieldsPathPieces.length - 1];
            }
        }
        // A missing allowUnselect or selected counts as false, but a missing available counts as
        // true.
        boolean allowUnselect = targetFields.getBoolean("allowUnselect") == null ? false : targetFields.getBoolean("allowUnselect");
        boolean selected = targetFields.getBoolean(targetKey) == null ? false : targetFields.getBoolean(targetKey);
        boolean available = targetFields.getBoolean("available") == null ? true : targetFields.getBoolean("available");
        if (!available) {
            return;
        }
        // A selected flag can be switched off only when allowUnselect is set; the new value is
        // stored as the string "true" or "false".
        if (allowUnselect || !selected) {
            targetFields.put(targetKey, "" + !selected);
            mPresenter.getDataManager().respondToLinkage(mComponent, event);
            TrackerUtils.a(mPresenter, mComponent);
        }
    }
}
