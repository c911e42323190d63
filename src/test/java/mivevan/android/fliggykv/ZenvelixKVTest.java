package mivevan.android.fliggykv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import mivevan.android.context.StaticContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The app's key-value store: a value put under an id is found again when the store is opened anew. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ZenvelixKVTest {

    @Test
    public void aValueOutlivesTheStoreThatWroteIt() {
        StaticContext.setApplication(RuntimeEnvironment.getApplication());
        ZenvelixKV.openKV("kv_test").putString("city", "Hangzhou");

        ZenvelixKV again = ZenvelixKV.openKV("kv_test");
        assertEquals("Hangzhou", again.getString("city", null));

        again.remove("city");
        assertFalse(ZenvelixKV.openKV("kv_test").containsKey("city"));
    }
}
