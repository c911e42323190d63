/*
 * Checks TrainListFilter's departure-hour buckets and its train comparators.
 * TrainTimeType.interval tells whether an HH:mm time falls in any of the given buckets.
 * TrainSort.TrainSortCompartor orders TrainStation3VO rows by departure, arrival or duration and
 * puts rows lacking that value last. The sorted helper copies the given trains, sorts them and
 * returns their numbers in order.
 */
package com.taobao.trip.crossbusiness.train.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.taobao.trip.crossbusiness.train.model.stationtostation.TrainStation3VO;
import com.taobao.trip.crossbusiness.train.ui.TrainListFilter.TrainSort;
import com.taobao.trip.crossbusiness.train.ui.TrainListFilter.TrainTimeType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Filtering trains by departure hour and sorting the train list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TrainListFilterTest {

    @Test
    public void departureHourFilterUsesHalfOpenRanges() {
        // Bucket 2 covers 06:00 up to but not including 12:00.
        TrainTimeType[] morning = {TrainTimeType.TRAIN_TIME_TYPE_2};
        assertTrue(TrainTimeType.interval(morning, "06:00"));
        assertTrue(TrainTimeType.interval(morning, "11:59"));
        assertFalse(TrainTimeType.interval(morning, "12:00"));
        // A time matches when any one of the given buckets holds it; 23:10 falls in one of buckets
        // 1 and 4.
        assertTrue(TrainTimeType.interval(new TrainTimeType[] {TrainTimeType.TRAIN_TIME_TYPE_1, TrainTimeType.TRAIN_TIME_TYPE_4}, "23:10"));
        assertTrue(TrainTimeType.interval(new TrainTimeType[] {TrainTimeType.TRAIN_TIME_TYPE_0}, "03:00"));
        // No buckets at all, or an empty time, give false.
        assertFalse(TrainTimeType.interval(new TrainTimeType[0], "08:00"));
        assertFalse(TrainTimeType.interval(morning, ""));
        assertEquals(Integer.valueOf(831), TrainTimeType.timeString2Int("08:30", 1));
    }

    /**
     * Fills only the fields the comparators read: times as HHmm text and the duration in minutes,
     * 180 for 0930 to 1230.
     */
    private static TrainStation3VO train(String no, String dep, String arr, int cost) {
        TrainStation3VO t = new TrainStation3VO();
        t.trainNo = no;
        t.depTimeFull = dep;
        t.arrTimeFull = arr;
        t.costTimeInt = cost;
        return t;
    }

    /**
     * Sorts a copy; Collections.sort is stable, so rows that compare equal keep the varargs order.
     */
    private static List<String> sorted(TrainSort sort, TrainStation3VO... trains) {
        List<TrainStation3VO> list = new ArrayList<>(Arrays.asList(trains));
        Collections.sort(list, new TrainSort.TrainSortCompartor(sort));
        List<String> nos = new ArrayList<>();
        for (TrainStation3VO t : list) {
            nos.add(t.trainNo);
        }
        return nos;
    }

    @Test
    public void sortsByTimesWithMissingValuesLast() {
        TrainStation3VO a = train("G1", "0930", "1230", 180);
        // D2's duration of 0 is what the duration sorts treat as unknown.
        TrainStation3VO b = train("D2", "0715", "1400", 0);
        // K3 has no times, so it comes last in all four time sorts below, whatever its place in
        // the input.
        TrainStation3VO c = train("K3", null, null, 600);
        assertEquals(Arrays.asList("D2", "G1", "K3"), sorted(TrainSort.TRAIN_SORT_DEP_EALY, a, b, c));
        // Late-first order swaps G1 and D2 but still keeps the row without a time last.
        assertEquals(Arrays.asList("G1", "D2", "K3"), sorted(TrainSort.TRAIN_SORT_DEP_LATE, a, b, c));
        // G1 arrives at 1230, before D2's 1400, so it leads; the input is given reversed to show
        // the order comes from the times.
        assertEquals(Arrays.asList("G1", "D2", "K3"), sorted(TrainSort.TRAIN_SORT_ARR_EALY, c, b, a));
        assertEquals(Arrays.asList("D2", "G1", "K3"), sorted(TrainSort.TRAIN_SORT_ARR_LATE, c, a, b));
    }

    @Test
    public void sortsByDurationWithUnknownLastAndDefaultKeepsOrder() {
        TrainStation3VO a = train("G1", "0930", "1230", 180);
        TrainStation3VO b = train("D2", "0715", "1400", 0);
        TrainStation3VO c = train("K3", "2200", "0600", 600);
        // Shortest first puts 180 before 600, and D2's unknown 0 goes last rather than first.
        assertEquals(Arrays.asList("G1", "K3", "D2"), sorted(TrainSort.TRAIN_SORT_DUR_SHORT, b, c, a));
        assertEquals(Arrays.asList("K3", "G1", "D2"), sorted(TrainSort.TRAIN_SORT_DUR_LONG, b, a, c));
        // The default sort keeps the input order K3, B, G1, although B's times and one-minute
        // duration would put it first in any other sort.
        assertEquals(Arrays.asList("K3", "B", "G1"),
                sorted(TrainSort.TRAIN_SORT_DEP_DEFAULT, c, train("B", "0000", "0000", 1), a));
    }
}
