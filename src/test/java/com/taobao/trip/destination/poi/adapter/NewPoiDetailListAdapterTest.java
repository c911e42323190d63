/*
 * Checks that the place list adapter creates and lays out a row even for a bare base model, which
 * has no type of its own. The RecyclerView is measured and laid out by hand so that rows are
 * created without attaching it to a window.
 */
package com.taobao.trip.destination.poi.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taobao.trip.picturecomment.ui.models.NewPoiDetailBaseModel;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The place page's list makes a row for each model it is given. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NewPoiDetailListAdapterTest {

    @Test
    public void aModelWithoutItsOwnCellStillGetsARow() {
        Application app = RuntimeEnvironment.getApplication();
        RecyclerView list = new RecyclerView(app);
        list.setLayoutManager(new LinearLayoutManager(app));
        NewPoiDetailListAdapter adapter = new NewPoiDetailListAdapter();
        // A single default-constructed model is the whole data set, so exactly one row is
        // expected.
        adapter.setData(Collections.singletonList(new NewPoiDetailBaseModel()), false);
        list.setAdapter(adapter);

        // With no window to drive layout, an exact 400×800 measure followed by a layout pass makes
        // the RecyclerView bind and add its child views.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 800);

        assertEquals(1, list.getChildCount());
    }
}
