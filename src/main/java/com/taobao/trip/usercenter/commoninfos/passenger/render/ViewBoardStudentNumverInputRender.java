/*
 * Text input render for the student ID number. It restores state like the generic input render,
 * then forces the cell to plain text input, and it reads its flag from the shared "student_mode"
 * bundle key also used by the expand header.
 */
package com.taobao.trip.usercenter.commoninfos.passenger.render;

import android.os.Bundle;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

/**
 * 学生证号码输入器
 */
public class ViewBoardStudentNumverInputRender extends ViewBoardInputRender {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void restoreState(Bundle savedState) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, savedState});
            return;
        }
        super.restoreState(savedState);
        // This has to run after super.restoreState, which may have set a different input type. The
        // value 1 is InputType.TYPE_CLASS_TEXT, which accepts letters as well as digits.
        cellView.setInputType(1);
    }

    @Override
    public String getBundleKey() {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (String) $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
        }
        // Shares the expand header's key, so both renders look at the same expanded flag in the
        // saved bundle.
        return "student_mode";
    }

}
