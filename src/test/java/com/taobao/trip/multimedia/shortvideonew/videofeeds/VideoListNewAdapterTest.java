/*
 * Checks that adding a next page to VideoListNewAdapter reports one insertion after the feeds
 * already shown. Two feeds are set with setFeeds before the observer is attached. Three more are
 * then added, and the observer must hear only "inserted 2+3", leaving five items.
 */
package com.taobao.trip.multimedia.shortvideonew.videofeeds;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.taobao.trip.multimedia.shortvideo.videofeeds.PagerLayoutManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The video feed's pages: a next page is added after the feeds shown. */
@RunWith(RobolectricTestRunner.class)
public class VideoListNewAdapterTest {

    @Test
    public void nextPageIsInsertedAfterTheShownFeeds() {
        Context context = RuntimeEnvironment.getApplication();
        // The paging layout manager comes from the older shortvideo package and is shared by this
        // adapter.
        VideoListNewAdapter adapter = new VideoListNewAdapter(new PagerLayoutManager(context), context);
        adapter.setFeeds(feeds(2), false);
        final List<String> heard = new ArrayList<>();
        // Registered after setFeeds so only addData's notifications are heard; also recording
        // changed events fails the test if addData reports a change instead of an insertion.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                heard.add("inserted " + positionStart + "+" + itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                heard.add("changed " + positionStart + "+" + itemCount);
            }
        });

        adapter.addData(feeds(3));

        // Start 2 is the count before adding and 3 is the page size, so the total becomes 2 + 3 =
        // 5.
        assertEquals(Arrays.asList("inserted 2+3"), heard);
        assertEquals(5, adapter.getItemCount());
    }

    /**
     * Builds count empty feeds; only the counts matter to these checks, not the contents.
     */
    private static List<VideoFeedsNewModel.VideoFeed> feeds(int count) {
        List<VideoFeedsNewModel.VideoFeed> feeds = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            feeds.add(new VideoFeedsNewModel.VideoFeed());
        }
        return feeds;
    }
}
