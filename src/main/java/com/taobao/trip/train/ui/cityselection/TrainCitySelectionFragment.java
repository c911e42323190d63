/*
 * Gives the shared city selection fragment a fixed page name and page spm string for train pages.
 * Each override first hands the call to the instrumentation hook when the hook supports that
 * method's index, and returns the hook's result instead.
 */
package com.taobao.trip.train.ui.cityselection;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.commonbusiness.ui.CitySelectionFragment;

public class TrainCitySelectionFragment extends CitySelectionFragment {
    private static transient ISurgeon $surgeonFlag;

    @Override
    protected String getPageName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return "Train_CityList";
    }

    @Override
    protected String getPageSpmCnt() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (String) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        return "181.9103336.0.0";
    }

}
