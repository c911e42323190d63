/*
 * Shows text in a TextView with a leading icon from a URL, placed by a VerticalImageSpan over an
 * added space. setTextWithDownloadIcon uses a static URL-keyed LRU cache when it can. Otherwise it
 * shows plain text and calls downloadAndSetIcon. The SuccPhenixEvent listener there sizes the
 * drawable and applies the spanned text if the view still shows the same text. It also caches the
 * drawable and notifies the optional HeadIconDownloadListener. Errors in either path fall back to
 * plain text and are logged through UniApi.
 */
package com.taobao.trip.fliggydinamicx.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.taobao.phenix.cache.memory.ReleasableBitmapDrawable;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.PhenixCreator;
import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.taobao.trip.fliggydinamicx.utils.UnitUtils;

import mivevan.android.uniapi.UniApi;

/**
 * 如果图标未缓存，调用setTextWithDownloadIcon会立即进行下载。 如果不期望重复下载，最好通过HeadIconDownloadListener注册成功回调，回来处理新的数据
 *
 * 直接使用Phenix实现自定义span，使用VerticalImageSpan实现居中效果
 */
public class HeadIconTextViewUtil2 {

    /**
     * Up to 100 drawables keyed by URL, one unit per entry under LruCache's default sizeOf.
     * Entries are added only after their bounds are set, so they are ready to draw.
     */
    private static LruCache<String, Drawable> iconCache = new LruCache<String, Drawable>(100);


    public static void setTextWithDownloadIcon(final String iconUrl, int align, final String text, final TextView textView, final int height, HeadIconDownloadListener downloadListener) {
        if (TextUtils.isEmpty(iconUrl)) {
            textView.setText(text);
            return;
        }
        if (iconCache == null) {
            textView.setText(text);
            UniApi.getLogger().e("HeadIconTextViewUtil2","sDrawables == null");
            return;
        }
        Drawable headIcon = iconCache.get(iconUrl);
        // A cache hit shows the icon at once and never calls the download listener.
        if (headIcon != null) {
            try {
                String target = " " + (text == null ? "" : text);
                SpannableString spannableString = new SpannableString(target);
                VerticalImageSpan imageSpan = new VerticalImageSpan(headIcon, align) {
                    @Override
                    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
                        super.draw(canvas, text, start, end, x, top, y, bottom, paint);
                    }
                };
                spannableString.setSpan(imageSpan, 0, 1, 18);
                textView.setText(spannableString);

            } catch (Throwable throwable) {
                UniApi.getLogger().e("HeadIconTextViewUtil2","icon has cached", throwable);
                textView.setText(text);
            }
        } else {
            // Plain text goes up first so the view has content while loading. The success listener
            // later compares the view's text with this same text to judge whether the view was
            // rebound.
            textView.setText(text);

            try {
                downloadAndSetIcon(iconUrl, align, text, textView, height, downloadListener);
            } catch (Throwable throwable) {
                UniApi.getLogger().e("HeadIconTextViewUtil2","setTextWithDownloadIcon", throwable);
                textView.setText(text);
            }

        }
    }

    static void downloadAndSetIcon(final String iconUrl, final int align, final String text, final TextView textView, final int height, HeadIconDownloadListener downloadListener) {
        PhenixCreator phenixCreator = Phenix.A().F(iconUrl);
        phenixCreator.S(new IPhenixListener<SuccPhenixEvent>() {


            @Override
            public boolean onHappen(SuccPhenixEvent event) {
                // The view may have been rebound to other content while the icon was loading.
                final boolean stale = !TextUtils.equals(textView.getText(), text == null ? "" : text);
                // Staleness is decided once, before the try, from what the view shows now versus
                // the requested text, with null counting as empty. A view rebound to identical
                // text is not stale and still gets the icon.
                try {
                    if (event.e() == null || event.h()) {

                        return true;
                    }
                    Drawable drawable = event.e();
                    if (drawable instanceof ReleasableBitmapDrawable) {
                        ReleasableBitmapDrawable rbd = (ReleasableBitmapDrawable) drawable;
                        rbd.k();
                    }

                    // A drawable that is not a BitmapDrawable throws here. The catch then restores
                    // plain text if not stale and logs, without caching or notifying the listener.
                    Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                    int iconHeight = height;
                    if(height==0){
                        iconHeight = UnitUtils.dip2px(textView.getContext(), bitmap.getHeight());
                    }
                    // Width follows the aspect ratio at the chosen height, truncated to int: a
                    // 90x60 bitmap at height 40 gives bounds 60 by 40. Height 0 takes the height
                    // from UnitUtils.dip2px of the bitmap's pixel height.
                    drawable.setBounds(0, 0, (int) (((float) bitmap.getWidth() / bitmap.getHeight()) * iconHeight), iconHeight);


                    String target = " " + (text == null ? "" : text);
                    SpannableString spannableString = new SpannableString(target);
                    VerticalImageSpan imageSpan = new VerticalImageSpan(drawable, align) {
                        @Override
                        public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
                            super.draw(canvas, text, start, end, x, top, y, bottom, paint);
                        }
                    };
                    spannableString.setSpan(imageSpan, 0, 1, 18);
                    if (!stale) {
                        textView.setText(spannableString);
                    }

                    // Caching and the listener call happen even when the view is stale, so a
                    // caller can rebind and the next call for this URL hits the cache without
                    // another download.
                    iconCache.put(iconUrl, drawable);
                    if (downloadListener != null) {
                        downloadListener.onIconDownloaded();
                    }
                } catch (Throwable throwable) {
                    if (!stale) {
                        textView.setText(text);
                    }
                    UniApi.getLogger().e("HeadIconTextViewUtil2",throwable);
                }

                return true;
            }
        });
        // Failed loads leave the view and the cache unchanged, so a later call for the same URL
        // starts another download.
        phenixCreator.m(new IPhenixListener<FailPhenixEvent>() {
            @Override
            public boolean onHappen(FailPhenixEvent event) {
                return true;
            }

        });
        phenixCreator.n();
    }


}
