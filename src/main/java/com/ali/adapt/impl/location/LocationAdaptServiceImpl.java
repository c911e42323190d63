/*
 * Starts location requests by copying an AliLocationOption into a TBLocationOption field by field.
 * The request goes, with a new wrapping callback and the caller's Looper, to one TBLocationClient.
 * That client is built from the application when the service is constructed and is reused for
 * every request.
 */
package com.ali.adapt.impl.location;

import android.os.Looper;
import android.taobao.atlas.runtime.RuntimeVariables;

import com.ali.adapt.api.location.AliLocationAdaptService;
import com.ali.adapt.api.location.AliLocationCallback;
import com.ali.adapt.api.location.AliLocationOption;
import com.taobao.location.client.TBLocationClient;
import com.taobao.location.common.TBLocationOption;

public class LocationAdaptServiceImpl implements AliLocationAdaptService {

    private TBLocationClient locationClient;

    public LocationAdaptServiceImpl() {
        // RuntimeVariables.androidApplication must be set before this service is created.
        locationClient = TBLocationClient.newInstance(RuntimeVariables.androidApplication);
    }

    @Override
    public void startLocation(AliLocationOption locationOption, AliLocationCallback locationCallback, Looper looper) {
        TBLocationOption option = new TBLocationOption();
        // The timeout is matched by its millisecond value, and the accuracy, data model and time
        // limit by their index values. Each TB enum is looked up through valueOf.
        option.setTimeout(TBLocationOption.Timeout.valueOf(locationOption.getTimeout().getMilliSeconds()));
        option.setAccuracy(TBLocationOption.Accuracy.valueOf(locationOption.getAccuracy().getIndex()));
        option.setDataModel(TBLocationOption.DataModel.valueOf(locationOption.getDataModel().getIndex()));
        option.setTimeLimit(TBLocationOption.TimeLimit.valueOf(locationOption.getTimeLimit().getIndex()));
        // A fresh wrapper is made for each request around the caller's callback.
        LocationCallbackImpl impl = new LocationCallbackImpl(locationCallback);
        locationClient.onLocationChanged(option, impl, looper);
    }

    @Override
    public void stopLocation() {

    }

}
