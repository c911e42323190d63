/*
 * Base for passenger-form fields shown as a clickable cell rather than typed text. A render is
 * configured through the chaining setters, bound to a PassengerCommonClickCellView by bindView,
 * filled from a bundle by restoreState, and later read back as a one-entry map keyed by fieldName.
 * getResult adds validation that subclasses supply through validate, while getValues reads the
 * cell without it. restoreState must run before isFlagSet, since it stores the bundle that
 * isFlagSet reads.
 */
package com.taobao.trip.usercenter.commoninfos.passenger.render;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.commonui.util.KeyboardUtil;
import com.taobao.trip.commonui.widget.TripMaskInfoControl;
import com.taobao.trip.usercenter.commoninfos.passenger.base.UserCenterViewBoardBaseFragment;
import com.taobao.trip.usercenter.commoninfos.passenger.factory.model.BoardView;
import com.taobao.trip.usercenter.commoninfos.passenger.factory.model.Render;
import com.taobao.trip.usercenter.commoninfos.passenger.view.PassengerCommonClickCellView;

import java.util.HashMap;

public abstract class ViewBoardBaseClickRender implements Render {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Bundle last given to restoreState. It is null until then, so isFlagSet needs restoreState to
     * have been called first.
     */
    protected Bundle arguments;
    /**
     * Set only by bindView. getValues and getResult read it without a null check, so the render
     * must be bound before either is called with a non-empty fieldName.
     */
    protected PassengerCommonClickCellView cellView;
    protected String fieldName;
    protected UserCenterViewBoardBaseFragment fragment;
    /**
     * Passed into validate by getResult.
     */
    protected boolean required;

    @Override
    public HashMap<String, String> getValues() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            return (HashMap) iSurgeon.surgeon$dispatch("2", new Object[]{this});
        } else if (TextUtils.isEmpty(this.fieldName)) {
            return null;
        } else {
            HashMap<String, String> result = new HashMap<>();
            result.put(this.fieldName, TextUtils.isEmpty(this.cellView.getResult()) ? "" : this.cellView.getResult());
            return result;
        }
    }

    @Override // com.taobao.trip.usercenter.commoninfos.passenger.factory.model.Render
    public String getFieldName() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "10")) {
            return (String) iSurgeon.surgeon$dispatch("10", new Object[]{this});
        }
        return this.fieldName;
    }

    @Override // com.taobao.trip.usercenter.commoninfos.passenger.factory.model.Render
    public void restoreState(Bundle savedInstanceState) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "4")) {
            iSurgeon.surgeon$dispatch("4", new Object[]{this, savedInstanceState});
            return;
        }
        // The bundle is kept even when no cell is bound yet, so isFlagSet can still read it. The
        // default value is pushed into the cell only if bindView already ran, and in that case
        // savedInstanceState must be non-null.
        this.arguments = savedInstanceState;
        PassengerCommonClickCellView passengerCommonClickCellView = this.cellView;
        if (passengerCommonClickCellView != null) {
            passengerCommonClickCellView.setDefaultValue(savedInstanceState.getString(this.fieldName));
        }
    }

    @Override // com.taobao.trip.usercenter.commoninfos.passenger.factory.model.Render
    public Render setFieldName(String fieldName) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "5")) {
            return (Render) iSurgeon.surgeon$dispatch("5", new Object[]{this, fieldName});
        }
        this.fieldName = fieldName;
        return this;
    }

    @Override // com.taobao.trip.usercenter.commoninfos.passenger.factory.model.Render
    public HashMap<String, String> getResult() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            return (HashMap) iSurgeon.surgeon$dispatch("1", new Object[]{this});
        } else if (TextUtils.isEmpty(this.fieldName)) {
            return null;
        } else {
            if (validate(this.required)) {
                HashMap<String, String> result = new HashMap<>();
                result.put(this.fieldName, TextUtils.isEmpty(this.cellView.getResult()) ? "" : this.cellView.getResult());
                return result;
            }
            return null;
        }
    }

    @Override // com.taobao.trip.usercenter.commoninfos.passenger.factory.model.Render
    public void setFragment(UserCenterViewBoardBaseFragment fragment) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "6")) {
            iSurgeon.surgeon$dispatch("6", new Object[]{this, fragment});
            return;
        }
        this.fragment = fragment;
    }

    /**
     * A view of any other type, including null, is ignored and leaves the current cellView
     * unchanged; the render is returned either way for chaining.
     */
    public Render bindView(BoardView view) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            return (Render) iSurgeon.surgeon$dispatch("3", new Object[]{this, view});
        } else if (view instanceof PassengerCommonClickCellView) {
            this.cellView = (PassengerCommonClickCellView) view;
            return this;
        } else {
            return this;
        }
    }

    @Override // com.taobao.trip.usercenter.commoninfos.passenger.factory.model.Render
    public boolean isFlagSet() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "12")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("12", new Object[]{this})).booleanValue();
        }
        // Only the exact string "true" under the subclass's bundle key counts; a missing key or
        // any other text gives false.
        return "true".equals(this.arguments.getString(getBundleKey()));
    }

    @Override // com.taobao.trip.usercenter.commoninfos.passenger.factory.model.Render
    public Render setRequired(boolean required) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "9")) {
            return (Render) iSurgeon.surgeon$dispatch("9", new Object[]{this, Boolean.valueOf(required)});
        }
        this.required = required;
        return this;
    }

    @Override // com.taobao.trip.usercenter.commoninfos.passenger.factory.model.Render
    public Render setKeyboardUtil(KeyboardUtil keyboard) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "8")) {
            return (Render) iSurgeon.surgeon$dispatch("8", new Object[]{this, keyboard});
        }
        return this;
    }

    @Override // com.taobao.trip.usercenter.commoninfos.passenger.factory.model.Render
    public void applyConfig(JSONObject config) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "11")) {
            iSurgeon.surgeon$dispatch("11", new Object[]{this, config});
        }
    }

    @Override // com.taobao.trip.usercenter.commoninfos.passenger.factory.model.Render
    public Render setMaskControl(TripMaskInfoControl maskControl) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "7")) {
            return (Render) iSurgeon.surgeon$dispatch("7", new Object[]{this, maskControl});
        }
        return this;
    }
}
