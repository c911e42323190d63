/*
 * Startup task that requests one location when the app holds coarse or fine location permission,
 * then hands its longitude and latitude to the Mtop instance as coordinates. @AutoService
 * registers it as an InitTask implementation, and @TaskInfo gives it a name and an empty require
 * list. Without either permission nothing is requested, and a failed lookup changes nothing.
 */
package mivevan.android.location;

import android.Manifest;
import android.content.Context;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.auto.service.AutoService;

import app.util.StringJoiner;
import mivevan.android.launchman.TaskInfo;
import mivevan.android.launchman.inittask.InitTask;
import mivevan.android.permission.PermissionsHelper;
import mivevan.android.uniapi.UniApi;

import mtopsdk.mtop.intf.Mtop;

/**
 * 更新mtop坐标信息
 */

@AutoService(InitTask.class)
@TaskInfo(name = "InitLocationTask", require = {})
public class InitLocationTask implements InitTask {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void execute(final Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, context});
            return;
        }
        // A handler for id "2" replaces the whole permission check and request.
        ISurgeon requestSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(requestSurgeon, "2")) {
            requestSurgeon.surgeon$dispatch("2", new Object[]{this, context});
        } else if (PermissionsHelper.hasAllPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
                || PermissionsHelper.hasAllPermissions(Manifest.permission.ACCESS_FINE_LOCATION)) {
            // Either permission is enough. The request returns at once, and the result arrives
            // later through this listener.
            LocationManager.getInstance().requestLocation(new LocationChangeListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onLocationChange(LocationVO location) {
                    ISurgeon changeSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(changeSurgeon, "1")) {
                        changeSurgeon.surgeon$dispatch("1", new Object[]{this, location});
                        return;
                    }
                    // A null location is ignored, leaving whatever coordinates Mtop already had.
                    if (location != null) {
                        // Coordinates are passed as decimal strings; for example, 120.5 becomes
                        // "120.5".
                        String longtitude = Double.toString(location.getLongtitude());
                        String latitude = Double.toString(location.getLatitude());
                        UniApi.getLogger().d("InitLocationTask", StringJoiner.joinFour("longtitude=",longtitude, ",latitude", latitude));
                        // The Mtop instance is looked up with a null id, the task's context and
                        // the environment's ttid.
                        Mtop mtopInstance = Mtop.instance(null, context, UniApi.getEnv().getTtid());
                        /**
                         * 更新mtop坐标信息
                         */
                        mtopInstance.setCoordinates(longtitude, latitude);
                    }
                }

                @Override
                public void onLocationFailed(int errCode, String reason) {
                    ISurgeon failSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(failSurgeon, "2")) {
                        failSurgeon.surgeon$dispatch("2", new Object[]{this, errCode, reason});
                    }
                }
            });
        }
    }
}
