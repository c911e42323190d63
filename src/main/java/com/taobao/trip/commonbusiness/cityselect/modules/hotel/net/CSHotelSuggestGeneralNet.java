/*
 * Models and a sender for the same-country hot-city suggestion API. A request holds a city code,
 * the response wraps a list of city entries, and getGeneralRequest posts the request on the
 * message bus and reports back through the given callback.
 */
package com.taobao.trip.commonbusiness.cityselect.modules.hotel.net;

import com.taobao.trip.commonbusiness.cityselect.data.net.CityEntryData;

import mivevan.android.context.StaticContext;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;

import java.io.Serializable;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class CSHotelSuggestGeneralNet {

    public static class CSSuggestGeneralResponse extends BaseOutDo{

        private CSSuggestGeneralData data;

        public void setData(CSSuggestGeneralData data) {
            this.data = data;
        }

        /**
         * Returns the typed payload; its result list may be null.
         */
        @Override
        public CSSuggestGeneralData getData() {
            return data;
        }
    }

    public static class CSSuggestGeneralData implements Serializable{

        private List<CityEntryData> result;

        public List<CityEntryData> getResult() {
            return result;
        }

        public void setResult(List<CityEntryData> result) {
            this.result = result;
        }

    }

    public static class CSSuggestGeneralRequest implements IMTOPDataObject {

        public String API_NAME = "mtop.trip.hotel.suggestGeneralHotCityInSameCountry";
        public String VERSION = "1.0";
        public String cityCode;

    }

    /**
     * Returns right away; the outcome arrives only through the callback, and the response is read
     * as CSSuggestGeneralResponse.
     */
    public static void getGeneralRequest(CSSuggestGeneralRequest request, FusionCallBack fusionCallBack){
        FusionMessage message = new MTopNetTaskMessage<>(request, CSSuggestGeneralResponse.class);
        message.setFusionCallBack(fusionCallBack);
        FusionBus.getInstance(StaticContext.context()).sendMessage(message);
    }

}
