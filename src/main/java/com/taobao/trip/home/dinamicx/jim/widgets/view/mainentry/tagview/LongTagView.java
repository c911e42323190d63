/*
 * Builds a one-line, bold, end-ellipsized badge on a highlight background inside a FrameLayout,
 * with text size, padding and height taken from the EntryItemViewConfig given at construction.
 * setData then fills in the text and collapses the whole view whenever the text is null or empty.
 */
package com.taobao.trip.home.dinamicx.jim.widgets.view.mainentry.tagview;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenvelix.fast.R;
import com.taobao.trip.fliggydinamicx.utils.UnitUtils;
import com.taobao.trip.home.dinamicx.jim.widgets.view.mainentry.EntryItemViewConfig;

/**
 * tagview
 */
public class LongTagView extends FrameLayout {

  private TextView tagText;
  private EntryItemViewConfig config;

  public LongTagView(Context context, EntryItemViewConfig config) {
    super(context);
    this.config = config;
    tagText = new TextView(context);
    tagText.setBackgroundResource(R.drawable.home_kingkong_highlight_tag_bg);
    tagText.setMaxLines(1);
    tagText.setMaxWidth(UnitUtils.c(context, 168));
    tagText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.config.badgeSize);
    tagText.setEllipsize(TextUtils.TruncateAt.END);
    tagText.setTextColor(0xFFFF401A);
    tagText.setGravity(Gravity.CENTER_HORIZONTAL);
    tagText.getPaint().setFakeBoldText(true);
    tagText.setPadding(this.config.badgeOffset, this.config.borderWidth, this.config.badgeOffset, 0);
    // Height comes from config.titleSize rather than from the text size, so the badge keeps a
    // fixed row height while its width follows the text up to the max width.
    addView(tagText, LayoutParams.WRAP_CONTENT, this.config.titleSize);
  }


  public void setData(String tagContent) {
    tagText.setText(tagContent);
    if(TextUtils.isEmpty(tagContent)) {
      setVisibility(View.GONE);
    } else {
      setVisibility(View.VISIBLE);
    }
  }

}
