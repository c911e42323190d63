/*
 * Declares the contract for a passenger-form field render. The setters return the render so calls
 * chain, getValues and getResult report the field as a name-to-value map, restoreState and
 * isFlagSet work from a bundle, and validate and onActivityResult handle checks and results from
 * opened pages.
 */
package com.taobao.trip.usercenter.commoninfos.passenger.factory.model;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.commonui.util.KeyboardUtil;
import com.taobao.trip.commonui.widget.TripMaskInfoControl;
import com.taobao.trip.usercenter.commoninfos.passenger.base.UserCenterViewBoardBaseFragment;

import java.util.HashMap;

public interface Render {
    Render setFieldName(String fieldName);

    Render setKeyboardUtil(KeyboardUtil keyboardUtil);

    void setFragment(UserCenterViewBoardBaseFragment fragment);

    Render setMaskControl(TripMaskInfoControl maskControl);

    String getFieldName();

    Render setRequired(boolean required);

    HashMap<String, String> getResult();

    HashMap<String, String> getValues();

    void restoreState(Bundle savedInstanceState);

    boolean isFlagSet();

    /**
     * The base renders in this package pass their required flag as autoFocus when getResult calls
     * this.
     */
    boolean validate(boolean autoFocus);

    String getBundleKey();

    void applyConfig(JSONObject config);

    boolean onActivityResult(int requestCode, int resultCode, Intent data, Bundle result);
}
