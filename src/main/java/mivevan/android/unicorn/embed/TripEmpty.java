/*
 * Placeholder embed view of type "empty" that shows a gray box with centered red "Empty View" text
 * and handles no bridge methods.
 */
package mivevan.android.unicorn.embed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.jsbridge.JsCallBackContext;

/**
 * Has its own patch flag and method keys, separate from the base class's flag, so the two are
 * patched independently.
 */
public class TripEmpty extends TripBaseEmbedView {

    // Set by the hotfix runtime to redirect methods to a patch
    private static transient ISurgeon $surgeonFlag;

    @Override
    protected View generateView(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (View) surgeon.surgeon$dispatch("2", new Object[]{this, context});
        }
        // Built from the Activity context the base class kept in init, then cached by getView.
        TextView ret = new TextView(context);
        ret.setBackgroundColor(Color.GRAY);
        ret.setText("Empty View");
        ret.setTextColor(Color.RED);
        ret.setTextSize(30f);
        ret.setGravity(Gravity.CENTER);
        return ret;
    }

    @Override
    protected String getViewType() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        // init binds this class only when the requested view type is exactly "empty".
        return "empty";
    }

    @Override
    public boolean execute(String method, JSONObject params, JsCallBackContext context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Boolean) surgeon.surgeon$dispatch("3", new Object[]{this, method, params, context});
        }
        // Returns false for every method name and ignores params and context.
        return false;
    }
}
