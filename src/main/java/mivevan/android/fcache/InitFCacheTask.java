/*
 * Runs as a startup task after the task named in `require`, preparing the offline-package cache
 * and keeping it refreshed. `execute` initializes the utilities and then stops unless the
 * `AndroidUtil.b` check passes. If it passes, `downloadApps` runs, either once the config
 * manager's pending update future completes or straight away. Refresh triggers are then wired up:
 * a config-center listener, a foreground broadcast and (API 24+) a connectivity receiver, each
 * calling `updateConfigAsync`, plus an ACCS data listener. On first run or after an app version
 * change, it replaces the bundled packages on disk and records the version name in preferences.
 */
package mivevan.android.fcache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.auto.service.AutoService;
import com.taobao.accs.ACCSClient;
import com.taobao.accs.AccsException;
import com.taobao.orange.util.AndroidUtil;

import mivevan.android.appcompat.FSharedPreferences;
import mivevan.android.appcompat.UIHelper;
import mivevan.android.appcompat.utils.VersionUtils;
import mivevan.android.common.utils.FileUtil;
import mivevan.android.common.utils.ZipUtils;
import mivevan.android.configcenter.ConfigUpdateCallback;
import mivevan.android.context.StaticContext;
import mivevan.android.fcache.config.PackagesConfig;
import mivevan.android.fcache.log.FLog;
import mivevan.android.fcache.prefetch.MtopInterceptor;
import mivevan.android.fcache.sync.FCacheAccsDataRecv;
import mivevan.android.fcache.utils.FCacheUtil;
import mivevan.android.launchman.TaskInfo;
import mivevan.android.launchman.inittask.InitTask;
import mivevan.android.uniapi.UniApi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import java9.util.function.Consumer;

@AutoService(InitTask.class)
@TaskInfo(name = "InitFCacheTask", require ="InitAccsTask")
public class InitFCacheTask implements InitTask {

    /**
     * Created in `addAccsListener` and used only to post the delayed ACCS registration retry on
     * the main thread.
     */
    private Handler mainHandler;
    @Override
    public void execute(Context application) {
        Log.d("Mivevan.FCache", "init start");
        //初始化
        FCacheUtil.init();

        // When this returns false, nothing below runs: no downloads, listeners or bundled-package
        // copy, and `lastConnected` keeps its default false.
        if (!AndroidUtil.b(application)) {
            return;
        }

        // Seeds the baseline that `netChangeReceiver` compares against, so a refresh fires only
        // when connectivity actually flips.
        lastConnected = FCacheUtil.isNetworkConnected(application);

        //初始化fcache
        if (((ConfigManagerImpl) FCache.getConfigManager()).updateFuture != null) {
            ((ConfigManagerImpl) FCache.getConfigManager()).updateFuture.thenAccept(new Consumer() {
                @Override
                public void accept(Object o) {
                    FLog.debug("accept", new StringBuilder("fetchMasterFuture: ").append(o.toString()).toString());
                    // Downloads only if `FCache` reports initialized when the future completes;
                    // otherwise this path starts no download.
                    if (FCache.isInitialized()) {
                        final PackageManagerImpl packageManager = new PackageManagerImpl(FCache.getConfigManager());
                        packageManager.downloadApps();
                    }
                }
            });
        } else {
            // No update is pending, so the same initialized check and download run immediately.
            if (FCache.isInitialized()) {
                final PackageManagerImpl packageManager = new PackageManagerImpl(FCache.getConfigManager());
                packageManager.downloadApps();
            }
        }

        //监听pigeon信息
        listenPigeon();

        //前台切回事件，更新离线包
        foregroundObserver();

        //初始化mtop拦截器
        MtopInterceptor.getInstance();

        //注册网络监听广播
        addAccsForegroundListener();


        //注册accs长链接通知
        addAccsListener();

        SharedPreferences sp = FSharedPreferences.getDefault();
        // The stored stamp is the version name from the last copy; for example, stored "1.2.0"
        // with current "1.3.0" reruns the copy, while equal values skip it.
        String fCacheVersion = sp.getString(FCACHE_INIT, "");
        String now = VersionUtils.getVersionName(StaticContext.context());
        //首次安装或版本变化时，删除灰度配置并拷贝内置离线包
        if (TextUtils.isEmpty(fCacheVersion) || !TextUtils.equals(fCacheVersion, now)) {
            removeBuiltInPackage();
            copyBuiltInPackage();
            // Written even when `copyBuiltInPackage` logged a failure, because that method catches
            // every throwable, so the copy is not retried until the version name changes.
            sp.edit().putString(FCACHE_INIT, now).apply();
        }
    }

