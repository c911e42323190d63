package com.anythink.core.common.consent;

import android.app.Application;

import java.lang.reflect.Constructor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The stored consent check: with no TC string stored it ends without a notice and without failing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConsentManagerTest {

    @Test
    public void storedTcStringCheckEndsWhenNoStringIsStored() throws Exception {
        Constructor<?> check = Class.forName(ConsentManager.class.getName() + "$StoredTcStringCheck")
                .getDeclaredConstructor();
        check.setAccessible(true);

        ((Runnable) check.newInstance()).run();
    }
}
