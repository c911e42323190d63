/*
 * Drives the header that expands or collapses the student section of a passenger form. bindView
 * keeps the header view, setFieldName picks the key that holds the expanded state, and
 * restoreState pushes that state from a Bundle into the header and attaches a click listener. Each
 * click flips the stored value between "true" and "false" in that same Bundle, asks the fragment
 * to rebuild the student layout, then re-runs restoreState so the header gets the new value.
 * bindView, setFieldName and setFragment have to run before restoreState and before any click for
 * the state to reach the header and the fragment.
 */
package com.taobao.trip.usercenter.commoninfos.passenger.render;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.commonui.util.KeyboardUtil;
import com.taobao.trip.commonui.widget.TripMaskInfoControl;
import com.taobao.trip.usercenter.commoninfos.passenger.base.UserCenterViewBoardBaseFragment;
import com.taobao.trip.usercenter.commoninfos.passenger.factory.model.BoardView;
import com.taobao.trip.usercenter.commoninfos.passenger.factory.model.Render;
import com.taobao.trip.usercenter.commoninfos.passenger.view.PassengerHeaderExpandView;
import com.taobao.trip.usercenter.util.SpmHelper;

import java.util.HashMap;

/**
 * 展开/收起学生信息
 */
public class ViewBoardStudentHeaderExpandRender implements Render {
    /**
     * Patch hook shared by the methods of this class. The anonymous click listener below has its
     * own flag, so the id "1" there is separate from the id "1" used by restoreState.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * Set only by bindView, and only when it is given a PassengerHeaderExpandView. It stays null
     * otherwise, and restoreState then stops after keeping the bundle.
     */
    private PassengerHeaderExpandView headerView;
    protected UserCenterViewBoardBaseFragment fragment;
    /**
     * Filled by setRequired and handed to validate by getResult. The local validate ignores it.
     */
    protected boolean expanded;
    /**
     * Key under which the expanded flag is read from and written to the bundle, and under which
     * getValues and getResult report it. It is set through setFieldName.
     */
    protected String stateKey;
    /**
     * The last bundle given to restoreState. The click listener writes into this same object, so
     * isFlagSet later sees toggled values.
     */
    protected Bundle savedBundle;


    @Override
    public HashMap<String, String> getValues() {
        // When InstrumentAPI reports a handler for this id, the call and its arguments go to
        // $surgeonFlag and the local body is skipped. The same pattern opens every method in this
        // document.
        if (InstrumentAPI.support($surgeonFlag, "12")) {
            return (HashMap) $surgeonFlag.surgeon$dispatch("12", new Object[]{this});
        }
        // Without a key there is nothing to report, so the result is null rather than an empty
        // map.
        if (TextUtils.isEmpty(stateKey)) {
            return null;
        }
        HashMap<String, String> result = new HashMap<>();
        // A null or empty header value is stored as "". For example, a header whose result is null
        // gives {stateKey: ""}.
        result.put(stateKey, TextUtils.isEmpty(headerView.getResult()) ? "" : headerView.getResult());
        return result;
    }

