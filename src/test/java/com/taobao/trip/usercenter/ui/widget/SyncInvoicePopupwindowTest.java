/*
 * Builds the conflict popup over three invoices, or over one, and checks the comma-joined keys it
 * hands to its callback on confirm. The callback writes to the field synced, which starts null in
 * each test because JUnit makes a new instance per test. Checkboxes are set by index, in the order
 * the items were given.
 */
package com.taobao.trip.usercenter.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.taobao.trip.usercenter.commoninfos.net.UsercenterSyncAplipayInvoices.Conflictitem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The Alipay conflict popup hands the keys of the checked invoices to the invoice list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SyncInvoicePopupwindowTest {
    /**
     * Last value the callback received; still null if it was never called.
     */
    private String synced;

    @Test
    public void onlyCheckedInvoicesAreSynced() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View anchor = activity.findViewById(android.R.id.content);
        SyncInvoicePopupwindow popup = new SyncInvoicePopupwindow(Arrays.asList(item("k1", "甲公司"), item("k2", "乙公司"),
                item("k3", "丙公司")), anchor, activity);
        popup.setSyncInvoiceCallback(ids -> synced = ids);
        popup.showPopupWindow();

        // Checking positions 0 and 2 leaves k2 out, and the keys come back in list order joined by
        // a comma: k1,k3.
        popup.getCheckBoxes().get(0).setChecked(true);
        popup.getCheckBoxes().get(2).setChecked(true);
        popup.confirm();
        assertEquals("k1,k3", synced);
    }

    @Test
    public void nothingCheckedSyncsNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SyncInvoicePopupwindow popup = new SyncInvoicePopupwindow(Arrays.asList(item("k1", "甲公司")),
                activity.findViewById(android.R.id.content), activity);
        popup.setSyncInvoiceCallback(ids -> synced = ids);
        // confirm runs without showPopupWindow and with nothing checked; the callback is then not
        // called at all, not even with an empty string.
        popup.confirm();
        assertNull(synced);
    }

    /**
     * Only the key and the title are set; the other fields keep their defaults.
     */
    private static Conflictitem item(String key, String title) {
        Conflictitem item = new Conflictitem();
        item.itemKey = key;
        item.invoiceTitle = title;
        return item;
    }
}
