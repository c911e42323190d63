/*
 * Binds a car passenger-count bean with one adult option worth 2 and a child-seat option ranging
 * from 0 to 2. It then works the seat stepper and the child switch and reads the counts passed to
 * the sure listener, adults first and child seats second.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.dialog;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.taobao.trip.commonui.widget.SwitchButton;
import com.taobao.trip.fliggybuy.buynew.biz.trip.model.CarPassengerCountBean;
import com.zenvelix.fast.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The car order's passenger picker: adults and child seats. */
@RunWith(RobolectricTestRunner.class)
public class CarPassengerCountDialogTest {

    @Test
    public void childSeatsCountOnlyWhileSwitchedOnAndNeverBelowZero() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CarPassengerCountDialog dialog = new CarPassengerCountDialog(activity);
        dialog.bindData(JSON.parseObject("{\"maxPassengerNum\":6,"
                + "\"adultInfo\":{\"title\":\"成人\",\"options\":[{\"id\":\"2\",\"text\":\"2成人\",\"value\":2}]},"
                + "\"childSeatInfo\":{\"title\":\"儿童座椅\",\"options\":[{\"text\":\"婴儿座椅\",\"min\":0,\"max\":2}]}}",
                CarPassengerCountBean.class));
        // -1 marks a slot the listener never wrote, so a listener that is not called fails both
        // checks.
        final int[] sure = {-1, -1};
        dialog.setOnSureListener((adults, children) -> {
            sure[0] = adults;
            sure[1] = children;
        });
        dialog.show();
        // The seat row starts at 0, so its minus button takes no tap.
        assertFalse(dialog.findViewById(R.id.number_change_reduce_icon).isClickable());

        SwitchButton childSwitch = dialog.findViewById(R.id.child_switch);
        // The switch is turned on, one seat is added, then the switch is turned off. A seat added
        // while the switch was on must not be counted once it is off.
        childSwitch.setChecked(true);
        dialog.findViewById(R.id.number_change_add_icon).performClick();
        childSwitch.setChecked(false);
        dialog.findViewById(R.id.select_sure).performClick();
        // 2 comes from the only adult option. 0 shows that the added seat was dropped when the
        // switch went off.
        assertEquals(2, sure[0]);
        assertEquals(0, sure[1]);
    }
}
