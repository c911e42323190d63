/*
 * Builds and caches one SplashDeviceData record describing the device, handed out through a lazily
 * created singleton. The first getDeviceData call fills the fixed fields: lowercased brand,
 * Android ID, and screen size and density. Every call then refreshes network type, carrier, oaid
 * and UTC offset on that same object. Screen parameters are read once by getScreenParams and
 * reused, including by SplashDownloadHelper. Each method first checks InstrumentAPI.support for
 * its key and, when it is supported, returns what $surgeonFlag.surgeon$dispatch gives instead of
 * running its body.
 */
package com.taobao.trip.splash.splashmama.net;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.splash.splashmama.model.SplashDeviceData;
import com.taobao.trip.splash.splashmama.utils.DeviceInfoUtils;

import mivevan.android.context.StaticContext;

import java.util.GregorianCalendar;

/**
 * 采集设备信息
 */
public class SplashDeviceGen {
    private static transient ISurgeon $surgeonFlag;

    /**
     * The one instance is created when SingletonHolder is first touched, and JVM class
     * initialisation ensures that happens once without locking.
     */
    static SplashDeviceGen getInstance(){
                return InstrumentAPI.support($surgeonFlag, "1") ? (SplashDeviceGen) $surgeonFlag.surgeon$dispatch("1", new Object[0]) : SingletonHolder.instance;
            }

    private SplashDeviceData deviceData;

    /**
     * Returns the same cached object on every call and overwrites its changing fields each time,
     * so a caller holding it sees later updates.
     */
    public SplashDeviceData getDeviceData(String oaid) {
        if(InstrumentAPI.support($surgeonFlag, "2")){
            return (SplashDeviceData) $surgeonFlag.surgeon$dispatch("2", new Object[]{this, oaid});
        }
        if(deviceData == null){
            deviceData = new SplashDeviceData();
            String brand = Build.BRAND;
            // A null or empty brand leaves the field at its initial value.
            if(!TextUtils.isEmpty(brand)){
                deviceData.brand = brand.toLowerCase();
            }
            deviceData.androidId = DeviceInfoUtils.getAndroidId(StaticContext.c());

            getScreenParams();
            deviceData.screenWidth = screenParams.width;
            deviceData.screenHeight = screenParams.height;
            deviceData.pixelRatio = screenParams.densityDpi;
        }

        if(InstrumentAPI.support($surgeonFlag, "3")){
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this, deviceData, oaid});
        }else{
            deviceData.network = DeviceInfoUtils.getNetworkTypeSafely(StaticContext.c());
            deviceData.carrier = DeviceInfoUtils.getOperatorType(StaticContext.c());
            // oaidCache takes the oaid stored by the previous call before the new one overwrites
            // it; on the first call it gets the field's initial value.
            deviceData.oaidCache = deviceData.oaid;
            deviceData.oaid = oaid;
            GregorianCalendar calendar = new GregorianCalendar();
            // getRawOffset is in milliseconds and ignores daylight saving, so dividing by 60000
            // gives minutes, e.g. 28800000 becomes 480.
            deviceData.utcOffset = calendar.getTimeZone().getRawOffset() / (1000 * 60);
        }

        return deviceData;
    }

    private SplashDeviceGen() {
    }

    private static class SingletonHolder {
        private static final SplashDeviceGen instance = new SplashDeviceGen();
    }

    /**
     * Stays null until the first getScreenParams call and is then kept for the life of the
     * singleton, so later screen changes are not picked up.
     */
    private DeviceInfoUtils.ScreenParams screenParams = null;

    DeviceInfoUtils.ScreenParams getScreenParams() {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            return (DeviceInfoUtils.ScreenParams) $surgeonFlag.surgeon$dispatch("4", new Object[]{this});
        }
        if (screenParams == null) {
            screenParams = DeviceInfoUtils.getScreenParams(StaticContext.c());
        }
        return screenParams;
    }

}
