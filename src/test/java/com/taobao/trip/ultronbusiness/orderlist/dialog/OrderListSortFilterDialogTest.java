/*
 * Opens the sort dialog on two choices and taps each row in turn, through a listener that records
 * every item it is told of. The rows exist only after the dialog is shown, the main looper is
 * idled, and the list is measured and laid out. A wait between the two taps keeps the second one
 * clear of the dialog's double-tap guard.
 */
package com.taobao.trip.ultronbusiness.orderlist.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.taobao.trip.ultronbusiness.orderlist.bean.OrderFilterListItemBean;
import com.zenvelix.fast.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Picking another sort choice selects only it and reports it; picking the current one reports nothing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrderListSortFilterDialogTest {

    @Test
    public void reportsOnlyANewChoice() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OrderListSortFilterDialog dialog = new OrderListSortFilterDialog(activity);
        // byDate is built selected and byPrice not, so the first tap lands on the current choice.
        OrderFilterListItemBean byDate = new OrderFilterListItemBean("By date", "date", true);
        OrderFilterListItemBean byPrice = new OrderFilterListItemBean("By price", "price", false);
        final List<OrderFilterListItemBean> reported = new ArrayList<>();
        dialog.setOnItemClick(new OrderListSortFilterDialog.OnItemClick() {
            @Override
            public void onItemSelected(OrderFilterListItemBean item, View view) {
                reported.add(item);
            }
        });
        dialog.setItems(Arrays.asList(byDate, byPrice));
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = dialog.findViewById(R.id.order_sort_filter_rv);
        // The list gets an exact width and at most the screen height, then is laid out, so that
        // getChildAt finds both rows; before this pass it has no children to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);

        list.getChildAt(0).performClick();
        // Without this wait the second tap falls inside the half second after the first and is
        // dropped, and reported would stay empty.
        waitOutDoubleClickGuard();
        list.getChildAt(1).performClick();

        // Only byPrice is listed, so the tap on the already selected byDate added nothing.
        assertEquals(Arrays.asList(byPrice), reported);
        assertFalse(byDate.isSelected);
        assertTrue(byPrice.isSelected);
    }

    /** Taps within half a second of the last one are dropped as double taps. */
    private static void waitOutDoubleClickGuard() throws InterruptedException {
        // The looper is idled for 600 ms and the thread sleeps for 600 ms, so both the looper's
        // clock and the wall clock pass the half-second window, whichever of them the guard reads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Thread.sleep(600);
    }
}
