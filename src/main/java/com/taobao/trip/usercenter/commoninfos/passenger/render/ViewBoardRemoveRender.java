/*
 * Backs a remove-certificate board view. setView keeps the view only if it is a
 * PassengerCommonRemoveView, and applyConfig reads the certificate type from the "config" object.
 * restoreState stores the bundle and wires the view's remove click to a confirmation dialog whose
 * delete button calls fragment.removeCert with that type. setView must run before restoreState,
 * because the listener is attached only when removeView is already set. The render contributes no
 * form values: getResult gives an empty map, getValues gives null and validate gives false.
 */
package com.taobao.trip.usercenter.commoninfos.passenger.render;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.commonui.util.KeyboardUtil;
import com.taobao.trip.commonui.widget.TripMaskInfoControl;
import com.taobao.trip.usercenter.commoninfos.passenger.base.UserCenterViewBoardBaseFragment;
import com.taobao.trip.usercenter.commoninfos.passenger.factory.model.BoardView;
import com.taobao.trip.usercenter.commoninfos.passenger.factory.model.Render;
import com.taobao.trip.usercenter.commoninfos.passenger.view.PassengerCommonRemoveView;

import mivevan.android.uniapi.UniApi;

import java.util.HashMap;

public class ViewBoardRemoveRender implements Render {
    protected PassengerCommonRemoveView removeView;
    protected UserCenterViewBoardBaseFragment fragment;
    protected Bundle bundle;
    protected String type;
    /**
     * Filled only by applyConfig, and left null when the JSON has no "config" object or no
     * certType, in which case removeCert receives null.
     */
    protected String certType;

    @Override
    public String getFieldName() {
        return type;
    }

    @Override
    public void restoreState(Bundle bundle) {
        this.bundle=bundle;
        // With no matching view set beforehand, no click listener is attached and removal can't be
        // triggered from this render.
        if (removeView!=null){
            // Ask for confirmation before removing the certificate
            removeView.setOnRemoveViewClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.showAlertDialog(null, "确定删除该证件吗？", "取消", null, "删除", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // fragment and certType are read when the button is tapped, not when
                            // the listener is built, so a later setFragment or applyConfig still
                            // takes effect.
                            fragment.removeCert(certType);
                        }
                    });
                }
            });
        }
    }

    @Override
    public Render setFieldName(String fieldName) {
        this.type=fieldName;
        return this;
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data, Bundle bundle) {
        return false;
    }

    @Override
    public HashMap<String, String> getResult() {
        return new HashMap<>();
    }

    @Override
    public void setFragment(UserCenterViewBoardBaseFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void applyConfig(JSONObject contactJson) {
        // Any exception while reading the JSON is logged under this class's tag instead of
        // propagating, and certType keeps whatever value it had before.
        try {
            if (contactJson != null) {
                JSONObject config = contactJson.getJSONObject("config");
                if (config != null) {
                    certType = config.getString("certType");
                }
            }
        } catch (Exception e) {
            UniApi.getLogger().e("ViewBoardRemoveRender", e);
        }
    }

    @Override
    public boolean isFlagSet() {
        // True only when the bundle holds the exact string "true" under the "mode" key;
        // restoreState must have stored a non-null bundle first, or this dereference throws.
        return "true".equals(bundle.getString(getBundleKey()));
    }

    @Override
    public Render setRequired(boolean required) {
        return this;
    }

    /**
     * Any other BoardView type is ignored and leaves removeView unchanged, and the render is
     * returned either way so calls can be chained.
     */
    public Render setView(BoardView boardView) {
        if (boardView instanceof PassengerCommonRemoveView){
            this.removeView= (PassengerCommonRemoveView) boardView;
        }
        return this;
    }

    @Override
    public Render setMaskControl(TripMaskInfoControl maskInfoControl) {
        return this;
    }

    @Override
    public Render setKeyboardUtil(KeyboardUtil keyboardUtil) {
        return this;
    }

    @Override
    public HashMap<String, String> getValues() {
        return null;
    }

    @Override
    public String getBundleKey() {

        return "mode";
    }

    /** Nothing to check: this render contributes no values. */
    @Override
    public boolean validate(boolean autoFocus) {
        return false;
    }
}
