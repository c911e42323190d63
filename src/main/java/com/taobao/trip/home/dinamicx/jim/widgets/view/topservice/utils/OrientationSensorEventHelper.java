/*
 * Turns readings from the sensor of type 9 into orientation callbacks (1, -1 or 0), all through
 * one shared helper. init must run first. It keeps the context, looks up the sensor, reads the
 * system auto-rotate switch and an optional landscape animation string, and watches that switch
 * for changes. registerSensor attaches the listener only once a page id or the override is set.
 * onSensorChanged then throttles events, checks whether the current page allows them and
 * classifies the scaled axis values. Each method first asks InstrumentAPI whether its id is
 * supported and, if so, hands the call to surgeon$dispatch instead of running its own body.
 */
package com.taobao.trip.home.dinamicx.jim.widgets.view.topservice.utils;

import android.content.Context;
import android.database.ContentObserver;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.common.app.router.NavHelper;

import mivevan.android.fliggykv.ZenvelixKV;
import mivevan.android.uniapi.UniApi;

/**
 * The helper is itself the SensorManager listener, so onSensorChanged receives events only between
 * registerSensor and unregisterSensor.
 */
public class OrientationSensorEventHelper implements SensorEventListener {
   /**
    * Read at the top of every method; when InstrumentAPI.support accepts it for that method's id,
    * the call goes through surgeon$dispatch and the local logic is skipped.
    */
   private static transient ISurgeon $surgeonFlag;
    /**
     * Holder idiom: the instance is built on first access to this nested class, and the JVM's
     * class initialization makes that happen once even across threads.
     */
    private static class SingletonHolder {
        private static final OrientationSensorEventHelper instance = new OrientationSensorEventHelper();
    }
   /**
    * Returns the one shared helper, so registration, page id, override and flags below are
    * process-wide state.
    */
   public static OrientationSensorEventHelper getInstance() {
       ISurgeon iSurgeon = $surgeonFlag;
       if (InstrumentAPI.support(iSurgeon, "1")) {
           return (OrientationSensorEventHelper) iSurgeon.surgeon$dispatch("1", new Object[0]);
       }
       return SingletonHolder.instance;
   }
    private SensorManager sensorManager;
    private Sensor sensor;
    /**
     * Reused buffer for the first three values of each accepted event; overwritten on every sample
     * that passes the throttle and page check.
     */
    float[] accelerometerValues = new float[3];
    private boolean registered = false;   // 是否有注册
    private Context context;
    /**
     * Starts at 0, so the first event always passes the 100 ms check.
     */
    private long lastSampleTime;  // 上次采样时间
    public interface onOrientationChangeCallback {   // 传感器状态变化回调接口
        void onOrientationChanged(int orientation);
    }
    /**
     * Starts true, so until setHomePageResume is called, events are allowed without reading the
     * stored page flags.
     */
    private boolean homePageResumed = true;  // 当前页面是否为首页（true是，false非）
    /**
     * Passing true also clears both stored page-open flags, so flags set by an earlier page stop
     * letting events through once the home page is back.
     */
    public void setHomePageResume(boolean resume) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "12")) {
            iSurgeon.surgeon$dispatch("12", new Object[]{this, Boolean.valueOf(resume)});
            return;
        }
        this.homePageResumed = resume;
        if (resume) {
            resetPageFlags();
        }
        UniApi.c().d("SensorEventHelper_TAG", "setHomePageResume: " + resume);
    }
    /**
     * Stored and returned only; no other logic in this class reads it.
     */
    private boolean forceLandscape = false;
    public void setForceLandscape(boolean forceLandscape) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "14")) {
            iSurgeon.surgeon$dispatch("14", new Object[]{this, Boolean.valueOf(forceLandscape)});
            return;
        }
        this.forceLandscape = forceLandscape;
    }
    public boolean isForceLandscape() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "13")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("13", new Object[]{this})).booleanValue();
        }
        return this.forceLandscape;
    }
    /**
     * Must run before registerSensor or event handling, which return early while context is null.
     * new Handler() binds to the calling thread's Looper, so call this on a thread that has one;
     * observer callbacks run there.
     */
    public void init(Context context) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            iSurgeon.surgeon$dispatch("2", new Object[]{this, context});
            return;
        }
        UniApi.c().d("SensorEventHelper_TAG", "initHelper");
        this.context = context;  // 获取上下文，注册传感器。检测是否设置了自动旋转->设置监听 - 获取传感器
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // May be null on devices without this sensor; registerSensor and unregisterSensor then
        // skip the SensorManager calls.
        sensor = sensorManager.getDefaultSensor(9);
        rotationEnabled = isAutoRotateEnabled(this.context);
        ISurgeon configSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(configSurgeon, "21")) {
            configSurgeon.surgeon$dispatch("21", new Object[]{this});
        } else {
            try {
                // Expected shape is {"landscapeCardConfig":{"anim":"..."}}; a missing level, an
                // empty string or a parse exception leaves landscapeAnim at its default.
                String configJson = UniApi.a().f("zenvelix_home_page", "homeTravelCardConfig", "");
                if (!TextUtils.isEmpty(configJson)) {
                    JSONObject configObject = JSON.parseObject(configJson);
                    if (configObject != null) {
                        JSONObject landscapeCardConfig = configObject.getJSONObject("landscapeCardConfig");
                        if (landscapeCardConfig != null) {
                            String anim = landscapeCardConfig.getString("anim");
                            if (!TextUtils.isEmpty(anim)) {  // 配置不为空时覆盖默认动画
                                this.landscapeAnim = anim;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                UniApi.c().e("FHomeTopServiceGuideLayout", "initOrangeConfig error: " + e);
            }
        }
        // Keeps rotationEnabled in step with the system auto-rotate switch, so turning the switch
        // off stops callbacks without unregistering the sensor.
        context.getContentResolver().registerContentObserver(
                Settings.System.getUriFor("accelerometer_rotation"),
                false,
                new ContentObserver(new Handler()) {
                   private static transient ISurgeon $surgeonFlag;
                    @Override
                    public void onChange(boolean selfChange) {
                        ISurgeon iSurgeon = $surgeonFlag;
                        if (InstrumentAPI.support(iSurgeon, "1")) {
                            iSurgeon.surgeon$dispatch("1", new Object[]{this, Boolean.valueOf(selfChange)});
                            return;
                        }
                        super.onChange(selfChange);
                        rotationEnabled = isAutoRotateEnabled(OrientationSensorEventHelper.this.context);
                    }
                }
        );
    }
    /**
     * Lets the sensor register without a page id; enableOverride and setPageId each clear the
     * other's state, so only one mode is active.
     */
    private boolean manualOverride = false;
    public void enableOverride() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            iSurgeon.surgeon$dispatch("3", new Object[]{this});
            return;
        }
        this.pageId = null;
        this.manualOverride = true;
    }
    public boolean isManualOverride() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "4")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("4", new Object[]{this})).booleanValue();
        }
        return this.manualOverride;
    }
    private String pageId = null;  // 页面ID
    public void setPageId(String id) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "5")) {
            iSurgeon.surgeon$dispatch("5", new Object[]{this, id});
            return;
        }
        this.manualOverride = false;
        this.pageId = id;
    }
    public String getPageId() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "6")) {
            return (String) iSurgeon.surgeon$dispatch("6", new Object[]{this});
        }
        return this.pageId;
    }
    /**
     * Clears both conditions registerSensor needs, but a listener that is already registered stays
     * attached until unregisterSensor runs.
     */
    public void clearOverride() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "8")) {
            iSurgeon.surgeon$dispatch("8", new Object[]{this});
            return;
        }
        this.manualOverride = false;
        this.pageId = null;
    }
    /**
     * Reads a boolean from the com.zenvelix.home_journey_layer store; a key never written reads as
     * false.
     */
    public boolean isJourneyFlagSet(String key) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "23")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("23", new Object[]{this, key})).booleanValue();
        }
        return ZenvelixKV.k("com.zenvelix.home_journey_layer").getBoolean(key, false);
    }
    /**
     * Defaults to the name of NavHelper.Anim.none; init replaces it only with a non-empty
     * configured value.
     */
    private String landscapeAnim = NavHelper.Anim.none.name();  // 横屏卡片动画，默认不带动画
    public String getLandscapeAnim() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "22")) {
            return (String) iSurgeon.surgeon$dispatch("22", new Object[]{this});
        }
        return this.landscapeAnim;
    }
    /**
     * Registers at most once until unregisterSensor runs. It needs init's context, registered
     * false, and either manualOverride or a non-empty pageId. Example: after setPageId("x") the
     * call registers; after clearOverride it does nothing.
     */
    public void registerSensor() {
        ISurgeon iSurgeon = $surgeonFlag;
        boolean shouldRegister = false;
        if (InstrumentAPI.support(iSurgeon, "10")) {
            iSurgeon.surgeon$dispatch("10", new Object[]{this});
        } else if (context != null && !registered) {
            ISurgeon registerSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(registerSurgeon, "7")) {
                shouldRegister = ((Boolean) registerSurgeon.surgeon$dispatch("7", new Object[]{this})).booleanValue();
            } else if (manualOverride || !TextUtils.isEmpty(pageId)) {
                shouldRegister = true;
            }
            if (shouldRegister) {
                // Set before the sensor null check, so even without a sensor the helper counts as
                // registered and later calls skip.
                registered = true;
                UniApi.c().d("SensorEventHelper_TAG", "registerSensorListener");
                // Clears the flutter and h5 page flags at each fresh registration, so the page
                // check in onSensorChanged starts from the home-page state alone.
                resetPageFlags();
                if (sensor != null) {
                    sensorManager.registerListener(
                            this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
                }
            }
        }
    }
    private boolean rotationEnabled;  // 设置中是否开启自动旋转

    /**
     * Reads ACCELEROMETER_ROTATION and treats a missing value as 0, which counts as off; only
     * exactly 1 counts as enabled.
     */
    private boolean isAutoRotateEnabled(Context context) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "20")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("20", new Object[]{this, context})).booleanValue();
        }
        return Settings.System.getInt(context.getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
    }

    public void resetPageFlags() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "26")) {
            iSurgeon.surgeon$dispatch("26", new Object[]{this});
            return;
        }
        ZenvelixKV.k("com.zenvelix.home_journey_layer").putBoolean("flutter_page_open", false);
        ZenvelixKV.k("com.zenvelix.home_journey_layer").putBoolean("h5_page_open", false);
    }

    /**
     * Writing true for flutter_page_open or h5_page_open lets onSensorChanged deliver events while
     * homePageResumed is false.
     */
    public void saveFlag(String key, boolean value) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "24")) {
            iSurgeon.surgeon$dispatch("24", new Object[]{this, key, Boolean.valueOf(value)});
            return;
        }
        ZenvelixKV.k("com.zenvelix.home_journey_layer").putBoolean(key, value);
    }
    /**
     * Acts only while registered is true, so repeated calls do nothing and the next registerSensor
     * can attach again.
     */
    public void unregisterSensor() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "11")) {
            iSurgeon.surgeon$dispatch("11", new Object[]{this});
        } else if (context != null && registered) {
            registered = false;
            UniApi.c().d("SensorEventHelper_TAG", "unRegisterSensorListener");
            if (sensorManager != null && sensor != null) {
                sensorManager.unregisterListener(this, sensor);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "15")) {
            iSurgeon.surgeon$dispatch("15", new Object[]{this, sensor, Integer.valueOf(accuracy)});
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "16")) {
            iSurgeon.surgeon$dispatch("16", new Object[]{this, event});
        } else if (context != null && event.sensor.getType() == 9 && rotationEnabled) {
            // 检测是否支持旋转
            long currentTime = System.currentTimeMillis();
            // A throttled event leaves lastSampleTime unchanged, so the next event is measured
            // against the last accepted one.
            if (currentTime - lastSampleTime < 100) {   // 距上次采样不足100ms则不检测方向旋转
                return;
            }
            // Away from the home page, events pass only if either stored page-open flag is true.
            boolean shouldAllow = homePageResumed;
            if (!shouldAllow) {
                if (InstrumentAPI.support(iSurgeon, "25")) {
                    shouldAllow = ((Boolean) iSurgeon.surgeon$dispatch("25", new Object[]{this})).booleanValue();
                } else {
                    shouldAllow = ZenvelixKV.k("com.zenvelix.home_journey_layer").getBoolean("flutter_page_open", false)
                            || ZenvelixKV.k("com.zenvelix.home_journey_layer").getBoolean("h5_page_open", false);
                }
            }
            if (!shouldAllow) {   // 非首页且未打开flutter或h5页面 -> 返回
                return;
            }
            // Updated only after the page check, so events dropped because of page state do not
            // delay the next sample.
            lastSampleTime = currentTime;
            // Assumes event.values holds at least three entries; fewer would make arraycopy throw.
            System.arraycopy(event.values, 0, this.accelerometerValues, 0, 3);
            if (accelerometerValues != null && callback != null) {
                // Scales each axis so 9.81 maps to 100, which is percent of standard gravity; for
                // example x = 9.0 gives ax ≈ 91.7.
                float ax = accelerometerValues[0] * 100 / 9.81f;
                float ay = accelerometerValues[1] * 100 / 9.81f;
                float az = accelerometerValues[2] * 100 / 9.81f;
                boolean isLandscapeLeft = false;
                if (InstrumentAPI.support(iSurgeon, "17")) {
                    isLandscapeLeft = ((Boolean) iSurgeon.surgeon$dispatch("17", new Object[]{this, Float.valueOf(ax), Float.valueOf(ay), Float.valueOf(az)})).booleanValue();
                } else {
                    // Checks run in the order left, right, portrait, and the first match wins.
                    // Example: values (9.0, 1.0, 2.0) give ax 91.7, ay 10.2 and az 20.4, so this
                    // is left and 1 is sent.
                    isLandscapeLeft = ax > 60 && Math.abs(ay) < 45 && Math.abs(az) < 80;  // 判断向左旋转
                }
                if (isLandscapeLeft) {
                    callback.onOrientationChanged(1); // 转左
                    return;
                }
                boolean isLandscapeRight = false;
                if (InstrumentAPI.support(iSurgeon, "18")) {
                    isLandscapeRight = ((Boolean) iSurgeon.surgeon$dispatch("18", new Object[]{this, Float.valueOf(ax), Float.valueOf(ay), Float.valueOf(az)})).booleanValue();
                } else {
                    isLandscapeRight = ax < -60 && Math.abs(ay) < 45 && Math.abs(az) < 80; // 判断向右旋转
                }
                if (isLandscapeRight) {
                    callback.onOrientationChanged(-1); // 转右
                    return;
                }
                boolean isPortrait = false;
                if (InstrumentAPI.support(iSurgeon, "19")) {
                    isPortrait = ((Boolean) iSurgeon.surgeon$dispatch("19", new Object[]{this, Float.valueOf(ax), Float.valueOf(ay), Float.valueOf(az)})).booleanValue();
                } else {
                    // Catches any |ay| ≥ 45 that the landscape checks skipped: ax 70 with ay 50
                    // gives 0. With ax 50 and ay 30 nothing matches and no callback fires.
                    isPortrait = Math.abs(ay) >= 45;
                }
                if (isPortrait) {
                    callback.onOrientationChanged(0); // 转竖
                }
            }
        }
    }
    /**
     * Holds a single listener, and setCallback replaces the previous one. While it is null,
     * accepted samples still update lastSampleTime but nothing is sent.
     */
    private onOrientationChangeCallback callback;
    public void setCallback(onOrientationChangeCallback cb) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "9")) {
            iSurgeon.surgeon$dispatch("9", new Object[]{this, cb});
            return;
        }
        this.callback = cb;
        UniApi.c().d("SensorEventHelper_TAG", "setCallback: " + callback);
    }
}
