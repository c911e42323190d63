/*
 * Drives four of the app's widget nodes without an engine: an attribute is set on the node, the
 * node creates its view and renders into it, and the test reads the view back. Count-down and
 * price text are also checked through static formatting helpers that take plain values.
 */
package com.taobao.trip.fliggydinamicx.wigetnode;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenvelix.fast.R;

import mivevan.android.context.StaticContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The app's own DinamicX widget nodes: what their views show for the attributes a template sets. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DXWidgetNodesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void countDownShowsTimeLeftAndStopsAtZero() {
        // 93,665,000 ms is 93,665 s, or 26 h 1 min 5 s; the extra 999 ms is dropped, so the time
        // is cut to whole seconds and hours run past 24.
        assertEquals("26:01:05", DXZenvelixCountDownViewWidgetNode.formatRemaining(93_665_000L + 999L, 0L));
        // An end before now gives zeros rather than a negative time.
        assertEquals("00:00:00", DXZenvelixCountDownViewWidgetNode.formatRemaining(1_000L, 5_000L));

        DXZenvelixCountDownViewWidgetNode node = new DXZenvelixCountDownViewWidgetNode();
        // The end time is epoch milliseconds as a string; 3,600,500 ms ahead cuts to 01:00:00 if
        // rendering comes within that half second.
        node.onSetStringAttribute(DXZenvelixCountDownViewWidgetNode.END_TIME,
                String.valueOf(System.currentTimeMillis() + 3_600_500L));
        TextView view = (TextView) node.onCreateView(context);
        node.onRenderView(context, view);
        assertEquals("01:00:00", view.getText().toString());

        // An end time that does not parse renders as zero.
        node.onSetStringAttribute(DXZenvelixCountDownViewWidgetNode.END_TIME, "not a time");
        node.onRenderView(context, view);
        assertEquals("00:00:00", view.getText().toString());
    }

    @Test
    public void hotelTagsShowEachNonEmptyTagInOrder() {
        JSONArray tags = new JSONArray();
        tags.add("免费取消");
        // A tag object with no text; it is dropped, so four entries give three views.
        tags.add(new JSONObject());
        JSONObject colored = new JSONObject();
        colored.put("text", "含早");
        colored.put("color", "#FF0000");
        tags.add(colored);
        JSONObject badColor = new JSONObject();
        badColor.put("text", "近地铁");
        // A colour that cannot be parsed; its view falls back to DEFAULT_COLOR.
        badColor.put("color", "red-ish");
        tags.add(badColor);

        DXZenvelixHotelTagsViewWidgetNode node = new DXZenvelixHotelTagsViewWidgetNode();
        node.onSetListAttribute(DXZenvelixHotelTagsViewWidgetNode.DATA, tags);
        LinearLayout view = (LinearLayout) node.onCreateView(context);
        node.onRenderView(context, view);

        assertEquals(3, view.getChildCount());
        assertEquals("免费取消", ((TextView) view.getChildAt(0)).getText().toString());
        // #FF0000 parses to opaque red, 0xFFFF0000.
        assertEquals(0xFFFF0000, ((TextView) view.getChildAt(1)).getCurrentTextColor());
        assertEquals(DXZenvelixHotelTagsViewWidgetNode.DEFAULT_COLOR, ((TextView) view.getChildAt(2)).getCurrentTextColor());

        // Rendering into the same view again replaces the children rather than adding three more.
        node.onRenderView(context, view);
        assertEquals("a second render replaces the tags", 3, view.getChildCount());
    }

    @Test
    public void hotelLocationWithoutHotelInfoRendersAnEmptyLine() {
        StaticContext.setApplication(RuntimeEnvironment.getApplication());
        DXZenvelixHotelLoacationViewWidgetNode node = new DXZenvelixHotelLoacationViewWidgetNode();
        // The attribute id is passed as it stands with a null map, so the node has no hotel
        // information.
        node.onSetMapAttribute(33556442494L, null);
        View view = node.onCreateView(context);
        node.onRenderView(context, view);
        assertEquals("", ((TextView) view.findViewById(R.id.first_line_tv)).getText().toString());
    }

    @Test
    public void priceTagJoinsSymbolPriceAndSuffixOnlyWithAPrice() {
        assertEquals("¥199起", DXFDPriceTagWidgetNode.buildPriceText("¥", "199", "起", 40).toString());
        assertEquals("199", DXFDPriceTagWidgetNode.buildPriceText(null, "199", "", 40).toString());
        // Symbol, price and suffix are joined in that order, a null symbol adds nothing, and an
        // empty price gives empty text even with symbol and suffix set.
        assertEquals("", DXFDPriceTagWidgetNode.buildPriceText("¥", "", "起", 40).toString());
    }
}
