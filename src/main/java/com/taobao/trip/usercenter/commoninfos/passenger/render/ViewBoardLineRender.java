/*
 * Abstract Render for rows without input: it keeps the bundle from restoreState and answers most
 * Render calls with fixed defaults. It claims no activity results and returns a fresh empty map
 * from getResult, null from getValues and null from getFieldName. The setters return this without
 * storing their arguments. isFlagSet is the only method that reads the stored bundle, under the
 * key from the subclass's getBundleKey, so restoreState must run first.
 */
package com.taobao.trip.usercenter.commoninfos.passenger.render;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.commonui.util.KeyboardUtil;
import com.taobao.trip.commonui.widget.TripMaskInfoControl;
import com.taobao.trip.usercenter.commoninfos.passenger.base.UserCenterViewBoardBaseFragment;
import com.taobao.trip.usercenter.commoninfos.passenger.factory.model.Render;

import java.util.HashMap;

public abstract class ViewBoardLineRender implements Render {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Null until restoreState runs; isFlagSet dereferences it, so calling it earlier throws a
     * NullPointerException.
     */
    private Bundle bundle;

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data, Bundle mainControl) {
        if (InstrumentAPI.support($surgeonFlag, "10")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("10", new Object[]{this, Integer.valueOf(requestCode), Integer.valueOf(resultCode), data, mainControl})).booleanValue();
        }
        return false;
    }

    @Override
    public void restoreState(Bundle bundle) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, bundle});
        } else {
            // Stores the reference as given; a null bundle here also makes isFlagSet throw.
            this.bundle = bundle;
        }
    }

    @Override
    public void setFragment(UserCenterViewBoardBaseFragment fragment) {
        // The fragment is not kept, so this class cannot open pages or refresh the form.
        if (InstrumentAPI.support($surgeonFlag, "11")) {
            $surgeonFlag.surgeon$dispatch("11", new Object[]{this, fragment});
        }
    }

    @Override
    public HashMap<String, String> getResult() {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (HashMap) $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
        }
        // A new empty map on each call, so line rows add no keys to the collected result.
        return new HashMap<>();
    }

    @Override
    public boolean isFlagSet() {
        if (InstrumentAPI.support($surgeonFlag, "14")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("14", new Object[]{this})).booleanValue();
        }
        // True only for the exact string "true". "TRUE", a missing key or any other value gives
        // false.
        return "true".equals(this.bundle.getString(getBundleKey()));
    }

    @Override
    public HashMap<String, String> getValues() {
        if (InstrumentAPI.support($surgeonFlag, "12")) {
            return (HashMap) $surgeonFlag.surgeon$dispatch("12", new Object[]{this});
        }
        // Returns null rather than an empty map, so callers that merge values must check for null.
        return null;
    }

    @Override
    public Render setRequired(boolean recommend) {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            return (Render) $surgeonFlag.surgeon$dispatch("7", new Object[]{this, Boolean.valueOf(recommend)});
        }
        return this;
    }

    @Override
    public Render setMaskControl(TripMaskInfoControl mainControl) {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            return (Render) $surgeonFlag.surgeon$dispatch("8", new Object[]{this, mainControl});
        }
        return this;
    }

    @Override
    public Render setKeyboardUtil(KeyboardUtil keyboard) {
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            return (Render) $surgeonFlag.surgeon$dispatch("9", new Object[]{this, keyboard});
        }
        return this;
    }

    @Override
    public void applyConfig(JSONObject config) {
        if (InstrumentAPI.support($surgeonFlag, "13")) {
            $surgeonFlag.surgeon$dispatch("13", new Object[]{this, config});
        }
    }

    /**
     * Null unless a subclass overrides it, since setFieldName below does not store its argument.
     */
    @Override
    public String getFieldName() {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            return (String) $surgeonFlag.surgeon$dispatch("6", new Object[]{this});
        }
        return null;
    }

    @Override
    public Render setFieldName(String fieldName) {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            return (Render) $surgeonFlag.surgeon$dispatch("5", new Object[]{this, fieldName});
        }
        return this;
    }
}
