/*
 * A lazily created singleton that forwards send and cancel requests to the FusionBus instance
 * obtained with a null context, so callers need no context of their own.
 */
package com.taobao.trip.commonservice.evolved.tms;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionMessage;

public class TmsManager {
	private static transient ISurgeon $surgeonFlag;

	private static TmsManager instance;

	private TmsManager() {
	}

	/**
	 * Synchronization ensures concurrent first calls create only one instance.
	 */
	public synchronized static TmsManager getInstance() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "1")) {
			return (TmsManager) surgeon.surgeon$dispatch("1", new Object[0]);
		}
		if (instance == null) {
			instance = new TmsManager();
		}
		return instance;
	}
	
	public void sendMessage(FusionMessage message) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "2")) {
			surgeon.surgeon$dispatch("2", new Object[]{this, message});
			return;
		}
		FusionBus.getInstance(null).sendMessage(message);
	}
	
	public void cancelMessage(FusionMessage message) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "3")) {
			surgeon.surgeon$dispatch("3", new Object[]{this, message});
			return;
		}
		FusionBus.getInstance(null).cancelMessage(message);
	}
}