    @Override
    public String getFieldName() {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            return (String) $surgeonFlag.surgeon$dispatch("6", new Object[]{this});
        }
        return this.stateKey;
    }

    @Override
    public void restoreState(final Bundle bundle) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, bundle});
            return;
        }
        // The bundle is kept before the null check, so isFlagSet can still read it when no header
        // was bound.
        this.savedBundle = bundle;
        if (headerView == null) {
            return;
        }
        // The stored flag for stateKey, a collapse caption and a prompt about buying student train
        // tickets are handed to the header. The header decides how to use them.
        headerView.setDefaultValue(bundle.getString(this.stateKey), "收起完整信息", "购买火车学生票请填写");
        // A new listener is attached on every restoreState call, and each click ends by calling
        // restoreState again. Each new listener replaces the previous one on the header.
        headerView.setClickEvent(new OnSingleClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onSingleClick(View v) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                // The keyboards are hidden before the layout is rebuilt, so an open input does not
                // keep focus in fields that may disappear.
                fragment.hideAllKeyBoards();
                SpmHelper.track(v, "Switch", "8947642");

                // Only the exact string "true" counts as expanded; null, "" or "false" all lead to
                // the expand branch. Example: a header result of "true" writes "false" to the
                // bundle and calls initStudentLayout(false).
                if ("true".equals(headerView.getResult())) {
                    bundle.putString(ViewBoardStudentHeaderExpandRender.this.stateKey, "false");
                    fragment.initStudentLayout(false);
                } else {
                    bundle.putString(ViewBoardStudentHeaderExpandRender.this.stateKey, "true");
                    fragment.initStudentLayout(true);
                }
                // Re-running restoreState with the updated bundle sends the new flag back into the
                // header and re-attaches the listener.
                ViewBoardStudentHeaderExpandRender.this.restoreState(bundle);
            }
        });
    }

    @Override
    public Render setFieldName(String fieldName) {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            return (Render) $surgeonFlag.surgeon$dispatch("5", new Object[]{this, fieldName});
        }
        // Returns this, so the render can be configured in a chained call.
        this.stateKey = fieldName;
        return this;
    }

    @Override
    public HashMap<String, String> getResult() {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (HashMap) $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
        }
        // An empty map, not null, is returned when the key is missing. This differs from
        // getValues.
        HashMap<String, String> result = new HashMap<>();
        if (TextUtils.isEmpty(this.stateKey)) {
            return result;
        }
        // The entry is added only when validate accepts the flag. The local validate returns
        // false, so only a dispatched validate makes this map non-empty.
        if (validate(this.expanded)) {
            result = new HashMap<>();
            result.put(this.stateKey, headerView.getResult());
        }
        return result;
    }

    @Override
    public void setFragment(UserCenterViewBoardBaseFragment viewBoardBaseFragment) {
        if (InstrumentAPI.support($surgeonFlag, "11")) {
            $surgeonFlag.surgeon$dispatch("11", new Object[]{this, viewBoardBaseFragment});
            return;
        }
        this.fragment = viewBoardBaseFragment;

    }

    @Override
    public boolean isFlagSet() {
        if (InstrumentAPI.support($surgeonFlag, "15")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("15", new Object[]{this})).booleanValue();
        }
        // Reads the fixed getBundleKey() entry, not stateKey. The two match only when the field
        // name is "student_mode". It depends on restoreState having stored savedBundle first.
        return "true".equals(this.savedBundle.getString(getBundleKey()));
    }

    @Override
    public Render setRequired(boolean isRequired) {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            return (Render) $surgeonFlag.surgeon$dispatch("7", new Object[]{this, Boolean.valueOf(isRequired)});
        }
        // The required flag is kept in expanded. No other local code sets that field.
        this.expanded = isRequired;
        return this;
    }

    public Render bindView(BoardView boardView) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            return (Render) $surgeonFlag.surgeon$dispatch("4", new Object[]{this, boardView});
        }
        // Other BoardView types are ignored, and any header bound earlier is kept.
        if (boardView instanceof PassengerHeaderExpandView) {
            this.headerView = (PassengerHeaderExpandView) boardView;
        }
        return this;
    }

    @Override
    public boolean validate(boolean flag) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("2", new Object[]{this, Boolean.valueOf(flag)})).booleanValue();
        }
        // Without a dispatched handler this never accepts, which keeps getResult empty.
        return false;
    }

    @Override
    public String getBundleKey() {
        if (InstrumentAPI.support($surgeonFlag, "14")) {
            return (String) $surgeonFlag.surgeon$dispatch("14", new Object[]{this});
        }
        // The same fixed key is returned by the student number input render, so both read the same
        // bundle entry.
        return "student_mode";
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data, Bundle bundle) {
        if (InstrumentAPI.support($surgeonFlag, "10")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("10", new Object[]{this, Integer.valueOf(requestCode), Integer.valueOf(resultCode), data, bundle})).booleanValue();
        }
        // This render launches no activities, so it reports that it did not handle the result.
        return false;
    }

    @Override
    public void applyConfig(JSONObject config) {
        // No return follows the dispatch because there is no local body to skip. Configuration
        // only has an effect through the hook.
        if (InstrumentAPI.support($surgeonFlag, "13")) {
            $surgeonFlag.surgeon$dispatch("13", new Object[]{this, config});
        }
    }

    @Override
    public Render setMaskControl(TripMaskInfoControl tripMaskInfoControl) {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            return (Render) $surgeonFlag.surgeon$dispatch("8", new Object[]{this, tripMaskInfoControl});
        }
        // Neither the mask control nor the keyboard utility is stored; both setters only keep the
        // chained call working.
        return this;
    }

    @Override
    public Render setKeyboardUtil(KeyboardUtil keyboardUtil) {
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            return (Render) $surgeonFlag.surgeon$dispatch("9", new Object[]{this, keyboardUtil});
        }
        return this;
    }
}
