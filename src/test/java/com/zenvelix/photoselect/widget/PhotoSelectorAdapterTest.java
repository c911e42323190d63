/*
 * Drives the photo grid adapter by tapping the check box of a fresh item view at each position,
 * then reads the pick state back from the adapter's items and from the static selection list in
 * MediaUtils.
 */
package com.zenvelix.photoselect.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;

import com.zenvelix.photoselect.util.MediaUtils;
import com.zenvelix.picturecomment.data.MediaInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Picking in the media grid numbers the picks in tap order, renumbers on unpick and stops at the limit. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhotoSelectorAdapterTest {

    @Test
    public void picksAreNumberedInTapOrderUpToTheLimit() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        // The selection list and the limit are static, so each test resets them; a value left over
        // from another test would change the picks.
        MediaUtils.selectMediaInfos = new ArrayList<>();
        MediaUtils.maxSelectCount = 2;
        PhotoSelectorAdapter adapter = new PhotoSelectorAdapter(activity, new ArrayList<MediaInfo>(), 1080);
        final List<Integer> taps = new ArrayList<>();
        adapter.setListener(new onGridClickListener() {
            @Override
            public void onPreviewClicked(int position) {
            }

            @Override
            public void onSelectClicked(View view, int position) {
                // Records every tap that reaches the listener, so the count of taps can be checked
                // at the end.
                taps.add(position);
            }
        });
        List<MediaInfo> photos = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            MediaInfo info = new MediaInfo();
            // Each photo gets its own path, so the three items are distinct entries.
            info.setUrl("/sdcard/DCIM/" + i + ".jpg");
            photos.add(info);
        }
        adapter.update(photos);
        FrameLayout parent = new FrameLayout(activity);

        // Trace: tapping 2 gives it order 1, and tapping 0 gives it order 2; tapping 1 is then
        // refused because the limit of 2 is reached. Tapping 2 again unpicks it, and 0 moves up to
        // order 1.
        tapCheck(adapter, 2, parent);
        tapCheck(adapter, 0, parent);
        assertEquals(1, adapter.getItem(2).order);
        assertEquals(2, adapter.getItem(0).order);

        tapCheck(adapter, 1, parent);
        assertFalse("a third pick passes the limit of 2", adapter.getItem(1).isChecked);

        tapCheck(adapter, 2, parent);
        assertFalse(adapter.getItem(2).isChecked);
        assertTrue(adapter.getItem(0).isChecked);
        assertEquals("the later pick moves up", 1, adapter.getItem(0).order);
        assertEquals(1, MediaUtils.selectMediaInfos.size());
        // All four taps reach the listener, including the refused pick and the unpick.
        assertEquals(4, taps.size());
    }

    private static void tapCheck(PhotoSelectorAdapter adapter, int position, FrameLayout parent) {
        // A new view is built for each tap, so the pick state has to live in the adapter's
        // MediaInfo items and not in the views.
        PhotoItem item = (PhotoItem) adapter.getView(position, null, parent);
        item.getCheckBox().performClick();
    }
}
