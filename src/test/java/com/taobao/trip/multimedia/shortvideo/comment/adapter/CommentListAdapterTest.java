/*
 * Checks that tapping a comment row reports the row's current adapter position, not the position
 * it was bound at. The test binds one comment and keeps its view holder. It then inserts a second
 * comment at index 0. Only after that does it register the Taps subscriber on the default EventBus
 * and click the kept row. The single PopInputDialogEvent it collects must therefore carry the
 * moved row's id and its new position.
 */
package com.taobao.trip.multimedia.shortvideo.comment.adapter;

import android.app.Activity;
import android.os.Looper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taobao.trip.multimedia.shortvideo.comment.event.PopInputDialogEvent;
import com.taobao.trip.multimedia.shortvideo.comment.model.CommentListModel;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Tapping a comment asks for the reply dialog of that comment, at the row it now stands in. */
@RunWith(RobolectricTestRunner.class)
public class CommentListAdapterTest {

    /**
     * Collects every PopInputDialogEvent posted on the default bus while registered; the test
     * reads only the first one.
     */
    public static class Taps {
        final List<PopInputDialogEvent> events = new ArrayList<>();

        @Subscribe
        public void onEvent(PopInputDialogEvent event) {
            events.add(event);
        }
    }

    /**
     * One subscriber per test instance; tearDown unregisters it from the shared default bus, so it
     * cannot keep collecting events in later tests.
     */
    private final Taps taps = new Taps();

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(taps);
    }

    @Test
    public void tapAfterANewCommentAboveCarriesTheRowsCurrentPosition() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        CommentListAdapter adapter = new CommentListAdapter(activity, "1001", "video", "u1");
        list.setAdapter(adapter);
        activity.setContentView(list);
        adapter.setData(Collections.singletonList(comment("c1")), false);
        // Runs pending main-looper work so the list lays out and a holder exists for position 0;
        // before that, findViewHolderForAdapterPosition can return null.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);

        // Inserting at 0 pushes c1 from row 0 to row 1 while its holder and view stay the same, so
        // the click below lands on the moved row.
        adapter.insertData(comment("c2"), 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Registering only now leaves out any event posted earlier, so index 0 in the list is the
        // event from the click.
        EventBus.getDefault().register(taps);
        first.itemView.performClick();

        assertEquals("c1", taps.events.get(0).commentId);
        // Expects 1, not 0: the position captured when c1 was bound went stale with the insert.
        assertEquals(1, taps.events.get(0).position);
    }

    /**
     * Builds a list item with only an id and a display text set, which is all the binding here
     * needs.
     */
    private static CommentListModel.ModelBean.ListBean comment(String id) {
        CommentListModel.ModelBean.ListBean item = new CommentListModel.ModelBean.ListBean();
        item.commentId = id;
        item.content = "评论 " + id;
        return item;
    }
}
