/*
 * Attaches a CrossTrainFlightListFragment to a FragmentActivity and pushes answers straight into
 * its presenter through the mPresenter field, with no network call. The first test reads the rows
 * back with getData and clicks the price label in the filter bar, which flips between ascending
 * and descending and re-sorts the rows. The second lays the fragment's view out at a phone size
 * and checks that an activity tag given only text shows in the tag area.
 */
package com.taobao.trip.crossbusiness.flight.ui;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.taobao.trip.crossbusiness.flight.model.FlightListNet;
import com.taobao.trip.crossbusiness.flight.model.bean.FlightListData;
import com.taobao.trip.crossbusiness.flight.model.bean.FlightListItemData;
import com.zenvelix.fast.R;

import mivevan.android.fusion.FusionMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/** The flight tab shows the presenter's answer in its list and re-sorts it from its sort bar. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CrossTrainFlightListFragmentTest {

    @Test
    public void answerIsListedAndSortedByPriceFromTheBar() {
        // The activity is created and started but not resumed.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).create().start().get();
        CrossTrainFlightListFragment page = new CrossTrainFlightListFragment();
        // commitNow attaches the fragment at once, so its view and mPresenter are there for the
        // calls below.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        FlightListData data = new FlightListData();
        data.ow_flight = new ArrayList<>(Arrays.asList(flight("MU5101", "720"), flight("CA1501", "650")));
        FlightListNet.FlightListResponse response = new FlightListNet.FlightListResponse();
        response.setData(data);
        FusionMessage message = new FusionMessage();
        message.setResponseData(response);
        // Only ow_flight is set; transfer_flight is left as the new bean has it.
        page.mPresenter.onFlightListResponse(message);
        assertEquals(2, page.getData().size());

        // The price toggle is taken as the second child of the filter view, so a change in the
        // bar's child order breaks this lookup.
        TextView byPrice = (TextView) ((ViewGroup) page.getFilterView()).getChildAt(1);
        // The first click sorts ascending: CA1501 at 650 comes before MU5101 at 720.
        byPrice.performClick();
        assertEquals("价格 ↑", byPrice.getText().toString());
        assertEquals("CA1501", page.getData().get(0).flightName);
        // The second click reverses to descending, putting MU5101 at 720 first.
        byPrice.performClick();
        assertEquals("价格 ↓", byPrice.getText().toString());
        assertEquals("MU5101", page.getData().get(0).flightName);
    }

    @Test
    public void flightWithAnActivityTagWithoutColourIsShown() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).create().start().get();
        CrossTrainFlightListFragment page = new CrossTrainFlightListFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        FlightListItemData flight = flight("MU5101", "720");
        // The tag gets its text only; no colour is set on it.
        FlightListItemData.ActInfo tag = new FlightListItemData.ActInfo();
        tag.text = "立减30";
        flight.actField = new ArrayList<>(Arrays.asList(tag));
        FlightListData data = new FlightListData();
        data.ow_flight = new ArrayList<>(Arrays.asList(flight));
        FlightListNet.FlightListResponse response = new FlightListNet.FlightListResponse();
        response.setData(data);
        FusionMessage message = new FusionMessage();
        message.setResponseData(response);
        page.mPresenter.onFlightListResponse(message);
        View root = page.getView();
        // Rows of the list are looked up below, so the view is measured and laid out at 1080 by
        // 1920 pixels first.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);

        // findViewById returns the first match in the tree, here the tag area of the only row.
        ViewGroup tags = root.findViewById(R.id.cross_train_flight_list_act_tag_area);
        assertEquals("立减30", ((TextView) tags.getChildAt(0)).getText().toString());
    }

    private static FlightListItemData flight(String name, String bestPrice) {
        FlightListItemData item = new FlightListItemData();
        item.flightName = name;
        item.bestPrice = bestPrice;
        return item;
    }
}
