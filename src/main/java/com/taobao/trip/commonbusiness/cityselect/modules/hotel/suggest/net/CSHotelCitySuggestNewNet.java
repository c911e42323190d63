package com.taobao.trip.commonbusiness.cityselect.modules.hotel.suggest.net;

import java.util.Collection;
import java.util.List;
import java.io.Serializable;

import android.text.TextUtils;

import com.taobao.trip.commonbusiness.cityselect.data.net.CityEntryData;
import com.taobao.trip.commonbusiness.cityselect.util.CSUtils;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class CSHotelCitySuggestNewNet implements Serializable {

    public static class SuggestItem implements Serializable {

        private String active_url;
        private Object activiteDescription;
        private String addressInfo;
        private List<SuggestItem> businessAreaWithCity;
        private String cityCode;
        private Object description;
        private String iconType;
        private Object keyWord;
        private CharSequence levelDisplayNameNew;
        private String price;
        private String query_type;
        private Object region;
        private CharSequence spannedName;
        private String suggestEnName;
        private String suggestName;
        private int searchCityCode;
        private String searchCityName;

        public String getActive_url() {
            return active_url;
        }

        public Object getActiviteDescription() {
            return activiteDescription;
        }

        public String getAddressInfo() {
            return addressInfo;
        }

        public List<SuggestItem> getBusinessAreaWithCity() {
            return businessAreaWithCity;
        }

        public String getCityCode() {
            return cityCode;
        }

        public Object getDescription() {
            return description;
        }

        public String getIconType() {
            return iconType;
        }

        public Object getKeyWord() {
            return keyWord;
        }

        public CharSequence getLevelDisplayNameNew() {
            return levelDisplayNameNew;
        }

        public String getPrice() {
            return price;
        }

        public String getQuery_type() {
            return query_type;
        }

        public Object getRegion() {
            return region;
        }

        public CharSequence getSpannedName() {
            return spannedName;
        }

        public String getSuggestEnName() {
            return suggestEnName;
        }

        public String getSuggestName() {
            return suggestName;
        }

        /** The address line trimmed; a blank one is dropped so that the row hides it. */
        public void handleAddressInfo() {
            addressInfo = TextUtils.isEmpty(addressInfo) || addressInfo.trim().isEmpty() ? null : addressInfo.trim();
        }

        /** The name as shown: the typed keyword highlighted in it. */
        public void handleKeyWordSpan(String keyword) {
            spannedName = CSUtils.convertTextToSpanned(suggestName, keyword);
        }

        public void setSearchCityCode(int searchCityCode) {
            this.searchCityCode = searchCityCode;
        }

        public void setSearchCityName(String searchCityName) {
            this.searchCityName = searchCityName;
        }

        /**
         * The suggestion as a picked city of the suggest list (fromPage 3): its name, code and
         * region (0 domestic, 1 overseas).
         */
        public static CityEntryData convertToCityEntryData(SuggestItem item) {
            if (item == null) {
                return null;
            }
            CityEntryData data = new CityEntryData();
            data.setFromPage(3);
            data.setTitle(item.suggestName);
            data.setDisplayName(item.suggestName);
            data.setCityCode(item.cityCode);
            if (item.region != null) {
                try {
                    data.setRegion(Integer.parseInt(String.valueOf(item.region)));
                } catch (NumberFormatException e) {
                    data.setRegion(0);
                }
            }
            return data;
        }
    }

    public static class HotelCitySuggestRequest implements IMTOPDataObject, Serializable {
        public String API_NAME = "mtop.trip.hotel.citySuggest";
        public String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = false;

        public int adultNum;
        public String appVersion;
        public Object checkIn;
        public Object checkOut;
        public Object childrenAges;
        public int cityCode;
        public Object keyWord;
        public Object latitude;
        public Object longitude;
        public Object region;
        public Object scene;
    }

    public static class SuggestData implements Serializable {

        public List<SuggestItem> result;
    }

    public static class HotelCitySuggestResponse extends BaseOutDo implements Serializable {

        private SuggestData data;

        public void setData(SuggestData data) {
            this.data = data;
        }

        @Override
        public SuggestData getData() {
            return data;
        }
    }
}
