/*
 * Checks that addData on the feed adapter appends after the current feeds and reports this as one
 * range insertion. With one feed set through updateData and an observer attached only afterwards,
 * adding two feeds must give three items. The observer must record exactly "inserted 1+2" and no
 * range-changed event.
 */
package com.taobao.trip.multimedia.shortvideo.videofeeds;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** A further page of feeds is appended to the list shown. */
@RunWith(RobolectricTestRunner.class)
public class VideoListAdapterTest {

    @Test
    public void nextPageIsReportedAsInsertedAfterTheShownFeeds() {
        Context context = RuntimeEnvironment.getApplication();
        VideoListAdapter adapter = new VideoListAdapter(new PagerLayoutManager(context), context);
        adapter.updateData(Collections.singletonList(new VideoFeedsModel.VideoFeed()), false);
        final List<String> notified = new ArrayList<>();
        // Attached after updateData, so only notifications from addData are recorded. Recording
        // changed events as well makes the test fail if addData reports a change instead of, or
        // alongside, the insertion.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notified.add("inserted " + positionStart + "+" + itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notified.add("changed " + positionStart + "+" + itemCount);
            }
        });

        // The insertion starts at 1, the count before adding, and spans 2, the size of the added
        // list.
        adapter.addData(Collections.nCopies(2, new VideoFeedsModel.VideoFeed()));

        assertEquals(3, adapter.getItemCount());
        assertEquals(Collections.singletonList("inserted 1+2"), notified);
    }
}
