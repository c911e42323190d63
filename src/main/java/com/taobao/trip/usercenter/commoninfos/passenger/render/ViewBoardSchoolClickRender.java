/*
 * Handles a student card's school field as a click render. Opening the picker is refused with a
 * toast until arguments hold a non-empty "STUDENT_CARD::collegeProvince". The picked result is
 * then replaced by that province. It uses request code 108, the "student_mode" bundle key and the
 * "desc" extra key, and passes the extra through unchanged.
 */
package com.taobao.trip.usercenter.commoninfos.passenger.render;

import android.text.TextUtils;
import android.widget.Toast;

import mivevan.android.appcompat.UIHelper;

public class ViewBoardSchoolClickRender extends ViewBoardClickRender{

    // A school can only be picked once a province has been chosen
    @Override
    protected boolean isOpenAllowed() {
        if (TextUtils.isEmpty(arguments == null ? null : arguments.getString("STUDENT_CARD::collegeProvince"))){
            UIHelper.showToast(cellView.getContext(), "请先选择省份", Toast.LENGTH_SHORT);
            return false;
        }else {
            return true;
        }
    }

    @Override
    public String transformResult(String result) {

        // The picker's result argument is ignored, so the value returned is the stored province,
        // or null when arguments is null.
        return arguments==null?null:arguments.getString("STUDENT_CARD::collegeProvince");
    }

    @Override
    public String getBundleKey() {
        return "student_mode";
    }

    @Override
    public String parseExtra(String result) {
        return result;
    }

    @Override
    public int getRequestCode() {
        return 108;
    }

    @Override
    public String getExtraKey() {
        return "desc";
    }
}
