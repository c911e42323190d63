package com.taobao.trip.crossbusiness.coupon.spm;

import com.taobao.trip.crossbusiness.main.utils.spm.Spm;

/**
 * Tracked controls of the home coupon bar; SpmUtil puts the bar's own C segment in.
 */
public enum HomeCouponSpm implements Spm {
    Home_Coupon_Bar_Red_Num("Coupon_Bar_Red_Num", "181.traffic_home.coupon_bar.red_num"),
    Home_Coupon_Bar_Overdue("Coupon_Bar_Overdue", "181.traffic_home.coupon_bar.overdue"),
    Home_Coupon_Bar_RedBag("Coupon_Bar_RedBag", "181.traffic_home.coupon_bar.red_bag");

    private final String name;
    private final String spm;

    HomeCouponSpm(String name, String spm) {
        this.name = name;
        this.spm = spm;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getSpm() {
        return spm;
    }
}
