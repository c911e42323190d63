/*
 * Tests the place detail screen. Each test except the first has a local gateway return canned
 * place data for the detail request. The screen builds a navigation bar title, a tab bar and a
 * RecyclerView of section rows from that data. The tests wait for the location text to appear as
 * the sign that data has been bound. They then check what is visible, where tabs scroll to, how
 * the banner's trailing page behaves, and that a rate card without a score level still renders.
 * With no place id and no answer, the screen shows an error page whose refresh button retries
 * without closing.
 */
package com.taobao.trip.destination.poi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.taobao.trip.messagecenter.LocalGateway;

import com.zenvelix.fast.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** A place page shows its title and the sections of its data; one whose data cannot be had shows the error page, whose refresh asks again. */
@RunWith(RobolectricTestRunner.class)
public class NewPoiDetailActivityTest {

    @Test
    public void failedLoadShowsTheErrorPageAndRefreshRetries() {
        // No poiId extra and no gateway answer are given, so loading fails.
        NewPoiDetailActivity page = Robolectric.buildActivity(NewPoiDetailActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View hint = page.findViewById(R.id.trip_tv_error_hint);
        assertNotNull(hint);
        // The refresh button is looked up within the hint's parent so that it is the one on the
        // error page.
        View refresh = ((View) hint.getParent()).findViewById(R.id.trip_btn_refresh);
        refresh.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // After a refresh that fails again, the screen stays open and shows the error page once
        // more.
        assertFalse(page.isFinishing());
        assertNotNull(page.findViewById(R.id.trip_tv_error_hint));
    }

    @Test
    public void placeDataShowsItsTitleAndSections() throws Exception {
        // Five cards: base info with the name and location, an announcement, two tickets, one
        // comment, and one nearby card. The first four card kinds carry a tab name.
        String poi = "{\"features\":{\"chargeItemVer\":\"v1\"},\"data\":["
                + "{\"type\":\"BaseInfos\",\"topTabName\":\"概览\",\"poiBaseInfoCard\":{\"basicInfo\":{\"cnName\":\"西湖\"}},"
                + "\"locationCard\":{\"cnLocation\":\"杭州市西湖区龙井路1号\"}},"
                + "{\"type\":\"PoiAnnouncement\",\"poiAnnouncement\":{\"list\":[{\"content\":\"今日正常开放\"}]}},"
                + "{\"type\":\"ScenicTicket\",\"topTabName\":\"门票\",\"list\":[{\"itemId\":\"11\",\"title\":\"西湖游船票\",\"price\":\"55\"},"
                + "{\"itemId\":\"12\",\"title\":\"雷峰塔门票\",\"price\":\"40\"}]},"
                + "{\"type\":\"PoiRate\",\"topTabName\":\"点评\",\"title\":\"游客点评\",\"poiRate\":{\"destRates\":[{\"content\":\"风景很美\",\"userNick\":\"小明\"}]}},"
                + "{\"type\":\"NearbyPoiRecommend\",\"topTabName\":\"周边\",\"poiRecommendCards\":[{\"title\":\"景点\",\"pois\":[{\"poiName\":\"雷峰塔\"}]}]}]}";
        try (LocalGateway gateway = new LocalGateway().answer("mtop.zenvelix.newpoidetail", poi)) {
            Intent intent = new Intent().putExtra("poiId", "1001");
            NewPoiDetailActivity page = Robolectric.buildActivity(NewPoiDetailActivity.class, intent).setup().get();
            View screen = page.getWindow().getDecorView();
            // Binding happens after an asynchronous answer, so the test polls until the location
            // text is found anywhere in the window.
            assertTrue(LocalGateway.await(() -> LocalGateway.findText(screen, "杭州市西湖区龙井路1号") != null));
            // A short idle lets the list and the navigation bar finish laying out before
            // visibility is measured.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Rect shown = new Rect();
            // getGlobalVisibleRect returns true only if some of the view is actually on screen, so
            // this checks that the title is shown, not merely present.
            assertTrue(LocalGateway.findText(page.findViewById(R.id.destination_poi_nav_bar), "西湖").getGlobalVisibleRect(shown));
            RecyclerView list = page.findViewById(R.id.destination_poi_detail_list);
            assertTrue(LocalGateway.findText(list, "杭州市西湖区龙井路1号").getGlobalVisibleRect(shown));
            // The header, the announcement, one row for each ticket of the list, the comments' title, tags, comment
            // and more, and the nearby cards; each tab scrolls to its rows.
            assertEquals(9, list.getAdapter().getItemCount());
            // Tapping the ticket tab should scroll the list until the announcement and both
            // tickets are visible. Half a second of looper time lets the scroll finish.
            assertTrue(LocalGateway.clickText(page.findViewById(R.id.destination_poi_tab_bar_container), "门票"));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            for (String text : new String[]{"今日正常开放", "西湖游船票", "雷峰塔门票"}) {
                TextView shownText = LocalGateway.findText(list, text);
                assertTrue(text, shownText != null && shownText.getGlobalVisibleRect(shown));
            }
            // Each remaining tab is tapped in turn, and the text of its own section must become
            // visible after the scroll.
            for (String[] tab : new String[][]{{"点评", "风景很美"}, {"周边", "景点"}}) {
                assertTrue(LocalGateway.clickText(page.findViewById(R.id.destination_poi_tab_bar_container), tab[0]));
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                TextView shownText = LocalGateway.findText(list, tab[1]);
                assertTrue(tab[1], shownText != null && shownText.getGlobalVisibleRect(shown));
            }
        }
    }

    @Test
    public void bannerMovedOntoItsMorePageGoesBackToTheLastPicture() throws Exception {
        // Two banner pictures, with totalPic matching them, give the pager one extra trailing
        // page.
        String poi = "{\"features\":{\"chargeItemVer\":\"v1\"},\"data\":[{\"type\":\"BaseInfos\","
                + "\"poiBaseInfoCard\":{\"basicInfo\":{\"cnName\":\"西湖\",\"bannerPics\":[\"p1\",\"p2\"],\"totalPic\":\"2\"}},"
                + "\"locationCard\":{\"cnLocation\":\"杭州市西湖区龙井路1号\"}}]}";
        try (LocalGateway gateway = new LocalGateway().answer("mtop.zenvelix.newpoidetail", poi)) {
            NewPoiDetailActivity page = Robolectric.buildActivity(NewPoiDetailActivity.class,
                    new Intent().putExtra("poiId", "1001")).setup().get();
            RecyclerView list = page.findViewById(R.id.destination_poi_detail_list);
            assertTrue(LocalGateway.await(() -> LocalGateway.findText(list, "杭州市西湖区龙井路1号") != null));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            ViewPager banner = page.findViewById(R.id.vp_view_pager);
            // the two pictures and the "swipe for more" page after them
            assertEquals(3, banner.getAdapter().getCount());

            // Jumping straight onto the trailing page at index 2 without animation should trigger
            // the return to a real picture.
            banner.setCurrentItem(2, false);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

            // After the looper runs, the pager has moved back to index 1, the last picture, and
            // the screen has not closed.
            assertEquals(1, banner.getCurrentItem());
            assertFalse(page.isFinishing());
        }
    }

    @Test
    public void rateCardWithoutScoreLevelStillShowsThePlace() throws Exception {
        // rateInfo carries only scoreStr, with no level field. The test passes if the place still
        // binds and its location shows.
        String poi = "{\"features\":{\"chargeItemVer\":\"v1\"},\"data\":[{\"type\":\"BaseInfos\","
                + "\"poiBaseInfoCard\":{\"basicInfo\":{\"cnName\":\"西湖\"}},\"locationCard\":{\"cnLocation\":\"杭州市西湖区龙井路1号\"},"
                + "\"rateInfo\":{\"scoreStr\":\"4.6\"}}]}";
        try (LocalGateway gateway = new LocalGateway().answer("mtop.zenvelix.newpoidetail", poi)) {
            NewPoiDetailActivity page = Robolectric.buildActivity(NewPoiDetailActivity.class,
                    new Intent().putExtra("poiId", "1001")).setup().get();
            RecyclerView list = page.findViewById(R.id.destination_poi_detail_list);
            assertTrue(LocalGateway.await(() -> LocalGateway.findText(list, "杭州市西湖区龙井路1号") != null));
        }
    }
}
