/*
 * Inflates the hotel invoice page layout, hands that view to HotelInvoiceContentModule, and checks
 * that the factory's get builds a HotelInvoiceContentViewImpl from it.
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

/** The injector's provider of the invoice form's view. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HotelInvoiceContentModule_ProvideHotelInvoiceContentFactoryTest {

    @Test
    public void getBuildsTheFormViewOnTheModulesPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A null root inflates the page unattached, as a page view handed to the module on its
        // own.
        View page = LayoutInflater.from(activity).inflate(R.layout.hotel_invoice_fragment, null);

        assertTrue(new HotelInvoiceContentModule_ProvideHotelInvoiceContentFactory(new HotelInvoiceContentModule(page)).get()
                instanceof HotelInvoiceContentViewImpl);
    }
}
