/*
 * Links a waiting caller to the privacy dialog through a CountDownLatch the caller supplies.
 * requestPrivacy posts dialog creation to the main looper. The user's final choice in
 * PrivacyStageCenter then comes back through UserActionCallback to approve or deny. Both of those
 * set the approved flag before counting the latch down, so a thread returning from await can read
 * isApproved. When the context is a finishing Activity, no dialog is shown; the helper only clears
 * InitRequestPrivacyApprovalWork.sPrivacyRequestHelper.
 */
package com.taobao.trip.launcher.privacy;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.Objects;
import java.util.concurrent.CountDownLatch;

public class PrivacyRequestHelper {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Owned by the caller; each approve or deny counts it down once, and a latch created with
     * count 1 releases its waiters on the first decision.
     */
    private CountDownLatch latch;
    private Context context;
    /**
     * Bound to the main looper, so the dialog is created on the UI thread whichever thread calls
     * requestPrivacy.
     */
    private Handler handler;
    /**
     * Plain field without volatile; its value is visible to a waiting thread because countDown
     * happens-before the return from await on the same latch.
     */
    private boolean approved = false;

    private PrivacyRequestHelper(Context context, CountDownLatch latch) {
        this.latch = latch;
        this.context = context;
        handler = new Handler(Looper.getMainLooper());
    }

    static PrivacyRequestHelper create(@NonNull Context context, @NonNull CountDownLatch latch) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (PrivacyRequestHelper) surgeon.surgeon$dispatch("1", new Object[]{context, latch});
        }
        return new PrivacyRequestHelper(context, latch);
    }


    public void requestPrivacy() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        // A finishing Activity gets no dialog; the static helper slot is cleared instead, and the
        // latch is left as it is.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            InitRequestPrivacyApprovalWork.sPrivacyRequestHelper = null;
        } else {
            // The post runs showDialog later on the main thread, so requestPrivacy returns at
            // once.
            handler.post(new Runnable() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void run() {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1", new Object[]{this});
                        return;
                    }
                    showDialog(PrivacyRequestHelper.this);
                }
            });
        }
    }

    static void showDialog(PrivacyRequestHelper helper) {
        Objects.requireNonNull(helper);
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{helper});
            return;
        }
        // A fresh center is built on every call, and the callback is set before show, because
        // finishApproved and finishDenied do nothing while the callback is null.
        PrivacyStageCenter center = new PrivacyStageCenter(helper.context);
        center.setCallback(new UserActionCallback(helper));
        center.show();
    }

    static void approve(PrivacyRequestHelper helper) {
        Objects.requireNonNull(helper);
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{helper});
            return;
        }
        // The flag is written before releaseLatch so that a thread woken by the latch sees the
        // final answer.
        helper.approved = true;
        helper.releaseLatch();
    }

    boolean isApproved() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (Boolean) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        return approved;
    }

    static void deny(PrivacyRequestHelper helper) {
        Objects.requireNonNull(helper);
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{helper});
            return;
        }
        // Same order as approve: store false first, then release the waiter.
        helper.approved = false;
        helper.releaseLatch();
    }

    private void releaseLatch() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this});
            return;
        }
        latch.countDown();
    }

    /**
     * Adapts the center's callback interface to the static approve and deny methods. It holds the
     * one helper whose latch it releases.
     */
    private static class UserActionCallback implements PrivacyStageCenter.OnUserActionCallback {
        private static transient ISurgeon $surgeonFlag;
        final PrivacyRequestHelper helper;
        UserActionCallback(PrivacyRequestHelper helper){
            this.helper = helper;
        }
        @Override
        public void onDenied(){
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this});
                return;
            }
            PrivacyRequestHelper.deny(helper);
        }
        @Override
        public void onApproved(){
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this});
                return;
            }
            PrivacyRequestHelper.approve(helper);
        }
    }
}
