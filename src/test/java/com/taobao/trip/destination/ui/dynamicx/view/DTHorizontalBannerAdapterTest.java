/*
 * Checks that the banner adapter attaches a click listener to a page when it creates that page for
 * an item with an image and a link.
 */
package com.taobao.trip.destination.ui.dynamicx.view;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A banner page opens its link when tapped. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DTHorizontalBannerAdapterTest {

    @Test
    public void aNewBannerPageIsBoundToItsItem() {
        JSONObject item = new JSONObject();
        item.put("image", "https://img.example.com/banner.png");
        item.put("href", "https://www.example.com/poi");
        JSONArray items = new JSONArray();
        items.add(item);
        DTHorizontalBannerAdapter adapter = new DTHorizontalBannerAdapter();
        adapter.setItems(items);

        // instantiateItem is called directly with a fresh ViewPager, so the page is created and
        // bound without the adapter being set on the pager.
        View page = (View) adapter.instantiateItem(new ViewPager(RuntimeEnvironment.getApplication()), 0);

        assertTrue(page.hasOnClickListeners());
    }
}
