/*
 * Binds one InfoAdapter view holder first to a row with two content lines and then to a row with
 * none. The holder's content layout must be emptied on the second bind and not keep the first
 * bind's two sub-items.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.utils;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.taobao.trip.fliggybuy.buynew.biz.trip.model.TransferInfoBean;
import com.zenvelix.fast.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/** The rental car's detail rows: a title and one sub-item per content line. */
@RunWith(RobolectricTestRunner.class)
public class InfoAdapterTest {

    @Test
    public void recycledHolderBoundToARowWithoutContentsShowsNoOldSubItems() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InfoAdapter adapter = new InfoAdapter(LayoutInflater.from(activity));
        TransferInfoBean pickUp = new TransferInfoBean();
        pickUp.title = "取车";
        pickUp.contents = Arrays.asList("门店取车", "营业时间 08:00-20:00");
        TransferInfoBean dropOff = new TransferInfoBean();
        dropOff.title = "还车";
        // dropOff gets a title but no contents at all.
        adapter.setTransferInfos(Arrays.asList(pickUp, dropOff));

        // One holder bound to both positions, which is what RecyclerView recycling does with a
        // holder.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 0);
        LinearLayout content = holder.itemView.findViewById(R.id.info_item_content);
        // Two sub-items, one for each line of pickUp's contents.
        assertEquals(2, content.getChildCount());

        adapter.onBindViewHolder(holder, 1);

        // Zero: binding position 1 must clear the views that were added for position 0.
        assertEquals(0, content.getChildCount());
    }
}
