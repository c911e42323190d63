/*
 * Finds and caches the name of the current process by trying several sources in turn, and uses
 * that name to decide whether code runs in the app's main process. Each method first checks the
 * ISurgeon hook field for its key; if the hook supports that key, the method returns the hook's
 * result instead of running its own body. The same check is repeated before each fallback step of
 * the lookup.
 */
package mivevan.android.launchman;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.util.Iterator;

public class Utils {

  /**
   * Cache for the resolved name. An empty or null value means it is not resolved yet, so a lookup
   * that ends in null is cached as null and tried again on the next call.
   */
  private static String processName = "";
  private static transient ISurgeon $surgeonFlag;

  /**
   * 获取进程名
   *
   * @param context
   * @return 进程名可能为空
   */
  static String getProcessName(Context context) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "1")) {
      return (String) surgeon.surgeon$dispatch("1", new Object[] {context});
    }
    if (TextUtils.isEmpty(processName)) {
      String name;
      surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "2")) {
        name = (String) surgeon.surgeon$dispatch("2", new Object[0]);
      } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        // Application.getProcessName exists only from API 28 (P), so older devices start with null
        // and go straight to the fallbacks.
        name = Application.getProcessName();
      } else {
        name = null;
      }

      // 反射 ActivityThread.currentProcessName()
      if (TextUtils.isEmpty(name)) {
        surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
          name = (String) surgeon.surgeon$dispatch("3", new Object[0]);
        } else {
          try {
            // Loads ActivityThread without initializing it and calls its static currentProcessName
            // by reflection. Any failure, or a result that is not a String, leaves the name null.
            Method method = Class.forName("android.app.ActivityThread", false, Application.class.getClassLoader())
                .getDeclaredMethod("currentProcessName");
            method.setAccessible(true);
            Object result = method.invoke(null);
            if (result instanceof String) {
              name = (String) result;
            } else {
              name = null;
            }
          } catch (Throwable e) {
            e.printStackTrace();
            name = null;
          }
        }
      }

      // 读取 /proc/<pid>/cmdline
      if (TextUtils.isEmpty(name)) {
        surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
          name = (String) surgeon.surgeon$dispatch("4", new Object[0]);
        } else {
          name = null;
          try {
            int myPid = android.os.Process.myPid();
            File file = new File("/proc/" + myPid + "/cmdline");
            BufferedReader bufferedReader = new BufferedReader(new FileReader(file));
            // trim also strips the NUL characters that separate cmdline arguments, because it
            // removes every leading and trailing char up to U+0020. A null line throws on trim,
            // and the catch leaves the name null.
            name = bufferedReader.readLine().trim();
            bufferedReader.close();
          } catch (Throwable e) {
            e.printStackTrace();
          }
        }
      }

      // 从 ActivityManager 的运行进程中查找
      if (TextUtils.isEmpty(name)) {
        surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
          name = (String) surgeon.surgeon$dispatch("5", new Object[] {context});
        } else {
          String found = null;
          if (context != null) {
            int myPid = android.os.Process.myPid();
            // Last resort: scan the running processes for the entry with this pid. A null context
            // skips the scan and leaves the name null.
            ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
            Iterator<ActivityManager.RunningAppProcessInfo> iterator =
                activityManager.getRunningAppProcesses().iterator();
            while (iterator.hasNext()) {
              ActivityManager.RunningAppProcessInfo appProcess = iterator.next();
              if (appProcess.pid == myPid) {
                found = appProcess.processName;
                break;
              }
            }
          }
          name = found;
        }
      }
      processName = name;
    }
    return processName;
  }

  public static boolean isMainProcess(Context context) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "6")) {
      return ((Boolean) surgeon.surgeon$dispatch("6", new Object[] {context}));
    } else {
      String processName = getProcessName(context);
      // The main process is the one whose name equals the package name. For example, "app.pkg"
      // matches but "app.pkg:remote" does not. A null context always gives false.
      return context != null && TextUtils.equals(processName, context.getPackageName());
    }
  }
}
