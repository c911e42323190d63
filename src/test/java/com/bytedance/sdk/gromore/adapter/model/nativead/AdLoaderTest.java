package com.bytedance.sdk.gromore.adapter.model.nativead;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.bytedance.sdk.gromore.adapter.model.callback.AdViewBinder;
import com.bytedance.sdk.openadsdk.mediation.bridge.ad.AdSlot2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The native-ad loader asks the banner controller for an ad and hands the outcome to its binder. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdLoaderTest {

    @Test
    public void aDisabledSlotReportsItsErrorCodeToTheBinder() {
        final List<Object> errors = new ArrayList<>();
        AdViewBinder binder = new AdViewBinder() {
            @Override
            public void onError(Object code, Object message) {
                errors.add(code);
            }
        };

        new AdLoader(RuntimeEnvironment.getApplication(), new AdSlot2(null), binder).loadAd();

        // The mediation manager has enabled no slot, so the controller refuses with 840031.
        assertEquals(1, errors.size());
        assertEquals(840031, errors.get(0));
    }
}
