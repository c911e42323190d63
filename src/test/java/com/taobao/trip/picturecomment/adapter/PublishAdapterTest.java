/*
 * Drives PublishAdapter with a maximum of 2 photos. One photo gives a count of 2, the photo plus
 * the add cell. An upload result given by path marks that photo uploaded with its url. A second
 * photo added straight to the backing list hides the add cell while the count stays 2. Removing
 * the first photo moves the second to index 0 and brings the add cell back.
 */
package com.taobao.trip.picturecomment.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.taobao.trip.picturecomment.ui.models.PhotoUploadModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/** Picked photos with their upload results; the add cell follows them until the maximum. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PublishAdapterTest {

    @Test
    public void uploadResultReachesItsPhotoAndAddCellStopsAtMaximum() {
        PublishAdapter adapter = new PublishAdapter(RuntimeEnvironment.getApplication());
        adapter.setMaxCount(2);
        // A mutable ArrayList, because the test later adds to getData() directly.
        adapter.setDatas(new ArrayList<>(Arrays.asList(new PhotoUploadModel("/sdcard/a.jpg"))));
        assertTrue(adapter.showsAddButton());
        // 1 photo plus 1 add cell gives 2.
        assertEquals(2, adapter.getCount());

        // The result is matched to its photo by local path, so the path here must equal the one
        // given to the model.
        adapter.setUploadedUrl("/sdcard/a.jpg", "https://img.example/a.jpg");
        assertEquals("https://img.example/a.jpg", adapter.getItem(0).getUploadedUrl());
        assertEquals(PublishAdapter.STATUS_UPLOADED, adapter.getItem(0).getStatus());

        // Added through getData() with no adapter call, so the add-cell check below only passes if
        // the adapter reads this list as it stands.
        adapter.getData().add(new PhotoUploadModel("/sdcard/b.jpg"));
        assertFalse(adapter.isShowAddButton());
        // 2 photos reach the maximum of 2, so there is no add cell: 2 + 0 = 2.
        assertEquals(2, adapter.getCount());
        adapter.removeData(0);
        // Removing index 0 shifts b.jpg to index 0 and frees one slot for the add cell.
        assertEquals("/sdcard/b.jpg", adapter.getItem(0).getPath());
        assertTrue(adapter.showsAddButton());
    }
}
