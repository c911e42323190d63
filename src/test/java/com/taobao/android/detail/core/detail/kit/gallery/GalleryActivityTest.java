/*
 * Drives the gallery screen under Robolectric through its public start method instead of building
 * the intent by hand: a plain host activity calls start, the intent it fires is taken from the
 * application shadow, and that intent builds the gallery. Each test reads views by id, turns the
 * pager, and drains the main looper before checking text or visibility, because the page-change
 * work runs only once the looper does. The two-entry list from open() is the default case; other
 * tests pass their own list.
 */
package com.taobao.android.detail.core.detail.kit.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zenvelix.fast.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/** The gallery shows each entry's index, title and text as the pages turn; tapping a picture closes it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GalleryActivityTest {

    private GalleryActivity open() {
        ArrayList<GalleryModel> models = new ArrayList<>();
        models.add(model("lake", "a cold lake"));
        models.add(model("hill", "a green hill"));
        return open(models);
    }

    /**
     * Builds the gallery from the intent start() actually fired, so it reads the same extras a
     * real caller would give it.
     */
    private GalleryActivity open(ArrayList<GalleryModel> models) {
        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        GalleryActivity.start(opener, models);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(GalleryActivity.class, started).setup().get();
    }

    /**
     * The picture path is made from the title, so entries with different titles get different
     * paths.
     */
    private static GalleryModel model(String title, String desc) {
        GalleryModel model = new GalleryModel();
        model.picPath = "https://img.example/" + title + ".jpg";
        model.title = title;
        model.desc = desc;
        return model;
    }

    @Test
    public void turningAPageShowsItsIndexTitleAndText() {
        GalleryActivity page = open();
        TextView index = page.findViewById(R.id.tao_kit_gallery_index_tv);
        TextView title = page.findViewById(R.id.tao_kit_gallery_title_tv);
        // The index label is one-based over the list size: entry 0 of 2 reads 1/2, and after
        // turning to entry 1 it reads 2/2.
        assertEquals("1/2", index.getText().toString());
        assertEquals("lake", title.getText().toString());

        ((ViewPager) page.findViewById(R.id.tao_kit_big_gallery)).setCurrentItem(1);
        // setCurrentItem leaves its page-change work pending; idling the main looper runs it
        // before the labels are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("2/2", index.getText().toString());
        assertEquals("hill", title.getText().toString());
        assertEquals("a green hill", ((TextView) page.findViewById(R.id.tao_kit_gallery_content_tv)).getText().toString());
    }

    @Test
    public void tappingAPictureClosesTheGallery() {
        GalleryActivity page = open();
        ViewPager pager = page.findViewById(R.id.tao_kit_big_gallery);
        // Clicks the first page view the pager holds; that click must finish the activity.
        pager.getChildAt(0).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void openingWithoutPicturesShowsAnEmptyGallery() {
        GalleryActivity page = open(new ArrayList<>());
        // An empty list still opens the screen, and the adapter then reports zero pages.
        assertEquals(0, ((ViewPager) page.findViewById(R.id.tao_kit_big_gallery)).getAdapter().getCount());
    }

    @Test
    public void turningToAPageWithAHeaderPictureShowsIt() {
        ArrayList<GalleryModel> models = new ArrayList<>();
        models.add(model("lake", "a cold lake"));
        GalleryModel hill = model("hill", "a green hill");
        hill.headDescPicPath = "https://img.example/hill-head.jpg";
        models.add(hill);
        GalleryActivity page = open(models);
        View header = page.findViewById(R.id.iv_desc_title);
        // The header picture is hidden on the first entry, which has no header path, and shown
        // once the pager reaches the entry that has one.
        assertEquals(View.GONE, header.getVisibility());

        ((ViewPager) page.findViewById(R.id.tao_kit_big_gallery)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, header.getVisibility());
    }
}
