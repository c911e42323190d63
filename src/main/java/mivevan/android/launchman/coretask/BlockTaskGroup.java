/*
 * Names the tasks of the blocking preset group: a fixed list, plus "InitUcCoreTask" when the
 * stored launch value "Key_IsLaunchH5" is true. PresetTaskGroup.start calls getTaskNames and adds
 * the matching loaded tasks in this list's order. Each call builds a fresh list.
 */
package mivevan.android.launchman.coretask;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.getit.GetIt;
import mivevan.android.launchman.LaunchmanApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BlockTaskGroup extends PresetTaskGroup {

  private static final String[] blockTaskNames = {
          "InitLoggerTask",
          "InitTBRestTask",
          "InitAliHardwareTask",
          "InitArupTask",
          "InitStrategyCenterTask",
          "InitXStateTask",
          "InitCookieTask",
          "InitNetworkAwcnConfigTask",
          "InitNetworkMonitorTask",
          "InitNetworkSessionCenterTask",
          "InitNetworkDetecorCenterTask",
          "InitNetworkCoreTask",
          "InitMTopTask",
          "InitDownloaderTask",
          "InitFRemoterTask",
          "InitFlutterTask",
          "InitPhenixTask"
  };

  private static transient ISurgeon $surgeonFlag;

  @Override
  protected List<String> getTaskNames() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "1")) {
      return (List<String>) surgeon.surgeon$dispatch("1", new Object[]{this});
    }
    List<String> list = new ArrayList<>();
    Collections.addAll(list, blockTaskNames);
    // A missing value counts as false, so InitUcCoreTask joins this group only when Key_IsLaunchH5
    // is true. IdleTaskGroup adds it in every other case, so the task lands in exactly one of the
    // two groups.
    if (GetIt.get(LaunchmanApi.class).getValue("Key_IsLaunchH5") != null
        ? (boolean) GetIt.get(LaunchmanApi.class).getValue("Key_IsLaunchH5")
        : false) {
      list.add("InitUcCoreTask");
    }
    return list;
  }
}
