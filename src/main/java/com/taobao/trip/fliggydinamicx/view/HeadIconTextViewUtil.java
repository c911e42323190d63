/*
 * Shows a label in a TextView with an icon from a URL, drawn by a VerticalImageSpan over an added
 * leading space. A static LRU cache keyed by URL lets a repeat call build the span at once. On a
 * miss the plain label shows first, and the SuccPhenixEvent listener later sizes the drawable,
 * swaps in the spanned text and fills the cache. A per-view token map, written on every call, lets
 * only the newest call for a view replace its text.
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

import java.util.Map;
import java.util.WeakHashMap;

import androidx.annotation.NonNull;

import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.PhenixCreator;
import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.taobao.trip.fliggydinamicx.utils.UnitUtils;

/**
 * 直接使用Phenix实现自定义span，使用VerticalImageSpan实现居中效果
 */
@Deprecated
public class HeadIconTextViewUtil {

    /**
     * Holds up to 100 drawables keyed by URL, since LruCache's default sizeOf counts each entry as
     * one.
     */
    private static LruCache<String, Drawable> iconCache = new LruCache<String, Drawable>(100);

    /**
     * Latest request per view, so a load that finishes after the view was rebound is not shown.
     */
    private static final Map<TextView, Object> requestTokens = new WeakHashMap<TextView, Object>();


    public static void setTextWithIcon(final String iconUrl, final int align, final String label, final TextView textView, final int height) {
        // The token is stored before any early return, so an older pending load for this view sees
        // a different token and leaves the text alone, even when this call only sets plain text.
        final Object token = new Object();
        requestTokens.put(textView, token);
        if (TextUtils.isEmpty(iconUrl)) {
            textView.setText(label);
            return;
        }
        if (iconCache.get(iconUrl) != null) {
            // The leading space is the character the image span covers (index 0 to 1); a null
            // label becomes empty text rather than "null".
            String target = " " + (label == null ? "" : label);
            SpannableString spannableString = new SpannableString(target);
            VerticalImageSpan imageSpan = new VerticalImageSpan(iconCache.get(iconUrl),align) {

                @Override
                public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
                    super.draw(canvas, text, start, end, x, top, y, bottom, paint);
                }
            };
            spannableString.setSpan(imageSpan, 0, 1, 18);
            textView.setText(spannableString);
        } else {
            textView.setText(label);
            PhenixCreator phenixCreator = Phenix.A().F(iconUrl);
            phenixCreator.S(new IPhenixListener<SuccPhenixEvent>() {


                @Override
                public boolean onHappen(SuccPhenixEvent event) {
                    // When e() is null or h() is true, nothing is shown or cached and the plain
                    // label from the miss path stays.
                    if (event.e() == null || event.h()) {

                        return true;
                    }
                    Drawable drawable = event.e();

                    Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                    // A nonzero height fixes the icon height in pixels and the width follows the
                    // aspect ratio: a 120x40 bitmap at height 30 gets bounds 90 by 30. Height 0
                    // takes the height from UnitUtils.dip2px of the bitmap's pixel height.
                    int iconHeight = height;
                    if(height==0){
                         iconHeight = UnitUtils.dip2px(textView.getContext(), bitmap.getHeight());
                    }
                    drawable.setBounds(0, 0, (int) (((float) bitmap.getWidth() / bitmap.getHeight()) * iconHeight), iconHeight);


                    String target = " " + (label == null ? "" : label);
                    SpannableString spannableString = new SpannableString(target);
                    VerticalImageSpan imageSpan = new VerticalImageSpan(drawable,align) {
                        @Override
                        public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
                            super.draw(canvas, text, start, end, x, top, y, bottom, paint);
                        }
                    };
                    spannableString.setSpan(imageSpan, 0, 1, 18);
                    // Only the call that still owns this view's token sets the text, but the
                    // drawable is cached either way, so later calls for this URL hit the cache.
                    if (requestTokens.get(textView) == token) {
                        textView.setText(spannableString);
                    }

                    iconCache.put(iconUrl, drawable);


                    return true;
                }
            });
            phenixCreator.m(new IPhenixListener<FailPhenixEvent>() {
                @Override
                public boolean onHappen(FailPhenixEvent event) {
                    return true;
                }

            });
            phenixCreator.n();

        }
    }
}
