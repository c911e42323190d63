package com.taobao.trip.destination.ui.dynamicx.feedsMore;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.destination.ui.dynamicx.net.RequestDestinationPageNet;

import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;

 /**
  * Message for the destination page request. convertToNeedObject unwraps a Response to its data,
  * and any other object becomes null.
  */
 public class FeedsMoreDataPresenter$2$1 extends MTopNetTaskMessage<RequestDestinationPageNet.Request> {
    FeedsMoreDataPresenter$2$1( FeedsMoreDataPresenter$2 runnable, RequestDestinationPageNet.Request requestD, Class continueClass) {
    	super(requestD,continueClass);
    	this.outer=runnable;
    }
	final FeedsMoreDataPresenter$2 outer;
    private static final long serialVersionUID = -2504458630781908120L;
    private static transient ISurgeon $surgeonFlag;
    @Override
    public Object convertToNeedObject(Object o) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return surgeon.surgeon$dispatch("1", new Object[]{this,o});
        }
        if (o instanceof RequestDestinationPageNet.Response) {
            return ((RequestDestinationPageNet.Response) o).getData();
        }
        return null;
    }

}
