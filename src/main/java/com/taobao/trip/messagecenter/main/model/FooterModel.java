/*
 * A message model whose overrides all return constants: style TYPE_FOOTER, first priority 100,
 * second priority 0, unique code "FOOTER", no message source and no long click. Each method first
 * reads the static $surgeonFlag and, when InstrumentAPI.support accepts it for that method's
 * string key, returns the cast result of surgeon$dispatch called with this; otherwise it returns
 * the constant.
 */
package com.taobao.trip.messagecenter.main.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class FooterModel extends BaseMessageModel {
    /**
     * Each method copies this into a local first, so the support check and the dispatch use the
     * same reference.
     */
    private static transient ISurgeon $surgeonFlag;

    @Override
    public MessageStyle getMessageStyle() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (MessageStyle) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return MessageStyle.TYPE_FOOTER;
    }

    @Override
    public int getFirstPriority() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (Integer) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        return 100;

    }

    @Override
    public MessageFrom getMessageFrom() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (MessageFrom) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        // No message source is defined for this model, so callers of getMessageFrom receive null.
        return null;
    }

    @Override
    public long getSecondPriority() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (Long) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return 0;
    }

    @Override
    public String getUniCode() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return "FOOTER";
    }

    @Override
    public boolean isSupportLongClick() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (Boolean) surgeon.surgeon$dispatch("6", new Object[]{this});
        }
        return false;
    }
}
