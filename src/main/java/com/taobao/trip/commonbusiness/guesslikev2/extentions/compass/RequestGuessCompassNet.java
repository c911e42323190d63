/*
 * Defines the request and response data objects for one MTOP call. Request's public fields carry
 * the API name, the version and session flags, and the query parameters (business type, city,
 * coordinates, app version, platform). Response keeps the returned payload as a raw string in its
 * own data field.
 */
package com.taobao.trip.commonbusiness.guesslikev2.extentions.compass;

import com.taobao.trip.common.util.Utils;

import mivevan.android.context.StaticContext;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class RequestGuessCompassNet {
    public static class Request implements IMTOPDataObject {
        public static final String API_NAME = "mtop.trip.ssif.pattern.guessyoulike";
        public String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = true;

        public String args;

        public String bizType = "guessyoulike";
        public String cityCode;
        public String cityName;
        public Double latitude;
        public Double longitude;
        public String name = "trip_guess_you_like_common_compass";
        /**
         * Read from the static application context each time a Request is constructed, not once
         * per class.
         */
        public String version = Utils.GetAppVersion(StaticContext.context());

        public String platform = "android";
    }

    public static class Response extends BaseOutDo {
        private String data;

        public void setData(String data) {
            this.data = data;
        }

        /**
         * Overridden to return this class's own string field, so callers get the payload unparsed;
         * setData is its only writer.
         */
        @Override
        public String getData() {
            return this.data;
        }
    }


}
