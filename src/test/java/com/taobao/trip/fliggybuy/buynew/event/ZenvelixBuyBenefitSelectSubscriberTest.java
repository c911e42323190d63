/*
 * Builds a benefit component whose fields hold a selection list as a JSON string and a rights
 * array with one row. It sends a select event for row 0 through
 * ZenvelixBuyBenefitSelectSubscriber. It then checks both places the subscriber writes: the count
 * and selected flag in the string list, and initValue in the tapped rights row.
 */
package com.taobao.trip.fliggybuy.buynew.event;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.android.ultron.trade.presenter.BaseDataManager;
import com.alibaba.android.ultron.trade.presenter.BasePresenter;
import com.alibaba.android.ultron.trade.presenter.BaseViewManager;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.ultron.datamodel.imp.DMComponent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A tap on a benefit row's check box writes the row's new count and state back to the component. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ZenvelixBuyBenefitSelectSubscriberTest {

    @Test
    public void selectingAnUnselectedRowStoresItsNewCount() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A presenter with base data and view managers is created and initialised so the event
        // carries a presenter that can be used.
        BasePresenter presenter = new BasePresenter(activity);
        presenter.init(new BaseDataManager(), new BaseViewManager(presenter));
        JSONObject fields = new JSONObject();
        // Stored as a string, not an array, so the subscriber must parse it, change it and write
        // it back. The test parses it again to read the result.
        fields.put("globalSelectListStr", "[{\"selectedQuality\":0,\"selected\":false}]");
        fields.put("rights", new JSONArray());
        fields.getJSONArray("rights").add(new JSONObject());
        JSONObject data = new JSONObject();
        data.put("fields", fields);
        TradeEvent event = new TradeEvent(presenter, activity);
        event.setComponent(new DMComponent(data, null, null));
        // The tapped row as the view sends it: count 0, not selected, with a crossId, and every
        // value given as a string.
        JSONObject row = JSON.parseObject("{\"initValue\":\"0\",\"selected\":\"false\",\"crossId\":\"g1\"}");
        // extraParams holds an event tag, the action select, the row data and the row's index as
        // the string 0.
        event.m("extraParams", new Object[]{"benefitSelect", "select", row, "0"});

        new ZenvelixBuyBenefitSelectSubscriber().handleEvent(event);

        JSONObject stored = JSON.parseArray(fields.getString("globalSelectListStr")).getJSONObject(0);
        // Selecting a row at count 0 gives a count of 1. selectedQuality goes from 0 to 1 and
        // selected becomes true in the list, and initValue on the rights row becomes the string 1.
        assertEquals(1, stored.getIntValue("selectedQuality"));
        assertEquals(true, stored.getBooleanValue("selected"));
        assertEquals("1", fields.getJSONArray("rights").getJSONObject(0).getString("initValue"));
    }
}
