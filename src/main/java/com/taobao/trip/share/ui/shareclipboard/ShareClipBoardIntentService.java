/*
 * Handles the "clipboard_consumer_action" intent by parsing the clipboard text as a share password
 * and, unless the code was copied by this app or declined, showing a notification or opening the
 * password page. The two ConfigHelper flags are read once, at the start of handling, and decide
 * which of the two it does. The notification is built on the main looper, while the page request
 * and tracking happen in the parser callback.
 */
package com.taobao.trip.share.ui.shareclipboard;

import android.app.Activity;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.share.ui.shareclipboard.password.IPasswordParser;
import com.taobao.trip.share.ui.shareclipboard.password.PasswordParserFactory;
import com.taobao.trip.share.ui.shareclipboard.password.PasswordParserListener;

import mivevan.android.context.RunningPageStack;
import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;

public class ShareClipBoardIntentService extends IntentService {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Taken from StaticContext.a() when the service object is constructed; the notification uses
     * it rather than the service itself.
     */
    private Context context = StaticContext.a();

    public ShareClipBoardIntentService() {
        super("ShareClipBoardIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, intent});
            return;
        }
        String action = intent.getAction();
        try {
            // Other actions are ignored, and any throw from handling is caught and passed to
            // UniApi.c().e.
            if ("clipboard_consumer_action".equals(action)) {
                handleClipboard();
            }
        } catch (Throwable throwable) {
            UniApi.c().e("share", throwable.toString());
        }
    }

    public void handleClipboard() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        final String text = Utils.getClipboardText(this).toString();
        if (!TextUtils.isEmpty(text)) {
            // The flags are copied before parsing, so the callback acts on the values that were
            // current when handling began, even if loadConfig changes them meanwhile.
            final Boolean notificationEnabled = ConfigHelper.notificationEnabled;
            final Boolean gotoPageEnabled = ConfigHelper.gotoPageEnabled;
            // With both flags false the text is not parsed at all.
            if (notificationEnabled || gotoPageEnabled) {
                IPasswordParser parser = PasswordParserFactory.createParser(text);
                if (parser != null) {
                    parser.parse(text, new PasswordParserListener() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void onSuccess(String bizId, String passwordText, String imageUrl, String url, String shareCode, String userId) {
                            ISurgeon surgeon = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon, "1")) {
                                surgeon.surgeon$dispatch("1", new Object[]{this, bizId, passwordText, imageUrl, url, shareCode, userId});
                            } else if (!ConfigHelper.isCopyCode(shareCode) && !ConfigHelper.isDenyCode(shareCode)) {
                                // Notification takes precedence: with both flags true, only the
                                // notification is shown.
                                if (notificationEnabled.booleanValue()) {
                                    final Intent intent = new Intent();
                                    intent.putExtra("title", ConfigHelper.getTitle());
                                    intent.putExtra("message", passwordText);
                                    intent.putExtra("imageUrl", imageUrl);
                                    intent.putExtra("shareCode", shareCode);
                                    intent.putExtra("url", url);
                                    intent.putExtra("userId", userId);
                                    intent.putExtra("bizId", bizId);
                                    // Posted to the main looper; the extras are filled first and
                                    // captured by the runnable.
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        private static transient ISurgeon $surgeonFlag;

                                        @Override
                                        public void run() {
                                            ISurgeon surgeon = $surgeonFlag;
                                            if (InstrumentAPI.support(surgeon, "1")) {
                                                surgeon.surgeon$dispatch("1", new Object[]{this});
                                            } else {
                                                new ShareClipBoardNotification(ShareClipBoardIntentService.this.context, intent).show();
                                            }
                                        }
                                    });
                                    // Tracked right after posting, so the event is recorded before
                                    // the notification is shown.
                                    Utils.trackPasswordEvent("notification");
                                } else if (gotoPageEnabled.booleanValue()) {
                                    Activity topActivity = RunningPageStack.e();
                                    // Carries the same keys as the bundle in ConsumerServiceImpl,
                                    // except originPassword.
                                    Bundle bundle = new Bundle();
                                    bundle.putString("passwordKey", shareCode);
                                    bundle.putString("passwordText", passwordText);
                                    bundle.putString("imageUrl", imageUrl);
                                    bundle.putString("url", url);
                                    bundle.putString("isPopup", "true");
                                    bundle.putString("userId", userId);
                                    bundle.putString("bizId", bizId);
                                    UniApi.f().e(topActivity, "page://show_password", bundle);
                                }
                            }
                        }

                        @Override
                        public void onFailed(String message) {
                            ISurgeon surgeon = $surgeonFlag;
                            // When a failure is not dispatched, it is ignored: no page,
                            // notification or tracking follows.
                            if (InstrumentAPI.support(surgeon, "2")) {
                                surgeon.surgeon$dispatch("2", new Object[]{this, message});
                            }
                        }
                    });
                }
            }
        }
    }
}
