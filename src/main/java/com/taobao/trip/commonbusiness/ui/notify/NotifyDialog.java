/*
 * Centered, full-width dialog that asks the user to turn on notifications and reports each step to
 * the tracker. setBizType records the business type and sends Notify_Guide. The cancel and open
 * buttons read mBizType at click time, so it must be set before the user taps. Open dismisses the
 * dialog, launches the notification settings page, then checks from a background thread ten
 * seconds later whether notifications are enabled and commits Notify_Open or Notify_Close. Every
 * event carries bizType=<type> only when the type is non-empty.
 */
package com.taobao.trip.commonbusiness.ui.notify;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zenvelix.fast.R;

import mivevan.android.tracker.TrackConvertUtils;
import mivevan.android.uniapi.UniApi;

import app.util.StringBuilderFactory2;
import app.util.WindowPadder;

public class NotifyDialog extends Dialog {

    /**
     * Views from R.layout.notify_dialog, bound once in the constructor after setContentView.
     */
    private TextView mTitle,mSubTitle,mCancel,mOpen;

    Context mContext;
    /**
     * Read on the main thread by the click listeners and again by the background check thread;
     * null or empty sends events without parameters.
     */
    String mBizType;

    public NotifyDialog(@NonNull Context context) {
        super(context, R.style.AlertDialogStyle);
        mContext = context;
        setContentView(R.layout.notify_dialog);

        // Zero values go to WindowPadder.applyPadding, then the returned params are centered, made
        // full width with content height, and handed to onWindowAttributesChanged.
        Window window  = getWindow();
        if (window != null){
            WindowManager.LayoutParams params =WindowPadder.applyPadding(window, 0,0,0,0);
            params.gravity = Gravity.CENTER;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            onWindowAttributesChanged(params);
        }

        mTitle = (TextView)findViewById(R.id.notify_tv_title);
        mSubTitle = (TextView)findViewById(R.id.notify_tv_subtitle);
        mCancel = (TextView)findViewById(R.id.notify_cancel);
        mOpen = (TextView)findViewById(R.id.notify_open);

        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(mBizType)){
                    UniApi.getTracker().trackCommitEvent("Notify_Setting_Cancel", null, TrackConvertUtils.queryToEncodedMap(StringBuilderFactory2.newBuilder("bizType=").append(mBizType).toString()));
                }else {
                    UniApi.getTracker().trackCommitEvent("Notify_Setting_Cancel", null, null);
                }
                dismiss();
            }
        });

        mOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(mBizType)){
                    UniApi.getTracker().trackCommitEvent("Notify_Setting_Open", null, TrackConvertUtils.queryToEncodedMap(StringBuilderFactory2.newBuilder("bizType=").append(mBizType).toString()));
                }else {
                    UniApi.getTracker().trackCommitEvent("Notify_Setting_Open", null, null);
                }
                dismiss();
                NotifyPermissionUtils.startNotificationSettingPage(mContext);
                // The check runs off the main thread so the ten-second wait does not block the UI,
                // and the state is read after the user has had time in the settings page.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // 10 * 1000 ms = 10 s; if the sleep is interrupted, the stack trace is
                            // printed and the state is checked at once.
                            Thread.sleep(10 * 1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        if (null != mContext) {
                            if (NotifyPermissionUtils.isNotificationEnabled(mContext)) {
                                if (!TextUtils.isEmpty(mBizType)) {
                                    UniApi.getTracker().trackCommitEvent("Notify_Open", null, TrackConvertUtils.queryToEncodedMap(StringBuilderFactory2.newBuilder("bizType=").append(mBizType).toString()));
                                } else {
                                    UniApi.getTracker().trackCommitEvent("Notify_Open", null, null);
                                }
                            } else {
                                if (!TextUtils.isEmpty(mBizType)) {
                                    UniApi.getTracker().trackCommitEvent("Notify_Close", null, TrackConvertUtils.queryToEncodedMap(StringBuilderFactory2.newBuilder("bizType=").append(mBizType).toString()));
                                } else {
                                    UniApi.getTracker().trackCommitEvent("Notify_Close", null, null);
                                }
                            }
                        } else {
                            if (!TextUtils.isEmpty(mBizType)) {
                                UniApi.getTracker().trackCommitEvent("Notify_Invalid", null, TrackConvertUtils.queryToEncodedMap(StringBuilderFactory2.newBuilder("bizType=").append(mBizType).toString()));
                            } else {
                                UniApi.getTracker().trackCommitEvent("Notify_Invalid", null, null);
                            }
                        }
                    }
                }).start();
            }
        });

    }

    /**
     * Sends Notify_Guide on every call, so the guide event is counted when the type is set, not
     * when the dialog is shown.
     */
    public void setBizType(String bizType){
        mBizType = bizType;
        if (!TextUtils.isEmpty(mBizType)){
            UniApi.getTracker().trackCommitEvent("Notify_Guide", null, TrackConvertUtils.queryToEncodedMap(StringBuilderFactory2.newBuilder("bizType=").append(mBizType).toString()));
        }else {
            UniApi.getTracker().trackCommitEvent("Notify_Guide", null, null);
        }
    }

    /**
     * Null or empty text keeps whatever the layout set.
     */
    public void setSubTitle(String subTitle){
        if (!TextUtils.isEmpty(subTitle)){
            mSubTitle.setText(subTitle);
        }
    }

    /**
     * Takes String, so a call with a String argument resolves here rather than to
     * Dialog.setTitle(CharSequence); empty or null keeps the layout text.
     */
    public void setTitle(String title){
        if (!TextUtils.isEmpty(title)){
            mTitle.setText(title);
        }
    }
}
