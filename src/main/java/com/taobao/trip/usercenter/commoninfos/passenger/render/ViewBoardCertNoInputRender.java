/*
 * Certificate-number input render that adds an alphanumeric check on top of the parent's
 * validation and restores the cell with plain text input.
 */
package com.taobao.trip.usercenter.commoninfos.passenger.render;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.usercenter.commoninfos.util.CheckService;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.context.StaticContext;

public class ViewBoardCertNoInputRender extends ViewBoardInputRender {
    private static transient ISurgeon $surgeonFlag;

    @Override // com.taobao.trip.usercenter.commoninfos.passenger.factory.model.Render
    public boolean validate(boolean autoFocus) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("2", new Object[]{this, Boolean.valueOf(autoFocus)})).booleanValue();
        }
        boolean isValid = super.validate(autoFocus);
        String certValue = this.cellView.getResult();
        if (isValid) {
            String info = CheckService.checkAlphanumeric(certValue);
            if (TextUtils.isEmpty(info)) {
                return true;
            }
            UIHelper.showToast(StaticContext.getContext(), info, Toast.LENGTH_SHORT);
            this.cellView.setError();
        }
        return false;
    }

    @Override // com.taobao.trip.usercenter.commoninfos.passenger.factory.model.Render
    public void restoreState(Bundle savedInstanceState) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch("1", new Object[]{this, savedInstanceState});
            return;
        }
        super.restoreState(savedInstanceState);
        // Input type 1 is InputType.TYPE_CLASS_TEXT, plain text. It is set after the parent
        // restore so it replaces the type the parent set.
        this.cellView.setInputType(1);
    }
}
