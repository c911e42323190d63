/*
 * Holds the process-wide state for tracking configuration changes: a lazily created singleton owns
 * the counter, the formatting handler and a list of ConfigModule entries kept in arrival order.
 * start must run first, since it stores the Context that the preferences reads here, in the bridge
 * and in the switcher all need. It also loads saved limits into the handler, installs the crash
 * listener, registers the AppMonitor points, and hooks the config callback, switcher and JS
 * bridge. After that, configUpdate and configEffect each count an event, append the module and
 * refresh the native crash header.
 */
package com.taobao.android.dm.insight;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.motu.crashreporter.MotuCrashReporter;
import com.taobao.android.dm.insight.module.ConfigModule;
import com.taobao.orange.ConfigCenter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 单例初始化
 */
public class DmInsight {

    private ConfigCallback orangeConfigCallback = new ConfigCallback();
    private ConfigCounter counter = new ConfigCounter();
    /**
     * Newest entries sit at the end, and the handler reads it backwards; the copy-on-write list
     * lets crash and bridge readers iterate while callbacks append.
     */
    public List<ConfigModule> orangeModuleList = new CopyOnWriteArrayList<>();
    DmInsightOrangeHandler dmInsightOrangeHandler = new DmInsightOrangeHandler();
    private Context context;


    private DmInsight() {

    }

    /**
     * Appending first lets the header text include the module just added, if it passes the
     * handler's age and count limits.
     */
    private void addConfig(ConfigModule configModule) {
        orangeModuleList.add(configModule);
        // 将当前生效的配置信息写入native崩溃头信息
        String effectInfo = dmInsightOrangeHandler.getEffectiveOrangeInfo();
        MotuCrashReporter.getInstance().addNativeHeaderInfo(ConfigModule.moduleName,effectInfo);
    }

    /**
     * The nested holder class builds the single instance the first time it is touched, which the
     * JVM does only once.
     */
    public static synchronized DmInsight getInstance() {
        return CreateInstance.instance;
    }

    private static class CreateInstance {
        private static DmInsight instance = new DmInsight();
    }

    public Context context() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Only keys present in the preferences override the handler's defaults, so values that
     * DmInsightSwitcher saved take effect on the next start.
     */
    private void updateParametersFromSp() {
        SharedPreferences sp = context.getSharedPreferences(DmInsightConstants.SPNAME, Context.MODE_PRIVATE);
        if (sp.contains(DmInsightConstants.ORANGE_EFFECTIVE_TIME_RANGE_KEY)) {
            int timeRange = sp.getInt(DmInsightConstants.ORANGE_EFFECTIVE_TIME_RANGE_KEY,
                    DmInsightConstants.ORANGE_EFFECTIVE_TIME_RANGE_DEFAULT);
            dmInsightOrangeHandler.setOrangeEffectiveTimeRange(timeRange);
        }

        if (sp.contains(DmInsightConstants.ORANGE_EFFECTIVE_NUMBER_KEY)) {
            int number = sp.getInt(DmInsightConstants.ORANGE_EFFECTIVE_NUMBER_KEY,
                    DmInsightConstants.ORANGE_EFFECTIVE_NUMBER_DEFAULT);
            dmInsightOrangeHandler.setOrangeEffectiveNumber(number);
        }

    }

    /**
     * Any Throwable from AppMonitor or the crash reporter is swallowed, so callers never see an
     * exception from this method.
     */
    public void configEffect(ConfigModule module) {
        try {
            counter.effectCount(module);
            addConfig(module);
        } catch (Throwable t) {
        }
    }

    public void configUpdate(ConfigModule module) {
        try {
            counter.updateCount(module);
            addConfig(module);
        } catch (Throwable t) {
        }
    }

    /**
     * 模块配置
     */
    public void start(Context context) {
        this.context = context;
        // 更新配置
        updateParametersFromSp();
        // 注册crash回调
        CrashCallbacForConfig crashCallbackForConfig = new CrashCallbacForConfig();
        MotuCrashReporter.getInstance().setCrashCaughtListener(crashCallbackForConfig);
        // 注册AM
        counter.regist();
        // 注册信息
        ConfigCenter.p().C(orangeConfigCallback);
        //注册orange参数
        DmInsightSwitcher.create().init();
        // js接口
        DmInsightBridge.init();
    }

}
