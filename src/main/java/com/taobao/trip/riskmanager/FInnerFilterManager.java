package com.taobao.trip.riskmanager;

import mtopsdk.framework.manager.impl.InnerFilterManagerImpl;

/**
 * The gateway's default filters plus RiskFilter, which holds back responses that ask for a risk
 * challenge.
 */
public class FInnerFilterManager extends InnerFilterManagerImpl {

    public FInnerFilterManager() {
        addAfter(new RiskFilter());
    }
}
