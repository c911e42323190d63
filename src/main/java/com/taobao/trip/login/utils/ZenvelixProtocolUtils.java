/*
 * Builds the general login agreement text and turns each named agreement into a tappable link.
 * createProtocolModel maps link texts to URLs taken from string resources and LoginSwitch config,
 * and it appends the configured agreement text to the title. createProtocolSpannable finds each
 * link text in the title and lays link and styling spans over it. showProtocolText fills a
 * TextView, and showProtocolDialog shows the text in a dialog whose agree button runs a caller's
 * Runnable. Each method and callback first asks InstrumentAPI.support whether its class's static
 * $surgeonFlag handles its index; if it does, the call goes to surgeon$dispatch instead.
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

import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.Iterator;

public class ZenvelixProtocolUtils {
    @SuppressWarnings("all")
    private transient static ISurgeon $surgeonFlag;

    /**
     * Walks the keys of protocolItems in HashMap order and spans only the first occurrence of each
     * key in protocolTitle. Missing keys are skipped, and a null map returns the plain title. Flag
     * 33 on every span is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
     */
    public static SpannableString createProtocolSpannable(final Context context, final ProtocolModel protocolModel, final String pageName, final String spm, final boolean underline) {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            return (SpannableString) $surgeonFlag.surgeon$dispatch("6", new Object[]{context, protocolModel, pageName,
                    spm, Boolean.valueOf(underline)});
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
                // length is the exclusive end index. For title "See A and B." and key "B", indexOf
                // is 10 and length is 11, so the link covers [10, 11). An empty key is found at 0
                // and gives length 0, so it gets no link spans.
                int length = next.length() + indexOf;
                if (length > indexOf) {
                    // Unlike the one-key variant, every value goes to TaoUrlSpan whatever its
                    // scheme, and an empty value is not skipped. TaoUrlSpan's own onClick opens
                    // the URL after the click is tracked.
                    spannableString.setSpan(new TaoUrlSpan(protocolModel.protocolItems.get(next)) {
                        private transient static ISurgeon $surgeonFlag;

                        @Override
                        public void onClick(View view) {
                            if (InstrumentAPI.support($surgeonFlag, "1")) {
                                $surgeonFlag.surgeon$dispatch("1", new Object[]{this, view});
                                return;
                            }
                            LoginTrackUtil.trackClick(view, "service_protocol", spm);
                            super.onClick(view);
                        }
                    }, indexOf, length, 33);

                    // This span covers the same range and sets the look. It applies the highlight
                    // color when protocolItemColor is a positive resource id, since getColor
                    // throws for 0. The underline follows the underline flag.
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
                // This runs even for an empty key, because it sits outside the test above; in the
                // example it spans '.' at [11, 12). When the link ends the title, as the text
                // appended in createProtocolModel does unless it also occurs earlier, the span is
                // skipped because it would fall past the end.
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
                            // The trailing character is never underlined, whatever the underline flag is.
                            textPaint.setUnderlineText(false);
                        }

                        @Override
                        public void onClick(View view) {
                            if (InstrumentAPI.support($surgeonFlag, "2")) {
                                $surgeonFlag.surgeon$dispatch("2", new Object[]{this, view});
                                return;
                            }
                            // Tapping the trailing character tracks a click and sends the control
                            // event but opens nothing.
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
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{activity, textView, pageName, spm});
            return;
        }
        ProtocolModel protocolModel;
        // Index "2" lets surgeon$dispatch supply the model from the activity alone, which skips
        // createProtocolModel.
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            protocolModel = (ProtocolModel) $surgeonFlag.surgeon$dispatch("2", new Object[]{activity});
        } else {
            protocolModel = createProtocolModel(activity, activity.getString(R.string.zenvelix_aliuser_protocal_text));
        }
        // A null view, a null model or an empty title leaves the view untouched. The inline text
        // uses a different title resource from the dialog and is never underlined.
        // LinkMovementMethod is what delivers taps to the spans' onClick.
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
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            $surgeonFlag.surgeon$dispatch("8", new Object[]{activity, pageName, spm, runnable});
            return;
        }
        // Unlike showProtocolText, this method does not check the model for null before span
        // building.
        ProtocolModel protocolModel = InstrumentAPI.support($surgeonFlag, "3") ? (ProtocolModel) $surgeonFlag.surgeon$dispatch("3", new Object[]{activity}) : createProtocolModel(activity, activity.getString(R.string.zenvelix_aliuser_dialog_protocol_text));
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
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, dialogInterface,
                            Integer.valueOf(i)});
                    return;
                }
                // With a null runnable, agreeing does nothing here, and the negative button has no
                // listener.
                Runnable onAgree = runnable;
                if (onAgree != null) {
                    onAgree.run();
                }
            }
        }).setNegativeButton("不同意", (DialogInterface.OnClickListener) null).show();

        // Exposure is skipped for a null or empty spm, so no bare "_ok" id is sent.
        if (!TextUtils.isEmpty(spm)) {
            // Both ids are sent right after show() returns, before the user chooses.
            LoginTrackUtil.trackExposure6(spm, pageName, "dialog");
            LoginTrackUtil.trackExposure6(spm + "_ok", pageName, "dialog");
        }
    }

    private static ProtocolModel createProtocolModel(Context context, String title) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (ProtocolModel) $surgeonFlag.surgeon$dispatch("1", new Object[]{context, title});
        }
        ProtocolModel protocolModel = new ProtocolModel();
        // Keys are link texts and values are their URLs. A later put with an equal text replaces
        // the earlier URL, so the entry put last wins.
        HashMap hashMap = new HashMap();
        hashMap.put(context.getString(R.string.zenvelix_aliuser_tb_protocal), context.getString(R.string.zenvelix_aliuser_tb_protocal_url));
        hashMap.put(context.getString(R.string.zenvelix_aliuser_policy_protocal), context.getString(R.string.zenvelix_aliuser_policy_protocal_url));
        hashMap.put(context.getString(R.string.zenvelix_aliuser_law_protocal), context.getString(R.string.zenvelix_aliuser_law_protocal_url));
        // Reading these before the try means the map still gets an entry for this link when config
        // fails.
        String alipayUrl = context.getString(R.string.zenvelix_aliuser_alipay_protocal_url);
        String alipayText = context.getString(R.string.zenvelix_aliuser_alipay_protocal);
        try {
            String defaultAlipayUrl = context.getString(R.string.zenvelix_aliuser_alipay_protocal_url);
            String defaultAlipayText = context.getString(R.string.zenvelix_aliuser_alipay_protocal);
            alipayUrl = LoginSwitch.getConfig("alipay_protocol", defaultAlipayUrl);
            alipayText = LoginSwitch.getConfig("alipay_protocol_text", defaultAlipayText);
            // If either config read throws, title keeps no appended text, while the map still holds
            // the resource defaults.
            title = title + alipayText;
        } catch (Throwable th) {
            UniApi.getLogger().e("login", th);
        }
        // With title "Read A, B" and configured text "C", the title becomes "Read A, BC". The key
        // "C" is then found at the end, unless "C" already occurs earlier in the title.
        protocolModel.protocolTitle = title;
        hashMap.put(alipayText, alipayUrl);
        protocolModel.protocolItems = hashMap;
        // This is a positive app resource id, so the spans' > 0 check applies the color.
        protocolModel.protocolItemColor = R.color.protocol_highlight_color;
        return protocolModel;
    }
}
