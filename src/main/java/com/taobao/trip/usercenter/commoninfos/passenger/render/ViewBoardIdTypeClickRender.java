package com.taobao.trip.usercenter.commoninfos.passenger.render;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.fliggybuy.basic.model.PassengerUtil;

/**
 * Configures a clickable passenger-form row for the certificate type. It gives the bundle key
 * "mode", the result extra key "value" and request code 100. Values go through PassengerUtil:
 * parseExtra uses parseIdType and transformResult uses formatIdType.
 */
public class ViewBoardIdTypeClickRender extends ViewBoardClickRender {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public String getBundleKey() {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            return (String) $surgeonFlag.surgeon$dispatch("5", new Object[]{this});
        }
        return "mode";
    }

    @Override
    public String getExtraKey() {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            return (String) $surgeonFlag.surgeon$dispatch("4", new Object[]{this});
        }
        return "value";
    }

    @Override
    public String parseExtra(String extra) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (String) $surgeonFlag.surgeon$dispatch("3", new Object[]{this, extra});
        }
        return PassengerUtil.parseIdType(extra);
    }

    @Override
    public String transformResult(String result) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (String) $surgeonFlag.surgeon$dispatch("2", new Object[]{this, result});
        }
        return PassengerUtil.formatIdType(result);
    }

    @Override
    public int getRequestCode() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return ((Integer) $surgeonFlag.surgeon$dispatch("1", new Object[]{this})).intValue();
        }
        // Code 100 differs from the OCR scan code 20 used in ViewBoardIdInputRender, so code
        // checks in onActivityResult can tell the two results apart.
        return 100;
    }
}
