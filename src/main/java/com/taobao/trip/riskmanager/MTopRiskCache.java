package com.taobao.trip.riskmanager;

import mtopsdk.framework.domain.MtopContext;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopBuilder;

/**
 * A request held back for a risk challenge: its context, client and builder, so it can be retried
 * or failed once the challenge ends.
 */
public class MTopRiskCache {

    public final MtopContext context;
    public final Mtop mtop;
    public final MtopBuilder builder;

    public MTopRiskCache(MtopContext context, Mtop mtop, MtopBuilder builder) {
        this.context = context;
        this.mtop = mtop;
        this.builder = builder;
    }
}
