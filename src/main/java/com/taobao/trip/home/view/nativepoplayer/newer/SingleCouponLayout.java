/*
 * Builds a coupon card view from a background image, an icon image and two text views for the
 * price and its description, laid out in one of three styles. On its local path the constructor
 * creates all four children but attaches only the background and the icon. setItemData then fills
 * the texts, picks the background picture for the style and attaches the price and description
 * with that style's layout params. Sizes computed in the constructor (layout height,
 * currency-symbol and price text sizes) are shared by every style branch. Each block first asks
 * InstrumentAPI whether the static $surgeonFlag handles its id, and if so passes its arguments to
 * that handler instead of running the local code.
 */
package com.taobao.trip.home.view.nativepoplayer.newer;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.taobao.trip.fliggydinamicx.utils.UnitUtils;

import mivevan.android.context.StaticContext;

public class SingleCouponLayout extends FrameLayout {
    /**
     * Hook checked before each block in this class; when InstrumentAPI.support accepts the block's
     * id, the matching local code is skipped.
     */
    private static transient ISurgeon $surgeonFlag;
    private ZenvelixImageView backgroundImage;
    private TextView descriptionText;
    private ZenvelixImageView iconImage;
    /**
     * Starts as the raw number 70 and becomes 70 dp in pixels once the constructor's second block
     * runs; it sets the height of the price and description areas.
     */
    private int layoutHeight;
    private TextView priceText;
    /**
     * Selects a branch in setItemData: 0, 1 and 2 each have a layout, and any other value leaves
     * both text views unattached.
     */
    private int style;
    private int textColor;
    private String defaultImageUrl = "https://img.alicdn.com/imgextra/i1/O1CN01LuJrUO1rapwlbOoBM_!!6000000005648-2-tps-500-138.png";
    private String styleOneImageUrl = "https://img.alicdn.com/imgextra/i1/O1CN01bFqdmD1bN4BfEuIE0_!!6000000003452-2-tps-488-276.png";
    private String styleTwoImageUrl = "https://img.alicdn.com/imgextra/i4/O1CN01Kf9ojd1xgghc7dKpO_!!6000000006473-2-tps-318-276.png";
    /**
     * These two start as raw numbers and are replaced by their dp-to-pixel values in the
     * constructor; AbsoluteSizeSpan reads them as pixels, so if the second constructor block is
     * dispatched they stay 20 and 48 pixels unless that handler changes them.
     */
    private int currencySymbolSize = 20;
    private int priceTextSize = 48;

