/*
 * Variant of MtopNomalSignActor that changes only the signature type it reports: getSignatureType
 * returns SIGN_TYPE_ECODE, unless the surgeon bridge supports selector "1", in which case the
 * dispatched result is returned instead.
 */
package mivevan.android.mtop.actor;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.SignitureType;

public class MtopEcodeSignActor extends MtopNomalSignActor {
    private static transient ISurgeon $surgeonFlag;

    @Override
    protected SignitureType getSignatureType(final FusionMessage message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (SignitureType) surgeon.surgeon$dispatch("1", new Object[]{this, message});
        }
        return SignitureType.SIGN_TYPE_ECODE;
    }
}
