/*
 * Keeps a per-context list of Receiver objects in a synchronized Vector, adding each receiver at
 * most once; the manager empties the list when it drops the center.
 */
package com.taobao.trip.fliggybuy.broadcast;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.Vector;

public class BroadcastCenter {

  private static transient ISurgeon $surgeonFlag;

  private final Vector<Receiver> receivers = new Vector<>();

  BroadcastCenter() {}

  void clearReceivers() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "5")) {
      surgeon.surgeon$dispatch("5", new Object[]{this});
      return;
    }
    receivers.clear();
  }

  public BroadcastCenter addReceiver(Receiver receiver) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "1")) {
      return (BroadcastCenter) surgeon.surgeon$dispatch("1", new Object[]{this, receiver});
    }
    // contains compares with equals, so a receiver equal to one already stored is skipped;
    // returning this lets addReceiver calls chain.
    if (!receivers.contains(receiver)) {
      receivers.add(receiver);
    }
    return this;
  }

}
