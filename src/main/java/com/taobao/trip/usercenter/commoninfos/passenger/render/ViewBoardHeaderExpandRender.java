/*
 * Drives a header toggle whose bundle entry, named by the field name, holds "true" or "false".
 * Each click hides the keyboards, logs a tracking event, flips the entry and calls
 * fragment.initHead with the new value. It then reruns restoreState so the view shows the flipped
 * value and gets a fresh listener. bindView must come before restoreState, since without a bound
 * view only the bundle is stored. setFragment must have run before any click, because the listener
 * uses the fragment without a check.
 */
package com.taobao.trip.usercenter.commoninfos.passenger.render;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.commonui.util.KeyboardUtil;
import com.taobao.trip.commonui.widget.TripMaskInfoControl;
import com.taobao.trip.usercenter.commoninfos.passenger.base.UserCenterViewBoardBaseFragment;
import com.taobao.trip.usercenter.commoninfos.passenger.factory.model.BoardView;
import com.taobao.trip.usercenter.commoninfos.passenger.factory.model.Render;
import com.taobao.trip.usercenter.commoninfos.passenger.view.PassengerHeaderExpandView;
import com.taobao.trip.usercenter.util.SpmHelper;

import java.util.HashMap;

public class ViewBoardHeaderExpandRender implements Render {
    protected  String key ;
    protected  UserCenterViewBoardBaseFragment fragment;
    private PassengerHeaderExpandView headerView;
    protected Bundle bundle;
    protected boolean required;

    @Override
    public void restoreState(Bundle bundle) {
        // Stored before the view check so isFlagSet works even when no view is bound.
        this.bundle = bundle ;
        if(headerView == null) {
            return;
        }
        headerView.setDefaultValue(bundle.getString(key));
        headerView.setClickEvent(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                fragment.hideAllKeyBoards();
                SpmHelper.track(v,"Switch","8947642");
                //刷新界面
                if ("true".equals(headerView.getResult())) {
                    // The bundle captured by the listener is the one from restoreState, so the
                    // caller's bundle is changed in place.
                    bundle.putString(key, "false");
                    fragment.initHead(false);
                } else {
                    bundle.putString(key, "true");
                    fragment.initHead(true);
                }
                // Rerunning restoreState reloads the header from the updated bundle and replaces
                // the click listener with a new one.
                restoreState(bundle);
            }

        });
    }


    @Override
    public boolean isFlagSet() {
        // This reads the "mode" entry, not the toggle's own key.
        return "true".equals(bundle.getString(getBundleKey()));
    }

    @Override
    public String getBundleKey() {
        return "mode";
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data, Bundle bundle) {
        // The toggle opens no page, so it never consumes activity results.
        return false;
    }

    @Override
    public boolean validate(boolean toast) {
        // Because this always returns false, getResult returns an empty map for the header.
        return false;
    }

    public Render bindView(BoardView view) {
        if(view instanceof PassengerHeaderExpandView){
            headerView = (PassengerHeaderExpandView)view;
        }
        return this;
    }

    @Override
    public void applyConfig(JSONObject config) {

    }

    @Override
    public HashMap<String, String> getResult() {
        HashMap<String, String> result = new HashMap<String, String>();
        if (TextUtils.isEmpty(key)) {
            return result;
        }
        if(validate(required)){
            result = new HashMap<String, String>();
            result.put(key, headerView.getResult());
        }
        return result;
    }

    @Override
    public HashMap<String, String> getValues() {
        if (TextUtils.isEmpty(key)) {
            // An unset field name gives null here but an empty map from getResult.
            return null;
        }
        HashMap<String, String> result = new HashMap<String, String>();
        result.put(key, TextUtils.isEmpty(headerView.getResult()) ? "" : headerView.getResult());
        return result;
    }

    @Override
    public Render setFieldName(String key) {
        this.key = key;
        return this;
    }

    @Override
    public void setFragment(UserCenterViewBoardBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String getFieldName() {
        return key;
    }

    @Override
    public Render setRequired(boolean required) {
        this.required = required;
        return this;
    }

    @Override
    public Render setMaskControl(TripMaskInfoControl maskControl) {
        return this;
    }

    @Override
    public Render setKeyboardUtil(KeyboardUtil keyboardUtil) {
        return this;
    }
}
