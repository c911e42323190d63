/*
 * Checks that DownloadControllerBridge.apply, given a SparseArray holding -99999986 under key
 * -99999987, returns a SparseArray of the controller's values. In that result, the object returned
 * by the overridden b() sits under key 223310.
 */
package com.bytedance.sdk.openadsdk.api.download;

import static org.junit.Assert.assertSame;

import android.app.Application;
import android.util.SparseArray;

import com.ss.android.download.api.download.DownloadController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The SDK side asks a download controller's bridge for all its values (-99999986). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadControllerBridgeTest {

    @Test
    public void objectValuesKeepTheKeySequence() {
        Object value = new Object();
        DownloadController controller = new DownloadController() {
            // Returns one fixed Object, so assertSame proves that the same instance is passed
            // through.
            @Override public Object b() { return value; }
        };
        SparseArray<Object> ask = new SparseArray<>();
        ask.put(-99999987, -99999986);

        SparseArray<?> values = (SparseArray<?>) new DownloadControllerBridge(controller).apply(ask);
        assertSame(value, values.get(223310));
    }
}
