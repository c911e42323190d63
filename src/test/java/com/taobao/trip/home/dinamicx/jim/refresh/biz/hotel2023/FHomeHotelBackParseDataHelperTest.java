/*
 * Starts from a hotel search model set to an overseas city and applies a search page's result
 * carrying a domestic city and a keyword. It checks that the model takes the new city code and
 * switches its city type to domestic.
 */
package com.taobao.trip.home.dinamicx.jim.refresh.biz.hotel2023;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.taobao.trip.home.dinamicx.jim.refresh.biz.hotel2023.hotelcode.SearchData;
import com.taobao.trip.home.dinamicx.jim.refresh.biz.hotel2023.model.FHomeHotelSearchDataModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home hotel card taking back what the user picked on the search pages. */
@RunWith(RobolectricTestRunner.class)
public class FHomeHotelBackParseDataHelperTest {

    @Test
    public void aKeywordInADomesticCityLeavesTheOverseasType() {
        FHomeHotelSearchDataModel model = new FHomeHotelSearchDataModel();
        model.hotelCityType = SearchData.OVERSEAS;
        model.cityCode = 910100;
        model.cityName = "东京";
        // city_code is put as an int extra, matching the int cityCode field it is compared with.
        Intent back = new Intent()
                .putExtra("city_name", "杭州")
                .putExtra("city_code", 330100)
                .putExtra("keywords", "西湖");

        FHomeHotelBackParseDataHelper.applyKeywordSearch(back, model);

        assertEquals(330100, model.cityCode);
        assertEquals(SearchData.DOMESTIC, model.hotelCityType);
    }
}
