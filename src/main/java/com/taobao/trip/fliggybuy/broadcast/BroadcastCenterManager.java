/*
 * Process-wide registry mapping a context object to its BroadcastCenter, held in a lazily created
 * singleton. getCenter creates a center on the first request for a context and returns the same
 * one afterwards. removeCenter takes it out of the map and clears its receivers, so a later
 * getCenter for that context gets a fresh, empty center.
 */
package com.taobao.trip.fliggybuy.broadcast;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.concurrent.ConcurrentHashMap;

public class BroadcastCenterManager {

  private static transient ISurgeon $surgeonFlag;

  private final ConcurrentHashMap<Object, BroadcastCenter> centers = new ConcurrentHashMap<>();

  private final static class Holder {

    /**
     * Created when Holder is first touched, which happens on the first getCenter or removeCenter
     * call.
     */
    private final static BroadcastCenterManager INSTANCE = new BroadcastCenterManager();
  }

  public static BroadcastCenter getCenter(Object context) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "2")) {
      return (BroadcastCenter) surgeon.surgeon$dispatch("2", new Object[]{context});
    }
    if (context == null) {
      throw new IllegalArgumentException("context can't be null!");
    }
    surgeon = $surgeonFlag;
    BroadcastCenter broadcastCenter = null;
    if (InstrumentAPI.support(surgeon, "1")) {
      broadcastCenter = (BroadcastCenter) surgeon.surgeon$dispatch("1", new Object[]{context});
    } else if (!Holder.INSTANCE.centers.containsKey(context)) {
      broadcastCenter = new BroadcastCenter();
      //noinspection ConstantConditions
      Holder.INSTANCE.centers.put(context, broadcastCenter);
    } else {
      broadcastCenter = Holder.INSTANCE.centers.get(context);
    }
    return broadcastCenter;
  }

  public static void removeCenter(Object context) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "3")) {
      surgeon.surgeon$dispatch("3", new Object[]{context});
      return;
    }
    // ConcurrentHashMap rejects null keys, so a null context throws NullPointerException here,
    // whereas getCenter checks first and throws IllegalArgumentException.
    if (Holder.INSTANCE.centers.containsKey(context)) {
      Holder.INSTANCE.centers.remove(context).clearReceivers();
    }
  }

  private BroadcastCenterManager() {

  }

}
