/*
 * Receives the outcome of the TaobaoRegister registration that InitAccsTask.initACCS starts, and
 * only logs it. The result string from a is logged through ConcatDebugLogger, and an onFailure
 * call logs its code and message at debug level. Each callback defers to the hotpatch hook when
 * the hook supports that callback's key.
 */
package mivevan.android.accs;

import android.util.Log;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.agoo.IRegister;

import app.util.ConcatDebugLogger;

public class AccsRegisterCallback extends IRegister {
    // Hotpatch hook, filled in at runtime
    private static transient ISurgeon $surgeonFlag;

    AccsRegisterCallback(InitAccsTask task) {
    }

    @Override
    public void a(String registerResult) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, registerResult});
            return;
        }
        ConcatDebugLogger.logDebug("Accs register success:", registerResult, "InitAccsTask");
    }

    @Override
    public void onFailure(String errorCode, String errorMessage) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, errorCode, errorMessage});
            return;
        }
        Log.d("InitAccsTask", "Accs register failed:" + errorCode + "," + errorMessage);
    }
}
