/*
 * Shows a privacy notice page and reports the user's choice to a shared PrivacyStageCenter. A view
 * is inflated from a layout and filled with an HTML notice whose links are restyled, and its two
 * buttons forward approve or deny to the center. The nested builder creates the stage bound to
 * that center. The center's callbacks onApproval, onDenial and onRise then ask it to finish, show
 * another stage or use this view as content. Most methods first ask InstrumentAPI whether
 * $surgeonFlag supports an index; if so the call goes to surgeon$dispatch and the local code is
 * skipped.
 */
package com.taobao.trip.launcher.privacy;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;

public class PrivacyTipsStage extends PrivacyBaseStage implements Stage {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Assigned only by the constructor that takes a center, after this(context) has already run
     * initView. The listeners read it when tapped, not when attached, so it is set by then on that
     * path.
     */
    PrivacyStageCenter stageCenter;

    public PrivacyTipsStage(@NonNull Context context) {
        super(context);
        initView();
    }

    public PrivacyTipsStage(@NonNull Context context, @Nullable AttributeSet set) {
        super(context, set);
        initView();
    }

    public PrivacyTipsStage(@NonNull Context context, @Nullable AttributeSet set, int i) {
        super(context, set, i);
        initView();
    }

    /**
     * Builds the whole UI once per construction: it inflates the layout, fills and restyles the
     * message text, and wires the positive and negative buttons.
     */
    private void initView() {
        ISurgeon iSurgeon = $surgeonFlag;
        // If index "1" is supported, the entire body is dispatched instead (the final else) and
        // nothing is inflated.
        if (!InstrumentAPI.support(iSurgeon, "1")) {
            // With attachToRoot set to true, inflate returns the root, so content is this stage
            // itself.
            View content = LayoutInflater.from(getContext()).inflate(R.layout.privacy_dialog_layout, this, true);
            iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "2")) {
                iSurgeon.surgeon$dispatch("2", new Object[]{this, content});
            } else {
                TextView dialogMessage = (TextView) content.findViewById(R.id.privacy_dialog_content);
                // Html.fromHtml turns each br tag into a line break and each anchor into a
                // URLSpan; the two policy anchors are read back as spans below.
                dialogMessage.setText(Html.fromHtml("亲，感谢您对示例一直以来的信任！<br>我们依据最新的监管要求更新了<a href=\"http://terms.example/legal-agreement/terms/privacy_policy.html\">《示例隐私政策》</a>（点击了解更新后的详细内容），特向您说明如下：<br>1、本应用在您使用过程中需要联网，可能会产生数据流量，具体资费标准请咨询当地运营商；<br>2、为向您提供全方位的服务，在必要时需要获取写入日历、读取通讯录、读取位置、打开相机、读取媒体影音数据、录音、获取本机号码、获取生物特征信息（指纹和面容）；<br>3、在您进行指纹支付或面容ID支付时，您需在您的设备上完成信息验证，需要获取您的生物识别信息（面部识别特征或指纹）以验证您的身份。如您不想使用指纹验证或面容ID验证，仍可通过其他方式支付。若您不再需要使用指纹支付或面容ID支付服务，您可以通过您的设备“设置-生物识别和密码”或示例APP“我的-设置-生物支付”关闭该功能；<br>4、消息权限默认开启，您可以在您的设备通过“设置-通知和状态栏-示例”选择开启/关闭示例的通知权限；<br>5、本应用退出后，可能需要在后台连接网络，以完成部分服务，如后台播放等功能；<br>6、我们会采取业界先进的安全措施保护您的信息安全；<br>7、未经您同意，我们不会从第三方处获取、共享或向其提供您的信息；<br>8、您可以查询、更正、删除您的个人信息，我们也提供账户注销的渠道。<br>点击“同意”按钮，代表您已阅读并同意<a href=\"http://terms.example/legal-agreement/terms/privacy_policy.html\">《示例隐私政策》</a>与以上内容。<br>"));
                // LinkMovementMethod is what routes taps on the text to the clickable spans;
                // without it the links would not respond.
                dialogMessage.setMovementMethod(LinkMovementMethod.getInstance());
                Spannable spannable = (Spannable) dialogMessage.getText();
                // Collects the link spans before the copy below is cleared, because clearSpans
                // would otherwise lose their positions.
                final URLSpan[] urlSpans = spannable.getSpans(0, spannable.length(), URLSpan.class);
                SpannableStringBuilder span = new SpannableStringBuilder(spannable);
                // Removes every span from the copy, including the URLSpans and their default click
                // behaviour, so only the spans re-added below remain.
                span.clearSpans();
                // Replace each link with a styled clickable span that reports to the stage center
                for (final URLSpan word : urlSpans) {
                    // Re-marks each original link range with a custom span. The flag 33 equals
                    // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at either edge of a range is
                    // not pulled into the link.
                    span.setSpan(new ClickableSpan() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void onClick(@NonNull View widget) {
                            ISurgeon m = this.$surgeonFlag;
                            if (InstrumentAPI.support(m, "2")) {
                                m.surgeon$dispatch("2", new Object[]{this, widget});
                                return;
                            }
                            // Tells the center before handing the link's own URL to onUrlAction.
                            stageCenter.handleOther();
                            onUrlAction(word.getURL());
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            ISurgeon surgeon1 = this.$surgeonFlag;
                            if (InstrumentAPI.support(surgeon1, "1")) {
                                surgeon1.surgeon$dispatch("1", new Object[]{this, ds});
                                return;
                            }
                            // Link text is drawn orange with no underline, replacing the default
                            // link style.
                            ds.setColor(Color.parseColor("#FF7300"));
                            ds.setUnderlineText(false);
                        }
                    }, spannable.getSpanStart(word), spannable.getSpanEnd(word), 33);
                }
                dialogMessage.setText(span);
            }
            iSurgeon = $surgeonFlag;
            // If index "3" is supported, initView returns here and neither button gets a listener.
            if (InstrumentAPI.support(iSurgeon, "3")) {
                iSurgeon.surgeon$dispatch("3", new Object[]{this, content});
                return;
            }
            content.findViewById(R.id.btn_privacy_dialog_positive).setOnClickListener(new OnClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onClick(View v) {
                    ISurgeon m = this.$surgeonFlag;
                    if (InstrumentAPI.support(m, "1")) {
                        m.surgeon$dispatch("1", new Object[]{this, v});
                        return;
                    }
                    // Agreeing lets the center decide what follows through its approve path.
                    stageCenter.approve();
                }
            });
            content.findViewById(R.id.btn_privacy_dialog_negative).setOnClickListener(new OnClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onClick(View v) {
                    ISurgeon m = this.$surgeonFlag;
                    if (InstrumentAPI.support(m, "1")) {
                        m.surgeon$dispatch("1", new Object[]{this, v});
                    } else {
                        // Declining goes through the center rather than acting here directly.
                        stageCenter.deny();
                    }
                }
            });
        } else {
            iSurgeon.surgeon$dispatch("1", new Object[]{this});
        }
    }

    @Override
    public void onDenial() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "4")) {
            iSurgeon.surgeon$dispatch("4", new Object[]{this});
        } else {
            // On denial the center is asked to show stage 1 instead of closing the flow.
            stageCenter.showStage(1);
        }
    }

    @Override
    public void onApproval() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "5")) {
            iSurgeon.surgeon$dispatch("5", new Object[]{this});
        } else {
            // Approval ends the flow through the center.
            stageCenter.finishApproved();
        }
    }

    public PrivacyTipsStage(@NonNull Context context, @NonNull PrivacyStageCenter stageCenter) {
        this(context);
        this.stageCenter = stageCenter;
    }

    @Override
    public void onOther() {
        ISurgeon iSurgeon = $surgeonFlag;
        // Has no local action; it acts only when index "6" is supported.
        if (InstrumentAPI.support(iSurgeon, "6")) {
            iSurgeon.surgeon$dispatch("6", new Object[]{this});
        }
    }

    @Override
    public void onFall() {
        ISurgeon iSurgeon = $surgeonFlag;
        // Like onOther, this does something only when its index, "7", is supported.
        if (InstrumentAPI.support(iSurgeon, "7")) {
            iSurgeon.surgeon$dispatch("7", new Object[]{this});
        }
    }

    @Override
    public void onRise() {
        ISurgeon m = $surgeonFlag;
        if (InstrumentAPI.support(m, "8")) {
            m.surgeon$dispatch("8", new Object[]{this});
        } else {
            // When this stage comes up, the center shows this view as its content.
            stageCenter.setContentView(this);
        }
    }

    public static class PrivacyTipsStageBuilder extends StageBuilder {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public Stage createStage(Context context, PrivacyStageCenter stageCenter) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "1")) {
                return (Stage) iSurgeon.surgeon$dispatch("1", new Object[]{this, context, stageCenter});
            }
            return new PrivacyTipsStage(context, stageCenter);
        }
    }
}
