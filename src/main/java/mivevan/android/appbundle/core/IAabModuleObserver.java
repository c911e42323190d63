/*
 * Base for module observers: onCreate marks the observer created and isCreated reports it, which
 * AabModules.createModule checks to skip observers already created.
 */
package mivevan.android.appbundle.core;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public abstract class IAabModuleObserver {
  private static transient ISurgeon $surgeonFlag;

  /**
   * Package-private; a subclass that overrides onCreate must call super.onCreate, or this stays
   * false.
   */
  boolean created = false;

  protected void onCreate() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "1")) {
      surgeon.surgeon$dispatch("1", new Object[]{this});
      return;
    }
    created = true;
  }

  public boolean isCreated() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "3")) {
      return (Boolean) surgeon.surgeon$dispatch("3", new Object[]{this});
    }
    return created;
  }

}
