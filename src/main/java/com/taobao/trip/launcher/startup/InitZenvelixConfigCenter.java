/*
 * Looks up the ConfigCenter registered in GetIt and calls initAbSupport only when it is a
 * ConfigCenterImpl; any other implementation, or a null lookup, is left untouched.
 */
package com.taobao.trip.launcher.startup;

import android.content.Context;

import mivevan.android.configcenter.ConfigCenter;
import mivevan.android.configcenter.ConfigCenterImpl;
import mivevan.android.getit.GetIt;
import mivevan.android.launchman.inittask.InitTask;

public class InitZenvelixConfigCenter implements InitTask {

  @Override
  public void execute(Context ctx) {
    ConfigCenter configCenter = GetIt.get(ConfigCenter.class);
    if (configCenter instanceof ConfigCenterImpl) {
      ((ConfigCenterImpl) configCenter).initAbSupport();
    }
  }

}
