package com.taobao.trip.scancode.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import com.zenvelix.fast.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The scan helper takes a photo through the camera and reads a code from it, saying so when there is none. */
@RunWith(RobolectricTestRunner.class)
public class ScanHelperActivityTest {

    @Test
    public void photoWithoutCodeEndsInRecognitionFailure() throws Exception {
        ScanHelperActivity page = Robolectric.buildActivity(ScanHelperActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(R.id.photo_action_rv).performClick();
        Intent camera = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());

        Bitmap photo = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        shadowOf(page).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        TextView result = page.findViewById(R.id.recognition_result_tv);
        for (int i = 0; i < 100 && !"识别失败，请再试".contentEquals(result.getText()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("识别失败，请再试", result.getText().toString());
    }
}
