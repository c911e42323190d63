/*
 * Holds three ordered lists of processors that RefreshProcess consults for the fetch, action and
 * response steps of each rule, where the first entry that accepts a rule wins. The constructor
 * seeds the lists with MtopFetchDataProcess, DefaultDataProcess and DefaultResponseProcess, one in
 * each. addFetchProcess inserts at the front, so a fetch processor added later is tried before
 * those added earlier, including the default.
 */
package com.taobao.trip.home.dinamicx.jim.event.eventchain;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.home.dinamicx.jim.event.eventchain.processor.ActionDataProcess;
import com.taobao.trip.home.dinamicx.jim.event.eventchain.processor.FetchDataProcess;
import com.taobao.trip.home.dinamicx.jim.event.eventchain.processor.ResponseProcess;
import com.taobao.trip.home.dinamicx.jim.event.eventchain.processor.baseImpl.DefaultDataProcess;
import com.taobao.trip.home.dinamicx.jim.event.eventchain.processor.baseImpl.DefaultResponseProcess;
import com.taobao.trip.home.dinamicx.jim.event.eventchain.processor.baseImpl.MtopFetchDataProcess;

import java.util.ArrayList;
import java.util.List;

/**
 * 执行集合
 */
public class RefreshProcessCollection {
    private List<FetchDataProcess> fetchProcesses = new ArrayList<>();
    private List<ActionDataProcess> actionProcesses = new ArrayList<>();
    private List<ResponseProcess> responseProcesses = new ArrayList<>();

    public RefreshProcessCollection() {
        this.addFetchProcess(new MtopFetchDataProcess());
        DefaultDataProcess process = new DefaultDataProcess();
        // When the $surgeonFlag hook handles id "2", the default action processor is passed to it
        // instead of being added to the list here.
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2",new Object[]{this,process});
        } else {
            this.actionProcesses.add(0, process);
        }

        DefaultResponseProcess responseProcess = new DefaultResponseProcess();
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3",new Object[]{this,responseProcess});
        } else {
            this.responseProcesses.add(0, responseProcess);
        }
    }

    public void addFetchProcess(FetchDataProcess process) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1",new Object[]{this,process});
            return;
        }
        // Index 0 gives the newest processor priority: after adding X, the fetch list reads [X,
        // Mtop default].
        this.fetchProcesses.add(0, process);
    }

    protected List<FetchDataProcess> getFetchProcesses() {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            return (List<FetchDataProcess>) $surgeonFlag.surgeon$dispatch("4", new Object[]{this});
        }
        // The field itself is returned, so callers share and can change the live list.
        return fetchProcesses;
    }

    protected List<ActionDataProcess> getActionProcesses() {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            return (List<ActionDataProcess>) $surgeonFlag.surgeon$dispatch("5", new Object[]{this});
        }
        return actionProcesses;
    }

    protected List<ResponseProcess> getResponseProcesses() {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            return (List<ResponseProcess>) $surgeonFlag.surgeon$dispatch("6", new Object[]{this});
        }
        return responseProcesses;
    }

    private static transient ISurgeon $surgeonFlag;
}
