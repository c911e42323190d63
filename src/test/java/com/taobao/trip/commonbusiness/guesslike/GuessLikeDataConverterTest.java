/*
 * Parses a mixed list of guess-you-like items with fastjson and runs it through the converter,
 * which turns each known type into its card data and drops the rest. Five items go in, one of them
 * of the unknown VIDEO type, so four cards come out in input order.
 */
package com.taobao.trip.commonbusiness.guesslike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.taobao.trip.commonbusiness.guesslike.adapter.GuessLikeListAdapter;
import com.taobao.trip.commonbusiness.guesslike.data.net.GuessLikeData;
import com.taobao.trip.commonbusiness.guesslike.holders.data.CouponData;
import com.taobao.trip.commonbusiness.guesslike.holders.data.NormalItemData;
import com.taobao.trip.commonbusiness.guesslike.holders.data.ThemeCardData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** Each guess-you-like item becomes the card of its type; items of unknown type are left out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GuessLikeDataConverterTest {

    @Test
    public void convertsItemsToTheCardsOfTheirTypes() {
        List<GuessLikeData.ItemData> items = JSON.parseArray("["
                + "{\"type\":\"POI\",\"title\":\"West Lake\",\"grade\":\"4.8\",\"gradeDesc\":\"Great\"},"
                + "{\"type\":\"VIDEO\",\"title\":\"skipped\"},"
                + "{\"type\":\"COUPON\",\"title\":\"10 off\"},"
                + "{\"type\":\"HOTEL\",\"title\":\"Lake Hotel\",\"grade\":\"4.5\",\"gradeDesc\":\"Good\"},"
                + "{\"type\":\"ENTRANCE\",\"title\":\"Spring trips\"}]", GuessLikeData.ItemData.class);

        // The converter also takes "guess" and 0; their effect on the cards is not checked here.
        List<GuessLikeListAdapter.BaseHolderData> cards = new GuessLikeDataConverter().convertListData(items, "guess", 0);

        assertEquals(4, cards.size());
        NormalItemData poi = (NormalItemData) cards.get(0);
        // A POI card takes grade as its score and gradeDesc as its info line, both unchanged.
        assertEquals("4.8", poi.scoreNum);
        assertEquals("Great", poi.infoDesc);
        assertTrue(cards.get(1) instanceof CouponData);
        // A hotel card instead joins description and grade with a space, "Good 4.5", so the two
        // types use the same fields differently.
        assertEquals("Good 4.5", ((NormalItemData) cards.get(2)).infoDesc);
        assertTrue(cards.get(3) instanceof ThemeCardData);
    }
}
