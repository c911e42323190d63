/*
 * Starts EditPassengerActivity with a bizType extra and no passenger id, then idles the main
 * looper. It checks that the title bar shows the add-traveller title, which is how the page shows
 * it opened as the add form.
 */
package com.taobao.trip.fliggybuy.buynew.passenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.zenvelix.fast.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import mivevan.android.context.StaticContext;

/** Without a passenger id the passenger page opens as the form that adds a new traveller. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EditPassengerActivityTest {

    @Test
    public void opensAddFormWithoutPassengerId() {
        StaticContext.setApplication(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditPassengerActivity.class)
                .putExtra("bizType", "vacation");
        EditPassengerActivity activity = Robolectric.buildActivity(EditPassengerActivity.class, intent).setup().get();
        // Runs whatever the activity posted to the main looper during setup before the title is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        TextView title = activity.findViewById(R.id.mivevan_titlebar_component_title);
        // Fails first if the title bar view with this id is not in the activity's layout.
        assertNotNull(title);
        assertEquals("新增出行人", title.getText().toString());
    }
}
