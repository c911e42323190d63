/*
 * Abstract base for text-input rows. After the parent restore, restoreState attaches a cellView
 * focus listener that clears the error look on focus and then forwards the event to an optional
 * FocusChange hook. validate rejects an empty required field with a toast. applyKeyboardType swaps
 * the FormatTextWatcher to match a keyboard type. This class claims no activity results.
 */
package com.taobao.trip.usercenter.commoninfos.passenger.render;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.commonui.util.KeyboardUtil;
import com.taobao.trip.commonui.widget.keyboard.FormatTextWatcher;
import com.taobao.trip.usercenter.commoninfos.passenger.view.OnInputFocusChangeListener;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.context.StaticContext;

import app.util.StringPair;

public abstract class ViewBoardInputRender extends ViewBoardBaseInputRender {
    private static transient ISurgeon $surgeonFlag;
    /**
     * The watcher from the last applyKeyboardType call, kept so the next call can detach it from
     * the EditText before building a replacement.
     */
    private FormatTextWatcher textWatcher;
    /**
     * Read at each focus event rather than captured, so setting it before or after restoreState
     * both take effect; it is null until setFocusChangeListener is called.
     */
    private FocusChange focusChangeListener;

    /**
     * Package-private hook; ViewBoardIdInputRender uses it for its ID-keyboard focus handling.
     */
    interface FocusChange {
        void onFocusChange(View view, boolean hasFocus);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data, Bundle mainControl) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("3", new Object[]{this, Integer.valueOf(requestCode), Integer.valueOf(resultCode), data, mainControl})).booleanValue();
        }
        return false;
    }

    @Override
    public void restoreState(Bundle bundle) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, bundle});
            return;
        }
        super.restoreState(bundle);
        // With a null cellView no listener is attached, so neither setNormal nor the FocusChange
        // hook ever runs.
        if (this.cellView != null) {
            this.cellView.setOnInputFocusChangeListener(new OnInputFocusChangeListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onInputFocusChange(View v, boolean hasFocus) {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v, Boolean.valueOf(hasFocus)});
                        return;
                    }
                    if (hasFocus) {
                        // Clears the error look that validate set with setError, as soon as the
                        // user returns to the field.
                        ViewBoardInputRender.this.cellView.setNormal();
                    }
                    if (ViewBoardInputRender.this.focusChangeListener != null) {
                        ViewBoardInputRender.this.focusChangeListener.onFocusChange(v, hasFocus);
                    }
                }
            });
        }
    }

    public void setFocusChangeListener(FocusChange focusChangeListener) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, focusChangeListener});
            return;
        }
        this.focusChangeListener = focusChangeListener;
    }

    @Override
    public boolean validate(boolean recommend) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("2", new Object[]{this, Boolean.valueOf(recommend)})).booleanValue();
        } else if (!TextUtils.isEmpty(this.cellView.getResult())) {
            return true;
        } else {
            if (!recommend) {
                return true;
            }
            this.cellView.setError();
            String tip = "";
            String hint = this.cellView.getLabelText();
            // This exact label gets a fixed bilingual message. Any other non-empty label gets
            // "不能为空" appended, for example "Phone" becomes "Phone不能为空". An empty label leaves tip
            // empty, and the toast is still shown.
            if ("中文姓名".equals(hint)) {
                tip = "中文姓名/full name 不能为空，请与证件姓名一致";
            } else if (!TextUtils.isEmpty(hint)) {
                tip = StringPair.concat(hint, "不能为空");
            }
            UIHelper.showToast(StaticContext.context(), tip, Toast.LENGTH_SHORT);
            return false;
        }
    }

    public void applyKeyboardType(KeyboardUtil.KeyType type, EditText editText) {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{this, type, editText});
            return;
        }
        // Detaches the previous watcher before it is replaced; without this, repeated calls would
        // leave old watchers still attached to the field.
        if (this.textWatcher != null) {
            editText.removeTextChangedListener(this.textWatcher);
        }
        // IDENTY gets 20 with ID-card spacing, QWERTY gets 9 with default spacing, and every other
        // type gets 20 with default spacing.
        if (type == KeyboardUtil.KeyType.IDENTY) {
            this.textWatcher = new FormatTextWatcher(editText, 20);
            this.textWatcher.setSpaceType(FormatTextWatcher.SpaceType.IDCardNumberType);
        } else if (type == KeyboardUtil.KeyType.QWERTY) {
            this.textWatcher = new FormatTextWatcher(editText, 9);
            this.textWatcher.setSpaceType(FormatTextWatcher.SpaceType.defaultType);
        } else {
            this.textWatcher = new FormatTextWatcher(editText, 20);
            // Only the fallback branch clears the field's input filters, by setting an empty
            // InputFilter array.
            editText.setFilters(new InputFilter[0]);
            this.textWatcher.setSpaceType(FormatTextWatcher.SpaceType.defaultType);
        }
    }
}
