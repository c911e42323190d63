/*
 * Fills a ZenvelixTabLayoutDialog with three entries, the middle one with an empty content url,
 * and reads the tab strip and page container back by their ids. The tab strip holds two children,
 * so that entry gets no tab and "Bath" is the second tab. Before any selection the first page
 * shows. selectTab(1) then swaps which page is visible and which tab title is bold.
 */
package com.zenvelix.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.graphics.Typeface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenvelix.fast.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Tabs come only from entries with content; selecting one shows its page alone, in bold. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ZenvelixTabLayoutDialogTest {

    @Test
    public void selectingATabShowsOnlyItsPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        ZenvelixTabLayoutDialog dialog = new ZenvelixTabLayoutDialog(activity);
        List<ZenvelixTabLayoutDialog.TabData> data = new ArrayList<>();
        // These file urls need not resolve: the test only checks tab count, titles, typefaces and
        // page visibility.
        data.add(tab("Room", "file:///nonexistent/room.png"));
        data.add(tab("Gift", ""));
        data.add(tab("Bath", "file:///nonexistent/bath.png"));
        dialog.updateData(data);

        FrameLayout pages = dialog.findViewById(R.id.fl_container);
        ZenvelixSimpleTabLayout tabs = dialog.findViewById(R.id.tb);
        // Three entries go in and two tabs come out; the entry with the empty url has no tab.
        assertEquals(2, tabs.getChildCount());
        assertEquals("Bath", ((TextView) tabs.getChildAt(1)).getText().toString());
        // Before any selection, the first page shows and the second is hidden.
        assertEquals(View.VISIBLE, pages.getChildAt(0).getVisibility());
        assertEquals(View.GONE, pages.getChildAt(1).getVisibility());

        dialog.selectTab(1);
        assertEquals(View.GONE, pages.getChildAt(0).getVisibility());
        assertEquals(View.VISIBLE, pages.getChildAt(1).getVisibility());
        // The tab that is not selected falls back to Typeface.DEFAULT, while the selected one uses
        // Typeface.DEFAULT_BOLD.
        assertEquals(Typeface.DEFAULT, ((TextView) tabs.getChildAt(0)).getTypeface());
        assertEquals(Typeface.DEFAULT_BOLD, ((TextView) tabs.getChildAt(1)).getTypeface());
    }

    /**
     * Builds an entry from a title and a content url; every other field keeps its default.
     */
    private static ZenvelixTabLayoutDialog.TabData tab(String title, String contentUrl) {
        ZenvelixTabLayoutDialog.TabData data = new ZenvelixTabLayoutDialog.TabData();
        data.setTitle(title);
        data.setContentUrl(contentUrl);
        return data;
    }
}
