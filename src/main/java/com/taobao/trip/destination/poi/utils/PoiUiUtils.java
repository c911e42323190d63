/*
 * Fills a LinearLayout with small tag views built from PoiTagInfoBean entries, styled by settings
 * held on each instance. The setters store height, corner radius, text size, bold and horizontal
 * padding, and showTags reads them each time it runs, so they must be called before showTags to
 * take effect. For each entry, showTags builds either a rounded TextView colored from the bean or,
 * when the bean has an icon, an image view whose bitmap and size arrive later through Phenix
 * callbacks. A zero in any size field selects a built-in default, and -1 in maxEms or maxWidth
 * means no limit.
 */
package com.taobao.trip.destination.poi.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.PhenixCreator;
import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.taobao.trip.common.util.Utils;
import com.taobao.trip.commonbusiness.utils.CollectionUtils;
import com.taobao.trip.destination.poi.bean.PoiTagInfoBean;

import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;

import java.util.List;

public class PoiUiUtils {
    private static transient ISurgeon $surgeonFlag;
    private boolean bold = false;
    /**
     * Pixels passed straight to GradientDrawable; 0 selects a 4px radius.
     */
    private int cornerRadius;
    /**
     * Raw pixels applied to both left and right; 0 selects 3dp, converted for the current density.
     */
    private int horizontalPadding;
    private int maxEms = -1;
    private int maxWidth = -1;
    /**
     * In dp for both text and icon tags; 0 selects 15dp.
     */
    private int tagHeight;
    /**
     * Passed to TextView.setTextSize(float), which reads it as sp; 0 selects 9sp.
     */
    private int textSize;

