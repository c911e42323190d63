/*
 * Turns a DinamicX event's flat argument array into groups of refresh rules and starts one
 * RefreshProcess per group. RefreshRuleInfo.parse consumes one rule's slice of the array and
 * returns the index where the next rule starts. Rules whose chainType is "eventChain" stay in the
 * open group, and the first rule with any other chainType closes it. Within a group, rules run one
 * after another through the shared RefreshProcessCollection, while separate groups are all started
 * in the same pass.
 */
package com.taobao.trip.home.dinamicx.jim.event.eventchain;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.dinamicx.DXAbsEventHandler;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;
import com.taobao.android.dxcontainer.DXContainerEngine;

import mivevan.android.uniapi.UniApi;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 列表刷新事件集合
 */
public class DXFrefreshEventHandler extends DXAbsEventHandler {
    private static transient ISurgeon $surgeonFlag;
    private RefreshProcessCollection processCollection;
    /**
     * Held weakly so the handler does not keep the container engine alive; each RefreshProcess
     * checks it for null before use.
     */
    private WeakReference<DXContainerEngine> engineRef;

    public DXFrefreshEventHandler(RefreshProcessCollection processCollection, DXContainerEngine engine) {
        this.processCollection = processCollection;
        this.engineRef = new WeakReference<DXContainerEngine>(engine);
    }

    @Override
    public void handleEvent(DXEvent dxEvent, Object[] objects, DXRuntimeContext dxRuntimeContext) {

        // When InstrumentAPI.support reports id "2" as handled, the $surgeonFlag hook takes the
        // whole call and the body below is skipped.
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2",new Object[]{this,dxEvent,objects,dxRuntimeContext});
            return;
        }
        if (objects == null || objects.length == 0) {
            return;
        }

        List<List<RefreshRuleInfo>> eventChain = new ArrayList<>();
        List<RefreshRuleInfo> eventChainItems = new ArrayList<>();

        int index = 0;
        while (index < objects.length) {
            RefreshRuleInfo info = new RefreshRuleInfo();
            int ret = info.parse(objects, index);
            // parse returns -1 when fewer than seven arguments remain; groups already closed still
            // run.
            if (ret <= 0) {
                UniApi.getLogger().e("refreshEvent", "parse info error");
                break;
            }
            eventChainItems.add(info);
            index = ret;
            // Example: rule A with chainType "eventChain" followed by rule B with chainType
            // "refresh" forms one group [A, B], and B is fetched only after A's response step has
            // finished.
            if (!"eventChain".equals(info.chainType)) {
                eventChain.add(eventChainItems);
                eventChainItems = new ArrayList<>();
            }
        }

        for (int i = 0; i < eventChain.size(); i++) {
            List<RefreshRuleInfo> infos = eventChain.get(i);
            RefreshProcess process = new RefreshProcess(dxRuntimeContext, engineRef, this.processCollection, infos);
            process.processNext();
        }
    }

    @Override
    public void prepareBindEventWithArgs(Object[] objects, DXRuntimeContext dxRuntimeContext) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1",new Object[]{this,objects,dxRuntimeContext});
            return;
        }
        super.prepareBindEventWithArgs(objects, dxRuntimeContext);
    }

}
