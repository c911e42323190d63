/*
 * Shows a single-line, white, bold badge that sits right-aligned in a vertical LinearLayout and is
 * capped at the entry item's width, styled from the EntryItemViewConfig given at construction.
 * setData sets the text and toggles visibility, and getTagContent reads the text back.
 */
package com.taobao.trip.home.dinamicx.jim.widgets.view.mainentry.tagview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvelix.fast.R;
import com.taobao.trip.home.dinamicx.jim.widgets.view.mainentry.EntryItemViewConfig;

/**
 * tagview
 */
public class TagView extends LinearLayout {

  private TextView tagText;
  private EntryItemViewConfig config;

  public TagView(Context context, EntryItemViewConfig config) {
    super(context);
    this.config = config;
    setOrientation(LinearLayout.VERTICAL);
    // Right gravity pins the wrap-content badge to the layout's right edge.
    setGravity(Gravity.RIGHT);

    tagText = new TextView(context);
    tagText.setBackgroundResource(R.drawable.home_main_entry_tag_bg);
    tagText.setMaxLines(1);
    tagText.setMaxWidth(this.config.itemWidth);
    tagText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.config.badgeSize);
    tagText.setEllipsize(TextUtils.TruncateAt.END);
    tagText.setTextColor(Color.WHITE);
    tagText.setGravity(Gravity.CENTER_HORIZONTAL);
    tagText.getPaint().setFakeBoldText(true);
    tagText.setPadding(this.config.badgeOffset, this.config.borderWidth, this.config.badgeOffset, 0);
    addView(tagText, LayoutParams.WRAP_CONTENT, this.config.titleSize);
  }

  public String getTagContent() {
    try {
      return tagText.getText().toString();
    } catch (Exception e) {
      // Any exception while reading the text yields null instead of reaching the caller.
      return null;
    }
  }

  public void setData(String tagContent) {
    // The text is set before the visibility check, so a hidden tag still reports its last value
    // through getTagContent.
    tagText.setText(tagContent);
    if (TextUtils.isEmpty(tagContent)) {
      setVisibility(GONE);
    } else {
      setVisibility(VISIBLE);
    }
  }

}
