/*
 * Builds a bottom-anchored dialog from a MaskInfo, with a title, an optional image and one
 * bulleted row per string in contentList. All of this happens in the constructor, so the dialog is
 * ready to show once it is built. A tip string may embed links written as {color{text}url}, and
 * the constructor turns them into TrainTextViewUtils spans over the shown text. The value of
 * maskInfo.type decides which tips layout receives the rows and whether the image and gray
 * background appear. Tapping either the close view or the background dismisses the dialog.
 */
package com.taobao.trip.fliggybuy.buynew.basic.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.trip.common.app.router.NavHelper;
import com.taobao.trip.fliggybuy.basic.Utils.TrainTextViewUtils;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyPresenter;
import com.taobao.trip.fliggybuy.buynew.basic.model.MaskInfo;

import mivevan.android.context.RunningPageStack;

import java.util.ArrayList;
import java.util.List;

import app.util.StringBundleFactory;

public class TrainPassengerDialog extends Dialog {
    /**
     * Hook checked at the start of patched bodies: when InstrumentAPI.support accepts it for an
     * id, the call goes to surgeon$dispatch and the local code is skipped.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * Inflated in the constructor with no parent; it becomes the dialog's content only at the
     * setContentView call at the end of the constructor.
     */
    View contentView = null;

    /**
     * Link span that is drawn in its color without an underline. A tap opens its url in the web
     * view page on the current top activity.
     */
    public static class MyUrlSpanWithoutUnderLine extends ClickableSpan {
        private static transient ISurgeon $surgeonFlag;
        private String url;
        /**
         * Parsed with Color.parseColor each time the span is drawn, so it must be a form that
         * method accepts, such as "#ff6600", or drawing throws.
         */
        private String color;

        public MyUrlSpanWithoutUnderLine(String url, String color) {
            this.url = url;
            this.color = color;
        }

