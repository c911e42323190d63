/*
 * Checks JumpUtils.getJumpUrl twice on the same CommonuiJumpInfo. The first call has an H5 url and
 * a page name set. The second call also has the native flag turned on, and the expected url
 * changes.
 */
package com.zenvelix.commonui.photobrowser.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.zenvelix.commonui.photobrowser.bean.CommonuiJumpInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A jump goes to the native page when asked for, else to the H5 url. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JumpUtilsTest {

    @Test
    public void nativePageWinsOverH5() {
        CommonuiJumpInfo info = new CommonuiJumpInfo();
        info.setJumpH5Url("https://example.test/detail");
        info.setPageName("rate_detail");
        // The native flag is still unset here, so the H5 url is expected even though a page name
        // is present.
        assertEquals("https://example.test/detail", JumpUtils.getJumpUrl(info));

        info.setJumpNative(true);
        assertEquals("page://rate_detail", JumpUtils.getJumpUrl(info));
    }
}
