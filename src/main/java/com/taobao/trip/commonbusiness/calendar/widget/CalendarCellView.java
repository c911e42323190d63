/*
 * Builds one day cell in code, stacked from bottom to top: two equal halves that color a range, a
 * full background, a selection image, the three centered text lines, and the holiday badge in the
 * top end corner. Later children draw over earlier ones, so an opaque background color hides the
 * halves, and a visible selection image hides both. The setters only change colors, texts, icons
 * and visibility, and the caller decides what a day shows. Taps reach the listener through the
 * descriptor stored as the view's tag.
 */
package com.taobao.trip.commonbusiness.calendar.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.trip.commonbusiness.calendar.data.CalendarMonthCellDescriptor;
import com.taobao.trip.commonui.util.UIUtils;
import com.zenvelix.commonui.widget.ZenvelixImageView;

/**
 * One day of the calendar month: a first line (festival or "今天", or an icon), the day number,
 * and a third line (price or tip, with an optional icon), over a background that can fill the
 * left and right halves to draw a selected range. A corner badge marks work ("班") and rest ("休")
 * days. A tap hands the day's descriptor (the view's tag) to the listener while the cell is enabled.
 */
public class CalendarCellView extends FrameLayout {

    private final View leftSide;
    private final View rightSide;
    private final View calendarBackground;
    private final ZenvelixImageView selectImage;
    private final TextView firstText;
    private final ZenvelixImageView firstIcon;
    private final TextView secondText;
    private final TextView thirdText;
    private final ZenvelixImageView thirdIcon;
    private final TextView holidayText;

    public CalendarCellView(Context context) {
        this(context, null);
    }

    public CalendarCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout sides = new LinearLayout(context);
        leftSide = new View(context);
        rightSide = new View(context);
        // Zero width with a weight of 1 each splits the cell into two equal halves, and each half
        // can be colored on its own.
        sides.addView(leftSide, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        sides.addView(rightSide, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        addView(sides, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        calendarBackground = new View(context);
        addView(calendarBackground, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        selectImage = new ZenvelixImageView(context);
        // Hidden until setSelectImageVisiable is called; setting its url does not show it.
        selectImage.setVisibility(GONE);
        addView(selectImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        // 12dp converted to pixels for the current screen, and used by both icons.
        int iconSize = UIUtils.dip2px(context, 12);
        FrameLayout firstLine = new FrameLayout(context);
        // Sizes are in sp, the unit TextView.setTextSize uses here. The colors stay fixed until a
        // setter changes them.
        firstText = text(context, 10, "#919499");
        firstLine.addView(firstText);
        firstIcon = new ZenvelixImageView(context);
        firstIcon.setVisibility(GONE);
        // The icon sits centered over the first text in the same frame, so swapping one for the
        // other does not move the lines below.
        firstLine.addView(firstIcon, new LayoutParams(iconSize, iconSize, Gravity.CENTER));
        content.addView(firstLine);
        secondText = text(context, 16, "#333333");
        content.addView(secondText);
        LinearLayout thirdLine = new LinearLayout(context);
        thirdLine.setGravity(Gravity.CENTER_VERTICAL);
        thirdText = text(context, 10, "#919499");
        thirdLine.addView(thirdText);
        thirdIcon = new ZenvelixImageView(context);
        thirdIcon.setVisibility(GONE);
        thirdLine.addView(thirdIcon, new LinearLayout.LayoutParams(iconSize, iconSize));
        content.addView(thirdLine);
        addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        holidayText = text(context, 8, "#5C5F66");
        holidayText.setVisibility(GONE);
        // Added last, so the badge draws over the text lines and the selection image.
        addView(holidayText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    private static TextView text(Context context, int sizeSp, String color) {
        TextView view = new TextView(context);
        view.setTextSize(sizeSp);
        view.setTextColor(Color.parseColor(color));
        view.setSingleLine(true);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    public void setListener(final CalendarMonthView.OnCalendarItemClickListener listener) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at tap time, so a later change of tag or enabled state takes effect
                // without setting the listener again. A cell without a descriptor tag ignores
                // taps.
                if (listener != null && isEnabled() && getTag() instanceof CalendarMonthCellDescriptor) {
                    listener.handleClick((CalendarMonthCellDescriptor) getTag());
                }
            }
        });
    }

    public void setFirstText(String text) {
        firstText.setText(text);
    }

    public void setFirstTextColor(int color) {
        firstText.setTextColor(color);
    }

    /** An icon instead of the first text; an empty url shows the text again. */
    public void setFirstIcon(String url) {
        boolean hasIcon = !TextUtils.isEmpty(url);
        firstIcon.setVisibility(hasIcon ? VISIBLE : GONE);
        // INVISIBLE rather than GONE keeps the text's height, so the day number stays in place.
        firstText.setVisibility(hasIcon ? INVISIBLE : VISIBLE);
        if (hasIcon) {
            firstIcon.setImageUrl(url);
        }
    }

    /** The corner badge: "班" for a work day, "休" for a rest day, none for empty text. */
    public void setHolidayText(String text, boolean workDay) {
        holidayText.setText(text);
        // Work and rest days differ only in color. The color is set even when empty text hides the
        // badge.
        holidayText.setTextColor(Color.parseColor(workDay ? "#5C5F66" : "#FF5533"));
        holidayText.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setSecondText(String text) {
        secondText.setText(text);
    }

    public void setSecondTextColor(int color) {
        secondText.setTextColor(color);
    }

    public void setThirdText(String text) {
        thirdText.setText(text);
    }

    public void setThirdTextColor(int color) {
        thirdText.setTextColor(color);
    }

    public void setThirdTextBackgroundColor(int color) {
        thirdText.setBackgroundColor(color);
    }

    public TextView getThirdTextView() {
        return thirdText;
    }

    /** An icon after the third text; null or empty hides it. */
    public void setThirdIcon(String url) {
        boolean hasIcon = !TextUtils.isEmpty(url);
        // GONE frees the icon's width, so the third line centers on the text alone.
        thirdIcon.setVisibility(hasIcon ? VISIBLE : GONE);
        if (hasIcon) {
            thirdIcon.setImageUrl(url);
        }
    }

    /**
     * This layer covers both halves, so the range halves show only through a transparent color.
     */
    public void setCalendarBackgroundColor(int color) {
        calendarBackground.setBackgroundColor(color);
    }

    public void setLeftSideBackgroundColor(int color) {
        leftSide.setBackgroundColor(color);
    }

    public void setRightSideBackgroundColor(int color) {
        rightSide.setBackgroundColor(color);
    }

    public void setSelectImageUrl(String url) {
        // An empty url paints the view plain yellow instead of showing an image. A url loads the
        // image over any color set earlier. Visibility is left to the two methods below.
        if (TextUtils.isEmpty(url)) {
            selectImage.setBackgroundColor(Color.parseColor("#FFE033"));
        } else {
            selectImage.setImageUrl(url);
        }
    }

    public void setSelectImageVisiable() {
        selectImage.setVisibility(VISIBLE);
    }

    public void setSelectImageGone() {
        selectImage.setVisibility(GONE);
    }
}
