/*
 * Runs after mtop responses arrive and halts the filter chain when the server asks for a risk
 * challenge. b parses the response and, on the challenge code, hands the context to
 * RiskManager.startChallenge, records a CheckRisk event with the API name and message, and returns
 * STOP. Any other code, a missing response or an exception yields CONTINUE.
 */
package com.taobao.trip.riskmanager;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.uniapi.UniApi;

import java.util.HashMap;

import mtopsdk.framework.domain.MtopContext;
import mtopsdk.framework.filter.IAfterFilter;
import mtopsdk.mtop.domain.MtopResponse;

public class RiskFilter implements IAfterFilter {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public String getName() {
        ISurgeon fieldChecker = $surgeonFlag;
        if (InstrumentAPI.support(fieldChecker, "2")) {
            return (String) fieldChecker.surgeon$dispatch("2", new Object[]{this});
        }
        return "zenvelix.RiskFilter";
    }

    @Override
    public String b(MtopContext mtopContext) {
        ISurgeon fieldChecker = $surgeonFlag;
        if (InstrumentAPI.support(fieldChecker, "1")) {
            return (String) fieldChecker.surgeon$dispatch("1", new Object[]{this, mtopContext});
        }
        MtopResponse mtopResponse = mtopContext.c;
        if (mtopResponse != null) {
            try {
                mtopResponse.parseJsonByte();
                String retCode = mtopContext.c.getRetCode();
                // On this code retMsg holds the challenge page address, which is why it is tracked
                // as url and reused by startChallenge.
                if ("FAIL_BIZ_ZENVELIX_RISK_MANAGE_CHALLENGE".equals(retCode)) {
                    RiskManager.getInstance().startChallenge(mtopContext);
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("api", mtopContext.c.getApi());
                    hashMap.put("url", mtopContext.c.getRetMsg());
                    UniApi.getUserTracker().trackCommitEvent("CheckRisk", null, hashMap);
                    return "STOP";
                }
            } catch (Exception e) {
                // Failures are logged under the filter name and the response passes on as
                // CONTINUE.
                UniApi.getLogger().e(getName(), e);
            }
        }
        return "CONTINUE";
    }
}
