/*
 * Checks JourneyNewPoiAdapter over one day's PlayNewPoi cards. setData gives one row per card,
 * notes included, and addPoi appends a row and reports the insert to registered RecyclerView
 * observers at the new row's index. The card helper sets only a name and a type on each card.
 */
package com.taobao.trip.journey.ui.module;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import com.taobao.trip.journey.ui.common.JourneyType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** A day's cards become the list's rows in order; notes do not count in the cards' numbering. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JourneyNewPoiAdapterTest {

    /**
     * Only the name and type are set, which are the fields these checks read back or that decide
     * numbering.
     */
    private static PlayNewPoi card(String name, JourneyType type) {
        PlayNewPoi poi = new PlayNewPoi();
        poi.setCardName(name);
        poi.setCardType(type);
        return poi;
    }

    @Test
    public void cardsBecomeRowsAndNotesAreNotNumbered() {
        List<PlayNewPoi> day = new ArrayList<>();
        day.add(card("West Lake", JourneyType.SCENIC));
        day.add(card("bring water", JourneyType.NOTE));
        day.add(card("Hotel", JourneyType.HOTEL));
        JourneyNewPoiAdapter adapter = new JourneyNewPoiAdapter();

        adapter.setData(day);
        assertEquals(3, adapter.getItemCount());
        assertEquals(0, adapter.getDayPosition(3));

        // addPoi appends at the end: with three rows the new card lands at index 3 and the count
        // becomes 4.
        adapter.addPoi(card("Museum", JourneyType.SCENIC));
        assertEquals(4, adapter.getItemCount());
        assertEquals("Museum", adapter.getPoi(3).getCardName());
    }

    @Test
    public void anAddedCardIsAnnouncedAtItsOwnRow() {
        List<PlayNewPoi> day = new ArrayList<>();
        day.add(card("West Lake", JourneyType.SCENIC));
        day.add(card("Hotel", JourneyType.HOTEL));
        JourneyNewPoiAdapter adapter = new JourneyNewPoiAdapter();
        adapter.setData(day);
        // A one-element array lets the anonymous observer write the start position, since a
        // captured local must be effectively final; -1 means no insert was reported.
        final int[] inserted = {-1};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted[0] = positionStart;
            }
        });

        // With two rows the appended card sits at index 2, so the insert notice must start there
        // rather than at the head of the list.
        adapter.addPoi(card("Museum", JourneyType.SCENIC));
        assertEquals(2, inserted[0]);
    }
}
