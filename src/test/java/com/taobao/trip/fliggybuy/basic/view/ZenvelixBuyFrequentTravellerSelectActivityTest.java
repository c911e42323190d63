/*
 * Drives the frequent-traveller card picker under Robolectric. A list with one card is stored in
 * GhostHouse under the key frequentPassengerCardList, and then the activity is started. Its list
 * is laid out by hand and the card row is tapped. The test then checks the card that comes back in
 * the result intent under the key value.
 */
package com.taobao.trip.fliggybuy.basic.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.taobao.trip.fliggybuy.basic.model.GhostHouse;
import com.taobao.trip.fliggybuy.basic.model.ZenvelixTrafficFrequentPassengerCard;
import com.taobao.trip.fliggybuy.basic.model.ZenvelixTrafficPassengerIncidentalField;
import com.zenvelix.fast.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import mivevan.android.context.StaticContext;

/** The card list comes after a "no card" row; the tapped card goes back to the buy page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ZenvelixBuyFrequentTravellerSelectActivityTest {

    @Test
    public void tappedCardIsReturned() {
        StaticContext.setApplication(RuntimeEnvironment.getApplication());
        ZenvelixTrafficFrequentPassengerCard card = new ZenvelixTrafficFrequentPassengerCard();
        card.airlineName = "东方航空";
        card.cardName = "东方万里行 123";
        ZenvelixTrafficPassengerIncidentalField field = new ZenvelixTrafficPassengerIncidentalField();
        field.frequentPassengerCardList = new ArrayList<>();
        field.frequentPassengerCardList.add(card);
        // Stored before the activity is built, because the card list has to be in place when setup
        // runs.
        GhostHouse.getInstance().put("frequentPassengerCardList", field);

        ZenvelixBuyFrequentTravellerSelectActivity activity =
                Robolectric.buildActivity(ZenvelixBuyFrequentTravellerSelectActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_zenvelix_buy_frequent_traveller_list);
        // Measuring and laying out the list by hand, in a 320 by 800 area, creates the child rows
        // that getChildAt reaches.
        list.measure(0, 0);
        list.layout(0, 0, 320, 800);
        // Child 0 is the "no card" row, so index 1 is the first and only card.
        list.getChildAt(1).performClick();
        // Runs the work the click queued on the main looper before the result is read.
        shadowOf(Looper.getMainLooper()).idle();
        activity.finish();

        // The card comes back through getSerializableExtra, so the cast only works if the card
        // type is Serializable and the extra key is value.
        ZenvelixTrafficFrequentPassengerCard chosen = (ZenvelixTrafficFrequentPassengerCard)
                shadowOf(activity).getResultIntent().getSerializableExtra("value");
        assertEquals("东方航空", chosen.airlineName);
    }
}
