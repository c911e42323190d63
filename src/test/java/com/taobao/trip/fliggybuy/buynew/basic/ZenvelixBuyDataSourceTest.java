/*
 * Calls ZenvelixBuyDataSource.getRequestMessage with a flight bundle and then with a hotel bundle.
 * After each call it reads the static API_NAME of the batch build-order request.
 */
package com.taobao.trip.fliggybuy.buynew.basic;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.taobao.trip.fliggybuy.buynew.basic.net.ZenvelixBuyBatchMiniBuildOrderNet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The purchase page's build-order request, named by the page's business type. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ZenvelixBuyDataSourceTest {

    @Test
    public void hotelOrderAfterAFlightOrderGoesToTheBatchEndpoint() {
        ZenvelixBuyDataSource source = new ZenvelixBuyDataSource();
        // bizType is the bundle key whose value picks the endpoint name.
        Bundle flight = new Bundle();
        flight.putString("bizType", "flight");
        source.getRequestMessage(flight);
        assertEquals("mtop.zenvelix.trade.batch.mini.flight.buildOrder", ZenvelixBuyBatchMiniBuildOrderNet.Request.API_NAME);

        Bundle hotel = new Bundle();
        hotel.putString("bizType", "hotel");
        source.getRequestMessage(hotel);
        // API_NAME is static, so it holds whatever the last call set. Checking it after the hotel
        // call shows it is rewritten and not left at the flight name.
        assertEquals("mtop.zenvelix.buy.wft.batch.mini.buildOrder", ZenvelixBuyBatchMiniBuildOrderNet.Request.API_NAME);
    }
}
