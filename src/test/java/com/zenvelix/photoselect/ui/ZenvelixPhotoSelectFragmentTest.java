/*
 * Feeds the photo picker two photos from a fake media provider, opens the picker by deep link in
 * the common host activity, picks one photo and taps the done button. The helper find walks the
 * view tree to reach views that have no IDs the test can use.
 */
package com.zenvelix.photoselect.ui;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.taobao.trip.common.app.TripBaseActivity;
import com.zenvelix.photoselect.widget.PhotoItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The photo picker lists the device's photos, counts the picked ones on its done button, and leaves with them. */
@RunWith(RobolectricTestRunner.class)
public class ZenvelixPhotoSelectFragmentTest {

    /** The device's media store, holding two photos. */
    public static class Photos extends ContentProvider {
        /**
         * Returning true marks the provider as ready; no state is prepared.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Every query gets the same two rows, whatever the URI, projection, selection or order, so
         * the picker sees exactly two photos in the one folder.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The column names follow the media store's image columns; date_added is a string and
            // latitude and longitude are null, so the picker must cope with photos that have no
            // location.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "_data", "date_added", "_size", "latitude", "longitude", "bucket_display_name"});
            cursor.addRow(new Object[]{1L, "/sdcard/DCIM/a.jpg", "1700000000", 204800L, null, null, "Camera"});
            cursor.addRow(new Object[]{2L, "/sdcard/DCIM/b.jpg", "1700000100", 204800L, null, null, "Camera"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void pickingAPhotoCountsItAndDoneLeaves() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Storage permissions are granted up front so the picker reads the provider instead of
        // asking for permission.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registered under the authority "media", the provider answers queries that the picker
        // sends to media store URIs.
        Robolectric.setupContentProvider(Photos.class, "media");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("zenvelix://zenvelix_commonui_photopicker"))
                .setClassName(app, "com.taobao.trip.common.app.page.zenvelix_commonui_photopicker");
        TripBaseActivity host = Robolectric.buildActivity(TripBaseActivity.class, intent).setup().get();
        GridView grid = find(host.getWindow().getDecorView(), GridView.class);
        // Polls for at most 150 rounds: each sleeps 20 ms of real time, giving work off the main
        // thread time to finish, then advances the main looper 50 ms to deliver what it posted.
        // The loop stops as soon as the adapter holds two items.
        for (int i = 0; i < 150 && grid.getAdapter().getCount() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals(2, grid.getAdapter().getCount());

        // Passing null as convertView builds a fresh PhotoItem for position 0; its check box acts
        // on the adapter's shared selection.
        PhotoItem first = (PhotoItem) grid.getAdapter().getView(0, null, grid);
        first.getCheckBox().performClick();
        // The done button is found by its label, which ends in the pick count, so it can only be
        // found once the count has become 1.
        TextView done = find(host.getWindow().getDecorView(), TextView.class, "完成(1)");
        assertEquals("完成(1)", done.getText().toString());
        done.performClick();
        // Idling for one second lets the page's finish be posted and run before isFinishing is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(host.isFinishing());
    }

    private static <T extends View> T find(View view, Class<T> type) {
        return find(view, type, null);
    }

    /**
     * Searches depth first in pre-order and returns the first view that is an instance of type
     * and, if text is not null, whose text equals text. The text check casts to TextView, so text
     * may be given only when type is a TextView type. The result is null when nothing matches.
     */
    private static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && (text == null || text.contentEquals(((TextView) view).getText()))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
