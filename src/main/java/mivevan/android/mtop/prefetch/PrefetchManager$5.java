package mivevan.android.mtop.prefetch;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class PrefetchManager$5 extends Handler {
    private static transient ISurgeon $surgeonFlag;

    PrefetchManager$5(PrefetchManager manager, Looper looper) {
        super(looper);
    }

    /**
     * Each delivery posts the next one 60 000 ms later, so once the first message is sent the tick
     * repeats for the life of the looper.
     */
    @Override
    public void handleMessage(Message msg) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, msg});
        } else {
            sendMessageDelayed(obtainMessage(), 60 * 1000);
        }
    }
}
