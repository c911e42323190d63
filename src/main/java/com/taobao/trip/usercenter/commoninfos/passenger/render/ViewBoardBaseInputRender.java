/*
 * Base for passenger-form fields typed into a PassengerCommonInputCellView. The chaining setters
 * configure it, bindView attaches the cell, restoreState stores the bundle and fills the cell, and
 * getResult or getValues read the text back as a one-entry map keyed by fieldName. Setting a
 * KeyboardUtil also registers this render as its done listener, so keyBoardDone moves focus to the
 * fragment's container. scrollAboveKeyboard uses the same keyboard to scroll the cell into view
 * above it, and isFlagSet reads the "mode" entry of the bundle kept by restoreState.
 */
package com.taobao.trip.usercenter.commoninfos.passenger.render;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.commonui.util.KeyboardUtil;
import com.taobao.trip.commonui.widget.TripMaskInfoControl;
import com.taobao.trip.usercenter.commoninfos.passenger.base.UserCenterViewBoardBaseFragment;
import com.taobao.trip.usercenter.commoninfos.passenger.factory.model.BoardView;
import com.taobao.trip.usercenter.commoninfos.passenger.factory.model.Render;
import com.taobao.trip.usercenter.commoninfos.passenger.view.PassengerCommonInputCellView;

import mivevan.android.uniapi.UniApi;

import java.util.HashMap;

public abstract class ViewBoardBaseInputRender implements Render, KeyboardUtil.onKeyboardDoneListener {
    /**
     * Each method checks this handler first and, when it supports that method's index, returns the
     * handler's result in place of the body.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * Bundle from the last restoreState call. isFlagSet reads it and fails on null if restoreState
     * never ran.
     */
    protected Bundle arguments;
    /**
     * Attached by bindView; getValues, getResult and scrollAboveKeyboard depend on it being set.
     */
    protected PassengerCommonInputCellView cellView;
    protected String fieldName;
    /**
     * Fragment whose container receives focus when the keyboard reports done. It may be null,
     * which keyBoardDone tolerates.
     */
    protected UserCenterViewBoardBaseFragment fragment;
    /**
     * Set together with its listener in setKeyboardUtil; scrollAboveKeyboard does nothing while it
     * is null.
     */
    protected KeyboardUtil keyboard;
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
        if (InstrumentAPI.support(iSurgeon, "13")) {
            return (String) iSurgeon.surgeon$dispatch("13", new Object[]{this});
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
        // The bundle is kept even with no cell bound. The cell's default is set only when bindView
        // ran first, and in that case savedInstanceState must be non-null.
        this.arguments = savedInstanceState;
        PassengerCommonInputCellView passengerCommonInputCellView = this.cellView;
        if (passengerCommonInputCellView != null) {
            passengerCommonInputCellView.setDefaultValue(savedInstanceState.getString(this.fieldName));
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
                result.put(this.fieldName, this.cellView.getResult());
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
     * Only an input cell is attached; other views and null are ignored, and cellView keeps its
     * prior value.
     */
    public Render bindView(BoardView view) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            return (Render) iSurgeon.surgeon$dispatch("3", new Object[]{this, view});
        } else if (view instanceof PassengerCommonInputCellView) {
            this.cellView = (PassengerCommonInputCellView) view;
            return this;
        } else {
            return this;
        }
    }

    @Override // com.taobao.trip.usercenter.commoninfos.passenger.factory.model.Render
    public boolean isFlagSet() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "16")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("16", new Object[]{this})).booleanValue();
        }
        // True only when the bundle holds the string "true" under getBundleKey, which is "mode"
        // here.
        return "true".equals(this.arguments.getString(getBundleKey()));
    }

    @Override // com.taobao.trip.commonui.util.KeyboardUtil.onKeyboardDoneListener
    public void keyBoardDone() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "11")) {
            iSurgeon.surgeon$dispatch("11", new Object[]{this});
            return;
        }
        UserCenterViewBoardBaseFragment userCenterViewBoardBaseFragment = this.fragment;
        if (userCenterViewBoardBaseFragment != null && userCenterViewBoardBaseFragment.getContainer() != null) {
            this.fragment.getContainer().requestFocus();
        }
    }

    @Override // com.taobao.trip.usercenter.commoninfos.passenger.factory.model.Render
    public Render setKeyboardUtil(KeyboardUtil keyboard) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "8")) {
            return (Render) iSurgeon.surgeon$dispatch("8", new Object[]{this, keyboard});
        }
        // keyboard must be non-null. This render is registered as its done listener, so
        // keyBoardDone can reach it.
        this.keyboard = keyboard;
        keyboard.setKeyboardDoneListener(this);
        return this;
    }

    @Override // com.taobao.trip.usercenter.commoninfos.passenger.factory.model.Render
    public Render setRequired(boolean required) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "12")) {
            return (Render) iSurgeon.surgeon$dispatch("12", new Object[]{this, Boolean.valueOf(required)});
        }
        this.required = required;
        return this;
    }

    /**
     * Compares window positions to scroll the cell's enclosing ScrollView just far enough for the
     * cell's bottom edge to meet the keyboard's top. For example, an input at y 900 with height
     * 120 and a keyboard at y 960 give diff 1020 - 960 = 60, so the view scrolls down 60 pixels. A
     * diff of 0 or less means the cell already clears the keyboard, and nothing moves.
     */
    protected void scrollAboveKeyboard() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "10")) {
            iSurgeon.surgeon$dispatch("10", new Object[]{this});
            return;
        }
        PassengerCommonInputCellView passengerCommonInputCellView = this.cellView;
        if (passengerCommonInputCellView != null && this.keyboard != null) {
            int[] locInput = new int[2];
            int[] locKeyboard = new int[2];
            passengerCommonInputCellView.getLocationInWindow(locInput);
            this.keyboard.getLocationInWindow(locKeyboard);
            int diff = (locInput[1] + this.cellView.getMeasuredHeight()) - locKeyboard[1];
            if (diff > 0) {
                try {
                    // Assumes the cell's parent's parent is the ScrollView; a different layout
                    // throws here, and the catch logs the error instead of failing.
                    final ScrollView scrollView = (ScrollView) ((ViewGroup) this.cellView.getParent()).getParent();
                    // Copied into a final local so the Runnable can read the computed distance.
                    final int i = diff;
                    scrollView.postDelayed(new Runnable(){
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void run() {
                            ISurgeon iSurgeon = $surgeonFlag;
                            if (InstrumentAPI.support(iSurgeon, "1")) {
                                iSurgeon.surgeon$dispatch("1", new Object[]{this});
                            } else {
                                scrollView.scrollBy(0, i);
                            }
                        }
                    }, 100);
                } catch (Exception e) {
                    UniApi.getLogger().e("ViewBoardBaseInputRender", "InputRender keyboard move up error");
                }
            }
        }
    }

    @Override // com.taobao.trip.usercenter.commoninfos.passenger.factory.model.Render
    public String getBundleKey() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "15")) {
            return (String) iSurgeon.surgeon$dispatch("15", new Object[]{this});
        }
        return "mode";
    }

    @Override // com.taobao.trip.usercenter.commoninfos.passenger.factory.model.Render
    public void applyConfig(JSONObject config) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "14")) {
            iSurgeon.surgeon$dispatch("14", new Object[]{this, config});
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
