/*
 * Builds its layout in code as a white vertical column, in which the image takes all the height
 * the close button leaves. It sets the detector's mScreenFloatFragmentShow flag in onCreate and
 * clears it in onDestroy, so the flag stays set for as long as this activity exists, even while it
 * is in the background.
 */
package com.taobao.trip.businesslayout.screenshot;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;

/**
 * The float shown after a screenshot: the shot itself (the "path" extra, a file path or a
 * content URI) and a button that closes it. While it is open the detector shows no other float.
 */
public class ScreenFloatActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set right after super.onCreate. Only onDestroy clears it again.
        ScreenShotDetector.getInstance().mScreenFloatFragmentShow = true;

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackgroundColor(Color.WHITE);

        ImageView shot = new ImageView(this);
        shot.setAdjustViewBounds(true);
        String path = getIntent().getStringExtra("path");
        if (!TextUtils.isEmpty(path)) {
            shot.setImageURI(path.startsWith("content:") ? Uri.parse(path) : Uri.fromFile(new File(path)));
        }
        // A height of 0 with weight 1 gives the image all the space left after the button's
        // wrapped height.
        root.addView(shot, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        TextView close = new TextView(this);
        close.setText("关闭");
        close.setTextColor(Color.BLACK);
        close.setTextSize(16);
        close.setGravity(Gravity.CENTER);
        // Converts 12 dp to pixels, so a density of 2.0 gives 24 px.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        close.setPadding(padding, padding, padding, padding);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(close, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    @Override
    protected void onDestroy() {
        ScreenShotDetector.getInstance().mScreenFloatFragmentShow = false;
        super.onDestroy();
    }
}