        public void onClick(@NonNull View widget) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "1")) {
                iSurgeon.surgeon$dispatch("1", new Object[]{this, widget});
                return;
            }
            // The url travels to the web view page as the "url" string extra, and RunningPageStack
            // must have a top activity to navigate from.
            Bundle bundle = StringBundleFactory.stringBundle("url", url);
            NavHelper.openPage(RunningPageStack.getTopActivity(), "act_webview", bundle);
        }

        @Override // android.text.style.ClickableSpan, android.text.style.CharacterStyle
        public void updateDrawState(@NonNull TextPaint ds) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "2")) {
                iSurgeon.surgeon$dispatch("2", new Object[]{this, ds});
                return;
            }
            // linkColor is set before the super call because ClickableSpan.updateDrawState copies
            // linkColor into the paint color and turns underline on; the underline is cleared
            // afterwards so that call cannot re-enable it.
            ds.linkColor = Color.parseColor(color);
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    }

    /**
     * The presenter only supplies the context; maskInfo is read field by field, so it must not be
     * null.
     */
    public TrainPassengerDialog(ZenvelixBuyPresenter activity, MaskInfo maskInfo) {
        super(activity.getContext(), R.style.ActionSheetDialogStyle);
        this.contentView = LayoutInflater.from(activity.getContext()).inflate(R.layout.train_passenger_stu_child_tip, null);
        View closeTv = this.contentView.findViewById(R.id.close_passenger_dialog);
        View rlBg = this.contentView.findViewById(R.id.close_passenger_tips_background);
        ZenvelixImageView imageView = (ZenvelixImageView) this.contentView.findViewById(R.id.passenger_dialog_imageview);
        TextView titleTv = (TextView) this.contentView.findViewById(R.id.passenger_dialog_title);
        LinearLayout linearLayout = (LinearLayout) this.contentView.findViewById(R.id.passenger_dialog_tips_layout);
        LinearLayout tips_student_layout = (LinearLayout) this.contentView.findViewById(R.id.passenger_dialog_tips_student_layout);
        // With type 0 the general tips layout is filled and the student one hidden; with any other
        // type the general layout is hidden and linearLayout is pointed at the student layout, so
        // the rows added below land there.
        if (maskInfo.type == 0) {
            tips_student_layout.setVisibility(View.GONE);
        } else {
            linearLayout.setVisibility(View.GONE);
            linearLayout = tips_student_layout;
        }
        closeTv.setOnClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            public void onClick(View v) {
                ISurgeon iSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon, "1")) {
                    iSurgeon.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                TrainPassengerDialog.this.dismiss();
            }
        });
        FrameLayout tip_fl = (FrameLayout) this.contentView.findViewById(R.id.tip_framelayout);
        rlBg.setOnClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            public void onClick(View v) {
                ISurgeon iSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon, "1")) {
                    iSurgeon.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                TrainPassengerDialog.this.dismiss();
            }
        });
        // A null or empty contentList hides the whole tip frame, and no rows are added.
        if (maskInfo.contentList == null || maskInfo.contentList.size() <= 0) {
            tip_fl.setVisibility(View.GONE);
        } else {
            tip_fl.setVisibility(View.VISIBLE);
            for (int i = 0; i < maskInfo.contentList.size(); i++) {
                // The bullet is its own view beside the tip in a horizontal row, so a wrapped tip
                // keeps its lines to the right of the bullet.
                TextView textView = new TextView(activity.getContext());
                textView.setText("· ");
                textView.setTextColor(Color.parseColor("#5c5f66"));
                TextView tipTextview = new TextView(activity.getContext());
                String tipContent = maskInfo.contentList.get(i);
                ISurgeon iSurgeon = $surgeonFlag;
                SpannableStringBuilder ss;
                // When the hook accepts id "2", it builds the spannable from the raw tip instead
                // of the local parser below.
                if (InstrumentAPI.support(iSurgeon, "2")) {
                    ss = (SpannableStringBuilder) iSurgeon.surgeon$dispatch("2", new Object[]{tipContent});
                } else {
                    try {
                        if (!TextUtils.isEmpty(tipContent) && tipContent.contains("{")) {
                            // Each link is written as {color{text}url}; the text is shown and made clickable
                            ss = new SpannableStringBuilder();
                            List<TrainTextViewUtils.MySpanBean> spanBeans = new ArrayList<>();
                            String rest = tipContent;
                            int next = 0;
                            // Each pass consumes the first {color{text}url} group in rest. It
                            // appends the text before the group and the link text, then records a
                            // span over the link text, with offsets shifted by what ss already
                            // held. For example, "Read {#ff6600{rules}u} now" gives prefix "Read
                            // ", a span over "rules" at 5 to 10, and rest " now". That rest has no
                            // "{", so it is appended and the result reads "Read rules now".
                            while (next != -1) {
                                int colorStart = rest.indexOf("{");
                                int colorEnd = rest.indexOf("{", colorStart + 1);
                                int textEnd = rest.indexOf("}", colorEnd + 1);
                                int urlEnd = rest.indexOf("}", textEnd + 1);
                                // Each indexOf starts after the previous match, so this check
                                // ensures all four delimiters exist in order; testing for values
                                // above zero also rejects the -1 returned when one is missing.
                                if (colorEnd > 0 && colorStart >= 0 && textEnd > 0 && urlEnd > 0) {
                                    String color = rest.substring(colorStart + 1, colorEnd);
                                    String text = rest.substring(colorEnd + 1, textEnd);
                                    String url = rest.substring(textEnd + 1, urlEnd);
                                    int length = ss.length();
                                    String prefix = rest.substring(0, colorStart);
                                    rest = rest.substring(urlEnd + 1, rest.length());
                                    ss.append(prefix);
                                    ss.append(text);
                                    // A link with an empty url still gets a span; only this flag
                                    // tells the span the url is empty.
                                    boolean empty = TextUtils.isEmpty(url);
                                    spanBeans.add(new TrainTextViewUtils.MySpanBean(new TrainTextViewUtils.TextViewUtilsUrlSpan(url,
                                            color, empty), prefix.length() + length,
                                            length + prefix.length() + text.length(), 33));
                                    next = rest.indexOf("{");
                                    if (next == -1) {
                                        ss.append(rest);
                                    }
                                } else {
                                    // Incomplete link markup: keep the remaining text as it is
                                    ss.append(rest);
                                    break;
                                }
                            }
                            // Spans are set only after all the text is appended, so every recorded
                            // start and end lies inside ss.
                            for (int j = 0; j < spanBeans.size(); j++) {
                                TrainTextViewUtils.MySpanBean bean = spanBeans.get(j);
                                ss.setSpan(bean.span, bean.start, bean.end, bean.flags);
                            }
                        } else {
                            ss = new SpannableStringBuilder(tipContent);
                        }
                    } catch (Exception e) {
                        // Any exception while parsing falls back to the raw tip as plain text,
                        // which drops every link in that row.
                        ss = new SpannableStringBuilder(tipContent);
                    }
                }
                tipTextview.setText(ss);
                // Without LinkMovementMethod, the clickable spans in the text would not receive
                // taps.
                tipTextview.setMovementMethod(LinkMovementMethod.getInstance());
                String linkTip = maskInfo.contentList.get(i);
                ISurgeon iSurgeon2 = $surgeonFlag;
                // Default link color, kept when the tip is empty, has no "{", or its first color
                // field has the wrong length.
                int colorInt = -16777216;
                if (InstrumentAPI.support(iSurgeon2, "1")) {
                    colorInt = ((Integer) iSurgeon2.surgeon$dispatch("1", new Object[]{linkTip})).intValue();
                } else if (!TextUtils.isEmpty(linkTip)) {
                    int start = linkTip.indexOf("{");
                    int middle = linkTip.indexOf("{", start + 1);
                    // Only the first link decides the link color of the whole row, and only when
                    // the text between the first two "{" has exactly seven characters. For
                    // example, "{#ff6600{" gives start 0 and middle 8, so "#ff6600" is parsed.
                    if (start <= -1 || middle - start != 8) {
                        colorInt = -16777216;
                    } else {
                        colorInt = Color.parseColor(linkTip.substring(start + 1, middle));
                    }
                }
                tipTextview.setLinkTextColor(colorInt);
                tipTextview.setTextColor(Color.parseColor("#5c5f66"));
                tipTextview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0f);
                LinearLayout temLayout = new LinearLayout(activity.getContext());
                temLayout.setOrientation(LinearLayout.HORIZONTAL);
                temLayout.addView(textView);
                temLayout.addView(tipTextview);
                linearLayout.addView(temLayout);
            }
        }
        titleTv.setText(maskInfo.title);
        // Type 0 shows the image loaded from maskInfo.url and gives the tip frame a gray rounded
        // background; other types hide the image and clear the background.
        if (maskInfo.type == 0) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageUrl(maskInfo.url);
            tip_fl.setBackgroundResource(R.drawable.bg_conner_full_gray);
        } else {
            imageView.setVisibility(View.GONE);
            tip_fl.setBackground(null);
        }
        setContentView(this.contentView);
        // The window sits at the bottom of the screen, spans its full width and is only as tall as
        // its content.
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }
}