    public void showTags(final LinearLayout tags, List<PoiTagInfoBean> tagInfo) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, tags, tagInfo});
            return;
        }
        // An empty list hides the container without clearing it, so any earlier tags stay attached
        // but invisible.
        if (CollectionUtils.isEmpty(tagInfo)) {
            tags.setVisibility(View.GONE);
            return;
        }
        tags.setVisibility(View.VISIBLE);
        // Cleared on every non-empty call, so calling showTags again replaces the tags instead of
        // appending to them.
        tags.removeAllViews();
        int length = tagInfo.size();
        for (int i = 0; i < length; i++) {
            PoiTagInfoBean tagInfoBean = tagInfo.get(i);
            // An entry with no icon becomes a text tag; any non-empty icon string makes it an
            // image tag, and its text and colors are then ignored.
            if (TextUtils.isEmpty(tagInfoBean.icon)) {
                TextView textView = new TextView(tags.getContext());
                LinearLayout.LayoutParams layoutParams;
                if (this.tagHeight != 0) {
                    // The height is taken in dp, with 15dp as the default.
                    layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ScreenUtils.dpToPx(textView.getContext(), this.tagHeight));
                } else {
                    layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ScreenUtils.dpToPx(textView.getContext(), 15.0f));
                }
                // This margin is 8 raw pixels, not dp, and icon tags use the same value.
                layoutParams.rightMargin = 8;
                textView.setGravity(Gravity.CENTER);
                textView.setSingleLine(true);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                GradientDrawable gradientDrawable = new GradientDrawable();
                // Shape 0 is GradientDrawable.RECTANGLE, whose corners the radius below rounds.
                gradientDrawable.setShape(0);
                if (this.cornerRadius != 0) {
                    gradientDrawable.setCornerRadius(this.cornerRadius);
                } else {
                    gradientDrawable.setCornerRadius(4.0f);
                }
                // A missing background color gives a transparent fill; a string that
                // Color.parseColor rejects is logged, and no fill is set here.
                if (TextUtils.isEmpty(tagInfoBean.bgColor)) {
                    gradientDrawable.setColor(StaticContext.context().getResources().getColor(android.R.color.transparent));
                } else {
                    try {
                        gradientDrawable.setColor(Color.parseColor(tagInfoBean.bgColor));
                    } catch (Exception e) {
                        UniApi.getLogger().e("PoiUiUtils", "tag setColor return Exception");
                    }
                }
                // A 1px border is drawn only when borderColor is present and parses.
                if (!TextUtils.isEmpty(tagInfoBean.borderColor)) {
                    try {
                        gradientDrawable.setStroke(1, Color.parseColor(tagInfoBean.borderColor));
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
                if (!TextUtils.isEmpty(tagInfoBean.textColor)) {
                    try {
                        textView.setTextColor(Color.parseColor(tagInfoBean.textColor));
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                }
                textView.setBackground(gradientDrawable);
                textView.setIncludeFontPadding(false);
                if (this.horizontalPadding != 0) {
                    textView.setPadding(this.horizontalPadding, 0, this.horizontalPadding, 0);
                } else {
                    textView.setPadding(ScreenUtils.dpToPx(StaticContext.context(), 3.0f), 0, ScreenUtils.dpToPx(StaticContext.context(), 3.0f), 0);
                }
                // Bold is set explicitly in both branches through ScreenUtils.setTextBold, which
                // sets the paint's fake-bold flag.
                if (this.bold) {
                    ScreenUtils.setTextBold(textView, true);
                } else {
                    ScreenUtils.setTextBold(textView, false);
                }
                textView.setText(tagInfoBean.text);
                textView.setLayoutParams(layoutParams);
                if (this.textSize != 0) {
                    textView.setTextSize(this.textSize);
                } else {
                    textView.setTextSize(9.0f);
                }
                // The maxEms and maxWidth limits each force a single line with an end ellipsis;
                // maxWidth is in dp and is converted to pixels here.
                if (this.maxEms != -1) {
                    textView.setMaxEms(this.maxEms);
                    textView.setMaxLines(1);
                    textView.setEllipsize(TextUtils.TruncateAt.END);
                }
                if (this.maxWidth != -1) {
                    textView.setMaxWidth(ScreenUtils.dpToPx(textView.getContext(), this.maxWidth));
                    textView.setMaxLines(1);
                    textView.setEllipsize(TextUtils.TruncateAt.END);
                }
                tags.addView(textView);
            } else {
                // The image view is added before its bitmap loads, so it keeps its position among
                // the tags; until the success callback sizes it, it has no explicit layout params.
                final ImageView imageView = new ZenvelixImageView(tags.getContext());
                tags.addView(imageView);
                PhenixCreator creator = Phenix.A().F(tagInfoBean.icon);
                creator.S(new IPhenixListener<SuccPhenixEvent>() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public boolean onHappen(SuccPhenixEvent succPhenixEvent) {
                        LinearLayout.LayoutParams layoutParams;
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "1")) {
                            return ((Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, succPhenixEvent})).booleanValue();
                        }
                        // Nothing is set when e() is null or h() is true, which leaves the view
                        // empty.
                        if (!(succPhenixEvent.e() == null || succPhenixEvent.h())) {
                            BitmapDrawable bitmapDrawable = succPhenixEvent.e();
                            Bitmap bitmap = bitmapDrawable.getBitmap();
                            imageView.setImageBitmap(bitmap);
                            int intHeight;
                            int intWidth = bitmapDrawable.getIntrinsicWidth();
                            if (PoiUiUtils.this.tagHeight != 0) {
                                intHeight = Utils.dip2px(imageView.getContext(), PoiUiUtils.this.tagHeight);
                            } else {
                                intHeight = Utils.dip2px(imageView.getContext(), 15.0f);
                            }
                            // keep the icon's aspect ratio at the tag height
                            int i = (intWidth * intHeight) / bitmapDrawable.getIntrinsicHeight();
                            // For example, a 60x30 icon at the default 15dp on a density-2 screen
                            // gets a height of 30px and a width of 60*30/30 = 60px; integer
                            // division drops any fraction.
                            layoutParams = new LinearLayout.LayoutParams(i, intHeight);
                            layoutParams.rightMargin = 8;
                            imageView.setLayoutParams(layoutParams);
                        }
                        return true;
                    }
                });
                // The failure listener does nothing but return true, so a failed icon leaves an
                // empty view in the row.
                creator.m(new IPhenixListener<FailPhenixEvent>() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public boolean onHappen(FailPhenixEvent failPhenixEvent) {
                        ISurgeon surgeon = $surgeonFlag;
                        return InstrumentAPI.support(surgeon, "1") ? ((Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, failPhenixEvent})).booleanValue() : true;
                    }
                });
                creator.n();
            }
        }
    }

    /**
     * Takes dp, like the default; views built earlier keep their size until showTags runs again.
     */
    public void setTagHeight(int height) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, Integer.valueOf(height)});
            return;
        }
        this.tagHeight = height;
    }

    /**
     * Takes pixels, unlike tagHeight.
     */
    public void setCornerRadius(int cornerRadius) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, Integer.valueOf(cornerRadius)});
            return;
        }
        this.cornerRadius = cornerRadius;
    }

    public void setTextSize(int textSize) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, Integer.valueOf(textSize)});
            return;
        }
        this.textSize = textSize;
    }

    public void setBold(boolean bold) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, Boolean.valueOf(bold)});
            return;
        }
        this.bold = bold;
    }

    public void setHorizontalPadding(int horizontalPadding) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, Integer.valueOf(horizontalPadding)});
            return;
        }
        this.horizontalPadding = horizontalPadding;
    }
}
