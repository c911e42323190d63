/*
 * Builds HotelInvoiceListAdapterNew from saved invoice titles and reads getItemType for each
 * title. Type 0 is a title used as it stands, 1 a plain-invoice title that goes to editing, and 2
 * a value-added-tax title that goes to editing. The title helper fills all four company fields
 * only when an account is given.
 */
package com.taobao.trip.hotel.invoice;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/** Which saved invoice titles the hotel order can use as they stand, and which go to editing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HotelInvoiceListAdapterNewTest {

    @Test
    public void plainInvoiceNeedsATaxpayerIdUnlessItIsPersonal() {
        HotelInvoiceListAdapterNew adapter = adapterWith(title("某某科技有限公司", "0", "91330100MA27XYZ123", null),
                title("张三", "1", null, null), title("某某贸易公司", "0", null, null));

        // Three titles give four rows: the count is one more than the titles.
        assertEquals(4, adapter.getCount());
        assertEquals(0, adapter.getItemType(0));
        // Type "1" without a taxpayer id still counts as usable.
        assertEquals(0, adapter.getItemType(1));
        // Type "0" without a taxpayer id goes to editing.
        assertEquals(1, adapter.getItemType(2));
    }

    @Test
    public void valueAddedTaxInvoiceNeedsTheCompanysFullDetails() {
        HotelInvoiceListAdapterNew adapter = adapterWith(title("某某科技有限公司", "0", "91330100MA27XYZ123", "6222020200112233"),
                title("某某科技有限公司", "0", "91330100MA27XYZ123", null));
        // Switches to the value-added-tax rules, under which a taxpayer id alone is not enough.
        adapter.setAddedTax(true);

        assertEquals(0, adapter.getItemType(0));
        assertEquals(2, adapter.getItemType(1));
    }

    private static HotelInvoiceListAdapterNew adapterWith(HotelInvoiceListNet.InvoiceListItem... items) {
        HotelInvoiceListAdapterNew adapter = new HotelInvoiceListAdapterNew(RuntimeEnvironment.getApplication(), -1, null);
        // A mutable ArrayList is passed rather than the fixed-size list from Arrays.asList.
        adapter.setInvoiceList(new ArrayList<>(Arrays.asList(items)));
        return adapter;
    }

    private static HotelInvoiceListNet.InvoiceListItem title(String name, String invoiceType, String taxpayerId, String account) {
        HotelInvoiceListNet.InvoiceListItem item = new HotelInvoiceListNet.InvoiceListItem();
        item.setInvoiceTitle(name);
        item.setInvoiceType(invoiceType);
        item.setTaxpayerId(taxpayerId);
        if (account != null) {
            item.setCompanyAccount(account);
            item.setCompanyBank("中国工商银行杭州分行");
            item.setCompanyAddress("杭州市西湖区文三路1号");
            item.setCompanyTel("0571-88886666");
        }
        return item;
    }
}
