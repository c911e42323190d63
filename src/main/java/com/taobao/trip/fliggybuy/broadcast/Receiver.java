/*
 * Abstract base for the receivers a BroadcastCenter holds; each is constructed with an action
 * string.
 */
package com.taobao.trip.fliggybuy.broadcast;

import com.alibaba.surgeon.bridge.ISurgeon;

public abstract class Receiver {

  private static transient ISurgeon $surgeonFlag;

  public interface OnResult {
  }

  public Receiver(String action) {

  }
}
