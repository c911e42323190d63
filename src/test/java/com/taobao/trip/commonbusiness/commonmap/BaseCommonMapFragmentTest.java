/*
 * Hosts a minimal concrete subclass of the common map fragment in a plain activity, gives it a
 * model with one list tab and two markers, and checks the POI card. The same model goes in twice,
 * as business data and as map data. The card starts hidden, and selecting marker 1 through the
 * presenter must show it with that marker's POI name. The list item's markerIndex of 1 ties it to
 * the second marker, so the card name matches both the list item's title and that marker.
 */
package com.taobao.trip.commonbusiness.commonmap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.taobao.trip.commonbusiness.commonmap.model.MapConfigModel;
import com.taobao.trip.commonbusiness.commonmap.model.MapUIDataModel;
import com.taobao.trip.commonbusiness.commonmap.model.PoiListViewBean;
import com.taobao.trip.commonbusiness.commonmap.model.base.MarkerData;
import com.zenvelix.fast.R;
import com.zenvelix.map.api.position.LatLng;

import java.util.ArrayList;
import java.util.Arrays;

import mtopsdk.mtop.domain.BaseOutDo;

import org.junit.Test;
import org.junit.runner.RunWith;
import mivevan.android.context.StaticContext;

import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Picking a POI in the map's list selects its marker, and the bottom card shows that POI. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseCommonMapFragmentTest {

    /**
     * Every abstract hook returns an empty config or null, or does nothing, because the test feeds
     * data straight in and leaves the request side empty.
     */
    public static class PoiMapFragment extends BaseCommonMapFragment {
        @Override
        public MapConfigModel initMap() {
            return new MapConfigModel();
        }

        @Override
        public BaseOutDo getMapDataResponseClass() {
            return null;
        }

        @Override
        public MapUIDataModel convertData2CommonMap(BaseOutDo outDo, int requestCode) {
            return null;
        }

        @Override
        public void onRequestSuccess(MapUIDataModel dataModel, int requestCode) {
        }

        @Override
        public void onRequestFail(String reason, String errorCode) {
        }
    }

    /**
     * Builds a marker with a title and a position; only the title is checked, and the positions
     * just keep the two markers apart.
     */
    private static MarkerData marker(String title, double lat, double lng) {
        MarkerData marker = new MarkerData();
        marker.setPoiTitle(title);
        marker.setLatLng(new LatLng(lat, lng));
        return marker;
    }

    @Test
    public void listItemOpensTheCardOfItsMarker() {
        // Registers the Robolectric application with StaticContext before the fragment is created.
        StaticContext.setApplication(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PoiMapFragment fragment = new PoiMapFragment();
        // This is the framework fragment manager of a plain Activity, so the map fragment is a
        // platform fragment; commitNow creates its view at once, and idling runs what that posts.
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        PoiListViewBean.PoiListItemBean lake = new PoiListViewBean.PoiListItemBean();
        lake.imageTitle = "West Lake";
        // Index 1 points at the second entry of poiMapMarkerList, West Lake, not the Tower at
        // index 0.
        lake.markerIndex = 1;
        PoiListViewBean tab = new PoiListViewBean();
        tab.listData = Arrays.asList(lake);
        MapUIDataModel model = new MapUIDataModel();
        model.poiListViewBeanList = new ArrayList<>(Arrays.asList(tab));
        model.poiMapMarkerList = Arrays.asList(marker("Tower", 30.23, 120.15), marker("West Lake", 30.25, 120.16));
        // The same model is passed both as business data and as map data.
        fragment.setMapBizData(model);
        fragment.setMapData(model, true);

        View card = fragment.getView().findViewById(R.id.ll_poi_card_container);
        // The card stays hidden until a marker is selected.
        assertEquals(View.GONE, card.getVisibility());
        // Selecting position 1 stands in for tapping the list item whose markerIndex is 1, and
        // idling lets the card update run.
        fragment.mCommonMapPresenter.selectedMarkerByPosition(1);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, card.getVisibility());
        // The name shown comes from the selected POI, so West Lake confirms the second marker was
        // chosen.
        assertEquals("West Lake", ((TextView) card.findViewById(R.id.tv_poi_name)).getText().toString());
    }
}
