/*
 * Builds share password text in one of two ways, chosen by the constructor. With an imageUrl, a
 * TPShareContent is filled in and generate() uses TaoPasswordGenerator. Without one, generate()
 * fetches a share code for sourceUrl inside a GlobalExecutorService task. Both ways end in
 * onPasswordReady, which saves the text through ConfigHelper and passes code and text to the
 * listener.
 */
package com.taobao.trip.share.ui.shareclipboard.password;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.taobao.taopassword.data.TPShareContent;
import com.taobao.trip.share.ui.shareclipboard.ConfigHelper;
import com.taobao.trip.share.ui.utils.ShareUtils;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.common.utils.StringUtils;
import mivevan.android.context.RunningPageStack;
import mivevan.android.context.StaticContext;
import mivevan.android.executor.GlobalExecutorService;

public class PasswordHelper {

    String            sourceUrl;
    Context           context         = StaticContext.getContext();
    PasswordListener  listener;
    String            title;
    String            content;
    String            bizType;
    boolean           enabled;
    String            channel;

    private PasswordShareType              shareType;
    private TaoPasswordGenerator generator;
    private TPShareContent       shareContent;

    public PasswordHelper(String title, String desc, String webUrl,
                          String imageUrl, String sourceUrl,
                          String bizType, boolean enabled, String channel) {

        // A webUrl that does not start with "http" is blanked, so shareContent.e is left unset
        // later; a null webUrl stays null.
        if (webUrl != null && !webUrl.startsWith("http")) {
            webUrl = "";
        }
        this.sourceUrl = sourceUrl;
        // strip currency signs
        if (!TextUtils.isEmpty(title)) {
            // Removes both the full-width and the ordinary yen sign; for example, "¥99 tour"
            // becomes "99 tour".
            this.title = title.replaceAll("(￥|¥)", "");
        }

        // A blank description falls back to the already cleaned title.
        if (StringUtils.isBlank(desc)) {
            desc = this.title;
        }

        if (!TextUtils.isEmpty(desc)) {
            this.content = desc.replaceAll("(￥|¥)", "");
        }
        // Content longer than 200 characters is cut to its first 190 plus "...", so a
        // 250-character description becomes 193 characters.
        if (!TextUtils.isEmpty(this.content) && this.content.length() > 200) {
            this.content = new StringBuilder().append(this.content.substring(0, 190)).append("...").toString();
        }

        this.bizType = bizType;
        this.enabled = enabled;
        this.channel = channel;

        // Whether generator is set here decides which route generate() takes.
        if (!TextUtils.isEmpty(imageUrl)) {
            generator = new TaoPasswordGenerator();
            shareContent = new TPShareContent();
            if (!TextUtils.isEmpty(webUrl)) {
                shareContent.e = webUrl;
            }
            shareContent.a = "hanglv_new";
            shareContent.b = this.title;
            shareContent.c = this.content;
            shareContent.d = imageUrl;
            shareContent.m = "other";
            shareContent.f = "item";
            shareContent.o = "common";
        }
    }


    public void generate(PasswordListener listener) {
        shareType = null;
        this.listener = listener;
        // With no generator and an empty sourceUrl, nothing runs and the listener is never called.
        if (generator == null) {
            if (!TextUtils.isEmpty(sourceUrl)) {
                GlobalExecutorService.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        String password = ShareUtils.getShareCode(context, sourceUrl);
                        final String formatPassword =
                                TextUtils.isEmpty(password) ? "" : ConfigHelper.formatPassword(password);
                        String copy =
                                ShareUtils.buildPasswordText(title, content, bizType, formatPassword);
                        onPasswordReady(formatPassword, copy);
                    }
                });
            }

        } else {
            generator.generatePassword(context, shareContent, new PasswordListener() {
                @Override
                public void onSuccess(String code, String tip) {
                    String copy = ShareUtils.buildTaoPasswordText(content, bizType, code, enabled, channel);
                    onPasswordReady(code, copy);
                }

                @Override
                public void onFailed(String msg) {
                    if (PasswordHelper.this.listener != null) {
                        PasswordHelper.this.listener.onFailed(msg);
                    }
                }
            });
        }
    }

    /**
     * Empty text returns early, so the listener gets neither callback in that case. Otherwise the
     * text is saved first, then sent to the listener; the clipboard-and-toast path runs only when
     * there is no listener and shareType is set.
     */
    private void onPasswordReady(final String code, final String text) {
        if(TextUtils.isEmpty(text)){
            return ;
        }
        ConfigHelper.saveCopyCode(text);
        if(listener != null){
            listener.onSuccess(code, text);
        }else if(shareType != null ){
            // Posted to the main looper so the clipboard write runs there, and the inner Handler,
            // created inside that runnable, also binds to the main looper for the 10 ms delayed
            // toast.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if(!TextUtils.isEmpty(text)){
                        ShareUtils.copyToClipboard(context, text);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                new UIHelper(RunningPageStack.getTopActivity()).showToast("复制成功", Toast.LENGTH_SHORT);
                            }
                        },10);
                    }else {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                new UIHelper(RunningPageStack.getTopActivity()).showToast("复制失败", Toast.LENGTH_SHORT);
                            }
                        },10);
                    }
                }
            });
        }
    }
}
