/*
 * Collects view holder creators by component type and hands them to a ZenvelixBuyPresenter. A
 * subclass fills the map in initCreators() through addCreator(). registerCreators() then registers
 * each stored pair with the presenter, and canRegister() can veto the whole step.
 */
package com.taobao.trip.fliggybuy.buynew.internal;

import android.text.TextUtils;

import com.alibaba.android.ultron.vfw.viewholder.IViewHolderCreator;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyPresenter;

import java.util.HashMap;
import java.util.Map;

public abstract class Register {
    private static transient ISurgeon $surgeonFlag;
    private Map<String, IViewHolderCreator> viewHolderCreators;

    public Register() {
        this.viewHolderCreators = new HashMap<>();
    }

    protected boolean canRegister(ZenvelixBuyPresenter presenter) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return ((Boolean) surgeon.surgeon$dispatch("2", new Object[]{this, presenter})).booleanValue();
        }
        return true;
    }

    public void registerCreators(ZenvelixBuyPresenter presenter) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "1")) {
            // A null presenter or a false canRegister skips everything and leaves the map as it
            // was.
            if ((presenter == null) || !canRegister(presenter)) {
                return;
            }
            // Clearing first means each call registers only what this run of initCreators adds.
            this.viewHolderCreators.clear();
            initCreators();
            for (Map.Entry<String, IViewHolderCreator> entry : this.viewHolderCreators.entrySet()) {
                presenter.registerViewHolderCreator(entry.getKey(), entry.getValue());
            }
            return;
        }
        surgeon.surgeon$dispatch("1", new Object[]{this, presenter});
    }

    protected void addCreator(String componentType, IViewHolderCreator creator) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, componentType, creator});
        } else if (!TextUtils.isEmpty(componentType) && creator != null) {
            // A type that contains '$' is treated as an already formed key and stored once; a
            // plain type such as 'title' is stored as 'block$title' and 'block$null$title'.
            if (componentType.contains("$")) {
                this.viewHolderCreators.put(componentType, creator);
                return;
            }
            // Plain types are registered under both block key forms
            this.viewHolderCreators.put("block$" + componentType, creator);
            this.viewHolderCreators.put("block$null$" + componentType, creator);
        }
    }

    public abstract void initCreators();
}
