/*
 * Creates one FTripRentCarDetailInfoHolder view and binds it twice with different components. It
 * then checks that the tabs and the tip list show only the second component. The helper builds
 * fields where tabs is a JSON array and contents is a JSON string that holds an array with one
 * tips entry per tab.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.viewholder;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.ultron.vfw.core.ViewEngine;
import com.alibaba.fastjson.JSON;
import com.taobao.android.ultron.datamodel.imp.DMComponent;
import com.taobao.trip.commonui.widget.CommonTabLayout;
import com.zenvelix.fast.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The rental details row: one tab per title, the first tab's tips under them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FTripRentCarDetailInfoHolderTest {

    @Test
    public void holderBoundToOtherDetailsShowsThem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FTripRentCarDetailInfoHolder holder = new FTripRentCarDetailInfoHolder(new ViewEngine(activity));
        View root = holder.onCreateView(new FrameLayout(activity));
        // The same view is bound again, as happens when a holder is reused for another component.
        holder.onBindData(component("取车须知", "带好驾照"));

        holder.onBindData(component("费用说明", "押金3000元"));

        CommonTabLayout tabs = root.findViewById(R.id.rent_tab_view);
        // Two tabs, not four: the second bind replaces the first bind's tabs instead of adding to
        // them.
        assertEquals(2, tabs.getTabCount());
        assertEquals("费用说明", tabs.getTabAt(0).getText().toString());
        LinearLayout tips = root.findViewById(R.id.rent_top_view);
        // Only the first tab's tips are shown, and each component gives that tab one tip. A second
        // child here would mean the old tip was kept.
        assertEquals(1, tips.getChildCount());
        assertEquals("押金3000元", ((TextView) tips.getChildAt(0).findViewById(R.id.info_item_sub_content)).getText().toString());
    }

    private static DMComponent component(String firstTab, String firstTip) {
        // contents is escaped twice, once for Java and once because it is a JSON string inside
        // fields, so the holder has to parse it a second time. The second tab has an empty tips
        // array in every call.
        return new DMComponent(JSON.parseObject("{\"fields\":{\"tabs\":[\"" + firstTab + "\",\"取消规则\"],"
                + "\"contents\":\"[{\\\"tips\\\":[\\\"" + firstTip + "\\\"]},{\\\"tips\\\":[]}]\"}}"), null, null);
    }
}
