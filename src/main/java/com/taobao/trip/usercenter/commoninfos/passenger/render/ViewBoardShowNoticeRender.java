/*
 * Adds a help icon to a PassengerShowView; tapping it loads the name-writing explanation title and
 * content from string resources into the mask control and shows it. setView must run before
 * restoreState, which stores the bundle and attaches the listener only when the view is set. The
 * mask control and fragment are read at tap time, so setting them later still works. The render
 * yields no values, and its field-name, required and keyboard setters return null rather than the
 * render.
 */
package com.taobao.trip.usercenter.commoninfos.passenger.render;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.zenvelix.fast.R;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.commonui.util.KeyboardUtil;
import com.taobao.trip.commonui.widget.TripMaskInfoControl;
import com.taobao.trip.usercenter.commoninfos.passenger.base.UserCenterViewBoardBaseFragment;
import com.taobao.trip.usercenter.commoninfos.passenger.factory.model.BoardView;
import com.taobao.trip.usercenter.commoninfos.passenger.factory.model.Render;
import com.taobao.trip.usercenter.commoninfos.passenger.view.PassengerShowView;
import com.taobao.trip.usercenter.util.SpmHelper;

import java.util.HashMap;

public class ViewBoardShowNoticeRender implements Render{
    protected TripMaskInfoControl maskControl;
    private Bundle bundle;
    private PassengerShowView showView;
    protected  UserCenterViewBoardBaseFragment fragment;

    @Override
    public void restoreState(Bundle bundle) {
        this.bundle=bundle;
        if (showView!=null){
            // The help icon opens the name-writing explanation in the mask
            showView.setRightIcon(R.string.icon_wenhaoxiao,new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (maskControl!=null){
                        // The mask's tag is cast to String, so any other tag type throws here; a
                        // non-empty tag is tracked as "NameRule" data before the explanation is
                        // shown.
                        String data = (String) maskControl.getTag();
                        if (!TextUtils.isEmpty(data)){
                            SpmHelper.track(v,"NameRule",data);
                        }
                        // Without a fragment, getStringRes returns null for both title and
                        // content, and setInfo receives those nulls.
                        String title = getStringRes(R.string.member_name_write_explain_title);
                        String content = getStringRes(R.string.member_name_write_explain_common_content);
                        maskControl.setInfo(title,content);
                        maskControl.showMaskInfo(true);
                    }
                }
            },13, "#FCA500");
        }
    }

    @Override
    public String getFieldName() {
        return null;
    }

    /**
     * The name is discarded and null is returned, so getFieldName always yields null and nothing
     * can be chained after this call.
     */
    @Override
    public Render setFieldName(String fieldName) {
        return null;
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
    public Render setRequired(boolean required) {
        return null;
    }

    @Override
    public void setFragment(UserCenterViewBoardBaseFragment fragment) {
        this.fragment=fragment;
    }

    public Render setView(BoardView boardView) {
        if (boardView instanceof PassengerShowView){
            this.showView= (PassengerShowView) boardView;
        }
        return this;
    }

    @Override
    public Render setMaskControl(TripMaskInfoControl maskInfoControl) {
        // A null argument keeps any control set earlier instead of clearing it.
        if (maskInfoControl!=null){
            maskControl=maskInfoControl;
        }
        return this;
    }

    protected String getStringRes(int id) {
        return fragment != null ? fragment.getString(id) : null;
    }

    @Override
    public Render setKeyboardUtil(KeyboardUtil keyboardUtil) {
        return null;
    }

    @Override
    public void applyConfig(JSONObject contactJson) {

    }

    @Override
    public boolean isFlagSet() {
        // True only when the bundle holds the exact string "true" under "mode"; restoreState must
        // have stored a non-null bundle first, or this dereference throws.
        return "true".equals(bundle.getString(getBundleKey()));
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
