package com.taobao.trip.fliggybuy.buynew.biz.trip.passengerlist;

import android.content.Intent;
import android.graphics.Rect;

import androidx.recyclerview.widget.RecyclerView;

import com.taobao.trip.messagecenter.LocalGateway;
import com.zenvelix.fast.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The passenger sheet of the buy pages shows the rows it builds from the gateway's passengers. */
@RunWith(RobolectricTestRunner.class)
public class PassengerListActivityTest {

    @Test
    public void passengersFromTheGatewayShowAsRows() throws Exception {
        String passengers = "{\"passengers\":["
                + "{\"passengerId\":\"p1\",\"name\":\"张三\",\"certType\":\"0\",\"validCert\":1},"
                + "{\"passengerId\":\"p2\",\"name\":\"李四\",\"certType\":\"0\",\"validCert\":1},"
                + "{\"passengerId\":\"p3\",\"name\":\"王五\",\"certType\":\"8\",\"validCert\":0}]}";
        try (LocalGateway gateway = new LocalGateway().answer("mtop.trip.newupc.common.getAllPassengers", passengers)) {
            Intent intent = new Intent().putExtra("fields", "{\"num\":\"2\"}");
            PassengerListActivity page = Robolectric.buildActivity(PassengerListActivity.class, intent).setup().get();
            RecyclerView list = page.findViewById(R.id.passenger_list_root);
            // The add row, two passengers, the title of the unsupported ones and the one unsupported.
            assertTrue(LocalGateway.await(() -> list.getAdapter() != null && list.getChildCount() == 5));
            assertEquals(5, list.getAdapter().getItemCount());
            Rect shown = new Rect();
            assertTrue(list.getChildAt(4).getGlobalVisibleRect(shown) && shown.height() > 0);
            // The add row is a row to tap, with room on screen.
            assertTrue(list.getChildAt(0).getGlobalVisibleRect(shown) && shown.height() > 0);
            assertTrue(LocalGateway.findText(list, "暂不支持以下证件类型").getGlobalVisibleRect(shown));
        }
    }
}
