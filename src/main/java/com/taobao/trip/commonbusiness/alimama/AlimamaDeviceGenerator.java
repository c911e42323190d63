/*
 * Builds one device description per process (brand, Android ID, OAID, screen size and pixel ratio)
 * and returns the same object on every call to get. get refreshes network, carrier and UTC offset
 * each time. get must be called off the main thread. Screen parameters are loaded once by
 * getScreenParams, and get reads them from that cached field.
 */
package com.taobao.trip.commonbusiness.alimama;

import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

import com.taobao.trip.commonbusiness.alimama.model.AlimamaDeviceData;
import com.taobao.trip.commonbusiness.alimama.utils.AlimamaDeviceInfoUtils;

import mivevan.android.appcompat.utils.EnvironUtils;
import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;

import java.util.GregorianCalendar;

public class AlimamaDeviceGenerator {

    /**
     * Created on the first get call and returned on every later call, so callers share and see the
     * refreshed fields.
     */
    private AlimamaDeviceData model;
    private AlimamaDeviceInfoUtils.ScreenParams deviceParams = null;

    private static class SingletonHolder {
        private static final AlimamaDeviceGenerator INSTANCE = new AlimamaDeviceGenerator();
    }
    public static AlimamaDeviceGenerator getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private AlimamaDeviceGenerator() {
    }

    public AlimamaDeviceData get() throws IllegalStateException {
        // Throws on the main thread so the device lookups below never run there.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot be called from the main thread");
        }
        if (this.model == null) {
            this.model = new AlimamaDeviceData();
            String brand = Build.BRAND;
            if (!TextUtils.isEmpty(brand)) {
                // Brand is stored lowercased; a null or empty brand leaves the field at its
                // default.
                this.model.brand = brand.toLowerCase();
            }
            this.model.androidId =  AlimamaDeviceInfoUtils.getAndroidId(StaticContext.context());
            // Must run before the screen fields below, because it fills deviceParams, which they
            // read.
            getScreenParams();
            this.model.oaid = EnvironUtils.getOaid();
            this.model.screenWidth = deviceParams.screenWidth;
            this.model.screenHeight = deviceParams.screenHeight;
            this.model.pixelRatio = deviceParams.screenDprm;
        }
        final AlimamaDeviceData model = this.model;
        // Network state, carrier and UTC offset can change, so they are refreshed on every call
        try {
            model.network = AlimamaDeviceInfoUtils.getNetworkState(StaticContext.context());
            model.carrier =  AlimamaDeviceInfoUtils.getCarrier(StaticContext.context());
            // getRawOffset is in milliseconds and ignores daylight saving, so dividing by 60000
            // gives minutes, e.g. UTC+8 gives 28800000 / 60000 = 480.
            model.utcOffset = new GregorianCalendar().getTimeZone().getRawOffset() / 60000;
        } catch (Throwable e) {
            // A failure here is only logged; fields set before it keep their new values and the
            // model is still returned.
            UniApi.getLogger().e("AlimamaDeviceGenerator", e);
        }
        return this.model;
    }

    public AlimamaDeviceInfoUtils.ScreenParams getScreenParams() {
        // Loaded once and then reused by every later call and by get.
        if (deviceParams == null) {
            deviceParams = AlimamaDeviceInfoUtils.getScreenParams(StaticContext.context());
        }
        return deviceParams;
    }

}
