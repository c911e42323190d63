/*
 * Checks ZenvelixTabSubView's children. After setData with a title and a left icon, the icon is
 * child 0 and the label child 1, and changeLabel must change only the label's text while the same
 * icon view stays in place. With no data set, the label is child 0.
 */
package com.taobao.trip.home.dinamicx.jim.widgets.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The home guess tab's title: its left icon, label and label change. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ZenvelixTabSubViewTest {

    /**
     * JUnit makes a new test instance for each test, so each case gets a fresh tab.
     */
    private final ZenvelixTabSubView tab =
            new ZenvelixTabSubView(RuntimeEnvironment.getApplication(), new ZenvelixTabViewConfig());

    @Test
    public void changeLabelKeepsTheLeftIconAndReplacesTheLabel() {
        tab.setData(JSON.parseObject("{\"tabTitle\":\"Guess\",\"leftIcon2024\":\"https://img.example/icon.png\"}"));
        View leftIcon = tab.getChildAt(0);

        tab.changeLabel("Nearby", null);

        assertSame(leftIcon, tab.getChildAt(0));
        assertEquals("Nearby", ((TextView) tab.getChildAt(1)).getText().toString());
    }

    @Test
    public void changeLabelBeforeAnyDataShowsTheLabel() {
        tab.changeLabel("Nearby", null);

        assertEquals("Nearby", ((TextView) tab.getChildAt(0)).getText().toString());
    }
}
