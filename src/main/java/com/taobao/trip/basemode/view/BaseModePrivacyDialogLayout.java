/*
 * Builds a two-choice dialog view on top of PrivacyBaseStage. The constructor inflates a layout
 * into itself, sets the title and button labels, wires the caller's click listeners and hides the
 * third button. setContent then renders the HTML notice and replaces each link with a styled
 * clickable span, whose tap passes that link's URL to onUrlAction.
 */
package com.taobao.trip.basemode.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zenvelix.fast.R;
import com.taobao.trip.launcher.privacy.PrivacyBaseStage;
import com.taobao.trip.launcher.privacy.PrivacyStageCenter;

public class BaseModePrivacyDialogLayout extends PrivacyBaseStage {

    protected PrivacyStageCenter center;

    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;
    public BaseModePrivacyDialogLayout(@NonNull Context context, View.OnClickListener positive, View.OnClickListener negative) {
        super(context);
        positiveListener = positive;
        negativeListener = negative;
        // Inflating with attachToRoot true adds the layout's views as children of this view, which
        // is what lets the findViewById calls below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.privacy_denial_layout, this, true);
        Button positive_new = (Button) findViewById(R.id.btn_privacy_positive);
        positive_new.setText("同意协议并退出浏览模式");
        positive_new.setOnClickListener(positiveListener);
        TextView tv_title = (TextView) findViewById(R.id.tv_denial_title);
        tv_title.setText("退出浏览模式");
        // Protected, so a subclass can supply its own notice; it must run after inflation because
        // it needs the content TextView.
        setContent((TextView) findViewById(R.id.tv_denial_content));
        Button negative_old = (Button) findViewById(R.id.btn_privacy_negative);
        negative_old.setText("暂不同意，继续浏览模式");
        negative_old.setOnClickListener(negativeListener);
        // Hiding the layout's third button leaves only the accept and keep-browsing choices.
        findViewById(R.id.btn_privacy_base_mode).setVisibility(GONE);
    }

    protected void setContent(TextView contentView) {
        String content = "亲，点击“暂不同意，继续浏览模式”，代表您不同意我们的<a " +
                "href=\"http://terms.example/legal-agreement/privacy-policy.html\">《云途隐私政" +
                "策》</a>，将继续使用浏览模式，浏览模式下，仅能为您提供旅行产品推荐等功能，在您使用的过程中需要联网，读取媒体影音数据，部分功能可能受限。<br>" +
                "为了您能够体验更好的服务，建议您点击“同意协议并退出浏览模式”按钮，确认同意协议，进入常规模式，并登录使用我们的产品。<br>在常规模式下：<br>" +
                "1、本应用在您使用过程中需要联网，可能会产生数据流量，具体资费标准请咨询当地运营商；<br>2、为向您提供全方位的服务，在必要时需要获取" +
                "写入日历、读取通讯录、读取位置、打开相机、读取媒体影音数据、录音、获取本机号码、获取生物特征信息（指纹和面容）；<br>3、在您进行指纹支付" +
                "或面容ID支付时，您需在您的设备上完成信息验证，需要获取您的生物识别信息（面部识别特征或指纹）以验证您的身份。如您不想使用指纹验证或面容ID验证，仍可通过其他方式支付。" +
                "若您不再需要使用指纹支付或面容ID支付服务，您可以通过您的设备“设置-生物识别和密码”或云途APP“我的-设置-生物支付”关闭该功能；<br>4、消息权限默认开启，您可以在您" +
                "的设备通过“设置-通知和状态栏-云途旅行”选择开启/关闭云途的通知权限；<br>5、本应用退出后，可能需要在后台连接网络，以完成部分服务，如后台播放" +
                "等功能；<br>6、我们会采取业界先进的安全措施保护您的信息安全；<br>7、未经您同意，我们不会从第三方处获取、共享或向其提供您的信息；<br>8、您可以查询、更正、删除您的个人信息，我们也提供账户注销的渠道。<br>";
        contentView.setText(Html.fromHtml(content));

        // This is set before getText is read because a TextView with a movement method stores its
        // text as a Spannable, so the cast on the next line holds; LinkMovementMethod is also what
        // routes taps to the ClickableSpans.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        Spannable sp = (Spannable) contentView.getText();
        URLSpan[] urls = sp.getSpans(0, sp.length(), URLSpan.class);
        SpannableStringBuilder style = new SpannableStringBuilder(sp);
        // Drops every span Html.fromHtml created, so the URLSpans no longer do their default
        // handling; link ranges are therefore read from sp, which still holds them.
        style.clearSpans(); // should clear old spans
        for (final URLSpan span : urls) {
            style.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    // Each span is final and captured per iteration, so every link reports its own
                    // URL.
                    onUrlAction(span.getURL());
                }

                @Override
                public void updateDrawState(@NonNull TextPaint paint) {
                    paint.setColor(Color.parseColor("#FF7300"));
                    // Text color is fixed to #FF7300 and the underline removed, overriding the
                    // default link look.
                    paint.setUnderlineText(false);
                }
            }, sp.getSpanStart(span), sp.getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        contentView.setText(style);
    }
}
