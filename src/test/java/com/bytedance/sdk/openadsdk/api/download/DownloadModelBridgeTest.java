/*
 * Checks DownloadModelBridge.apply in the same way: given a SparseArray holding -99999986 under
 * key -99999987, it returns a SparseArray of the model's values. The anonymous model overrides six
 * getters that return a shared object, true or "z". The assertions pin each getter's value to its
 * own key between 223432 and 223442.
 */
package com.bytedance.sdk.openadsdk.api.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.util.SparseArray;

import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.model.on;
import com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The SDK side asks a download model's bridge for all its values (-99999986), one key a getter. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadModelBridgeTest {

    @Test
    public void everyGetterKeepsItsOwnKey() {
        on quickApp = new on();
        IDownloadFileUriProvider uriProvider = new IDownloadFileUriProvider() { };
        // Only the six overridden getters are asserted; any other keys in the result go unchecked.
        DownloadModel model = new DownloadModel() {
            @Override public on A() { return quickApp; }
            @Override public boolean f() { return true; }
            @Override public IDownloadFileUriProvider i() { return uriProvider; }
            @Override public boolean t() { return true; }
            @Override public String z() { return "z"; }
            @Override public boolean E() { return true; }
        };
        SparseArray<Object> ask = new SparseArray<>();
        ask.put(-99999987, -99999986);

        SparseArray<?> values = (SparseArray<?>) new DownloadModelBridge(model).apply(ask);
        // assertSame on the two objects proves the instances are passed as they are, while the
        // booleans and the string are compared by value.
        assertSame(quickApp, values.get(223432));
        assertEquals(true, values.get(223433));
        assertSame(uriProvider, values.get(223434));
        assertEquals(true, values.get(223435));
        assertEquals("z", values.get(223439));
        assertEquals(true, values.get(223442));
    }
}
