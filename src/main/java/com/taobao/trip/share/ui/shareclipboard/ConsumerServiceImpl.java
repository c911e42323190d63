/*
 * Watches the clipboard for share passwords whenever the app starts or comes to the foreground.
 * start stores the context, hands a FusionMessage to the bus, schedules one detection and
 * registers a receiver for the foreground broadcast. Each foreground broadcast then calls
 * checkClipboard and schedules another detection. A detection reads the clipboard after 400 ms,
 * records tracking events, and passes the text to a password parser. On success it opens the
 * password page, or clears the clipboard when the app was opened by a link. Every path ends with a
 * DataGateway home-strategy call, with one exception: when no parser matches, nothing further
 * runs.
 */
package com.taobao.trip.share.ui.shareclipboard;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.android.datagateway.DataGateway;
import com.taobao.trip.share.ui.shareclipboard.password.IPasswordParser;
import com.taobao.trip.share.ui.shareclipboard.password.PasswordParserFactory;
import com.taobao.trip.share.ui.shareclipboard.password.PasswordParserListener;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.context.RunningPageStack;
import mivevan.android.context.StaticContext;
import mivevan.android.executor.GlobalExecutorService;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.uniapi.UniApi;

public class ConsumerServiceImpl extends ConsumerService {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Null until start runs; checkClipboard only clears the copy-code record when it is still
     * null.
     */
    Context context;
    /**
     * Bound to the main looper, so the delayed detection always starts on the main thread, even
     * when scheduleDetect is called from the executor in the foreground receiver.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    /**
     * If the clipboard still holds a code this app saved as copied, both the record and the system
     * clipboard are cleared. The next detection then finds the clipboard empty and does not offer
     * the user's own password back.
     */
    static void checkClipboard(final ConsumerServiceImpl consumerServiceImpl) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{consumerServiceImpl});
        } else if (consumerServiceImpl.context != null) {
            final CharSequence clipboardText = Utils.getClipboardText(consumerServiceImpl.context);
            if (!TextUtils.isEmpty(clipboardText)) {
                final String text = clipboardText.toString();
                // the clipboard still holds a password this app copied itself
                if (!TextUtils.isEmpty(text) && ConfigHelper.isCopyCode(text)) {
                    ConfigHelper.clearCopyCode();
                    Utils.clearClipboard(consumerServiceImpl.context);
                }
            }
        } else {
            // Without a context the clipboard cannot be read, so the copy-code record is simply
            // dropped.
            ConfigHelper.clearCopyCode();
        }
    }

    public void scheduleDetect() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        // The 400 ms delay applies to every detection, both the one from start and each one
        // triggered by a foreground broadcast.
        this.handler.postDelayed(new Runnable() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void run() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this});
                    return;
                }
                final CharSequence clipboardText = Utils.getClipboardText(ConsumerServiceImpl.this.context);
                // An empty clipboard records an "empty" event and calls the home strategy with
                // true, the same value used after a throw.
                if (TextUtils.isEmpty(clipboardText)) {
                    UniApi.g().trackOriginalCommitEvent("PasteboardDetect", 19999, "empty", null, null, null);
                    DataGateway.getInstance().executeHomeStrategy(RunningPageStack.e(), true);
                    return;
                }
                UniApi.g().trackOriginalCommitEvent("PasteboardDetect", 19999, "not_empty", null, null, null);
                final String text = clipboardText.toString();
                // Keyword matching and parsing are handed to the executor from
                // GlobalExecutorService.a(); the text read on the main thread is captured as a
                // final local.
                GlobalExecutorService.a().execute(new Runnable() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void run() {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "1")) {
                            surgeon.surgeon$dispatch("1", new Object[]{this});
                            return;
                        }
                        try {
                            // The keyword setting is split on single spaces, so "a  b" becomes
                            // ["a", "", "b"]; empty pieces are skipped, and each keyword found in
                            // the text records its own event.
                            String[] keywords = UniApi.a().f("trip-share", "PasteboardKeywords", "").split(" ");
                            for (String keyword : keywords) {
                                if (!keyword.isEmpty()) {
                                    if (text.contains(keyword)) {
                                        UniApi.g().trackOriginalCommitEvent("PasteboardDetect", 19999, keyword, "contains keyword", null, null);
                                    }
                                }
                            }
                            IPasswordParser parser = PasswordParserFactory.createParser(text);
                            if (parser != null) {
                                parser.parse(text, new PasswordParserListener() {
                                    private static transient ISurgeon $surgeonFlag;

                                    @Override
                                    public void onSuccess(String bizId, String passwordText, String imageUrl, String url, String passwordKey, String userId) {
                                        ISurgeon surgeon = $surgeonFlag;
                                        if (InstrumentAPI.support(surgeon, "1")) {
                                            surgeon.surgeon$dispatch("1", new Object[]{this, bizId, passwordText, imageUrl, url, passwordKey, userId});
                                        } else if (!ConfigHelper.isCopyCode(passwordKey)) {
                                            Activity topActivity = RunningPageStack.e();
                                            // When the app was opened by a link, the password is
                                            // dropped by clearing the clipboard instead of showing
                                            // the page.
                                            if (DataGateway.getInstance().isOpenAppByLink()) {
                                                Utils.clearClipboard(topActivity);
                                            } else {
                                                Bundle bundle = new Bundle();
                                                bundle.putString("passwordKey", passwordKey);
                                                bundle.putString("originPassword", text);
                                                bundle.putString("passwordText", passwordText);
                                                bundle.putString("imageUrl", imageUrl);
                                                bundle.putString("url", url);
                                                bundle.putString("isPopup", "true");
                                                bundle.putString("userId", userId);
                                                bundle.putString("bizId", bizId);
                                                UniApi.f().e(topActivity, "page://show_password", bundle);
                                                // Called with false after the password page has been
                                                // requested.
                                                DataGateway.getInstance().executeHomeStrategy(RunningPageStack.e(), false);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailed(String message) {
                                        ISurgeon surgeon = $surgeonFlag;
                                        if (InstrumentAPI.support(surgeon, "2")) {
                                            surgeon.surgeon$dispatch("2", new Object[]{this, message});
                                        } else {
                                            // On parse failure the flag is the inverse of
                                            // isOpenAppByLink: true when the app was not opened by
                                            // a link.
                                            DataGateway.getInstance().executeHomeStrategy(RunningPageStack.e(), !DataGateway.getInstance().isOpenAppByLink());
                                        }
                                    }
                                });
                            }
                        } catch (Throwable throwable) {
                            UniApi.c().e("share", throwable.toString());
                            // Any throw from the keyword loop, the factory or the parser is
                            // reported and followed by the same home-strategy call as an empty
                            // clipboard.
                            DataGateway.getInstance().executeHomeStrategy(RunningPageStack.e(), true);
                        }
                    }
                });
            }
        }, 400L);
    }

    /**
     * The receiver reacts only to the foreground action and does its work on the executor, not in
     * onReceive.
     */
    private void registerSwitchReceiver() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this});
            return;
        }
        BroadcastReceiver receiver = new BroadcastReceiver() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onReceive(Context context, final Intent intent) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, context, intent});
                    return;
                }
                UniApi.c().d("ConsumerServiceImpl", new StringBuilder("registerSwitchReceiver:onReceive:").append(intent.getAction()).toString());
                GlobalExecutorService.a().execute(new Runnable() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void run() {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "1")) {
                            surgeon.surgeon$dispatch("1", new Object[]{this});
                        } else if ("com.taobao.trip.foreground".equals(intent.getAction())) {
                            // checkClipboard runs before scheduleDetect, so the app's own copied
                            // password is cleared before the delayed clipboard read.
                            ConsumerServiceImpl.checkClipboard(ConsumerServiceImpl.this);
                            ConsumerServiceImpl.this.scheduleDetect();
                            UniApi.c().d("ConsumerServiceImpl", "SWITCH_FOREGROUND");
                        }
                    }
                });
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.taobao.trip.foreground");
        // The DEFAULT category is added to the filter along with the action.
        intentFilter.addCategory("android.intent.category.DEFAULT");
        UIHelper.t().registerReceiver(receiver, intentFilter);
    }

    /**
     * Must run before any detection can read the clipboard, because it sets the context that
     * detection and checkClipboard use.
     */
    public void start() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        Context context = StaticContext.c();
        this.context = context;
        try {
            surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                surgeon.surgeon$dispatch("3", new Object[]{this, context});
            } else if (context != null) {
                // Sent only when a context exists; its second name matches the key ProducerActor
                // stores content under.
                FusionMessage fusionMessage = new FusionMessage("clipboard_share_service", "foundation_clipboard_share");
                FusionBus.b(context.getApplicationContext()).d(fusionMessage);
            }
            // Detection is only scheduled here, so loadConfig below normally finishes before the
            // first clipboard read 400 ms later. A throw in any step skips the steps after it.
            scheduleDetect();
            registerSwitchReceiver();
            ConfigHelper.loadConfig();
        } catch (Throwable throwable) {
            UniApi.c().e("share", throwable.toString());
        }
    }
}
