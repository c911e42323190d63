package mivevan.android.mtop.prefetch;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mivevan.android.uniapi.UniApi;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class PrefetchManager$6 extends MTopNetTaskMessage {
    private static transient ISurgeon $surgeonFlag;
    final PrefetchManager manager;

    PrefetchManager$6(PrefetchManager manager, IMTOPDataObject request, Class responseClass) {
        super(request, responseClass);
        this.manager = manager;
    }

    @Override
    public Object convertToNeedObject(Object originalData) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return surgeon.surgeon$dispatch("1", new Object[]{this, originalData});
        }
        try {
            return ((BaseOutDo) originalData).getData();
        } catch (ClassCastException e) {
            UniApi.getLogger().e("mtop.PrefetchManager", e.getMessage());
            return null;
        }
    }
}
