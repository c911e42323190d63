/*
 * Runs the onCreate of a named module observer under a class-wide lock, skipping observers already
 * created and logging, not propagating, any Exception it throws.
 */
package mivevan.android.appbundle.core;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.appbundle.core.common.SplitLog;

import java.util.LinkedHashMap;
import java.util.Map;

public final class AabModules {
  private static transient ISurgeon $surgeonFlag;

  /**
   * Keyed by item name with insertion order kept; a name with no entry makes createModule do
   * nothing.
   */
  private static final Map<String, IAabModuleObserver> observers = new LinkedHashMap<>();

  public static void createModule(String itemName) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "6")) {
      surgeon.surgeon$dispatch("6", new Object[]{itemName});
      return;
    }
    synchronized (AabModules.class) {
      IAabModuleObserver observer = observers.get(itemName);
      // If an override of onCreate throws before calling super, or never calls super, created
      // stays false and the next createModule call runs it again.
      if (null != observer && !observer.isCreated()) {
        try {
          observer.onCreate();
        } catch (Exception e) {
          SplitLog.logMessage("AabModules", "Error on onCreate(), class: " + observer.getClass().getName());
          SplitLog.logException("AabModules", "Error on onCreate(), class: ", e);
        }
      }
    }
  }
}
