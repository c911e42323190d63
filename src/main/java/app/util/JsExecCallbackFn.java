/*
 * Adapts a JsExecCallback and a request code into an Fn, so that applying it sends both stored
 * values and the input Pair to FBDocument.a and returns that call's result.
 */
package app.util;

import android.util.Pair;

import com.alipay.android.app.template.FBContext;
import com.flybird.FBDocument;
import com.flybird.support.utility.Fn;

public final class JsExecCallbackFn implements Fn {
    public final FBContext.JsExecCallback callback;
    public final int requestCode;

    public JsExecCallbackFn(FBContext.JsExecCallback callback, int requestCode) {
        this.callback = callback;
        this.requestCode = requestCode;
    }

    @Override
    public Object apply(Object input) {
        // Input must be a Pair or null; any other type throws ClassCastException here.
        return FBDocument.a(this.callback, this.requestCode, (Pair) input);
    }
}
