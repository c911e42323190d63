/*
 * Checks that PictureCommentListAdapter still produces a row for a model of a type it has no
 * holder for. The test gives it one such model, attaches it to a RecyclerView, and forces a
 * measure and layout at 1080×1920. The list must then hold exactly one child view.
 */
package com.taobao.trip.picturecomment.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taobao.trip.picturecomment.ui.models.NewPoiDetailBaseModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertEquals;

/** The comment list lays out a row whose type it has no holder for as an empty row. */
@RunWith(RobolectricTestRunner.class)
public class PictureCommentListAdapterTest {

    @Test
    public void rowOfAnUnknownTypeIsLaidOutEmpty() {
        Context context = RuntimeEnvironment.getApplication();
        NewPoiDetailBaseModel row = new NewPoiDetailBaseModel();
        // modelId selects the row type; this test treats 5 as one without a holder.
        row.modelId = 5;
        PictureCommentListAdapter adapter = new PictureCommentListAdapter();
        adapter.setData(Collections.singletonList(row));
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);

        // Measuring and laying out by hand makes the RecyclerView create and bind rows without a
        // window; a row that failed to build would leave zero children or throw here.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        assertEquals(1, list.getChildCount());
    }
}