    /**
     * Deletes only the `gray_config` entry under the cache root; installed package directories are
     * left for `copyBuiltInPackage` to overwrite.
     */
    private void removeBuiltInPackage(){
        File grayFile = new File(FCacheUtil.getRootDir(),"gray_config");
        FileUtil.deleteFile(grayFile);
    }

    /**
     * Stages each bundled asset under `tmp`, extracts it, moves the extracted tree to
     * `apps/<app>/<version>` or `fcaches/<app>/<version>` and keeps the zip beside it as
     * `<version>.zip`.
     */
    private void copyBuiltInPackage()  {

        try {
            File tmpDir = new File(FCacheUtil.getRootDir(), "tmp");
            if (!tmpDir.exists()) {
                tmpDir.mkdirs();
            }

            AssetManager assetManager = StaticContext.application().getAssets();
            String[] fcaches = assetManager.list("fcache");
            if (fcaches != null) {
                for (String name : fcaches) {
                    // For example, "home$1.0.3$1.zip" is cut at its last dot to "home$1.0.3$1" and
                    // split on a literal `$` into ["home", "1.0.3", "1"]; a name with fewer parts
                    // or a non-numeric type throws and ends the whole copy via the outer catch.
                    String[] info = name.substring(0, name.lastIndexOf(".")).split("\\$"); //name: appName$version$packageType.zip

                    String appName = info[0];
                    String version = info[1];
                    int packageType = Integer.parseInt(info[2]);

                    InputStream inputStream = assetManager.open("fcache/" + name);

                    // The temp zip is named by app only, so two assets for the same app reuse and
                    // overwrite one file.
                    File newFile = new File(tmpDir, String.format("%s.zip", appName)); //当前临时文件

                    FileUtil.copyStream(inputStream, new FileOutputStream(newFile)); //预设内置包拷贝到temp文件

                    FileUtil.closeQuietly(inputStream);

                    File newDir = new File(FCacheUtil.getRootDir(), String.format("tmp/%s", appName)); //当前临时解压目录
                    FLog.debugFormatted("copyBuiltInPackage", "dst: %s", newDir.getAbsolutePath());

                    // An unzip failure is logged and the loop moves on to the next asset.
                    if (ZipUtils.unzip(newFile.getAbsolutePath(), newDir.getAbsolutePath())) {
                        File dstFile = null;
                        // The directory layout here is the same one
                        // `PackageManager.hasPackageFile` checks.
                        if (packageType == (PackagesConfig.PackageType.PACKAGE_APP)) {
                            dstFile = new File(FCacheUtil.getRootDir(), String.format("apps/%s/%s", appName, version));
                        } else if (packageType == (PackagesConfig.PackageType.FILE_CACHE)) {
                            dstFile = new File(FCacheUtil.getRootDir(), String.format("fcaches/%s/%s", appName, version));
                        }

                        if (!dstFile.getParentFile().exists()) {
                            dstFile.getParentFile().mkdirs();
                        }
                        //解压好的内置包移动到apps|fcaches目录下
                        FLog.debugFormatted("copyBuiltInPackage", "move src: %s, dst: %s", newDir.getAbsolutePath(), dstFile.getAbsolutePath());
                        // A failed move stops the loop, so later assets are not installed; `tmp`
                        // is still deleted below.
                        if (!FileUtil.moveFile(newDir.getAbsolutePath(), dstFile.getAbsolutePath(), true)) {
                            FLog.errorFormatted("copyBuiltInPackage", "move error：src=%s, dest=%s", newDir.getAbsolutePath(), dstFile.getAbsolutePath());
                            break;
                        }

                        //保存一份当前的zip到本地
                        String zipDstPath = dstFile.getAbsolutePath() + ".zip";
                        FLog.debugFormatted("copyBuiltInPackage", "copy dst: %s", zipDstPath);
                        if (!FileUtil.copyFile(newFile.getAbsolutePath(), zipDstPath)) {
                            FLog.errorFormatted("copyBuiltInPackage", "copy error dest=%s", zipDstPath);
                            break;
                        }

                        FLog.infoFormatted("copyBuiltInPackage", "unzip success：%s", zipDstPath);
                    } else {
                        FLog.error("copyBuiltInPackage", "unzip error：" + name);
                    }
                }
            }

            // Removes the staging zips and any extraction directories that were not moved; it is
            // skipped if an exception jumped to the catch.
            FileUtil.deleteFile(tmpDir);
        } catch (Throwable e) {
            FLog.errorWithThrowable("copyBuiltInPackage", e.getMessage(), e);
        }
    }

