/*
 * Handles the sex field as a click render, with PassengerUtil converting the picked result and its
 * extra, using request code 105, bundle key "mode" and extra key "value".
 */
package com.taobao.trip.usercenter.commoninfos.passenger.render;

import com.taobao.trip.fliggybuy.basic.model.PassengerUtil;

public class ViewBoardSexClickRender extends ViewBoardClickRender {

    @Override
    public String transformResult(String result) {
        return PassengerUtil.transformSex(result);
    }

    @Override
    public String parseExtra(String result) {
        return PassengerUtil.parseSex(result);
    }
    @Override
    public String getBundleKey() {
        return "mode";
    }

    @Override
    public int getRequestCode() {
        return 105;
    }

    @Override
    public String getExtraKey() {
        return "value";
    }
}
