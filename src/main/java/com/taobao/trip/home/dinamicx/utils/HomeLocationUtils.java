/*
 * Keeps one shared snapshot of the device location for the home page: city, city code, latitude,
 * longitude, a speculated flag and a permission flag. updateLocation fills the snapshot from a
 * LocationVO through the public setters, or clears it when the VO is null or location permission
 * is missing. The city, city code and coordinate getters check LocationPermissionManager again on
 * every read, so stored values are hidden as soon as permission is gone. By contrast, speculated
 * and permitted are returned as last written. Each public method first asks InstrumentAPI whether
 * its key is supported and, if so, hands the call to the ISurgeon in $surgeonFlag via
 * surgeon$dispatch and returns that result instead of running its own body.
 */
package com.taobao.trip.home.dinamicx.utils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.home.LocationPermissionManager;

import mivevan.android.location.LocationVO;

public class HomeLocationUtils {
    /**
     * Read at the start of each public method; when InstrumentAPI supports that method's key, the
     * ISurgeon held here takes over the call.
     */
    private static transient ISurgeon $surgeonFlag;
    private String city;
    private String cityCode;
    private Double latitude;
    private Double longitude;
    /**
     * Holds the result of the permission check made by the last updateLocation, or whatever
     * setPermitted last stored; isPermitted does not check again.
     */
    private boolean permitted;
    /**
     * Set to 1 when the last accepted LocationVO reported isSpeculated(), else 0; it is kept as an
     * int rather than a boolean.
     */
    private int speculated;

    public static HomeLocationUtils getInstance() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (HomeLocationUtils) surgeon.surgeon$dispatch("1", new Object[0]);
        }
        // The holder class is only loaded on first access here, so the instance is created lazily,
        // and JVM class initialization makes that creation happen once even with concurrent
        // callers.
        return HomeLocationUtilsHolder.instance;
    }

    public String getCityCode() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (String) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        // Permission is checked again on each read, so a city code stored while permitted comes
        // back as null once permission is revoked, even though the field still holds it.
        if (!LocationPermissionManager.getInstance().hasLocationPermission()) {
            return null;
        }
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, cityCode});
            return;
        }
        this.cityCode = cityCode;
    }

    public String getCity() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (String) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        if (!LocationPermissionManager.getInstance().hasLocationPermission()) {
            return null;
        }
        return city;
    }

    public void setCity(String city) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, city});
            return;
        }
        this.city = city;
    }

    public int getSpeculated() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            return ((Integer) surgeon.surgeon$dispatch("10", new Object[]{this})).intValue();
        }
        return speculated;
    }

    public void setSpeculated(int speculated) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            surgeon.surgeon$dispatch("11", new Object[]{this, speculated});
            return;
        }
        this.speculated = speculated;
    }

    public Double getLatitude() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (Double) surgeon.surgeon$dispatch("6", new Object[]{this});
        }
        if (!LocationPermissionManager.getInstance().hasLocationPermission()) {
            return null;
        }
        return latitude;
    }

    public void setLatitude(Double latitude) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, latitude});
            return;
        }
        this.latitude = latitude;
    }

    public boolean isPermitted() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            return ((Boolean) surgeon.surgeon$dispatch("12", new Object[]{this})).booleanValue();
        }
        return permitted;
    }

    public void setPermitted(boolean permitted) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            surgeon.surgeon$dispatch("13", new Object[]{this, Boolean.valueOf(permitted)});
            return;
        }
        this.permitted = permitted;
    }

    public Double getLongitude() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (Double) surgeon.surgeon$dispatch("8", new Object[]{this});
        }
        if (!LocationPermissionManager.getInstance().hasLocationPermission()) {
            return null;
        }
        return longitude;
    }

    public void setLongitude(Double longitude) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this, longitude});
            return;
        }
        this.longitude = longitude;
    }

    public void updateLocation(LocationVO vo) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            surgeon.surgeon$dispatch("14", new Object[]{this, vo});
            return;
        }
        // Permission is sampled before the VO is looked at, so a valid VO is still dropped when
        // permission is missing.
        this.permitted = LocationPermissionManager.getInstance().hasLocationPermission();
        // Either failure clears all four location fields and resets speculated to 0, so no stale
        // location survives a lost fix or revoked permission.
        if (vo == null || !this.permitted) {
            setCityCode(null);
            setCity(null);
            setLatitude(null);
            setLongitude(null);
            setSpeculated(0);
            // Needed when vo is null but permission was granted: in that case the line above has
            // just set permitted to true, and this forces it back to false.
            this.permitted = false;
            return;
        }
        // Values go through the setters rather than the fields, so a dispatched setter also takes
        // effect here.
        setCityCode(vo.getCityCode());
        setCity(vo.getCity());
        setLatitude(vo.getLatitude());
        setLongitude(vo.getLongitude());
        // For example, a VO whose isSpeculated() is true stores 1, and one whose isSpeculated() is
        // false stores 0.
        setSpeculated(vo.isSpeculated() ? 1 : 0);
    }

    private static class HomeLocationUtilsHolder {
        private static final HomeLocationUtils instance = new HomeLocationUtils();
    }

    /**
     * Private, so getInstance is the only way to obtain an instance; speculated starts at 0, and
     * the other fields start null or false until updateLocation or a setter runs.
     */
    private HomeLocationUtils() {
        this.speculated = 0;
    }
}
