/*
 * Taps one passenger on a single-traveller component while a LocalGateway answers the traveller
 * adjust API with a rejection. It follows the loading dialog the tap opens until that dialog
 * closes. It then checks that the adjust request went out and that the rejected passenger was not
 * added to travellerList.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.event;

import android.app.Dialog;

import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.fastjson.JSON;
import com.taobao.android.ultron.datamodel.imp.DMComponent;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyNewActivity;
import com.taobao.trip.messagecenter.LocalGateway;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertTrue;

/** A quick tap on a passenger of the buy page's traveller component. */
@RunWith(RobolectricTestRunner.class)
public class MiniFastSelectPassengerTest {

    @Test
    public void singleTravellerTapThatTheServerRejectsHidesTheLoading() throws Exception {
        // The gateway's answer says passenger p1 fails validation and carries a pop-up error
        // message.
        String rejected = "{\"passengerValidResponses\":[{\"passengerValidResults\":"
                + "[{\"passengerId\":\"p1\",\"pass\":false,\"popErrorMsg\":\"证件已过期\"}]}]}";
        // try-with-resources closes the gateway when the test ends, whether it passes or fails.
        try (LocalGateway gateway = new LocalGateway().answer("mtop.zenvelix.travel.trade.traveller.adjust", rejected)) {
            ZenvelixBuyNewActivity page = Robolectric.buildActivity(ZenvelixBuyNewActivity.class).setup().get();
            // num 1 makes this a single-traveller component, and its traveller list starts empty.
            DMComponent travellers = new DMComponent(JSON.parseObject("{\"fields\":{\"num\":\"1\",\"travellerList\":[]}}"), null, null);
            TradeEvent tap = new TradeEvent(page.getPresenter(), page);
            tap.setComponent(travellers);
            // extraParams carries the tapped id and the passenger's data. The id matches the
            // passengerId that the rejection names.
            tap.m("extraParams", new Object[]{"p1", JSON.parseObject(
                    "{\"passengerId\":\"p1\",\"name\":\"张三\",\"certType\":0,\"fullInfo\":1,\"validCert\":1}")});

            new MiniFastSelectPassenger().handleEvent(tap);
            Dialog loading = ShadowDialog.getLatestDialog();
            // The loading shows right away, before the gateway's answer is handled.
            assertTrue(loading.isShowing());

            // Waits until the loading closes. If the rejection left it open, the wait would return
            // false and fail.
            assertTrue(LocalGateway.await(() -> !loading.isShowing()));
            assertTrue(gateway.requests.stream().anyMatch(r -> r.startsWith("mtop.zenvelix.travel.trade.traveller.adjust")));
            // Still empty, because a rejected passenger is not written into the component.
            assertTrue(travellers.getFields().getJSONArray("travellerList").isEmpty());
        }
    }
}
