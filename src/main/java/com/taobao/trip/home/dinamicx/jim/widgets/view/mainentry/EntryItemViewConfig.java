/*
 * Holds the size values the main-entry pager, its pages and its page indicator are laid out with.
 * Each field starts at a default, and the constructor replaces every one of them. screenWidth is
 * read from the device through UnitUtils.getScreenWidth. Every other field is passed back through
 * UnitUtils.convertToPx, so its initial value is the input to the conversion. Read the fields only
 * after construction.
 */
package com.taobao.trip.home.dinamicx.jim.widgets.view.mainentry;

import android.content.Context;

import com.taobao.trip.fliggydinamicx.utils.UnitUtils;

public class EntryItemViewConfig {
    public int entryHeight = 415;
    public int screenWidth = 750;
    public int topPadding = 24;
    public int indicatorBottomMargin = 24;
    public int cardWidth = 145;
    public int cardHeight = 112;
    public int pagerHorizontalPadding = 14;
    public int rowSpacing = 3;
    public int itemSpacing = 104;
    public int itemWidth = 132;
    public int iconSize = 64;
    public int labelTopMargin = 12;
    public int extraOffset = 0;
    public int titleSize = 32;
    public int smallPadding = 8;
    public int mediumPadding = 16;
    public int badgeSize = 18;
    public int badgeOffset = 14;
    public int borderWidth = 2;
    public int textHeight = 30;
    public int subtitleHeight = 26;
    public int iconTopMargin = 24;
    public int iconBottomMargin = 22;
    public int divider = 2;
    public int shadowSize = 26;
    public int strokeSize = 4;
    public int indicatorWidth = 24;
    public int indicatorHeight = 6;

    public int pageItemWidth = 132;
    public int pageItemHeight = 126;

    public int largeItemWidth = 132;
    public int largeItemHeight = 116;

    public EntryItemViewConfig(Context context) {
        // UnitUtils.init() runs before any UnitUtils call here, so every later lookup and
        // conversion happens after that setup.
        UnitUtils.init();
        // The 750 default is discarded rather than converted, so screenWidth is a device
        // measurement and not a scaled design value.
        screenWidth = UnitUtils.getScreenWidth(context);

        // Each conversion reads the field's current value and writes the result back into it.
        // Editing a default therefore changes the final size.
        pagerHorizontalPadding = UnitUtils.convertToPx(
                context, pagerHorizontalPadding);
        rowSpacing = UnitUtils.convertToPx(context, rowSpacing);
        indicatorBottomMargin = UnitUtils.convertToPx(context, indicatorBottomMargin);

        entryHeight = UnitUtils.convertToPx(context, entryHeight);
        cardWidth = UnitUtils.convertToPx(context, cardWidth);
        cardHeight = UnitUtils.convertToPx(context, cardHeight);
        itemSpacing = UnitUtils.convertToPx(context, itemSpacing);
        itemWidth = UnitUtils.convertToPx(context, itemWidth);
        iconSize = UnitUtils.convertToPx(context, iconSize);
        labelTopMargin = UnitUtils.convertToPx(context, labelTopMargin);
        // extraOffset starts at 0 but still goes through the same conversion as the other fields.
        extraOffset = UnitUtils.convertToPx(context, extraOffset);
        titleSize = UnitUtils.convertToPx(context, titleSize);
        smallPadding = UnitUtils.convertToPx(context, smallPadding);
        mediumPadding = UnitUtils.convertToPx(context, mediumPadding);
        badgeSize = UnitUtils.convertToPx(context, badgeSize);
        badgeOffset = UnitUtils.convertToPx(context, badgeOffset);
        borderWidth = UnitUtils.convertToPx(context, borderWidth);
        iconBottomMargin = UnitUtils.convertToPx(context, iconBottomMargin);
        iconTopMargin = UnitUtils.convertToPx(context, iconTopMargin);
        textHeight = UnitUtils.convertToPx(context, textHeight);
        subtitleHeight = UnitUtils.convertToPx(context, subtitleHeight);
        divider = UnitUtils.convertToPx(context, divider);
        shadowSize = UnitUtils.convertToPx(context, shadowSize);
        strokeSize = UnitUtils.convertToPx(context, strokeSize);
        topPadding = UnitUtils.convertToPx(context, topPadding);

        indicatorWidth = UnitUtils.convertToPx(context, indicatorWidth);
        indicatorHeight = UnitUtils.convertToPx(context, indicatorHeight);
        // The page-item and large-item sizes are converted like the rest, so every field of the
        // object ends up holding UnitUtils output.
        pageItemWidth = UnitUtils.convertToPx(context, pageItemWidth);
        pageItemHeight = UnitUtils.convertToPx(context, pageItemHeight);

        largeItemWidth = UnitUtils.convertToPx(context, largeItemWidth);
        largeItemHeight = UnitUtils.convertToPx(context, largeItemHeight);
    }
}
