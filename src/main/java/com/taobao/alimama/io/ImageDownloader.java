/*
 * Loads one image through Phenix and reports the result to a DownloadListener. download first
 * chooses the URL: either the caller's URL or one rewritten by ImageStrategyDecider for the stored
 * width and height. It then builds a PhenixCreator for that URL and attaches two anonymous
 * listeners. One listener treats its event as a success and forwards the drawable. The other
 * treats its event as a failure and forwards an error code and message. Every callback carries
 * both the original URL and the URL actually loaded.
 */
package com.taobao.alimama.io;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.taobao.muniontaobaosdk.util.TaoLog;
import com.taobao.phenix.animate.AnimatedImageDrawable;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.PhenixCreator;
import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.PhenixEvent;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.taobao.tao.image.ImageStrategyConfig;
import com.taobao.tao.util.ImageStrategyDecider;

public class ImageDownloader {
    private String bizCode = null;
    private int width;
    private int height;
    private ImageStrategyConfig strategyConfig;

    public ImageDownloader(@Nullable String bizCode, int width, int height, ImageStrategyConfig strategyConfig) {
        this.width = width;
        this.height = height;
        this.strategyConfig = null;
    }

    public void download(boolean apply, final String originUrl, final DownloadListener listener) {
        String url;

        // URL rewriting runs only when apply is false and both sizes are positive. For example,
        // width 200 with height 0 takes the else branch and loads the original URL unchanged.
        if (!apply && width > 0 && height > 0) {
            url = ImageStrategyDecider.a(originUrl, width, height, strategyConfig);
            TaoLog.Logd("AlimamaSdk", "Decide url: " + url);
        } else {
            url = originUrl;
        }

        // Kept in a final local so both anonymous listeners can report it alongside originUrl.
        final String decidedUrl = url;
        PhenixCreator creator = Phenix.A().F(decidedUrl);

        // The bizCode extra is added only when bizCode is non-empty.
        if (!TextUtils.isEmpty(bizCode)) {
            creator.f("bundle_biz_code", bizCode);
        }

        creator.S(new IPhenixListener() {
            @Override
            public boolean onHappen(PhenixEvent event) {
                // The cast assumes this listener only receives SuccPhenixEvent. The
                // DownloadListener is reached only when e() is non-null and h() is false;
                // otherwise the event is consumed silently.
                SuccPhenixEvent succ = (SuccPhenixEvent) event;
                if (succ.e() != null && !succ.h()) {
                    BitmapDrawable drawable = succ.e();

                    if (listener != null) {
                        // Animated drawables are passed whole to onAnimatedSuccess. Any other
                        // drawable is unwrapped to its Bitmap.
                        if (drawable instanceof AnimatedImageDrawable) {
                            listener.onAnimatedSuccess(originUrl, decidedUrl, (AnimatedImageDrawable) drawable);
                        } else {
                            listener.onSuccess(originUrl, decidedUrl, drawable.getBitmap());
                        }
                    }
                }
                return true;
            }
        });

        creator.m(new IPhenixListener() {
            @Override
            public boolean onHappen(PhenixEvent event) {
                FailPhenixEvent fail = (FailPhenixEvent) event;
                if (listener != null) {
                    // d() is passed through String.valueOf to fit the String errorCode parameter.
                    listener.onFailure(originUrl, decidedUrl, String.valueOf(fail.d()), fail.e());
                }
                return true;
            }
        });

        creator.n();
    }

    public interface DownloadListener {
        void onSuccess(String originUrl, String decidedUrl, Bitmap bitmap);

        void onFailure(String originUrl, String decidedUrl, String errorCode, String errorMsg);

        void onAnimatedSuccess(String originUrl, String decidedUrl, AnimatedImageDrawable animatedImageDrawable);
    }
}
