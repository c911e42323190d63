// Stand-in for com.kwai.adclient.kscommerciallogger.model.BusinessType of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwai.adclient.kscommerciallogger.model;

public class BusinessType {
    public static int AD_DRAW;
}
