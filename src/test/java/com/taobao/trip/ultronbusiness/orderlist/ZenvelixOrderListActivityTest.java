/*
 * Starts the order list page and feeds its presenter two first-page responses in turn, checking
 * the same error view after each. The first response holds only a tab component and the second
 * only an order item. The second call must therefore take away what the first one showed.
 */
package com.taobao.trip.ultronbusiness.orderlist;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.zenvelix.fast.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A first page without any order shows the error view; a page with orders takes it away. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ZenvelixOrderListActivityTest {

    @Test
    public void firstPageWithoutOrdersShowsTheErrorView() {
        ZenvelixOrderListActivity page = Robolectric.buildActivity(ZenvelixOrderListActivity.class).setup().get();
        View errorView = page.findViewById(R.id.order_list_net_error);

        // This LOADRESET body has a single component under data.data, tagged order_list_tab, so
        // the first page has no order item in it.
        page.getIPresenter().onRequestSuccess(OrderListPresenter.RequestType.LOADRESET,
                JSON.parseObject("{\"data\":{\"data\":{\"order_list_tab_1\":{\"tag\":\"order_list_tab\"}}}}"), false);
        assertEquals(View.VISIBLE, errorView.getVisibility());

        // A second LOADRESET replaces the first page; its one component is tagged
        // zenvelix_order_list_item.
        page.getIPresenter().onRequestSuccess(OrderListPresenter.RequestType.LOADRESET,
                JSON.parseObject("{\"data\":{\"data\":{\"zenvelix_order_list_item_1\":{\"tag\":\"zenvelix_order_list_item\"}}}}"), false);
        assertEquals(View.GONE, errorView.getVisibility());
    }
}
