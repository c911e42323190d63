/*
 * Tracks which config updates started recently, keyed by the comma-joined key from
 * EntityHelper.getConfigKey, so a repeat request within TIMEOUT can be detected. enqueueIfAbsent
 * records the start time and reports whether an earlier start is still fresh. dequeue clears the
 * entry when the update ends.
 */
package com.taobao.wswitch.util;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import app.util.StringBuilderConcat;

public class ConfigStatusUtil {
  /**
   * Ten seconds, in milliseconds.
   */
  private final static long TIMEOUT = 10l * 1000;
  
  //configKey -- update start timestamp
  private final static ConcurrentMap<String, Long> runningConfigs = new ConcurrentHashMap<String, Long>();
  /**
   * @description 决定运行该config或者不运行
   */
  public static boolean enqueueIfAbsent(String appkey, String groupName,
      String subKey) {
    String configKey = EntityHelper.getConfigKey(appkey, groupName, subKey);
    // An empty config name makes the key null, so nothing is stored and false is returned.
    if (StringUtils.isEmpty(configKey)) {
      return false;
    }
    long now = System.currentTimeMillis();
    // put always replaces the stored time with now, so a repeat call also restarts the window.
    // Calls at 0, 4000 and 15000 ms return false, true, false, because 15000 - 4000 = 11000
    // exceeds TIMEOUT.
    Long putResult = runningConfigs.put(configKey, now);
    if (putResult != null && (now - putResult) <= TIMEOUT) {
      LogUtil.Logw("ConfigContainer", StringBuilderConcat.concat("ConfigStatusUtil.enqueueIfAbsent->true,groupName:", configKey, ",threadId:")
          .append(Thread.currentThread().getId()).append("ThreadName:").append(Thread.currentThread().getName()).toString());
      return true;
    }
    LogUtil.Logw("ConfigContainer", "ConfigStatusUtil.enqueueIfAbsent->false"
        + ",groupName:[" + configKey + "],now:" + now + (putResult == null ? "" : (",putResult:" + putResult + ",(" + now + "-" + putResult + "=" + (now - putResult) + " > " + TIMEOUT + ")->" + ((now - putResult) > TIMEOUT))) 
        + ",threadId:" + Thread.currentThread().getId() + ",ThreadName:" + Thread.currentThread().getName());
    return false;
  }
  
  public static void dequeue(String appkey, String groupName, String subKey) {
    String configKey = EntityHelper.getConfigKey(appkey, groupName, subKey);
    if (StringUtils.isEmpty(configKey)) {
      return;
    }
    runningConfigs.remove(configKey);
  }
  
  public static void dequeue(String appkey, String[] groupNames, String subKey) {
    // A null or empty array does nothing.
    if (groupNames != null && groupNames.length > 0) {
      for (String groupName : groupNames) {
        dequeue(appkey, groupName, subKey);
      }
    }
  }
  
}
