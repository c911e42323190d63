/*
 * Relaunches the app. It makes its own window full-screen and extends it into the display cutout,
 * then redirects the intent that started it to LauncherActivity in a new, cleared task, keeping
 * the original extras. After that it finishes itself and calls BaseModeHelper.exitApp2.
 */
package com.taobao.trip.basemode;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

public class RestartActivity extends AppCompatActivity {
    Bundle mExtras;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The incoming intent object is reused, so its action, data and extras travel to the
        // launcher too.
        Intent intent = getIntent();
        mExtras = intent.getExtras();
        Window window = getWindow();
        // layoutInDisplayCutoutMode exists only from API 28, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);
        }
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        super.onCreate(savedInstanceState);
        intent.setClassName(getApplicationContext(), "com.alipay.mobile.quinox.LauncherActivity");
        // NEW_TASK is needed because the start goes through the application context; CLEAR_TASK
        // removes the activities already in that task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (mExtras != null) {
            intent.putExtras(mExtras);
        }
        getApplicationContext().startActivity(intent);
        finish();
        // Runs after the start request and finish, in that order.
        BaseModeHelper.exitApp2();
    }
}