    public SingleCouponLayout(Context context) {
        super(context);
        // White is applied to both text views in every style branch.
        this.textColor = Color.parseColor("#FFFFFF");
        this.layoutHeight = 70;
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, context});
        } else {
            // The text views are created here but added only in setItemData, so each style can
            // give them its own layout params.
            this.backgroundImage = new ZenvelixImageView(context);
            this.iconImage = new ZenvelixImageView(context);
            this.priceText = new TextView(context);
            this.descriptionText = new TextView(context);
            // MATCH_PARENT on both axes. Margins are raw pixels, not dp.
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            layoutParams.topMargin = 4;
            layoutParams.gravity = Gravity.START | Gravity.TOP;
            addView(this.backgroundImage, layoutParams);
            // The icon is 44 dp tall with a width taken from its content, pinned 1 px from the
            // left at the top; because it is added after the background it draws above it.
            LayoutParams layoutParams2 = new LayoutParams(LayoutParams.WRAP_CONTENT, UnitUtils.dip2px(context, 44));
            layoutParams2.gravity = Gravity.START | Gravity.TOP;
            layoutParams2.leftMargin = 1;
            addView(this.iconImage, layoutParams2);
        }
        // Convert the default sizes from dp to pixels
        ISurgeon sizeSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(sizeSurgeon, "2")) {
            sizeSurgeon.surgeon$dispatch("2", new Object[]{this, context});
        } else {
            this.layoutHeight = UnitUtils.dip2px(context, 70);
            this.currencySymbolSize = UnitUtils.dip2px(context, 20);
            this.priceTextSize = UnitUtils.dip2px(context, 48);
        }
    }

    /**
     * Fills the card and lays out its text for the given style. The price gets a currency prefix
     * with two size spans: for price "99", after the symbol is appended the length is 1, so its
     * span covers [0, 1); after the price is appended the length is 3, so the price span covers [3
     * - 2, 3) = [1, 3).
     */
    public void setItemData(String price, String description, int style, String iconUrl) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, price, description, style, iconUrl});
            return;
        }
        this.style = style;
        // The icon is set before the style switch, so it updates even for a style value that has
        // no branch.
        this.iconImage.setImageUrl(iconUrl);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("¥");
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(this.currencySymbolSize), spannableStringBuilder.length() - 1, spannableStringBuilder.length(), 18);
        spannableStringBuilder.append(price);
        // The start is the builder's length minus the price length, so the symbol keeps its own
        // smaller span.
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(this.priceTextSize), spannableStringBuilder.length() - price.length(), spannableStringBuilder.length(), 18);
        this.priceText.setText(spannableStringBuilder);
        this.descriptionText.setText(description);
        switch (this.style) {
            case 0: {
                this.backgroundImage.setImageUrl(this.defaultImageUrl);
                ISurgeon styleSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(styleSurgeon, "4")) {
                    styleSurgeon.surgeon$dispatch("4", new Object[]{this});
                } else {
                    // Width is twice the height, giving the price box a 2:1 shape.
                    LayoutParams layoutParams = new LayoutParams(this.layoutHeight * 2, this.layoutHeight);
                    // The price box is centred vertically 20 px from the left edge, and the
                    // description starts 340 px from the left so it sits to the right of the price
                    // box.
                    layoutParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
                    layoutParams.leftMargin = 20;
                    this.priceText.setTextColor(this.textColor);
                    // Keeps the current typeface family and changes only its style.
                    this.priceText.setTypeface(this.priceText.getTypeface(), 1);
                    this.priceText.setGravity(Gravity.CENTER);
                    addView(this.priceText, layoutParams);
                    LayoutParams layoutParams2 = new LayoutParams(LayoutParams.WRAP_CONTENT, this.layoutHeight);
                    layoutParams2.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
                    layoutParams2.leftMargin = 340;
                    this.descriptionText.setTextColor(this.textColor);
                    // Pixels, because dip2px has already turned the dp value into pixels.
                    this.descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, UnitUtils.dip2px(StaticContext.context(), 30));
                    this.descriptionText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                    addView(this.descriptionText, layoutParams2);
                }
                break;
            }
            case 1: {
                this.backgroundImage.setImageUrl(this.styleOneImageUrl);
                ISurgeon styleSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(styleSurgeon, "5")) {
                    styleSurgeon.surgeon$dispatch("5", new Object[]{this});
                } else {
                    LayoutParams layoutParams3 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    // The price is centred horizontally at the top and the description at the
                    // bottom.
                    layoutParams3.gravity = Gravity.CENTER_HORIZONTAL;
                    this.priceText.setTextColor(this.textColor);
                    this.priceText.setTypeface(this.priceText.getTypeface(), 1);
                    this.priceText.setGravity(Gravity.TOP);
                    addView(this.priceText, layoutParams3);
                    LayoutParams layoutParams4 = new LayoutParams(LayoutParams.WRAP_CONTENT, this.layoutHeight);
                    layoutParams4.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                    this.descriptionText.setTextColor(this.textColor);
                    // The description text is 24 dp converted to pixels, smaller than the 30 dp
                    // used by style 0.
                    this.descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, UnitUtils.dip2px(StaticContext.context(), 24));
                    this.descriptionText.setGravity(Gravity.CENTER);
                    addView(this.descriptionText, layoutParams4);
                }
                break;
            }
            case 2: {
                this.backgroundImage.setImageUrl(this.styleTwoImageUrl);
                ISurgeon styleSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(styleSurgeon, "6")) {
                    styleSurgeon.surgeon$dispatch("6", new Object[]{this});
                } else {
                    // Unlike style 1, the price view here is layoutHeight tall rather than
                    // wrapping its text, while the description settings match style 1.
                    LayoutParams layoutParams5 = new LayoutParams(LayoutParams.WRAP_CONTENT, this.layoutHeight);
                    layoutParams5.gravity = Gravity.CENTER_HORIZONTAL;
                    this.priceText.setTextColor(this.textColor);
                    this.priceText.setTypeface(this.priceText.getTypeface(), 1);
                    this.priceText.setGravity(Gravity.TOP);
                    addView(this.priceText, layoutParams5);
                    LayoutParams layoutParams6 = new LayoutParams(LayoutParams.WRAP_CONTENT, this.layoutHeight);
                    layoutParams6.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                    this.descriptionText.setTextColor(this.textColor);
                    this.descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, UnitUtils.dip2px(StaticContext.context(), 24));
                    this.descriptionText.setGravity(Gravity.CENTER);
                    addView(this.descriptionText, layoutParams6);
                }
                break;
            }
            // For an unknown style the icon, texts and style field are already set, but no
            // background URL is set and neither text view is attached, so the price and
            // description never appear.
            default:
                return;
        }
    }
}
