// Stand-in for com.evvolin.ssp.ad.core.proto.codec.ProtoCodec of the ad SSP SDK (not served); members are the ones the code calls.
package com.evvolin.ssp.ad.core.proto.codec;

public class ProtoCodec {
    public static void mergeFrom(com.evvolin.ssp.ad.core.proto.model.ProtoMessage p0, byte[] p1) { }
    public static void mergeFrom(com.evvolin.ssp.ad.core.proto.model.ProtoEnvelope p0, byte[] p1) { }
}
