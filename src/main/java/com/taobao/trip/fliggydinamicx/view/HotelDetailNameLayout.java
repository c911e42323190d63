/*
 * Lays out a title TextView, an optional icon drawn over the start of the title, and a sub layout
 * that sits at the end of the title's last shown line when it fits, or on its own row below the
 * title when it does not. Setters store content on child views found by id in bindViews and clear
 * the truncated flag. onMeasure then rewrites the title text: it pads the start with spaces to
 * make room for the icon, and it cuts the last allowed line, adding "...", so the sub layout fits
 * beside it. onLayout places the children using the sizes and icon margin that onMeasure left
 * behind.
 */
package com.taobao.trip.fliggydinamicx.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.trip.commonui.util.DensityPixel;
import com.taobao.trip.commonui.util.UIUtils;
import com.taobao.trip.fliggydinamicx.utils.ImageUrlUtil;

/**
 * Function: 酒店详情详情title view
 */
public class HotelDetailNameLayout extends ViewGroup {
  /**
   * Number of title lines before the last line is shortened to make room for the sub layout, and
   * the line whose text width decides where the sub layout goes.
   */
  private int maxLines = 2;
  private ZenvelixImageView icon;
  private String titleIconUrl;
  private TextView titleView;
  private View subLayout;
  private View subTitleLayout;
  private ZenvelixImageView subIcon;
  private TextView subTitleView;
  private ZenvelixImageView titleIcon;
  /**
   * Title size in dp; when zero the measure code falls back to 15 for the icon height and the
   * space width.
   */
  private int titleSize;

  /**
   * Set after one shortening pass so later measure passes do not cut the already cut text again.
   * Every content setter except the size and color setters for the sub title clears it.
   */
  private boolean truncated = false;

  public HotelDetailNameLayout(Context context) {
    this(context, null);
  }

  public HotelDetailNameLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public HotelDetailNameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    int widthSize = MeasureSpec.getSize(widthMeasureSpec);

    // Children are looked up here as well as in the setters, because measuring can happen before
    // any setter has run.
    bindViews();

    if (titleView == null || subLayout == null) {
      return;
    }

    boolean hasIcon = !TextUtils.isEmpty(titleIconUrl);
    if (hasIcon) {
      // The icon is as tall as one title line (titleSize dp), and its width comes from the image
      // URL and that height.
      int iconW =
              ImageUrlUtil.getImageWidth(titleIconUrl, UIUtils.dip2px(titleSize > 0 ? titleSize : 15), 62);
      titleIcon.getLayoutParams().width = iconW;
      titleIcon.getLayoutParams().height = UIUtils.dip2px(titleSize > 0 ? titleSize : 15);
      measureChild(titleIcon, widthMeasureSpec, heightMeasureSpec);

      if (iconW > 0) {
        StringBuilder sb = new StringBuilder();
        SpannableString spaceStr = new SpannableString(" ");
        spaceStr.setSpan(new AbsoluteSizeSpan(titleSize > 0 ? titleSize : 15, true), 0, 1,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        Paint mPaint = new Paint();
        mPaint.setTextSize(DensityPixel.dip2px(getContext(), titleSize > 0 ? titleSize : 15));
        // Enough spaces to cover the icon width plus one, e.g. an icon 30 px wide with a 5 px
        // space gives 30/5 + 1 = 7 spaces.
        int spaceCount = (int) (iconW / mPaint.measureText(" ")) + 1;
        for (int i = 0; i < spaceCount; i++) {
          sb.append(spaceStr);
        }
        // trim() drops the spaces added by an earlier measure pass, so the padding is rebuilt
        // rather than stacked on every pass.
        sb.append(titleView.getText().toString().trim());
        titleView.setText(sb);
      }
    }
    measureChild(titleView, widthMeasureSpec, heightMeasureSpec);
    measureChild(subLayout, widthMeasureSpec, heightMeasureSpec);

    int titleHeight = titleView.getMeasuredHeight();
    int subLayoutW = subLayout.getMeasuredWidth();
    int subLayoutH = subLayout.getMeasuredHeight();

    if (hasIcon) {
      int lineHeight = titleView.getLineHeight();
      if (lineHeight > UIUtils.dip2px(titleSize > 0 ? titleSize : 15)) {
        ((MarginLayoutParams) titleIcon.getLayoutParams()).topMargin = (lineHeight
                - UIUtils.dip2px(titleSize > 0 ? titleSize : 15));
      }
    }

    int lineCount = titleView.getLineCount();
    String titleText = titleView.getText().toString();
    if (lineCount >= maxLines && !TextUtils.isEmpty(titleText) && !truncated) {
      truncated = true;
      TextPaint paint = titleView.getPaint();
      // Text from the line at index maxLines - 1 through the end, e.g. for maxLines 2 the second
      // line and anything after it.
      String lineText = getLineText(titleView, maxLines - 1);
      int lineWidth = (int) paint.measureText(lineText, 0, lineText.length());
      int subLeftMargin = ((MarginLayoutParams) subLayout.getLayoutParams()).leftMargin;
      // Shortening happens only when the room left beside the sub layout is narrower than that
      // text.
      if (lineWidth > 0 && widthSize - subLayoutW - subLeftMargin < lineWidth) {
        int reserveWidth = widthSize - subLayoutW - subLeftMargin;

        int limit = 0;
        // Tries the longest prefix first and stops at the first i whose first i - 1 characters
        // fit, e.g. reserveWidth 100 with 10 px characters gives limit 10. Three more characters
        // are then dropped for "...", leaving 7.
        for (int i = lineText.length(); i > 0; i--) {
          if (((int) paint.measureText(lineText.substring(0, i - 1), 0, i - 1)) < reserveWidth) {
            limit = i;
            break;
          }
        }
        if (limit > 3) {
          lineText = lineText.substring(0, limit - 3);
        }

        StringBuilder builder = new StringBuilder();
        // Rebuilds the earlier lines from the current layout, so the icon padding on the first
        // line is kept.
        for (int i = 0; i < maxLines - 1; i++) {
          builder.append(getSingleLineText(titleView, i));
        }
        builder.append(lineText).append("...");
        titleView.setText(builder);
        // Re-measured so titleHeight matches the shortened text.
        measureChild(titleView, widthMeasureSpec, heightMeasureSpec);
        titleHeight = titleView.getMeasuredHeight();
      }
    }

    MarginLayoutParams subLayoutParams = (MarginLayoutParams) subLayout.getLayoutParams();

    // Width of the text from the deciding line to the end, which the sub layout must sit after.
    int titleMaxWidth = measureLeadingWidth(titleView, lineCount);

    int w = widthSize;
    int h = titleHeight;
    // Extra height for a row below the title is added only when the title is shorter than maxLines
    // and the sub layout does not fit after its last line. lineCount here is the count from before
    // any shortening.
    if (lineCount < maxLines && widthSize < (titleMaxWidth + subLayoutW + subLayoutParams.leftMargin)
            ) {
      h += (subLayoutH + subLayoutParams.topMargin);
    }

    setMeasuredDimension(w, h);
  }

