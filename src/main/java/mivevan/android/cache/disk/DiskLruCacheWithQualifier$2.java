package mivevan.android.cache.disk;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.concurrent.Callable;

public class DiskLruCacheWithQualifier$2 implements Callable<Void> {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public Void call() throws Exception {
        ISurgeon surgeon = $surgeonFlag;
        // Without dispatcher support for id "1", this call always throws NullPointerException.
        if (!InstrumentAPI.support(surgeon, "1")) {
            throw new NullPointerException();
        }
        return (Void) surgeon.surgeon$dispatch("1", new Object[]{this});
    }
}
