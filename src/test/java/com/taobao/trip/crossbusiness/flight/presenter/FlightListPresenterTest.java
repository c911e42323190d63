/*
 * Feeds FlightListPresenter hand-built FusionMessage answers through onFlightListResponse and
 * records what it pushes to a stub IFlightListView. The stub keeps the rows given to
 * processNetData in shown and the last showNoResult text in noResult, and its other calls do
 * nothing. The tests check how direct flights (ow_flight) and transfer flights merge by bestPrice,
 * that a price with a fraction still lists, and that a business error with no flights reaches
 * showNoResult.
 */
package com.taobao.trip.crossbusiness.flight.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.taobao.trip.crossbusiness.flight.model.FlightListNet;
import com.taobao.trip.crossbusiness.flight.model.bean.FlightListData;
import com.taobao.trip.crossbusiness.flight.model.bean.FlightListItemData;
import com.taobao.trip.crossbusiness.flight.ui.IFlightListView;

import mivevan.android.fusion.FusionMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The flight list answer merged into the rows the screen shows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FlightListPresenterTest {

    /**
     * Stands in for the screen's rows: getData hands the presenter this very list, processNetData
     * replaces its contents and clearCurrentShowData empties it.
     */
    private final List<FlightListItemData> shown = new ArrayList<>();
    /**
     * Stays null until showNoResult is called, so asserting null proves no empty state was shown.
     */
    private String noResult;
    private FlightListPresenter presenter;

    @Before
    public void setUp() {
        // Null goes to the constructor, and the view is set before any answer arrives.
        presenter = new FlightListPresenter(null);
        presenter.setView(new IFlightListView() {
            @Override public List<FlightListItemData> getData() { return shown; }
            @Override public void processNetData(List<FlightListItemData> data) { shown.clear(); shown.addAll(data); }
            @Override public void showLoading() { }
            @Override public void dismissLoading() { }
            @Override public void clearCurrentShowData() { shown.clear(); }
            @Override public void showErrorView(String message) { }
            @Override public void hideErrorView() { }
            @Override public void showNoResult(String message) { noResult = message; }
            @Override public void hideNoResult() { }
            @Override public void notifyRefreshData() { }
            @Override public void updateSortByTimeView(int state) { }
            @Override public void updateSortByPriceView(int state) { }
            @Override public void openPage(String url) { }
        });
    }

    @Test
    public void cheaperTransferIsListedAboveTheDirectFlights() {
        // Transfer HO1252 at 680 is below the cheapest direct fare of 720, so it heads the list,
        // while FM9102 at 900 is dearer than both directs and comes last.
        presenter.onFlightListResponse(answer(Arrays.asList(flight("MU5101", "720"), flight("CA1501", "800")),
                Arrays.asList(flight("HO1252", "680"), flight("FM9102", "900"))));

        assertEquals(Arrays.asList("HO1252", "MU5101", "CA1501", "FM9102"), names(shown));
        assertNull(noResult);
    }

    @Test
    public void dearerTransferStaysAfterTheDirectFlights() {
        // The transfer at 760 costs more than the only direct at 720, so it is not moved ahead.
        presenter.onFlightListResponse(answer(Arrays.asList(flight("MU5101", "720")),
                Arrays.asList(flight("HO1252", "760"))));

        assertEquals(Arrays.asList("MU5101", "HO1252"), names(shown));
    }

    @Test
    public void flightsAreListedWhenAPriceIsNotAWholeNumber() {
        // "720.5" is not a whole number; the answer must still be listed with no no-result state.
        presenter.onFlightListResponse(answer(Arrays.asList(flight("MU5101", "720.5")),
                Arrays.asList(flight("HO1252", "680"))));

        assertEquals(Arrays.asList("MU5101", "HO1252"), names(shown));
        assertNull(noResult);
    }

    @Test
    public void answerWithoutFlightsShowsNoResult() {
        // Both lists null, as in an answer that found nothing.
        FusionMessage message = answer(null, null);
        // Marks the message failed with code 1, an error key and the text for the user; that text
        // is expected to reach showNoResult.
        message.setErrorWithoutNotify(1, "FAIL_BIZ_NO_FLIGHT", "无航班");
        presenter.onFlightListResponse(message);

        assertEquals("无航班", noResult);
    }

    /**
     * Copies each list into a resizable ArrayList, since Arrays.asList gives a fixed-size one; a
     * null list stays null.
     */
    private static FusionMessage answer(List<FlightListItemData> direct, List<FlightListItemData> transfer) {
        FlightListData data = new FlightListData();
        data.ow_flight = direct == null ? null : new ArrayList<>(direct);
        data.transfer_flight = transfer == null ? null : new ArrayList<>(transfer);
        FlightListNet.FlightListResponse response = new FlightListNet.FlightListResponse();
        response.setData(data);
        FusionMessage message = new FusionMessage();
        message.setResponseData(response);
        return message;
    }

    /**
     * Sets only the name and bestPrice, the two fields these tests vary.
     */
    private static FlightListItemData flight(String name, String bestPrice) {
        FlightListItemData item = new FlightListItemData();
        item.flightName = name;
        item.bestPrice = bestPrice;
        return item;
    }

    /**
     * Reduces rows to flight names, so an order can be checked with one assertEquals.
     */
    private static List<String> names(List<FlightListItemData> items) {
        List<String> names = new ArrayList<>();
        for (FlightListItemData item : items) {
            names.add(item.flightName);
        }
        return names;
    }
}
