/*
 * Builds the agreement text shown before one-key login and turns each named agreement into a
 * tappable link. createProtocolModel maps link texts to URLs taken from string resources,
 * LoginSwitch config and the static LoginHandler.onekeyLoginInfo. createProtocolSpannable finds
 * each link text in the title and lays link and styling spans over it. showProtocolText puts the
 * result into a TextView, and showProtocolDialog puts it into a dialog whose agree button runs a
 * caller's Runnable. Each method and callback first asks InstrumentAPI.support whether its class's
 * static $surgeonFlag handles its index; if it does, the call goes to surgeon$dispatch in place of
 * its own body.
 */
package com.taobao.trip.login.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ali.user.mobile.log.UserTrackAdapter;
import com.ali.user.mobile.register.ProtocolModel;
import com.ali.user.mobile.register.old.TaoUrlSpan;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.login4android.config.LoginSwitch;
import com.taobao.trip.common.app.router.NavHelper;
import com.taobao.trip.login.model.OnekeyLoginInfoModel;
import com.taobao.trip.login.v2.LoginHandler;

import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.Iterator;

public class ZenvelixOneKeyProtocolUtils {
    @SuppressWarnings("all")
    private transient static ISurgeon $surgeonFlag;

    /**
     * Walks the keys of protocolItems in HashMap order, so the order is unspecified, and links
     * only the first occurrence of each key in protocolTitle. Keys missing from the title are
     * skipped, and a null map returns the plain title. For title "Agree to X." and key "X",
     * indexOf is 9 and length is 10, so the link covers [9, 10). Flag 33 on every span is
     * Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
     */
    public static SpannableString createProtocolSpannable(final Context context, final ProtocolModel protocolModel, final String pageName, final String spm, final boolean underline) {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            return (SpannableString) $surgeonFlag.surgeon$dispatch("5", new Object[]{context, protocolModel, pageName, spm, Boolean.valueOf(underline)});
        }
        SpannableString spannableString = new SpannableString(protocolModel.protocolTitle);
        if (protocolModel.protocolItems != null) {
            Iterator<String> it = protocolModel.protocolItems.keySet().iterator();
            while (it.hasNext()) {
                String next = it.next();
                int indexOf = protocolModel.protocolTitle.indexOf(next);
                if (indexOf < 0) {
                    continue;
                }
                // length is the exclusive end index. It exceeds indexOf only for a non-empty key,
                // so an empty key, which indexOf finds at 0, gets no link spans.
                int length = next.length() + indexOf;
                if (!TextUtils.isEmpty(protocolModel.protocolItems.get(next)) && length > indexOf) {
                    // Values starting with "http" go to TaoUrlSpan, whose own onClick opens them
                    // after the click is tracked. Any other value goes through NavHelper.openPage,
                    // such as the default service URL set in createProtocolModel. The prefix test
                    // is case-sensitive.
                    if (protocolModel.protocolItems.get(next).startsWith("http")) {
                        spannableString.setSpan(new TaoUrlSpan(protocolModel.protocolItems.get(next)) {
                            private transient static ISurgeon $surgeonFlag;

                            @Override
                            public void onClick(View view) {
                                if (InstrumentAPI.support($surgeonFlag, "1")) {
                                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, view});
                                    return;
                                }
                                // Tracks the click under the caller's spm before super opens the
                                // URL.
                                LoginTrackUtil.trackClick(view, "service_protocol", spm);
                                super.onClick(view);
                            }
                        }, indexOf, length, 33);
                    } else {
                        spannableString.setSpan(new URLSpan(protocolModel.protocolItems.get(next)) {
                            @SuppressWarnings("all")
                            private transient static ISurgeon $surgeonFlag;

                            @Override
                            public void onClick(View view) {
                                if (InstrumentAPI.support($surgeonFlag, "1")) {
                                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, view});
                                    return;
                                }
                                LoginTrackUtil.trackClick(view, "service_protocol", spm);
                                // getURL() returns the string given to the constructor, which is
                                // this key's map value.
                                NavHelper.openPage(context, getURL(), null);
                            }
                        }, indexOf, length, 33);
                    }
                    // This second span covers the same range and sets the look. It applies the
                    // highlight color only when protocolItemColor is a positive resource id, since
                    // ContextCompat.getColor throws for 0. The underline follows the underline flag, and its
                    // onClick only sends the control event.
                    spannableString.setSpan(new ClickableSpan() {
                        @SuppressWarnings("all")
                        private transient static ISurgeon $surgeonFlag;

                        @Override
                        public void updateDrawState(TextPaint textPaint) {
                            if (InstrumentAPI.support($surgeonFlag, "1")) {
                                $surgeonFlag.surgeon$dispatch("1", new Object[]{this, textPaint});
                                return;
                            }
                            super.updateDrawState(textPaint);
                            if (protocolModel.protocolItemColor > 0) {
                                textPaint.setColor(ContextCompat.getColor(context, protocolModel.protocolItemColor));
                            }
                            textPaint.setUnderlineText(underline);
                        }

                        @Override
                        public void onClick(View view) {
                            if (InstrumentAPI.support($surgeonFlag, "2")) {
                                $surgeonFlag.surgeon$dispatch("2", new Object[]{this, view});
                            } else {
                                UserTrackAdapter.sendControlUT(pageName, "agreement");
                            }
                        }
                    }, indexOf, length, 33);
                }
                // This test sits outside the non-empty-URL branch, so a key found in the title
                // with an empty URL still marks the next character. The span covers one character
                // past the link, [length, length + 1); in the example that is '.' at index 10 of
                // 11 characters. When the link ends the title, length equals the title length and
                // the span is skipped, since it would fall past the end.
                if (protocolModel.protocolTitle.length() != length) {
                    spannableString.setSpan(new ClickableSpan() {
                        @SuppressWarnings("all")
                        private transient static ISurgeon $surgeonFlag;

                        @Override
                        public void updateDrawState(TextPaint textPaint) {
                            if (InstrumentAPI.support($surgeonFlag, "1")) {
                                $surgeonFlag.surgeon$dispatch("1", new Object[]{this, textPaint});
                                return;
                            }
                            super.updateDrawState(textPaint);
                            if (protocolModel.protocolItemColor > 0) {
                                textPaint.setColor(ContextCompat.getColor(context, protocolModel.protocolItemColor));
                            }
                            // The trailing character takes the link color but is never underlined,
                            // whatever the underline flag is.
                            textPaint.setUnderlineText(false);
                        }

                        @Override
                        public void onClick(View view) {
                            if (InstrumentAPI.support($surgeonFlag, "2")) {
                                $surgeonFlag.surgeon$dispatch("2", new Object[]{this, view});
                                return;
                            }
                            // Tapping the trailing character tracks a click and sends the control
                            // event but opens no URL.
                            LoginTrackUtil.trackClick(view, "service_protocol", spm);
                            UserTrackAdapter.sendControlUT(pageName, "agreement");
                        }
                    }, length, length + 1, 33);
                }
            }
        }
        return spannableString;
    }

    public static void showProtocolText(Activity activity, TextView textView, String pageName, String spm) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{activity, textView, pageName, spm});
            return;
        }
        ProtocolModel protocolModel;
        // Index "2" lets surgeon$dispatch supply the model from the activity alone, which skips
        // createProtocolModel and the title resource.
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            protocolModel = (ProtocolModel) $surgeonFlag.surgeon$dispatch("2", new Object[]{activity});
        } else {
            protocolModel = createProtocolModel(activity, activity.getString(R.string.zenvelix_onekey_login_tips));
        }
        // A null view, a null model or an empty title leaves the view as it was, including its
        // visibility. Links are never underlined here. LinkMovementMethod is what passes taps on
        // the text to the spans' onClick.
        if (textView != null && protocolModel != null && !TextUtils.isEmpty(protocolModel.protocolTitle)) {
            try {
                textView.setText(createProtocolSpannable(activity, protocolModel, pageName, spm, false));
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                // Exposure is tracked only if every earlier step succeeds. Any
                // Throwable is logged and not rethrown.
                textView.setVisibility(View.VISIBLE);
                LoginTrackUtil.trackExposure6(spm, pageName, "service_protocol");
            } catch (Throwable th) {
                th.printStackTrace();
                UniApi.getLogger().e("ZenvelixOneKeyProtocolUtils", th);
            }
        }
    }

    public static void showProtocolDialog(Activity activity, String pageName, String spm, final Runnable runnable) {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{activity, pageName, spm, runnable});
            return;
        }
        // Unlike showProtocolText, this method does not check the model for null or an empty title
        // before turning it into spans. The inline text uses the same title resource.
        ProtocolModel protocolModel = InstrumentAPI.support($surgeonFlag, "3") ? (ProtocolModel) $surgeonFlag.surgeon$dispatch("3", new Object[]{activity}) : createProtocolModel(activity, activity.getString(R.string.zenvelix_onekey_login_tips));
        SpannableString spannableString = createProtocolSpannable(activity, protocolModel, pageName, spm, false);
        SpannableAlertDialogBuilder spannableAlertDialogBuilder = new SpannableAlertDialogBuilder(activity);
        spannableAlertDialogBuilder.setTitle(activity.getString(R.string.zenvelix_aliuser_dialog_title)).setContent(spannableString).setOtherText(null).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @SuppressWarnings("all")
            private transient static ISurgeon $surgeonFlag;

            @Override
            public void onCancel(DialogInterface dialogInterface) {
                // Outside dispatch, cancelling runs no code here.
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, dialogInterface});
                }
            }
        }).setCancelable(true).setPositiveButton("同意", new DialogInterface.OnClickListener() {
            @SuppressWarnings("all")
            private transient static ISurgeon $surgeonFlag;

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, dialogInterface, Integer.valueOf(i)});
                    return;
                }
                // With a null runnable, agreeing runs nothing here. The negative button has a null
                // listener, so declining runs no code of this class either.
                Runnable onAgree = runnable;
                if (onAgree != null) {
                    onAgree.run();
                }
            }
        }).setNegativeButton("不同意", (DialogInterface.OnClickListener) null).show();
        // Both exposures are tracked even when spm is empty or null. A null spm gives the id
        // "null_ok".
        LoginTrackUtil.trackExposure6(spm, pageName, "dialog");
        // Both ids are sent right after show() returns, whether or not the user later agrees.
        LoginTrackUtil.trackExposure6(spm + "_ok", pageName, "dialog");
    }

    /**
     * The title is used exactly as given and nothing is appended. Every link text, including
     * config-driven ones, must already occur in title.
     */
    private static ProtocolModel createProtocolModel(Context context, String title) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (ProtocolModel) $surgeonFlag.surgeon$dispatch("1", new Object[]{context, title});
        }
        ProtocolModel protocolModel = new ProtocolModel();
        // Keys are link texts and values are their URLs. Put order settles duplicates: when two
        // texts are equal, the later put replaces the earlier URL, and the service entry, put
        // last, wins over all the others.
        HashMap hashMap = new HashMap();
        hashMap.put(context.getString(R.string.zenvelix_aliuser_tb_protocal), context.getString(R.string.zenvelix_aliuser_tb_protocal_url));
        hashMap.put(context.getString(R.string.zenvelix_aliuser_policy_protocal), context.getString(R.string.zenvelix_aliuser_policy_protocal_url));
        hashMap.put(context.getString(R.string.zenvelix_aliuser_law_protocal), context.getString(R.string.zenvelix_aliuser_law_protocal_url));
        // These resource values are read before the try so they stand if LoginSwitch.getConfig
        // throws. If only the second config read throws, the URL from config pairs with the
        // resource text.
        String alipayUrl = context.getString(R.string.zenvelix_aliuser_alipay_protocal_url);
        String alipayText = context.getString(R.string.zenvelix_aliuser_alipay_protocal);
        try {
            String defaultAlipayUrl = context.getString(R.string.zenvelix_aliuser_alipay_protocal_url);
            String defaultAlipayText = context.getString(R.string.zenvelix_aliuser_alipay_protocal);
            alipayUrl = LoginSwitch.getConfig("alipay_protocol", defaultAlipayUrl);
            alipayText = LoginSwitch.getConfig("alipay_protocol_text", defaultAlipayText);
        } catch (Throwable th) {
            UniApi.getLogger().e("login", th);
        }
        String serviceLinkText = context.getString(R.string.portal_transform_service);
        String serviceUrl = "travelapp://transform_service_protal";
        // The one-key login info can replace the link text with the value of getSessionToken() and
        // can replace the URL. Each replacement happens only for a non-empty value, and a null
        // info keeps both defaults.
        OnekeyLoginInfoModel onekeyLoginInfoModel = LoginHandler.onekeyLoginInfo;
        if (onekeyLoginInfoModel != null) {
            if (!TextUtils.isEmpty(onekeyLoginInfoModel.getSessionToken())) {
                serviceLinkText = LoginHandler.onekeyLoginInfo.getSessionToken();
            }
            if (!TextUtils.isEmpty(LoginHandler.onekeyLoginInfo.getServiceUrl())) {
                serviceUrl = LoginHandler.onekeyLoginInfo.getServiceUrl();
            }
        }
        protocolModel.protocolTitle = title;
        hashMap.put(alipayText, alipayUrl);
        hashMap.put(serviceLinkText, serviceUrl);
        protocolModel.protocolItems = hashMap;
        // This is an app resource id, which is positive, so the > 0 checks in the spans apply the
        // color.
        protocolModel.protocolItemColor = R.color.protocol_highlight_color;
        return protocolModel;
    }
}
