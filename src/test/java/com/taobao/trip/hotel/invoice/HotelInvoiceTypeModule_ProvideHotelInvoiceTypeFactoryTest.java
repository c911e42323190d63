/*
 * Checks that HotelInvoiceTypeModule's provider builds a HotelInvoiceTypeViewImpl from an inflated
 * invoice page; only the result's type is asserted, not which views it binds.
 */
package com.taobao.trip.hotel.invoice;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;

import com.zenvelix.fast.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The injector's provider of the invoice type grid's view. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HotelInvoiceTypeModule_ProvideHotelInvoiceTypeFactoryTest {

    @Test
    public void getBuildsTheGridViewOnTheModulesPage() {
        // A set-up activity gives a themed context for inflating the layout; the page is inflated
        // with a null parent, so it stays detached, and is handed to the module as the view to
        // build on.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View page = LayoutInflater.from(activity).inflate(R.layout.hotel_invoice_fragment, null);

        assertTrue(new HotelInvoiceTypeModule_ProvideHotelInvoiceTypeFactory(new HotelInvoiceTypeModule(page)).get()
                instanceof HotelInvoiceTypeViewImpl);
    }
}
