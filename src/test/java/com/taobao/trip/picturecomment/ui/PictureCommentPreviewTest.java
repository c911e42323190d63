/*
 * Opens the photo-picker browser route through a TripBaseActivity host with two pictures, position
 * 1, a limit of 1 and showCount on. It checks the position counter and the done button's count.
 * Both pictures start chosen, so the first tap on the check mark unchooses the current one. The
 * second tap, which would choose it again, is refused with the limit toast and the count stays 1.
 */
package com.taobao.trip.picturecomment.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.taobao.trip.common.app.TripBaseActivity;
import com.zenvelix.fast.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The picture preview counts the chosen pictures, lets one be unchosen, and refuses more than the limit. */
@RunWith(RobolectricTestRunner.class)
public class PictureCommentPreviewTest {

    @Test
    public void checkTogglesTheCurrentPictureWithinTheLimit() {
        // The action, route URI, class name and extras are what the host receives; the pictures
        // are passed as a JSON array of url objects.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("zenvelix://zenvelix_commonui_photopicker_publishscan_browser"))
                .setClassName(RuntimeEnvironment.getApplication(),
                        "com.taobao.trip.common.app.page.zenvelix_commonui_photopicker_publishscan_browser")
                .putExtra("mediaInfos_content", "[{\"url\":\"file:///a.jpg\"},{\"url\":\"file:///b.jpg\"}]")
                .putExtra("position", 1)
                .putExtra("max_select", 1)
                .putExtra("showCount", true);
        TripBaseActivity host = Robolectric.buildActivity(TripBaseActivity.class, intent).setup().get();
        // Idle the main looper so the preview's posted setup has run before its views are read.
        shadowOf(Looper.getMainLooper()).idle();
        TextView done = host.findViewById(R.id.tv_title_right);
        // Position 1, shown one-based, over 2 pictures gives "2/2".
        assertEquals("2/2", ((TextView) host.findViewById(R.id.photo_preview_percent)).getText().toString());
        // Both pictures start chosen, giving a count of 2 even though the limit is 1.
        assertEquals("完成(2)", done.getText().toString());

        // Unchoosing the current picture drops the count from 2 to 1.
        host.findViewById(R.id.iv_check_tag).performClick();
        assertEquals("完成(1)", done.getText().toString());

        // Choosing it again would make 2 against a limit of 1, so it is refused.
        host.findViewById(R.id.iv_check_tag).performClick();
        // Idle the main looper so any toast shown through it is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("完成(1)", done.getText().toString());
        assertEquals("亲，本次最多选择1张图片", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
    }
}
