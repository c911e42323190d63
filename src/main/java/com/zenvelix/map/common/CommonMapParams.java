/*
 * Holds what the common map screen needs: display texts, an image, a price, a jump URL, a
 * coordinate pair, tracking values, and an address with its city. createFromBundle reads every
 * value as a string from a Bundle and turns the latitude and longitude strings into a two-element
 * double array. The getters return the stored values unchanged, and there are no setters.
 */
package com.zenvelix.map.common;

import android.os.Bundle;

public class CommonMapParams {
    private String title;
    private String subTitle;
    private String desc;
    private String detailInfo;
    private String titleImg;
    private String price;
    private String jumpUrl;
    private double[] latLng;
    private String spm;
    private String pageName;
    private String address;
    private String cityName;

    /**
     * Twelve positional arguments, eleven of them Strings, so swapped arguments still compile.
     * Keep this order in step with createFromBundle.
     */
    public CommonMapParams(String title, String subTitle, String desc, String detailInfo, String titleImg, String price, String jumpUrl, double[] latLng, String spm, String pageName,String address, String cityName) {
        this.title = title;
        this.subTitle = subTitle;
        this.desc = desc;
        this.detailInfo = detailInfo;
        this.titleImg = titleImg;
        this.price = price;
        this.jumpUrl = jumpUrl;
        this.latLng = latLng;
        this.spm = spm;
        this.pageName = pageName;
        this.address = address;
        this.cityName = cityName;
    }

    /**
     * The bundle must be non-null, and missing keys leave their fields null. The key for the
     * subtitle is all lowercase, unlike the field name.
     */
    public static CommonMapParams createFromBundle(Bundle bundle) {
        String title = bundle.getString("title");
        String subTitle = bundle.getString("subtitle");
        String desc = bundle.getString("desc");
        String detailInfo = bundle.getString("detailInfo");
        String titleImg = bundle.getString("titleImg");
        String price = bundle.getString("price");
        String jumpUrl = bundle.getString("jumpUrl");
        double[] latLng = getDouble(bundle);
        String spm = bundle.getString("spm");
        String pageName = bundle.getString("pageName");
        String address = bundle.getString("address");
        String cityName = bundle.getString("cityName");
        return new CommonMapParams(title, subTitle, desc, detailInfo, titleImg, price, jumpUrl, latLng, spm, pageName,address, cityName);
    }

    /**
     * Both values stay NaN unless both parse, because the array is written only after the second
     * parse. So latitude 31.2 with longitude abc still gives NaN, NaN. A missing key makes
     * parseDouble throw NullPointerException, and the catch swallows that too.
     */
    private static double[] getDouble(Bundle bundle) {
        String latitude = bundle.getString("latitude");
        String longitude = bundle.getString("longitude");
        double[] doubles = {Double.NaN, Double.NaN};
        try {
            double aDouble = Double.parseDouble(latitude);
            double bDouble = Double.parseDouble(longitude);
            doubles[0] = aDouble;
            doubles[1] = bDouble;
        } catch (Exception e) {

        }
        return doubles;
    }

    public String getAddress() {
        return address;
    }

    public String getCityName() {
        return cityName;
    }

    public String getDesc() {
        return desc;
    }

    public String getDetailInfo() {
        return detailInfo;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    /**
     * Returns the stored array itself, so any change a caller makes is seen by everyone else
     * holding it.
     */
    public double[] getLatLng() {
        return latLng;
    }

    public String getPageName() {
        return pageName;
    }

    public String getPrice() {
        return price;
    }

    public String getSpm() {
        return spm;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleImg() {
        return titleImg;
    }
}
