/*
 * Checks that the fragment provider returns the exact HotelInvoiceFragment instance placed in
 * HotelInvoiceModule, with the module's arguments slot left null.
 */
package com.taobao.trip.hotel.invoice;

import static org.junit.Assert.assertSame;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The injector's provider of the invoice page itself. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HotelInvoiceModule_ProvideHotelInvoiceFragmentFactoryTest {

    @Test
    public void getGivesTheModulesFragment() {
        // Created directly and never attached to an activity, since the provider is only expected
        // to pass it through.
        HotelInvoiceFragment fragment = new HotelInvoiceFragment();

        assertSame(fragment, new HotelInvoiceModule_ProvideHotelInvoiceFragmentFactory(new HotelInvoiceModule(fragment, null)).get());
    }
}
