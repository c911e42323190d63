/*
 * Abstract dialog base that sets its content and wires its views inside the constructor, so a
 * subclass only supplies a layout id and an initViews body.
 */
package com.taobao.trip.crossbusiness.base;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public abstract class BaseDialog extends Dialog {
    private static transient ISurgeon $surgeonFlag;
    public Context context;

    public BaseDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
        View v;
        // Hook "1" may supply a ready view; otherwise the layout from getContentLayoutId is used.
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            v = (View) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
        } else {
            v = null;
        }

        if (v != null) {
            setContentView(v);
        } else {
            setContentView(getContentLayoutId());
        }

        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // Both abstract methods run here, before any subclass field initializers, so subclass
        // fields are still unset when they execute.
        initViews();
    }

    public abstract int getContentLayoutId();

    public abstract void initViews();
}
