/*
 * Loads images through the Phenix library and binds them to views, with two paths. A TUrlImageView
 * is given the final URL directly, along with nested success and failure listener objects. Any
 * other ImageView gets a Phenix request whose anonymous listeners set the drawable themselves.
 * Most overloads pass -1 for unset sizes and null for an absent callback, then call the full
 * bindImage or downloadImage. A resize happens only when both dimensions are positive, by
 * rewriting the URL through ImageStrategyDecider with one shared config. Bind callbacks receive
 * their URL wrapped in a Bundle under the key "url".
 */
package com.ali.adapt.impl.image;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.ali.adapt.api.image.AliImageBindCallback;
import com.ali.adapt.api.image.AliImageLoadAdaptService;
import com.ali.adapt.api.image.AliImageLoadCallback;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.PhenixCreator;
import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.PhenixEvent;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.taobao.tao.image.ImageStrategyConfig;
import com.taobao.tao.util.ImageStrategyDecider;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import app.util.StringBundleFactory;
import app.util.SubstringFromEnd;

public class ImageLoadAdaptServiceImpl implements AliImageLoadAdaptService {

    /**
     * One config, built from the "default" strategy name, is shared by every resize rewrite in
     * this class.
     */
    private static final ImageStrategyConfig strategyConfig = ImageStrategyConfig.q("default").a();

    @Override
    public void bindImage(ImageView view, String url) {
        // This path gives a TUrlImageView the URL unchanged, with no listeners and no resize.
        // Other views go to the full overload with placeholder 0, which sets no placeholder, and
        // no callback.
        if (view instanceof TUrlImageView) {
            TUrlImageView tView = (TUrlImageView) view;
            tView.setImageUrl(url);
        } else {
            bindImage(view, url, 0, null);
        }
    }

    @Override
    public void downloadImage(Context context, String url, final AliImageLoadCallback downloadCallback) {
        // Passing -1 for both sizes skips the resize step, because that step needs both sizes to
        // be positive.
        downloadImage(context, url, -1, -1, downloadCallback);
    }

    @Override
    public void downloadImage(Context context, String url, int width, int height, final AliImageLoadCallback downloadCallback) {
        String requestUrl = url;
        // For example, 200 by 0 leaves the URL untouched, while 200 by 150 rewrites it.
        if (width > 0 && height > 0) {
            requestUrl = ImageStrategyDecider.a(url, width, height, strategyConfig);
        }
        PhenixCreator creator = Phenix.A().V(context).F(requestUrl).S(new IPhenixListener<SuccPhenixEvent>() {

            @Override
            public boolean onHappen(SuccPhenixEvent event) {
                BitmapDrawable drawable = event.e();
                if (null != downloadCallback) {
                    // The callback gets the caller's original url, not the possibly rewritten
                    // requestUrl.
                    downloadCallback.onDownloadSuccess(url, drawable);
                }
                return true;
            }
        }).m(new IPhenixListener<FailPhenixEvent>() {

            @Override
            public boolean onHappen(FailPhenixEvent event) {
                if (null != downloadCallback) {
                    downloadCallback.onDownloadFailed(url);
                }
                return true;
            }
        });
        creator.n();
    }

    @Override
    public void bindImage(ImageView view, String url, int placeholder) {
        bindImage(view, url, placeholder, null);
    }

    @Override
    public void bindImage(ImageView view, String url, int placeholder, AliImageBindCallback bindCallback) {
        // Sizes of -1 mean the URL is not resized.
        bindImage(view, url, placeholder, -1, -1, bindCallback);
    }

    @Override
    public void bindImage(ImageView view, String url, int placeholder, int resizeWidth, int resizeHeight) {
        bindImage(view, url, placeholder, resizeWidth, resizeHeight, null);
    }

