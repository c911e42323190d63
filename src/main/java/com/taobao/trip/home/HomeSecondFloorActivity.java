/*
 * A webview screen that shows a full-size image, named by the intent extra
 * "home_second_floor_image", behind the page content, and closes with a custom slide-out
 * animation. It records the time of creation so that key presses during the first second are
 * ignored.
 */
package com.taobao.trip.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;

import mivevan.android.uniapi.UniApi;
import mivevan.android.unicorn.ActWebviewActivity;

public class HomeSecondFloorActivity extends ActWebviewActivity {

    private static final String TAG = "HomeSecondFloorActivity";
    private long mCreateMs;

    @Override
    public void finish() {
        UniApi.getLogger().d(TAG, "finish");
        super.finish();
        // Called after super.finish() so this close uses the given exit animations in place of the
        // defaults.
        overridePendingTransition(R.anim.home_secondfloor_bottom_out, R.anim.home_secondfloor_bottom_in);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        UniApi.getLogger().d(TAG, "onCreate");
        mCreateMs = System.currentTimeMillis();
        Intent intent = getIntent();
        // Read before super.onCreate; stays null when there is no intent or no extra.
        String imgUrl = null;
        if (intent != null) {
            imgUrl = intent.getStringExtra("home_second_floor_image");
        }
        super.onCreate(savedInstanceState);
        try {
            // A failure here is only logged, and the image below is still added.
            getWindow().getDecorView().setBackground(null);
        } catch (Exception e) {
            UniApi.getLogger().e(TAG, e);
        }
        // Assumes the parent class's layout holds a RelativeLayout with this id.
        RelativeLayout rootLayout = (RelativeLayout) findViewById(R.id.webview_root_view);
        ZenvelixImageView img = new ZenvelixImageView(this);
        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Index 0 places the image beneath the existing children.
        rootLayout.addView(img, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // imgUrl can be null here when the extra was absent.
        img.setImageUrl(imgUrl);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For a key 800 ms after onCreate, delta is 800 and 800 <= 1000, so false is returned
        // without calling super: the press is not handled and back does not close the screen;
        // exactly 1000 ms still counts as too fast.
        long delta = System.currentTimeMillis() - mCreateMs;
        if (delta <= 1000) {
            UniApi.getLogger().d(TAG, "onKeyDown too fast");
            return false;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Goes through the finish override above, so back closes with the custom animation.
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


}