  /**
   * Chooses line maxLines - 1 when the title reaches maxLines, otherwise the last line, and
   * returns its drawn width in px.
   */
  private int measureLeadingWidth(TextView textView, int lineCount) {
    int width;
    if (lineCount >= maxLines) {
      width = measureLineWidth(textView, maxLines - 1);
    } else {
      width = measureLineWidth(textView, lineCount - 1);
    }
    return width;
  }

  private int measureLineWidth(TextView titleView, int line) {
    TextPaint paint = titleView.getPaint();
    String lineText = getLineText(titleView, line);
    return (int) paint.measureText(lineText, 0, lineText.length());
  }

  // Text from the start of the given line to the end of the last line.
  private String getLineText(TextView textView, int line) {
    Layout layout = textView.getLayout();
    String text = textView.getText().toString();
    int len = text.length();
    if (null != layout) {
      int lineCount = layout.getLineCount();
      final int start = layout.getLineStart(line);
      final int end = layout.getLineEnd(lineCount - 1);

      if (start >= 0 && end >= 0 && start <= end && end <= len) {
        return text.substring(start, end);
      }
    }
    return "";
  }

  // Text of the given line only.
  private String getSingleLineText(TextView textView, int line) {
    Layout layout = textView.getLayout();
    String text = textView.getText().toString();
    int len = text.length();
    if (null != layout) {
      int lineCount = layout.getLineCount();
      if (line >= 0 && line < lineCount) {
        final int start = layout.getLineStart(line);
        final int end = layout.getLineEnd(line);

        if (start >= 0 && end >= 0 && start <= end && end <= len) {
          return text.substring(start, end);
        }
      }
    }
    return "";
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    if (titleView == null || subLayout == null) {
      return;
    }
    int wSize = r - l;
    int titleWidth = titleView.getMeasuredWidth();
    int titleHeight = titleView.getMeasuredHeight();

    int subLayoutW = subLayout.getMeasuredWidth();
    MarginLayoutParams subLayoutParams = (MarginLayoutParams) subLayout.getLayoutParams();
    int subLayoutH = subLayout.getMeasuredHeight();

    // Title fills from the top-left at its measured size. The icon below is drawn on top of the
    // leading spaces that onMeasure added.
    titleView.layout(0, 0, titleWidth, titleHeight);

    if (!TextUtils.isEmpty(titleIconUrl)) {
      MarginLayoutParams imageParams = (MarginLayoutParams) titleIcon.getLayoutParams();
      titleIcon.layout(imageParams.leftMargin, imageParams.topMargin,
              titleIcon.getMeasuredWidth(), titleIcon.getMeasuredHeight() + imageParams.topMargin);
    }

    int lineCount = titleView.getLineCount();
    int titleMaxWidth = measureLeadingWidth(titleView, lineCount);

    // Same fit test as onMeasure. Without room, the sub layout goes below the title at the left
    // edge, with its top margin. Otherwise it follows the deciding line's text after its left
    // margin, bottom-aligned with the title.
    if (wSize < (titleMaxWidth + subLayoutW + subLayoutParams.leftMargin)
            ) {
      subLayout.layout(0, titleHeight + subLayoutParams.topMargin, subLayoutW,
              titleHeight + subLayoutParams.topMargin + subLayoutH);
    } else {
      subLayout.layout(titleMaxWidth + subLayoutParams.leftMargin,
              titleHeight - subLayoutH,
              subLayoutW + titleMaxWidth + subLayoutParams.leftMargin, titleHeight);
    }
  }

