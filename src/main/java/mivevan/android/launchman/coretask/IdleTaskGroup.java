/*
 * Supplies the task names for the idle preset group: a fixed array copied into a new list on each
 * call. PresetTaskGroup.start turns these names into loaded tasks.
 */
package mivevan.android.launchman.coretask;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.getit.GetIt;
import mivevan.android.launchman.LaunchmanApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class IdleTaskGroup extends PresetTaskGroup {

  private static final String[] idleTaskNames = {
          "InitAccsTask", "InitAccsMessageSenderTask",
          "InitPatronsTask",
          "InitDownloadRemoterTask",
          "InitShopInterceptTask",
          "InitFCacheTask"
  };

  private static transient ISurgeon $surgeonFlag;

  @Override
  protected List<String> getTaskNames() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "1")) {
      return (List<String>) surgeon.surgeon$dispatch("1", new Object[]{this});
    }
    List<String> list = new ArrayList<>();
    Collections.addAll(list, idleTaskNames);
    // Mirrors the test in BlockTaskGroup: a null or false value adds InitUcCoreTask here. A stored
    // value that is not a Boolean would throw ClassCastException on the cast.
    if (GetIt.get(LaunchmanApi.class).getValue("Key_IsLaunchH5") != null
        ? !((boolean) GetIt.get(LaunchmanApi.class).getValue("Key_IsLaunchH5"))
        : true) {
      list.add("InitUcCoreTask");
    }
    return list;
  }
}
