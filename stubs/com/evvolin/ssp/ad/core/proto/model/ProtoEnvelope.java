// Stand-in for com.evvolin.ssp.ad.core.proto.model.ProtoEnvelope of the ad SSP SDK (not served); members are the ones the code calls.
package com.evvolin.ssp.ad.core.proto.model;

public class ProtoEnvelope {
}
