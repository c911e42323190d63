/*
 * Declares a chainable configuration interface for a launch manager: every setter returns the
 * interface type, so calls can be chained. putValue and getValue form a key-value store that other
 * classes read; the coretask groups read "Key_IsLaunchH5" from it. The nested interfaces are
 * callbacks for tracking parameters, abnormal starts, launch completion and opening a user page.
 */
package mivevan.android.launchman;

import android.app.Activity;
import android.os.Bundle;

import mivevan.android.launchman.inittask.TaskGroup;

import java.io.Serializable;
import java.util.Map;

public interface LaunchmanApi {
  LaunchmanApi setMode(int mode);

  LaunchmanApi addDependencies(String target, String... depends);

  LaunchmanApi setPresetTaskGroup(TaskGroup presetTaskGroup);

  LaunchmanApi setAllowedTasks(String... taskNames);

  LaunchmanApi setIdleTaskGroup(TaskGroup idleTaskGroup);

  LaunchmanApi setPageClasses(Class<?>... mainPage);

  LaunchmanApi setOpenUserPageCallback(OpenUserPageCallback openUserPageCallback);

  LaunchmanApi setOnAbnormalStartListener(OnAbnormalStartListener abnormalStartListener);

  LaunchmanApi setIgnoredTasks(String... taskNames);

  LaunchmanApi setMainTaskGroup(TaskGroup mainTaskGroup);

  LaunchmanApi setBlockTaskGroup(TaskGroup blockTaskGroup);

  LaunchmanApi setOnLaunchDoneListener(OnLaunchDoneListener listener);

  LaunchmanApi setTracker(Tracker tracker);

  /**
   * The coretask groups cast the "Key_IsLaunchH5" value straight to boolean, so it must be stored
   * as a Boolean or left unset.
   */
  LaunchmanApi putValue(String key, Object value);

  Object getValue(String key);

  public interface Tracker {

    void track(Map<String, String> params);

    void onFinish(Map<String, ? extends Serializable> taskProcess);
  }

  public interface OnAbnormalStartListener {

    boolean onAbnormalStart(Activity lastActivity, Bundle savedInstanceState);
  }

  public interface OnLaunchPageStartListener {
  }

  public interface OnLaunchDoneListener {

    void onLaunchDone();
  }

  public interface OpenUserPageCallback {

    void openUserPage(Activity activity);
  }
}
