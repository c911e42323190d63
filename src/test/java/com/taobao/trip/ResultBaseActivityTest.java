package com.taobao.trip;

import static org.junit.Assert.assertTrue;

import com.zenvelix.fast.ResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The sign-in result page hands its intent to the sign-in service and closes when that fails. */
@RunWith(RobolectricTestRunner.class)
public class ResultBaseActivityTest {

    @Test
    public void failedSignInClosesThePage() {
        ResultActivity page = Robolectric.buildActivity(ResultActivity.class).setup().get();
        assertTrue(page.isFinishing());
    }
}
