/*
 * Builds and sends one network request that records a single train search, and caches the
 * recommended ODD (origin–destination) data that comes back. saveSearchRecord puts its nine
 * arguments into one SaveSearchParamsBean and serialises a one-element list of it into
 * SaveSearchRecordRequest.searchSegments. It adds the last known location if there is one and
 * hands the request to the FusionBus as an MTopNetTaskMessage. The reply is parsed as
 * ODDCommonResponse, and onFinish writes its ODDResponseBean to a key-value store as JSON. Every
 * method here first checks InstrumentAPI.support with its own string index; when that passes, it
 * forwards its arguments to surgeon$dispatch and skips its own body.
 */
package com.taobao.trip.train.homenew.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.context.StaticContext;
import mivevan.android.fliggykv.ZenvelixKV;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mivevan.android.location.LocationManager;

import java.io.Serializable;
import java.util.ArrayList;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Groups the request beans, response beans and the one static call; it has no instance state, and
 * the nested types are public so the network layer and JSON code can reach their fields.
 */
public class TrafficODDNet {
    /**
     * Read at the start of saveSearchRecord; each nested class with methods has its own flag,
     * checked the same way with its own indexes.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * One origin–destination entry with city, station, type and inland flag for each end, plus the
     * departure date; public fields with no accessors, so fastjson writes them by field name when
     * the enclosing bean is cached.
     */
    public static class CommonResultBean implements Serializable {
        public String arrCityCode;
        public boolean arrCityInland;
        public String arrCityName;
        public String arrStationCode;
        public String arrStationName;
        public String arrType;
        public String depCityCode;
        public boolean depCityInland;
        public String depCityName;
        public String depDate;
        public String depStationCode;
        public String depStationName;
        public String depType;
    }

    /**
     * Reply type given to MTopNetTaskMessage; getData overrides the BaseOutDo accessor so the
     * reply body is typed as ODDResponseBean, which onFinish reads and stores.
     */
    public static class ODDCommonResponse extends BaseOutDo implements Serializable {
        private static transient ISurgeon $surgeonFlag;

        private ODDResponseBean data;

