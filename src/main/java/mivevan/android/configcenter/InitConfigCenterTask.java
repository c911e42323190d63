/*
 * Init task that runs its setup once per process. It fills an OConfig.Builder with the app key,
 * the app version, an update-mode ordinal and an environment mode chosen from Environment's type,
 * then passes the built config to OrangeConfig. It then gives OrangeConfig a listener for three
 * fixed namespaces that forwards each update to OrangeUpdateReporter, which sends an orangeUpdate
 * tracking event only for a non-cache update whose config version differs from the one stored for
 * that namespace. Last, it starts ConfigCenterImpl's A/B support.
 */
package mivevan.android.configcenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.android.newsharedpreferences.SharedPreferencesUtils;
import com.google.auto.service.AutoService;
import com.taobao.orange.OConfig;
import com.taobao.orange.OConfigListener;
import com.taobao.orange.OConstant;
import com.taobao.orange.OrangeConfig;
import com.taobao.orange.util.OLog;

import mivevan.android.appcompat.utils.EnvironUtils;
import mivevan.android.appcompat.utils.VersionUtils;
import mivevan.android.context.StaticContext;
import mivevan.android.environment.Environment;
import mivevan.android.getit.GetIt;
import mivevan.android.launchman.TaskInfo;
import mivevan.android.launchman.inittask.InitTask;
import mivevan.android.tracker.UserTracker;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import app.util.MapBuilder;
import app.util.PrefsWriter;

@TaskInfo(name = "InitConfigCenterTask", require = "InitSecurityTask")
@AutoService(InitTask.class)
public class InitConfigCenterTask implements InitTask {

  /**
   * Static, so the once-only guard spans every instance of the task; getAndSet makes two
   * concurrent execute calls run the body only once.
   */
  private static AtomicBoolean initialized = new AtomicBoolean(false);

  public static class OrangeUpdateReporter {

    protected UserTracker userTracker = GetIt.get(UserTracker.class);
    /**
     * Both fields are set when the singleton is built, on the first getInstance call, so GetIt and
     * StaticContext must be ready by then.
     */
    private final SharedPreferences prefs = SharedPreferencesUtils.b(StaticContext.getContext(), "orange_update_reporter_sp");

    static OrangeUpdateReporter getInstance() {
      // Holder defers construction to the first call, and JVM class initialization makes that
      // single construction thread-safe.
      return Holder.instance;
    }

    void reportUpdate(String namespace, Map<String, String> configs) {
      String configVersion = configs.get("configVersion");
      String fromCache = configs.get("fromCache");
      if (TextUtils.isEmpty(configVersion)) {
        return;
      }

      // A missing fromCache counts like "true", so only an explicit other value, such as "false",
      // goes on to be reported.
      if (TextUtils.isEmpty(fromCache) || TextUtils.equals(fromCache, "true")) {
        return;
      }

      if (!hasNewUpdate(namespace, configVersion)) {
        return;
      }

      // 上报
      HashMap args = MapBuilder.of("namespace", namespace, "index", configVersion);
      userTracker.trackCommitEvent("orangeUpdate", null, args);
    }

    private boolean hasNewUpdate(String namespace, String configVersion) {
      // An empty stored string means no version has been recorded yet for this namespace.
      String preVersion = prefs.getString(namespace, ""); // 使用namespace作为key, 会不会多次insert一个记录?
      if (TextUtils.equals(preVersion, configVersion)) {
        return false;
      }
      // The version is stored before the report: with "5" stored, an update to "6" is reported
      // once, and a repeated "6" returns false.
      PrefsWriter.putStringPref(prefs, namespace, configVersion);
      return true;
    }

    private OrangeUpdateReporter() {
    }

    private static class Holder {
      private final static OrangeUpdateReporter instance = new OrangeUpdateReporter();
    }
  }

  @Override
  public void execute(Context context) {
    if (!initialized.getAndSet(true)) {
      Environment environment = GetIt.get(Environment.class);
      OConfig.Builder builder = new OConfig.Builder();
      builder.c(environment.getAppKey());
      builder.d(VersionUtils.getAppVersion(context));
      builder.h(OConstant.UPDMODE.O_ALL.ordinal());


      // ONLINE unless the type is PRECAST (PREPARE) or DAILY/DAILY2 (TEST); RELEASE and every
      // other type stay ONLINE.
      int envMode = OConstant.ENV.ONLINE.getEnvMode();
      switch (environment.getEnvType()) {
        case PRECAST: {
          boolean printLog = OLog.a;
          envMode = OConstant.ENV.PREPARE.getEnvMode();
          break;
        }
        case DAILY:
        case DAILY2: {
          boolean printLog = OLog.a;
          envMode = OConstant.ENV.TEST.getEnvMode();
          break;
        }
        case RELEASE:
          if (EnvironUtils.isDebug()) {
            boolean printLog = OLog.a;
          } else {
            boolean printLog = OLog.a;
          }
          envMode = OConstant.ENV.ONLINE.getEnvMode();
        default:
          break;
      }
      builder.g(envMode);

      OrangeConfig.d().f(context, builder.a());

      // 监听orange配置变更
      OrangeConfig.d().g(new String[]{"zenvelix_unicorn", "h5container", "url_router"}, new OConfigListener() {
        @Override
        public void onConfigUpdate(String namespace, Map<String, String> map) {
          OrangeUpdateReporter.getInstance().reportUpdate(namespace, map);
        }
      }, true);

      ConfigCenter configCenter = GetIt.get(ConfigCenter.class);
      // initAbSupport is not on the ConfigCenter interface, so it runs only when the registered
      // instance is a ConfigCenterImpl.
      if (configCenter instanceof ConfigCenterImpl) {
        ((ConfigCenterImpl) configCenter).initAbSupport();
      }
    }
  }
}
