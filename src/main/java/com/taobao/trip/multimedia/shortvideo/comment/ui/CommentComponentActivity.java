/*
 * Hosts the comment sheet for one target, read from the extras of the launching intent. onCreate
 * checks that targetId is present, then builds a CommentComponent from targetId, targetAuthorId
 * and sourceType. It makes cancelling the sheet finish this activity and then shows the sheet;
 * onPause turns off the transition animation.
 */
package com.taobao.trip.multimedia.shortvideo.comment.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.appcompat.UIHelper;

public class CommentComponentActivity extends Activity {
    private static transient ISurgeon $surgeonFlag;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, savedInstanceState});
            return;
        }
        // on Android 8.0 the requested orientation is reset before onCreate
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        super.onCreate(savedInstanceState);
        // With no intent or no extras the method returns without building a component or calling
        // finish, so the activity stays open with nothing shown.
        if (getIntent() == null || getIntent().getExtras() == null) {
            return;
        }
        Bundle bundle = getIntent().getExtras();
        String targetId = bundle.getString("targetId");
        String targetAuthorId = bundle.getString("targetAuthorId");

        // targetAuthorId and sourceType may be null and are passed through as they are. Only a
        // missing targetId stops the method here, with a toast and no sheet.
        if (targetId == null) {
            new UIHelper(this).showToast("参数异常：targetId为空！", Toast.LENGTH_SHORT);
            return;
        }
        String sourceType = bundle.getString("sourceType");
        CommentComponent component = new CommentComponent(this, targetId, targetAuthorId, sourceType);
        component.setOnCancelListener(new DialogInterface.OnCancelListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onCancel(DialogInterface dialog) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, dialog});
                    return;
                }
                // Closing the sheet closes the activity, so the two go away together.
                finish();
            }
        });
        component.show();
    }

    @Override
    protected void onPause() {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        // Passing 0 for both animations removes the transition when the activity pauses.
        overridePendingTransition(0, 0);
        super.onPause();
    }
}
