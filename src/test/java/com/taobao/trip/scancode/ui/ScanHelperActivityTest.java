/*
 * Exercises the scan helper's photo path end to end. A press on the photo button either starts the
 * camera or, without the camera permission, first shows an explanation dialog and requests it.
 * takePhoto grants the permission, answers the camera request with a bitmap in the data extra, and
 * polls the result text until it matches. One test decodes a real QR code and copies its text;
 * another expects the failure message.
 */
package com.taobao.trip.scancode.ui;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zenvelix.fast.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The scan helper takes a photo through the camera, asking for the camera permission first, and reads the code in it, which it copies; it says so when there is none. */
@RunWith(RobolectricTestRunner.class)
public class ScanHelperActivityTest {

    @Test
    public void photoWithCodeShowsItsTextAndCopies() throws Exception {
        // A real QR code is encoded with ZXing at 200×200 and painted into an ARGB bitmap, black
        // where a matrix bit is set, so the page decodes an ordinary image.
        BitMatrix code = new QRCodeWriter().encode("https://example.org/ticket/42", BarcodeFormat.QR_CODE, 200, 200);
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                photo.setPixel(x, y, code.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        ScanHelperActivity page = takePhoto(photo, "https://example.org/ticket/42");
        TextView copy = page.findViewById(R.id.recognition_copy_tv);
        assertEquals(View.VISIBLE, copy.getVisibility());
        copy.performClick();
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://example.org/ticket/42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void photoWithoutCodeEndsInRecognitionFailure() throws Exception {
        // A freshly created 64×64 ARGB_8888 bitmap is all transparent pixels, so no code can be
        // found and the failure text is expected.
        takePhoto(Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888), "识别失败，请再试");
    }

    @Test
    public void photoWithoutCameraPermissionAsksForItBeforeTheCamera() {
        ScanHelperActivity page = Robolectric.buildActivity(ScanHelperActivity.class).setup().get();
        page.findViewById(R.id.photo_action_rv).performClick();
        // Idling shows the permission explanation dialog; no camera intent has been started at
        // this point.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(page).getNextStartedActivityForResult());

        ShadowDialog.getLatestDialog().findViewById(R.id.btn_permission_instruction_positive).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(page).getLastRequestedPermission();
        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Robolectric only records permission requests, so the grant is set on the shadow
        // application and the callback is invoked by hand with the page's own request code.
        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(page).getNextStartedActivityForResult().intent.getAction());
    }

    /** Presses the photo button (the camera permission granted), answers the camera with this photo and waits for the text the page shows. */
    private static ScanHelperActivity takePhoto(Bitmap photo, String expected) throws Exception {
        // The permission is granted before the page is built, so the photo button goes straight to
        // the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ScanHelperActivity page = Robolectric.buildActivity(ScanHelperActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(R.id.photo_action_rv).performClick();
        Intent camera = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());

        shadowOf(page).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        TextView result = page.findViewById(R.id.recognition_result_tv);
        // The result text arrives asynchronously, so the loop sleeps 20 ms and idles the main
        // looper up to 150 times, about 3 seconds, until the expected text shows.
        for (int i = 0; i < 150 && !expected.contentEquals(result.getText()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(expected, result.getText().toString());
        return page;
    }
}