        @Override
        public ODDResponseBean getData() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (ODDResponseBean) surgeon.surgeon$dispatch("1", new Object[]{this});
            }
            return this.data;
        }

        public void setData(ODDResponseBean data) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, data});
                return;
            }
            this.data = data;
        }

    }

    /**
     * Each list field holds CommonResultBean entries; any field the reply leaves out stays null,
     * and the whole bean, nulls included, is what gets serialised into the cache.
     */
    public static class ODDResponseBean implements Serializable {
        public ArrayList<CommonResultBean> domesticFlightOwOddInfos;
        public String flightDefaultBizType;
        public String flightDefaultTripType;
        public ArrayList<CommonResultBean> flightMjOddInfos;
        public ArrayList<CommonResultBean> flightRtOddInfos;
        public ArrayList<CommonResultBean> internationalFlightOwOddInfos;
        public ArrayList<CommonResultBean> trainOddInfos;
        public String uniqueIdentification;
    }

    /**
     * One search segment; saveSearchRecord fills exactly one and never sends it directly, only as
     * an element of the JSON array in searchSegments.
     */
    public static class SaveSearchParamsBean implements Serializable {
        public String arrCityCode;
        public String arrCityName;
        public String arrStationCode;
        public String arrStationName;
        public String depCityCode;
        public String depCityName;
        public String depDate;
        public String depStationCode;
        public String depStationName;
    }

    /**
     * The upper-case fields name the API, its version and two flags; the lower-case fields are the
     * call's parameters, and latitude and longitude stay null when no location is known.
     */
    public static class SaveSearchRecordRequest implements IMTOPDataObject, Serializable {

        public String API_NAME = "mtop.trip.traffic.saveSearchRecord";
        public String VERSION = "1.0";
        public boolean NEED_SESSION = false;
        public boolean NEED_ECODE = true;

        /**
         * saveSearchRecord always sets bizType to 3 and tripType to 1, so every record sent from
         * this file carries the same pair.
         */
        public int bizType;
        public String latitude;
        public String longitude;
        /**
         * JSON text rather than a nested object, for example [{"depCityCode":"A","depDate":"D"}]
         * with a single element.
         */
        public String searchSegments;
        public int tripType;

    }

    /**
     * 出行：首页推荐ODD接口
     */
    public static class GetRecommendODDRequest implements IMTOPDataObject, Serializable {

        public String API_NAME = "mtop.trip.traffic.recommendOdd";
        public String VERSION = "1.0";
        public boolean NEED_SESSION = false;
        public boolean NEED_ECODE = true;

        /**
         * Nothing in this file fills or sends these fields; they are plain strings like the ones
         * in SaveSearchRecordRequest.
         */
        public String userId;
        public String deviceId;
        public String latitude;
        public String longitude;
    
    }

    /**
     * Returns right after handing the message to the FusionBus, with no result for the caller. Any
     * exception while the request is built or sent is swallowed, so a failed call leaves no trace
     * and the cached ODD data keeps its old value.
     */
    public static void saveSearchRecord(final String depCityCode, final String depCityName, final String depStationCode, final String depStationName, final String arrCityCode, final String arrCityName, final String arrStationCode, final String arrStationName, final String depDate) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{depCityCode, depCityName, depStationCode, depStationName, arrCityCode, arrCityName, arrStationCode, arrStationName, depDate});
            return;
        }
        try {
            SaveSearchRecordRequest request = new SaveSearchRecordRequest();
            // Fixed values, not derived from the arguments.
            request.bizType = 3;
            request.tripType = 1;
            SaveSearchParamsBean searchParamsBean = new SaveSearchParamsBean();
            searchParamsBean.depCityCode = depCityCode;
            searchParamsBean.depCityName = depCityName;
            searchParamsBean.depStationCode = depStationCode;
            searchParamsBean.depStationName = depStationName;
            searchParamsBean.arrCityCode = arrCityCode;
            searchParamsBean.arrCityName = arrCityName;
            searchParamsBean.arrStationCode = arrStationCode;
            searchParamsBean.arrStationName = arrStationName;
            searchParamsBean.depDate = depDate;
            // The request field takes a list of segments, so the single bean is wrapped before
            // serialising. Under fastjson's default settings, null arguments are left out of the
            // object rather than written as null.
            ArrayList<SaveSearchParamsBean> searchParamsBeans = new ArrayList<>();
            searchParamsBeans.add(searchParamsBean);
            request.searchSegments = JSON.toJSONString(searchParamsBeans);

            LocationManager locationManager = LocationManager.getInstance();
            // getLastLocation is called once in the check and once per coordinate. With no
            // location, both fields stay null rather than becoming zero.
            if (locationManager != null && locationManager.getLastLocation() != null) {
                request.latitude = String.valueOf(locationManager.getLastLocation().getLatitude());
                request.longitude = String.valueOf(locationManager.getLastLocation().getLongitude());
            }
            // ODDCommonResponse.class sets the type the reply is parsed into; onFinish depends on
            // it when it casts getResponseData back.
            FusionMessage fusionMessage = new MTopNetTaskMessage<>(request, ODDCommonResponse.class);
            fusionMessage.setFusionCallBack(new FusionCallBack() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onStart() {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1", new Object[]{this});
                        return;
                    }
                    super.onStart();
                }

                @Override
                public void onFinish(FusionMessage message) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "2")) {
                        surgeon.surgeon$dispatch("2", new Object[]{this, message});
                        return;
                    }
                    // The base finish handling runs first, and the cache write follows it.
                    super.onFinish(message);

                    // 缓存首页推荐ODD信息
                    try {
                        // The reply data is cached as JSON under "traffic_home_odd_info" in the
                        // "com.zenvelix.traffic" store, replacing any earlier value. If the response
                        // is missing or of another type, this throws and is ignored, and the old
                        // cached value stays.
                        ODDCommonResponse oddCommonResponse = (ODDCommonResponse) message.getResponseData();
                        ODDResponseBean bean = oddCommonResponse.getData();
                        ZenvelixKV.openKV("com.zenvelix.traffic").putString("traffic_home_odd_info", JSON.toJSONString(bean));
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFailed(FusionMessage message) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "3")) {
                        surgeon.surgeon$dispatch("3", new Object[]{this, message});
                        return;
                    }
                    // On failure only the base handler runs, and nothing is written to the cache.
                    super.onFailed(message);
                }
            });
            // Sent only after the callback is attached, so the finish and failure handlers are in
            // place before the request can complete.
            FusionBus.getInstance(StaticContext.context()).sendMessage(fusionMessage);
        } catch (Exception e) {
        }
    }
}
