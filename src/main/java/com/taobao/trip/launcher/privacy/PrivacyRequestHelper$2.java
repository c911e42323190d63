package com.taobao.trip.launcher.privacy;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

/**
 * Forwards dialog outcomes to the helper, which records the result and then releases its latch.
 */
public class PrivacyRequestHelper$2 implements PrivacyStageCenter.OnUserActionCallback {
  private static transient ISurgeon $surgeonFlag;
  final PrivacyRequestHelper helper;
  PrivacyRequestHelper$2(PrivacyRequestHelper helper){
	this.helper = helper;
  }
  @Override
  public void onDenied(){
	 ISurgeon surgeon = $surgeonFlag;
	 if (InstrumentAPI.support(surgeon, "2")) {
		surgeon.surgeon$dispatch("2", new Object[]{this});
		return;
	 }
	 PrivacyRequestHelper.deny(helper);
  }
  @Override
  public void onApproved(){
	 ISurgeon surgeon = $surgeonFlag;
	 if (InstrumentAPI.support(surgeon, "1")) {
		surgeon.surgeon$dispatch("1", new Object[]{this});
		return;
	 }
	 PrivacyRequestHelper.approve(helper);
  }
}
