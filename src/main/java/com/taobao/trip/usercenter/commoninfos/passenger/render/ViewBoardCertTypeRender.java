/*
 * Renders a certificate-type header row on the passenger board and lets the user add a certificate
 * from a selection page. restoreState fills the PassengerHeaderView from the bundle entry named by
 * the field name and wires a click that opens the selection page. The certificates already chosen,
 * read as a JSON array from the header's result, are passed to that page as items to exclude. The
 * picked value comes back through onActivityResult, is converted by PassengerUtil.parseCertType
 * and handed to fragment.addCert. bindView and setFieldName must run before restoreState, because
 * without a bound header the method stores only the bundle.
 */
package com.taobao.trip.usercenter.commoninfos.passenger.render;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.common.app.TripBaseFragment;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.commonui.util.KeyboardUtil;
import com.taobao.trip.commonui.widget.TripMaskInfoControl;
import com.taobao.trip.usercenter.commoninfos.passenger.base.UserCenterViewBoardBaseFragment;
import com.taobao.trip.usercenter.commoninfos.passenger.factory.model.BoardView;
import com.taobao.trip.usercenter.commoninfos.passenger.factory.model.Render;
import com.taobao.trip.usercenter.commoninfos.passenger.view.PassengerHeaderView;
import com.taobao.trip.fliggybuy.basic.model.PassengerUtil;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.HashMap;

public class ViewBoardCertTypeRender implements Render {
    protected String key;
    protected UserCenterViewBoardBaseFragment fragment;
    private PassengerHeaderView headerView;
    protected Bundle bundle;
    protected boolean required;

    @Override
    public void restoreState(Bundle bundle) {
        // The bundle is stored before the view check, so isFlagSet can read it even when no header
        // view was bound.
        this.bundle = bundle;
        if (headerView == null) {
            return;
        }
        headerView.setDefaultValue(bundle.getString(key));
        headerView.setClickEvent(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (fragment != null) {
                    // The page info is built from the same request code that onActivityResult
                    // matches, so both sides stay in step when a subclass overrides
                    // getRequestCode.
                    PassengerOpenPageForResultHelper.PassengerPageForResultInfo info = PassengerOpenPageForResultHelper.buildPageInfo(getRequestCode());
                    String selected = headerView.getResult();
                    // The header result is read as a JSON array of strings, e.g. ["a","b"] gives
                    // the exclusions [a, b]. If parsing fails, the error is logged, the items
                    // added before the failure are kept, and the list is still set.
                    if (!TextUtils.isEmpty(selected)) {
                        ArrayList<String> excludeItems = new ArrayList<String>();
                        try {
                            JSONArray ja = JSON.parseArray(selected);
                            for (int i = 0; i < ja.size(); i++) {
                                excludeItems.add(ja.getString(i));
                            }
                        } catch (Exception e) {
                            UniApi.getLogger().e("ViewBoardCertTypeRender", e);
                        }
                        info.setExcludeItems(excludeItems);
                    }
                    fragment.openPageForResult(info.widgetType, info.extras, TripBaseFragment.Anim.none, getRequestCode());
                } else {
                    // Without a fragment there is no host to open the page from, so only a toast
                    // is shown.
                    UIHelper.showToast(headerView.getContext(), "没有注册页面", Toast.LENGTH_SHORT);
                }
            }

        });
    }

    @Override
    public void applyConfig(JSONObject config) {

    }

    /**
     * Request code 100 links the page opened on click to the result accepted in onActivityResult.
     */
    public int getRequestCode() {
        return 100;
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data, Bundle bundle) {
        // This returns true for any matching code with RESULT_OK and data, even when the extra is
        // empty or fails conversion, so the caller treats the result as consumed.
        if (requestCode == getRequestCode() && resultCode == Activity.RESULT_OK && data != null) {
            String result = data.getStringExtra(getExtraKey());
            if (!TextUtils.isEmpty(result)) {
                // The raw extra is converted first, and an empty converted value skips addCert.
                result = PassengerUtil.parseCertType(result);
                if (!TextUtils.isEmpty(result)) {
                    fragment.addCert(result);
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Name of the result extra read in onActivityResult; subclasses can override it.
     */
    protected String getExtraKey() {
        return "value";
    }

    @Override
    public void setFragment(UserCenterViewBoardBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean isFlagSet() {
        // Only the exact string "true" under the "mode" entry counts. The bundle comes from
        // restoreState, so that call must have happened first.
        return "true".equals(bundle.getString(getBundleKey()));
    }

    @Override
    public String getBundleKey() {
        return "mode";
    }

    @Override
    public boolean validate(boolean toast) {
        // Because this always returns false, getResult returns an empty map for this render.
        return false;
    }

    public Render bindView(BoardView view) {
        if (view instanceof PassengerHeaderView) {
            headerView = (PassengerHeaderView) view;
        }
        return this;
    }

    @Override
    public HashMap<String, String> getResult() {
        HashMap<String, String> result = new HashMap<String, String>();
        // An unset field name gives an empty map here, whereas getValues returns null in that
        // case.
        if (TextUtils.isEmpty(key)) {
            return result;
        }
        if (validate(required)) {
            result = new HashMap<String, String>();
            result.put(key, headerView.getResult());
        }
        return result;
    }

    @Override
    public HashMap<String, String> getValues() {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        HashMap<String, String> result = new HashMap<String, String>();
        // A null or empty header result is stored as "", so the key is present whenever a field
        // name is set.
        result.put(key, TextUtils.isEmpty(headerView.getResult()) ? "" : headerView.getResult());
        return result;
    }

    @Override
    public Render setFieldName(String key) {
        this.key = key;
        return this;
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

    /**
     * The mask control and keyboard util are ignored; both setters just return this so calls can
     * be chained.
     */
    @Override
    public Render setMaskControl(TripMaskInfoControl maskControl) {
        return this;
    }

    @Override
    public Render setKeyboardUtil(KeyboardUtil keyboardUtil) {
        return this;
    }
}
