/*
 * Gates app startup on a privacy approval stored in the "privacy_request" shared preferences,
 * where a missing "need_request" flag counts as true. When approval is still needed, execute
 * blocks its thread twice: first on a static latch that onLauncherActivityCreated releases, then
 * on a per-request latch handed to PrivacyRequestHelper while the dialog runs on the top activity.
 * After that wait, base mode and approval both lead to the listener's onApproved being posted to
 * the main looper, and a refusal forces the app to exit. Approval also writes the flag as false,
 * so later launches skip the flow.
 */
package com.taobao.trip.launcher.privacy;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.taobao.trip.AppPageStack;
import com.taobao.trip.basemode.BaseModeHelper;
import com.taobao.trip.common.util.AppLaunchedCallback;
import com.taobao.trip.launcher.ExitApp;

import mivevan.android.context.StaticContext;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

public class InitRequestPrivacyApprovalWork extends AppLaunchedCallback {
    public static final String TAG = InitRequestPrivacyApprovalWork.class.getSimpleName();
    private OnEmpowerPrivacyListener privacyListener;
    // released once the launcher activity has been created
    private static CountDownLatch launcherCreatedLatch = new CountDownLatch(1);
    /**
     * Static so other code can reach the helper of the latest request; it is replaced each time
     * showPrivacyRequest gets past the first base-mode check.
     */
    public static PrivacyRequestHelper sPrivacyRequestHelper;
    private AtomicBoolean hasShowPrivacyRequest = new AtomicBoolean(false);

    @Override
    public void execute(Context context) {
        // Reads the flag through the static application context, not the argument.
        boolean needPrivacyRequest = isNeedPrivacyRequest(StaticContext.getContext());
        if (!needPrivacyRequest) {
            Log.d(TAG, "don't need privacy");
            return;
        } else {
            Log.d(TAG, "need privacy");
        }

        // Blocks until the launcher activity exists, so that AppPageStack has a top activity to
        // show the dialog on.
        waitingForLauncherActivityOnCreate();

        showPrivacyRequest();
    }

    /**
     * Blocks the calling thread until the helper counts the latch down. Any Throwable is
     * swallowed, so a failure leaves the listener uncalled and the app neither exits nor records
     * approval.
     */
    public void showPrivacyRequest() {
        try {
            Activity activity = AppPageStack.getTopActivity();
            CountDownLatch countDownLatch = new CountDownLatch(1);
            if (handleBaseMode(activity)) {
                return;
            }
            sPrivacyRequestHelper = PrivacyRequestHelper.create(activity, countDownLatch);
            sPrivacyRequestHelper.requestPrivacy();

            // wait until the user has made a decision
            try {
                countDownLatch.await();
            } catch (InterruptedException e) {
                // An interrupt ends the wait early, and the code goes on to the checks below.
                e.printStackTrace();
            }

            // Checked again because the dialog may have switched base mode on; the user is then
            // let in without recording approval.
            if (handleBaseMode(activity)) {
                return;
            }

            if (!sPrivacyRequestHelper.isApproved()) {
                ExitApp.getInstance().forceExit();
                return;
            }

            // Written with commit, so the flag is on disk before the listener runs;
            // setBaseMode(false) then leaves base mode.
            setNoMoreNeedPrivacyRequest(activity);
            BaseModeHelper.setBaseMode(activity, false);
            // Both paths post onApproved to the main looper, whatever thread execute ran on.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (privacyListener != null) {
                        privacyListener.onApproved();
                    }
                }
            });
        } catch (Throwable throwable) {
            // ignored
        }
    }

    /**
     * When base mode is on, schedules onApproved and returns true so the caller stops.
     */
    private boolean handleBaseMode(Activity activity) {
        if (BaseModeHelper.isBaseMode(activity)) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (privacyListener != null) {
                        privacyListener.onApproved();
                    }
                }
            });

            return true;
        }
        return false;
    }

    public static boolean isNeedPrivacyRequest(Context context) {
        // Defaults to true, so a fresh install with no stored value asks for approval.
        return context.getSharedPreferences("privacy_request", Context.MODE_PRIVATE)
                .getBoolean("need_request", true);
    }

    /**
     * Counts the static latch down only while approval is still pending; a latch never resets, so
     * every later wait returns at once.
     */
    public static void onLauncherActivityCreated() {
        Log.d(TAG, "LauncherActivityOnCreated");
        boolean needPrivacyRequest = isNeedPrivacyRequest(StaticContext.getContext());
        if (!needPrivacyRequest) {
            Log.d(TAG, "don't need privacy request, just return");
            return;
        }
        Log.d(TAG, "handle privacy request things");
        launcherCreatedLatch.countDown();
    }

    private void waitingForLauncherActivityOnCreate() {
        Log.d(TAG, "waitingForLauncherActivityOnCreate");
        try {
            launcherCreatedLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public static void setNoMoreNeedPrivacyRequest(Context context) {
        context.getSharedPreferences("privacy_request", Context.MODE_PRIVATE).edit()
                .putBoolean("need_request", false).commit();
    }

    /**
     * Returns this for chaining.
     */
    public InitRequestPrivacyApprovalWork setOnEmpowerPrivacyListener(OnEmpowerPrivacyListener listener) {
        this.privacyListener = listener;
        return this;
    }

    public interface OnEmpowerPrivacyListener {
        void onApproved();
    }
}
