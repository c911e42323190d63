package com.bytedance.sdk.gromore.adapter.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.bykv.vk.openvk.api.proto.ValueSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A code and message pair handed to the SDK side through the value bridge. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdValueItemTest {

    @Test
    public void codeAndMessageTravelUnderTheBridgeKeys() {
        AdValueItem item = new AdValueItem(3, "reward");
        ValueSet values = item.values();
        assertEquals(3, values.j(263001));
        assertEquals("reward", values.n(263002));
        // The set is built once and handed back on later calls.
        assertSame(values, item.values());
    }
}