    /**
     * Shared between `execute`, which seeds it, and `netChangeReceiver`, which updates it on each
     * state change.
     */
    private boolean lastConnected;
    private BroadcastReceiver netChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                // Repeated broadcasts with an unchanged connected state are ignored. This path
                // passes true as the first `updateConfigAsync` flag, where the config-center and
                // foreground paths pass false.
                if(lastConnected != FCacheUtil.isNetworkConnected(context)) {
                    lastConnected = FCacheUtil.isNetworkConnected(context);
                    FLog.debug("netChangeReceiver", "网络切换, 检查离线包更新");
                    FCache.getConfigManager().updateConfigAsync(true, true);
                }
            }
        }
    };

    private static void listenPigeon(){
        // The payload is ignored; any update to this key simply triggers a config refresh.
        UniApi.getConfigCenter().registerListener("pigeon_android_sync", "message", "", new ConfigUpdateCallback() {
            @Override
            public void update(String data) {
                FCache.getConfigManager().updateConfigAsync(false, true);
            }
        });
    }

    public static BroadcastReceiver foregroundReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Refreshes on every matching broadcast without reading the intent.
            FCache.getConfigManager().updateConfigAsync(false,true);
        }
    };

    private static void foregroundObserver(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.taobao.trip.foreground");
        intentFilter.addCategory("android.intent.category.DEFAULT");
        UIHelper.getBroadcastManager().registerReceiver(foregroundReceiver, intentFilter);
    }

    private void addAccsForegroundListener() {
        // The connectivity receiver is registered only on API 24 and above; on older versions this
        // class does no network-change refresh.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
            StaticContext.context().registerReceiver(netChangeReceiver, intentFilter);
        }
    }

    private void addAccsListener() {
        mainHandler = new Handler(Looper.getMainLooper());
        try {
            // If registration throws `AccsException`, a single retry runs 3000 ms later on the
            // main thread; a failed retry is only logged.
            ACCSClient.getAccsClient(null).registerDataListener("zenvelixFCache", new FCacheAccsDataRecv());
        } catch (AccsException e) {
            //accs注册异常
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        ACCSClient.getAccsClient(null).registerDataListener("zenvelixFCache", new FCacheAccsDataRecv());
                    } catch (Exception e2) {
                        FLog.errorWithThrowable("initAccsService", e2.getMessage(), e2);
                    }
                }
            }, 3000);
        }
    }

    private static final String FCACHE_INIT = "fcache_init";
}
