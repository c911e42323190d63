/*
 * A privacy-denial screen shown as one stage of a PrivacyStageCenter: it inflates its layout into
 * itself and wires three buttons to the center. The positive button finishes as approved, the
 * negative one calls deny, and the base-mode button turns base mode on before finishing as denied.
 * When the stage rises it becomes the center's content view; approval returns to stage 0, and
 * denial finishes as denied. The content text is built from HTML whose links are replaced by
 * orange, non-underlined spans that notify the center and pass the URL to onUrlAction.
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
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvelix.fast.R;
import com.taobao.trip.basemode.BaseModeHelper;

public class PrivacyDenialStage1 extends PrivacyBaseStage implements Stage {
    /**
     * Shared with subclasses; only the stageCenter constructor sets it, and it does so after
     * initViews. This works because the listeners read it only when clicked.
     */
    protected PrivacyStageCenter center;

    public PrivacyDenialStage1(@NonNull Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // With attachToRoot true the views are added under this stage, so findViewById on this
        // finds them.
        LayoutInflater.from(getContext()).inflate(R.layout.privacy_denial_layout, this, true);

        findViewById(R.id.btn_privacy_positive).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                center.finishApproved();
            }
        });

        // The id is kept because the same button gets both the deny listener and its label from
        // setDenialText.
        int id = R.id.btn_privacy_negative;
        findViewById(id).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                center.deny();
            }
        });
        // These protected setters let a subclass change the title, content and deny label while
        // keeping the listeners above.
        setTitle((TextView) findViewById(R.id.tv_denial_title));
        setContent((TextView) findViewById(R.id.tv_denial_content));
        setDenialText((Button) findViewById(id));
        findViewById(R.id.btn_privacy_base_mode).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Base mode is stored before the center finishes, so it is already set when the
                // finish is handled.
                BaseModeHelper.setBaseMode(getContext(), true);
                center.finishDenied();
            }
        });
    }

    @Override
    public void onApproval() {
        // Returns to the center's stage at index 0 instead of finishing.
        center.showStage(0);
    }

    @Override
    public void onDenial() {
        center.finishDenied();
    }

    @Override
    public void onRise() {
        center.setContentView(this);
    }

    @Override
    public void onFall() {

    }

    protected void setTitle(TextView textView) {
        textView.setText(
                "您需要同意本隐私政策\n"
                        + "才能继续使用云游"
        );
    }

    protected void setContent(TextView textView) {
        textView.setText(Html.fromHtml(
                "亲，若您不同意我们的<a href=\"http://terms.example/legal-agreement/privacy-policy.html\">《云游隐私政策》</a>"
                        + "，可以选择点击“暂不同意，进入浏览模式”按钮，进入浏览模式。<br>"
                        + "浏览模式下，仅能为您提供旅行产品推荐等功能，在您使用的过程中需要联网，读取媒体影音数据，部分功能可能受限"
                        + "，为了您能够体验更好的服务，建议您点击“同意协议并继续”按钮，确认同意协议，进入常规模式，并登录使用我们的产品。<br>"
                        + "在常规模式下：<br>"
                        + "1、本应用在您使用过程中需要联网，可能会产生数据流量，具体资费标准请咨询当地运营商；<br>"
                        + "2、为向您提供全方位的服务，在必要时需要获取写入日历、读取通讯录、读取位置、打开相机、读取媒体影音数"
                        + "据、录音、获取本机号码、获取生物特征信息（指纹和面容）；<br>"
                        + "3、在您进行指纹支付或面容ID支付时，您需在您的设备上完成信息验证，需要获取您的生物识别"
                        + "信息（面部识别特征或指纹）以验证您的身份。如您不想使用指纹验证或面容ID验证，仍可通过其他方式支付。若您不再需要使用指纹支付或面容ID支付服务，您可以通过您的设备“设置-生物识别和密码”或云游APP“我的-设置-生物支付”关闭该功能；<br>"
                        + "4、消息权限默认开启，您可以在您的设备通过“设置-通知和状态栏-云游旅行”选择开启/关闭云游的通知权限；<br>"
                        + "5、本应用退出后，可能需要在后台连接网络，以完成部分服务，如后台播放等功能；<br>"
                        + "6、我们会采取业界先进的安全措施保护您的信息安全；<br>"
                        + "7、未经您同意，我们不会从第三方处获取、共享或向其提供您的信息；<br>"
                        + "8、您可以查询、更正、删除您的个人信息，我们也提供账户注销的渠道。<br>"

        ));
        // Setting the movement method first makes the TextView store its text as a Spannable,
        // which the cast below relies on, and lets the spans receive clicks.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        Spannable spannable = (Spannable) textView.getText();
        final URLSpan[] spans = spannable.getSpans(0, spannable.length(), URLSpan.class);
        SpannableStringBuilder ssb = new SpannableStringBuilder(spannable);
        // The copy keeps the characters but drops every span, so only the link ranges get the
        // replacement spans below.
        ssb.clearSpans();
        // replace the plain link spans with styled ones that notify the center
        for (final URLSpan span : spans) {
            ClickableSpan myUrlSpan = new ClickableSpan() {
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(Color.parseColor("#FF7300"));
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(@NonNull View widget) {
                    // The center is notified before the URL is handed to onUrlAction.
                    center.handleOther();
                    PrivacyDenialStage1.this.onUrlAction(span.getURL());
                }
            };
            // Start and end come from the original spannable, which still holds the URLSpans after
            // the copy was cleared.
            ssb.setSpan(myUrlSpan, spannable.getSpanStart(span), spannable.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(ssb);

    }

    protected void setDenialText(Button button) {
        button.setText("不同意，退出应用");
    }

    @Override
    public void onOther() {

    }

    public PrivacyDenialStage1(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PrivacyDenialStage1(@NonNull Context context, @Nullable AttributeSet attrs,
                               int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Delegates to the one-argument constructor, so the views are built before the center is
     * assigned.
     */
    public PrivacyDenialStage1(@NonNull Context context, PrivacyStageCenter stageCenter) {
        this(context);
        center = stageCenter;
    }


    /**
     * Lets the center create this stage through the common StageBuilder type, bound to that
     * center.
     */
    public static class PrivacyDeinalStage1Builder extends StageBuilder {
        @Override
        public Stage createStage(Context context, PrivacyStageCenter stageCenter) {
            return new PrivacyDenialStage1(context, stageCenter);
        }
    }
}
