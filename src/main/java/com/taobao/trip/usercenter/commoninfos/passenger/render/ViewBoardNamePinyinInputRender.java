/*
 * Input cell for a name that is kept in upper-case letters. restoreState sets a text keyboard and
 * attaches a watcher that rewrites each edit in upper case. getResult upper-cases the stored value
 * again before handing it on. validate adds a letters-only check on top of the parent's
 * validation. Each method first offers the call to the static surgeon hook and uses the hook's
 * outcome when support reports that method's index.
 */
package com.taobao.trip.usercenter.commoninfos.passenger.render;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.usercenter.commoninfos.util.CheckService;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.context.StaticContext;

import java.util.HashMap;

public class ViewBoardNamePinyinInputRender extends ViewBoardInputRender {
    /**
     * Hook read at the start of every method here; the local body runs only when
     * InstrumentAPI.support returns false for that method's index.
     */
    private static transient ISurgeon $surgeonFlag;

    @Override
    public boolean validate(boolean z) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("2", new Object[]{this, new Boolean(z)})).booleanValue();
        }
        // For an empty cell the parent's verdict is returned; for a non-empty one the letters-only
        // check alone decides the result.
        boolean validate = super.validate(z);
        String result = this.cellView.getResult();
        if (TextUtils.isEmpty(result)) {
            return validate;
        }
        // An empty result means the value passed; any other string is the message that is toasted
        // while the cell is marked in error.
        String error = CheckService.checkLettersOnly(result);
        if (TextUtils.isEmpty(error)) {
            return true;
        }
        UIHelper.toast(StaticContext.context(), error, 0);
        this.cellView.setError();
        return false;
    }

    @Override
    public void restoreState(Bundle bundle) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch("1", new Object[]{this, bundle});
            return;
        }
        super.restoreState(bundle);
        // 1 is the value of Android's InputType.TYPE_CLASS_TEXT.
        this.cellView.setInputType(1);
        this.cellView.addTextChangedListener(new TextWatcher() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void afterTextChanged(Editable editable) {
                ISurgeon iSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon, "3")) {
                    iSurgeon.surgeon$dispatch("3", new Object[]{this, editable});
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                ISurgeon iSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon, "2")) {
                    iSurgeon.surgeon$dispatch("2", new Object[]{this, charSequence, new Integer(start), new Integer(count), new Integer(after)});
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                ISurgeon iSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon, "1")) {
                    iSurgeon.surgeon$dispatch("1", new Object[]{this, charSequence, new Integer(start), new Integer(before), new Integer(count)});
                    return;
                }
                EditText etCommonCellViewInput = ViewBoardNamePinyinInputRender.this.cellView.getEtCommonCellViewInput();
                // setText notifies text watchers again, so this watcher removes itself first and
                // re-adds itself afterwards; without that, onTextChanged would call itself without
                // end.
                etCommonCellViewInput.removeTextChangedListener(this);
                etCommonCellViewInput.setText(charSequence.toString().toUpperCase());
                // The caret is put at the end, whatever the edit position, e.g. typing "li" leaves
                // "LI" with the caret at index 2.
                etCommonCellViewInput.setSelection(charSequence.toString().length());
                etCommonCellViewInput.addTextChangedListener(this);
            }
        });
    }

    @Override
    public HashMap<String, String> getResult() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            return (HashMap) iSurgeon.surgeon$dispatch("3", new Object[]{this});
        }
        // Returns null when the parent has no result; an empty or absent value is left as is,
        // otherwise e.g. "zhang" is stored back as "ZHANG".
        HashMap<String, String> result = super.getResult();
        if (result == null) {
            return null;
        }
        String fieldValue = result.get(this.fieldName);
        if (!TextUtils.isEmpty(fieldValue)) {
            result.put(this.fieldName, fieldValue.toUpperCase());
        }
        return result;
    }
}
