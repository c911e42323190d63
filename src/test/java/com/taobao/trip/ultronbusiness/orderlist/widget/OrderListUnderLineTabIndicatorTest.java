package com.taobao.trip.ultronbusiness.orderlist.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Selecting a page by code moves the indicator and tells the listener, as a tap does. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrderListUnderLineTabIndicatorTest {

    @Test
    public void setCurPageNotifiesTheListenerOfTheNewPage() {
        OrderListUnderLineTabIndicator indicator = new OrderListUnderLineTabIndicator(RuntimeEnvironment.getApplication());
        final List<String> changes = new ArrayList<>();
        indicator.setUp(new String[]{"全部", "待付款", "待出行"}, new OrderListUnderLineTabIndicator.OnPageChangeListener() {
            @Override
            public boolean onPageChangeNeedIndicate(int index) {
                return true;
            }

            @Override
            public void onPageChange(int previousIndex, int newIndex, View view) {
                changes.add(previousIndex + "->" + newIndex);
            }
        });

        indicator.setCurPage(2);

        assertEquals("[-1->2]", changes.toString());
        assertEquals(2, indicator.getCurPage());
    }
}
