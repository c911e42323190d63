/*
 * Merges the latest fix from the AMap SDK with the latest fix from the LOST fused provider into
 * one Location. Each setter logs the value and stores it in its own field, and getBlendedLocation
 * reads both fields, picks one, and reports the choice to LocationMonitor. getError looks only at
 * the same two stored values, and reset clears them so the next round starts empty. preferAmap is
 * not cleared by reset, so once any round finds both fixes within 500 m, later LOST-only results
 * keep their original coordinates.
 */
package mivevan.android.location.internal;

import android.location.Location;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.DPoint;

import mivevan.android.uniapi.UniApi;

/**
 * 将高德定位和lost位置混合
 * <p>
 * 当只有高德位置时，返回高德的位置；
 * 当只有lost位置时，将lost位置按需转换为高德坐标后返回；
 * 当高德和lost位置都存在时，如果高德位置在海外且距离大于5km，返回lost位置；否则返回高德位置
 */
public class LocationBlenderImpl implements LocationBlender {
    /**
     * Each field holds only the most recent result from one source, and null means no result since
     * the last reset; volatile makes a value written by a setter visible to the reading method.
     */
    private volatile Location lostLocation;
    private volatile AMapLocation amapLocation;
    //true：只有lost位置时，需将其转换为高德坐标
    private boolean preferAmap = true;

    /**
     * 接收高德位置
     */
    @Override
    public void setAmapLocation(AMapLocation location) {
        if (location != null) {
            UniApi.getLogger().d("LocationBlenderImpl", "amap location result: " + location);
        } else {
            UniApi.getLogger().d("LocationBlenderImpl", "amap location result: null");
        }

        //高德定位结果埋点
        LocationMonitor.onAmapLocation(location);

        this.amapLocation = location;
    }

    /**
     * 接收lost位置
     */
    @Override
    public void setLostLocation(Location location) {
        if (location != null) {
            UniApi.getLogger().d("LocationBlenderImpl", new StringBuilder("lost location result: ").append(location.getLatitude()).append(",").append(location.getLongitude()).append("|").append(location.getProvider()).append("|").append(location.getAccuracy()).toString());
        } else {
            UniApi.getLogger().d("LocationBlenderImpl", "lost location result: null");
        }

        this.lostLocation = location;
    }

    /**
     * 混合定位的失败原因
     */
    @Override
    public LocationError getError() {
        // When neither source has reported, the error is code -1.
        if (lostLocation == null && amapLocation == null) {
            return new LocationError(-1, "定位结果为空");
        }
        // An AMap error is reported only when no LOST fix exists, because with a LOST fix
        // getBlendedLocation still returns a location.
        if (lostLocation == null && amapLocation != null && amapLocation.getErrorCode() != 0) {
            return new LocationError(amapLocation.getErrorCode(), amapLocation.getLocationDetail());
        }
        // Null means no error, including when AMap failed but a LOST fix is present.
        return null;
    }

    /**
     * @return 混合高德和lost的定位结果
     */
    @Override
    public Location getBlendedLocation() {
        // An AMap result with a nonzero error code counts as absent here, even though the field is
        // non-null.
        boolean hasAmapLocation = hasAmapLocation();
        boolean hasLostLocation = hasLostLocation();
        Location resultLocation = null;
        float distance = -1f;

        //如果高德和lost位置都存在，判断定位距离
        if (hasAmapLocation && hasLostLocation) {
            // Distance between the two fixes, which LocationMonitor uses; it stays -1 unless both
            // sources are present.
            distance = LocationUtils.distanceBetween(LocationUtils.toPoint(amapLocation), LocationUtils.toPoint(this.lostLocation));

            //距离小于500m，之后只有lost位置时不再转换坐标
            if (distance < 500) {
                // Nothing in this class sets this back to true, so the switch lasts for the
                // object's lifetime.
                preferAmap = false;
            }

            resultLocation = amapLocation;

            //高德位置在海外且和lost位置距离大于5公里，返回lost位置
            if ((LocationUtils.isOutOfChina(amapLocation)) && (distance > 5000)) {
                resultLocation = this.lostLocation;
            }
            //如果高德位置只存在，直接返回高德结果
        } else if (hasAmapLocation) {
            resultLocation = amapLocation;
            //如果lost位置只存在，返回lost位置结果
        } else if (hasLostLocation) {
            // The LOST-only path returns a copy, which may be converted, and never the stored
            // object.
            resultLocation = convertLostLocation(this.lostLocation);
        }

        //返回位置结果打印
        if (resultLocation == null) {
            UniApi.getLogger().d("LocationBlenderImpl", "blended location result: null");
        } else if (resultLocation instanceof AMapLocation) {
            UniApi.getLogger().d("LocationBlenderImpl", "blended location use AMap; location result: " + resultLocation);
        } else {
            UniApi.getLogger().d("LocationBlenderImpl", new StringBuilder("blended location use Lost; location result: ").append(resultLocation.getLatitude()).append(",").append(resultLocation.getLongitude()).append("|").append(resultLocation.getProvider()).append("|").append(resultLocation.getAccuracy()).append("|").append(resultLocation.getElapsedRealtimeNanos()).toString());
        }

        //混合定位结果埋点统计
        LocationMonitor.onSourceLocations(this.lostLocation, amapLocation);
        // The second argument is true only when the AMap fix was chosen.
        LocationMonitor.onBlendedLocation(distance, (resultLocation instanceof AMapLocation));
        return resultLocation;
    }

    @Override
    public void reset() {
        // Clears only the two fixes; preferAmap keeps its value.
        lostLocation = null;
        amapLocation = null;
    }

    private boolean hasAmapLocation() {
        return (amapLocation != null && amapLocation.getErrorCode() == 0);
    }

    private boolean hasLostLocation() {
        return lostLocation != null;
    }

    /**
     * 复制lost位置，需要时转换为高德坐标
     */
    private Location convertLostLocation(Location lostLocation) {
        // Copying keeps the stored LOST fix in its original coordinates.
        Location location = new Location(lostLocation);
        // Conversion happens only while preferAmap is still true and the fix lies inside China; if
        // convertToAmapPoint returns null, the copy keeps its LOST coordinates.
        if (preferAmap && !LocationUtils.isOutOfChina(location)) {
            DPoint point = LocationUtils.convertToAmapPoint(location);
            if (point != null) {
                location.setLatitude(point.getLatitude());
                location.setLongitude(point.getLongitude());
            }
        }
        return location;
    }
}