  @Override
  public LayoutParams generateLayoutParams(AttributeSet attrs) {
    // Children inflated from XML get MarginLayoutParams, which the casts in onMeasure and onLayout
    // depend on.
    return new MarginLayoutParams(getContext(), attrs);
  }

  public void setMaxLines(int maxLines) {
    this.maxLines = maxLines;
  }

  public void setIcon(String imageUrl) {
    truncated = false;
    if (icon == null) {
      bindViews();
    }
    if (icon == null) {
      return;
    }
    if (!TextUtils.isEmpty(imageUrl)) {
      icon.setVisibility(VISIBLE);
      icon.setImageUrl(imageUrl);
    } else {
      icon.setVisibility(GONE);
    }
  }

  /**
   * Shows either the sub icon or the sub title text, with the image taking priority. When both are
   * empty, both stay hidden.
   */
  public void setSubTitleView(String content, String imageUrl) {
    truncated = false;
    if (subTitleLayout == null) {
      bindViews();
    }
    if (subIcon == null || subTitleView == null) {
      return;
    }
    subIcon.setVisibility(GONE);
    subTitleView.setVisibility(GONE);
    if (!TextUtils.isEmpty(imageUrl)) {
      subIcon.setVisibility(VISIBLE);
      subIcon.setImageUrl(imageUrl);
      subTitleView.setVisibility(GONE);
    } else if (!TextUtils.isEmpty(content)) {
      subIcon.setVisibility(GONE);
      subTitleView.setVisibility(VISIBLE);
      subTitleView.setText(content);
    }
  }

  public void setTitle(String content) {
    truncated = false;
    if (titleView == null) {
      bindViews();
    }
    if (titleView == null) {
      return;
    }
    titleView.setText(content);
  }

  public void setTitleIcon(String imageUrl) {
    truncated = false;
    titleIconUrl = imageUrl;
    // bindViews only fills fields that are still null, so calling it every time only looks up
    // views not yet found.
    bindViews();
    if (!TextUtils.isEmpty(imageUrl)) {
      titleIcon.setImageUrl(imageUrl);
      titleIcon.setVisibility(VISIBLE);
    } else {
      titleIcon.setVisibility(GONE);
    }
  }

  public void setTitleSize(int size) {
    // Non-positive sizes are ignored, so neither the text size nor the stored titleSize changes.
    if (size <= 0) {
      return;
    }
    truncated = false;
    if (titleView == null) {
      bindViews();
    }
    titleSize = size;
    titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
  }

  public void setSubTitleSize(int size) {
    if (size > 0) {
      if (subTitleView == null) {
        bindViews();
      }
      subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }
  }

  public void setTitleColor(String titleColor) {
    if (TextUtils.isEmpty(titleColor)) {
      return;
    }
    if (titleView == null) {
      bindViews();
    }
    // Color.parseColor throws IllegalArgumentException on an unrecognised string; the exception is
    // printed and the previous color stays.
    try {
      titleView.setTextColor(Color.parseColor(titleColor));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void setSubTitleColor(String subTitleColor) {
    if (!TextUtils.isEmpty(subTitleColor)) {
      if (subTitleView == null) {
        bindViews();
      }
      try {
        subTitleView.setTextColor(Color.parseColor(subTitleColor));
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Each child is looked up by id only while its field is null, so a view found once is reused.
   * Lookups made before the children are added simply return null and are retried on a later call.
   */
  private void bindViews() {
    if (titleView == null) {
      titleView = (TextView) findViewById(R.id.hotel_detail_title);
    }
    if (subLayout == null) {
      subLayout = findViewById(R.id.hotel_detail_sub_layout);
    }
    if (subTitleLayout == null) {
      subTitleLayout = findViewById(R.id.hotel_detail_sub_title_layout);
    }
    if (subIcon == null) {
      subIcon = (ZenvelixImageView) findViewById(R.id.hotel_detail_sub_icon);
    }
    if (subTitleView == null) {
      subTitleView = (TextView) findViewById(R.id.hotel_detail_sub_title);
    }
    if (icon == null) {
      icon = (ZenvelixImageView) findViewById(R.id.hotel_detail_icon);
    }
    if (titleIcon == null) {
      titleIcon = (ZenvelixImageView) findViewById(R.id.hotel_detail_title_icon);
    }
  }

}