    @Override
    public void bindImage(ImageView view, String url, int placeholder, int resizeWidth, int resizeHeight, AliImageBindCallback bindCallback) {
        // A null view is ignored, and no callback fires.
        if (null == view) {
            return;
        }
        // A null or empty URL clears what the view showed and reports nothing to the callback.
        if (TextUtils.isEmpty(url)) {
            view.setImageDrawable(null);
            return;
        }
        // On this path the placeholder argument is not used.
        if (view instanceof TUrlImageView) {
            // 使用TUrlImageView进行显示
            TUrlImageView tView = (TUrlImageView) view;
            // 添加成功、失败监听器
            tView.succListener(new ImageLoadSuccessListenerImpl(tView, bindCallback)).failListener(new ImageLoadFailureListenerImpl(tView, bindCallback));
            // 添加优化后缀
            if (resizeWidth > 0 && resizeHeight > 0) {
                // The resize rewrite runs before the marker check, so a marker at the end of the
                // rewritten URL is still removed.
                url = ImageStrategyDecider.a(url, resizeWidth, resizeHeight, strategyConfig);
            }
            // 去掉END_IMAGE_URL后缀
            if (url.endsWith("END_IMAGE_URL")) {
                // The offset -13 equals the length of the 13-character marker "END_IMAGE_URL".
                url = SubstringFromEnd.substringOffset(url, -13, 0);
            }
            // 替换URL
            tView.setImageUrl(url);
        } else {
            // 使用Phenix进行URL显示
            PhenixCreator creator = Phenix.A().V(view.getContext()).F(url);
            // 设置占位图
            if (placeholder > 0) {
                // Only positive resource ids are applied, so 0 from the shorter overloads sets no
                // placeholder.
                creator.H(placeholder);
            }
            // 添加成功、失败监听器
            creator.S(new IPhenixListener<SuccPhenixEvent>() {

                @Override
                public boolean onHappen(SuccPhenixEvent event) {
                    // The drawable is set only when the event carries one, but the callback fires
                    // in either case. It gets the event's b() string wrapped under "url".
                    if (null != event.e()) {
                        view.setImageDrawable(event.e());
                    }
                    if (null != bindCallback) {
                        bindCallback.onBindSuccess(createUrlBundle(event.b()));
                    }
                    return true;
                }

            }).m(new IPhenixListener<FailPhenixEvent>() {

                @Override
                public boolean onHappen(FailPhenixEvent event) {
                    if (null != bindCallback) {
                        // Failure passes null as the second argument, so callers get no error
                        // detail.
                        bindCallback.onBindFailed(createUrlBundle(event.b()), null);
                    }
                    return true;
                }
            });
            creator.n();
        }
    }

    /**
     * Every bind result reaches the callback as this one-key Bundle, shared by the anonymous and
     * nested listeners.
     */
    static Bundle createUrlBundle(String url) {
        return StringBundleFactory.stringBundle("url", url);
    }

    /**
     * This success listener serves the TUrlImageView path. Unlike the anonymous one, it never sets
     * the drawable itself and reports success only for a present, non-recycled bitmap.
     */
    private static class ImageLoadSuccessListenerImpl implements IPhenixListener<SuccPhenixEvent> {

        private ImageView view;

        private AliImageBindCallback callback;

        public ImageLoadSuccessListenerImpl(ImageView view, AliImageBindCallback callback) {
            this.view = view;
            this.callback = callback;
        }

        @Override
        public boolean onHappen(SuccPhenixEvent event) {
            boolean isIntercept = false;
            if (null != view) {
                BitmapDrawable drawable = event.e();
                if (null != drawable && null != drawable.getBitmap() && !drawable.getBitmap().isRecycled()) {
                    if (callback != null) {
                        callback.onBindSuccess(createUrlBundle(event.b()));
                    }
                    isIntercept = true;
                }
            }
            // Returns true only when success was reported. It returns false for a null view or a
            // missing or recycled bitmap, and then the callback is not called.
            return isIntercept;
        }
    }

    private static class ImageLoadFailureListenerImpl implements IPhenixListener<FailPhenixEvent> {

        private AliImageBindCallback callback;

        private ImageView view;

        public ImageLoadFailureListenerImpl(ImageView view, AliImageBindCallback callback) {
            this.view = view;
            this.callback = callback;
        }

        @Override
        public boolean onHappen(FailPhenixEvent event) {
            // Failure is reported only when both the view and the callback are set, and this
            // listener returns false in every case.
            if (null != view && null != callback) {
                callback.onBindFailed(createUrlBundle(event.b()), null);
            }
            return false;
        }
    }

}
