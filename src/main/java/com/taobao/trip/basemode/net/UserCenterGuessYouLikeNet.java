/*
 * Defines the request and response objects for a guess-you-like recommendation call made through
 * mtop, plus a factory that fills in a request. The factory sets the caller's args string, the app
 * version and, when a last known location exists, city and coordinates. The Response type gives
 * access to the raw JSON payload through getData.
 */
package com.taobao.trip.basemode.net;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

import mivevan.android.appcompat.utils.VersionUtils;
import mivevan.android.location.LocationManager;
import mivevan.android.location.LocationVO;

import java.io.Serializable;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class UserCenterGuessYouLikeNet {

    /**
     * getData returns the data field exactly as it was set, with no copy or check.
     */
    public static class Response extends BaseOutDo {
        public JSONObject data;

        @Override
        public JSONObject getData() {
            return data;
        }


    }

    public static class Request implements IMTOPDataObject, Serializable {
        /**
         * A fixed serialVersionUID keeps the serialized form compatible when the class changes
         * between builds.
         */
        private static final long serialVersionUID = -8976721032396899759L;

        /**
         * API name and version are final instance fields, identical on every request.
         */
        public final String API_NAME = "mtop.zenvelix.recommend.guesslike";
        public final String VERSION = "1.0";
        /**
         * Both flags start false, and the factory does not change them.
         */
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = false;
        public String args = null;
        public String bizType = "guessyoulike";
        /**
         * City and coordinate fields stay null unless createRequest finds a last known location.
         */
        public String cityCode;
        public String cityName;
        public String latitude;
        public String longitude;
        public String name = null;
        public String platform = "android";
        public String version = null;

    }

    /** The request for the page's params string, with the app version and the last known city and position. */
    public static Request createRequest(Context context, String args) {
        Request request = new Request();
        request.args = args;
        request.version = VersionUtils.getAppVersion(context);
        // With no last location, the request is sent without city or position; coordinates are
        // turned into text with String.valueOf.
        LocationVO location = LocationManager.getInstance().getLastLocation();
        if (location != null) {
            request.cityCode = location.getCityCode();
            request.cityName = location.getCity();
            request.latitude = String.valueOf(location.getLatitude());
            request.longitude = String.valueOf(location.getLongitude());
        }
        return request;
    }
}
