/*
 * Sends two take-address events through one FTakeAddressSubscriber on the same page, the first
 * with two cities and the second with one. Each event opens a dialog, found through
 * ShadowDialog.getLatestDialog. The second dialog's city list must show only the second
 * component's city, so nothing from the first sheet may carry over through the shared subscriber.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.event;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.fastjson.JSON;
import com.taobao.android.ultron.datamodel.imp.DMComponent;
import com.zenvelix.fast.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The pickup address sheet that a take-address component opens. */
@RunWith(RobolectricTestRunner.class)
public class FTakeAddressSubscriberTest {

    @Test
    public void secondComponentsSheetListsItsOwnCities() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        FTakeAddressSubscriber subscriber = new FTakeAddressSubscriber();
        TradeEvent first = new TradeEvent(null, page);
        first.setComponent(new DMComponent(JSON.parseObject("{\"fields\":{\"takeAddressList\":["
                + "{\"cityName\":\"杭州\",\"cityAddresses\":[{\"addressId\":\"hz1\",\"cityName\":\"杭州\"}]},"
                + "{\"cityName\":\"宁波\",\"cityAddresses\":[{\"addressId\":\"nb1\",\"cityName\":\"宁波\"}]}]}}"), null, null));
        subscriber.handleEvent(first);
        // Closes the first sheet before the next event, so the second event opens its sheet on a
        // page with no sheet showing.
        ShadowDialog.getLatestDialog().dismiss();

        TradeEvent next = new TradeEvent(null, page);
        next.setComponent(new DMComponent(JSON.parseObject("{\"fields\":{\"takeAddressList\":["
                + "{\"cityName\":\"上海\",\"cityAddresses\":[{\"addressId\":\"sh1\",\"cityName\":\"上海\"}]}]}}"), null, null));
        subscriber.handleEvent(next);

        RecyclerView cities = ShadowDialog.getLatestDialog().findViewById(R.id.left_recycle);
        // One city, from the second component: not the two from the first event, and not three
        // from both together.
        assertEquals(1, cities.getAdapter().getItemCount());
        // Idling lets the list lay out its rows, so getChildAt(0) finds a row view.
        shadowOf(Looper.getMainLooper()).idle();
        TextView city = cities.getChildAt(0).findViewById(R.id.left_address_name);
        assertEquals("上海", city.getText().toString());
    }
}
