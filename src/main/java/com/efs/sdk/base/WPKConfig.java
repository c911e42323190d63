/*
 * Holds the options WPKReporter reads through CoreConfig.config. Times are in milliseconds, so the
 * defaults are 5 s to connect, 10 s to read and a 10 s send interval.
 */
package com.efs.sdk.base;

import com.efs.sdk.base.core.util.DebugBridge;
import com.efs.sdk.base.core.util.Log;

public class WPKConfig {

  public boolean enableDebug = false;
  public boolean enableCache = true;
  public long connectTimeout = 5 * 1000L;
  public long sendInterval = 10 * 1000L;
  public long readTimeout = 10 * 1000L;
  public boolean enableReport = true;
  public boolean enableLog = true;

  public String tag = "efs";

  private String uid;

  public String getUid() {
    return uid;
  }

  public void setUid(String uid) {
    // The uid is written to the debug log only in debug or test mode.
    if (DebugBridge.isDebug() || DebugBridge.isTestMode()) {
      Log.d("WPK.UD", "UID is " + uid);
    }
    this.uid = uid;
  }
}
