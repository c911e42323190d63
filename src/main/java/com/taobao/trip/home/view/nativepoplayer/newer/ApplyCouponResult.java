package com.taobao.trip.home.view.nativepoplayer.newer;

import java.util.List;

/**
 * Answer of the coupon apply request: success is "true" when the coupons were sent, and
 * result.data.activityIds lists the activities that were applied.
 */
public class ApplyCouponResult {
    public String success;
    public Result result;

    public static class Result {
        public Data data;
    }

    public static class Data {
        public List<String> activityIds;
    }
}
