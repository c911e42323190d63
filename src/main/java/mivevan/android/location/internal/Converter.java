/*
 * Builds a LocationVO from an MtopLocationInfoBean, fills missing text fields, parses the
 * coordinates from strings and records whether fine location permission is granted. toLocationVO
 * only delegates to convert.
 */
package mivevan.android.location.internal;

import android.Manifest;
import android.util.Log;

import mivevan.android.location.LocationVO;
import mivevan.android.location.MtopLocationInfoBean;
import mivevan.android.permission.PermissionsHelper;

/**
 * converter
 */
public final class Converter {
    private Converter() {
        //do nothing
    }

    /**
     * convert
     *
     * @param mtopLocationInfoBean input
     * @return LocationVO
     */
    public static LocationVO convert(MtopLocationInfoBean mtopLocationInfoBean) {
        // Changes the input bean itself: a null city becomes "", so the detail fallback below
        // never receives a null.
        if (mtopLocationInfoBean.getCityName() == null) {
            mtopLocationInfoBean.setCityName("");
        }
        // The order matters: city is normalized first, so if both city and detail are null, both
        // end up "".
        if (mtopLocationInfoBean.getDetail() == null) {
            mtopLocationInfoBean.setDetail(mtopLocationInfoBean.getCityName());
        }
        if (mtopLocationInfoBean.getCountry() == null) {
            mtopLocationInfoBean.setCountry("");
        }

        LocationVO locationVO = new LocationVO();
        locationVO.setProvider(mtopLocationInfoBean.getSource());
        locationVO.setAddress(mtopLocationInfoBean.getDetail());
        locationVO.setIataCode(mtopLocationInfoBean.getIataCode());
        locationVO.setCountry(mtopLocationInfoBean.getCountry());
        locationVO.setProvince(mtopLocationInfoBean.getProvince());
        locationVO.setCity(mtopLocationInfoBean.getCityName());
        locationVO.setFullCityName(mtopLocationInfoBean.getFullCityName());
        locationVO.setCityCode(mtopLocationInfoBean.getCityCode());
        locationVO.setDistrict(mtopLocationInfoBean.getDistrict());
        locationVO.setDivisionId(mtopLocationInfoBean.getDivisionId());
        // The permission is checked when the conversion runs, not read from the bean.
        locationVO.setFineLocation(PermissionsHelper.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION));

        double latitude = 0;
        double longitude = 0;
        // A null or malformed string throws and leaves the remaining values at 0. For example,
        // "30.2" and null give latitude 30.2 and longitude 0, while a bad latitude leaves both at
        // 0.
        try {
            latitude = Double.parseDouble(mtopLocationInfoBean.getLatitude());
            longitude = Double.parseDouble(mtopLocationInfoBean.getLongtitude());
        } catch (Exception e) {
            Log.w("StackTrace", e);
        }
        locationVO.setLatitude(latitude);
        // Both longitude setters receive the same parsed value.
        locationVO.setLongtitude(longitude);
        locationVO.setLongitude(longitude);

        locationVO.setPois(mtopLocationInfoBean.getPois());
        locationVO.setAois(mtopLocationInfoBean.getAois());

        return locationVO;
    }

    public static LocationVO toLocationVO(MtopLocationInfoBean mtopLocationInfoBean) {
        // The argument must not be null, because convert calls its getters right away.
        return convert(mtopLocationInfoBean);
    }
}
