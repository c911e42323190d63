/*
 * Builds a horizontal, rounded, translucent dark countdown badge from a JSON item: an optional
 * logo image followed by a line of text about an activity's start or end time. render reads
 * from_time and dest_time through TimerRender.formatTime and compares them with the time
 * provider's timestamp. It then asks buildTimeSpan for the text, which colors the numbers with the
 * highlight color. Once the end time is reached the badge is hidden but still handed to the
 * listener. When a logo URL is present, completion is reported only after the downloader delivers
 * the bitmap, so the logo and container fields set in render are shared with that callback.
 */
package com.taobao.alimama.component.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.taobao.alimama.component.downloader.ComponentImgDownloader;
import com.taobao.alimama.services.BaseServices;
import com.taobao.phenix.animate.AnimatedImageDrawable;

import java.util.Calendar;

import app.util.RatioAppender;
import app.util.StringBuilderFactory2;

public class TimerV3Render extends AbsComponentRender {

  /**
   * Created only when the item has a logo_image; the download callback fills it in later.
   */
  private ImageView logoView;
  private LinearLayout container;
  /**
   * Logo size in pixels, scaled from a 640-unit design width and reused as the download target
   * size.
   */
  private int logoWidth;
  private int logoHeight;

  /**
   * "after" true means the activity is running and destTime is its end; false means destTime is
   * its start. Relative wording is used while running or when under one day remains, so only a
   * start at least one day away gets an absolute date. highLightColor must parse with
   * Color.parseColor, which throws on a malformed value.
   */
  private SpannableStringBuilder buildTimeSpan(long currentTime, long destTime, boolean after, String highLightColor) {
    SpannableStringBuilder ssb = new SpannableStringBuilder();
    int color = Color.parseColor(highLightColor);
    long diff = destTime - currentTime;
    if (after || diff < 86400000) {
      String s;
      if (after) {
        s = "距离结束";
      } else {
        s = "距离开始";
      }
      ssb.append(s);
      String amount;
      String unit;
      // Under one minute reads as "less than 1 minute" rather than showing 0.
      if (diff < 60000) {
        amount = " 1";
        unit = " 分钟";
        s = "不到";
      } else {
        s = "仅剩";
        if (diff < 3600000) {
          // Whole minutes, truncated: 150000 ms gives " 2".
          amount = StringBuilderFactory2.newBuilder(" ").append(diff / 60000).toString();
          unit = " 分钟";
        } else if (diff < 86400000) {
          // Whole hours, truncated: 5,400,000 ms (one and a half hours) gives " 1".
          amount = StringBuilderFactory2.newBuilder(" ").append(diff / 3600000).toString();
          unit = " 小时";
        } else {
          // Reached only while running with a day or more left; RatioAppender builds the day count
          // from diff over one day's milliseconds.
          amount = RatioAppender
              .appendRatio(diff, (long) 24 * 60 * 60 * 1000,
                  StringBuilderFactory2.newBuilder(" "), "");
          unit = " 天";
        }
      }

      ssb.append(s);
      ssb.append(amount);
      // The highlight covers just the amount, which was appended last, so its span starts at the
      // length minus the amount's length.
      ssb.setSpan(new ForegroundColorSpan(color), ssb.length() - amount.length(),
          ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      ssb.append(unit);
    } else {
      // Calendar.getInstance uses the device's default time zone, so the shown month, day and hour
      // depend on it.
      Calendar calendar = Calendar.getInstance();
      calendar.setTimeInMillis(destTime);

      // Calendar.MONTH is zero-based, hence the +1: March comes back as 2 and is shown as "3".
      String month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
      String day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
      String hour = String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));

      ssb.append(" " + month);
      // The builder is empty before the month, so this span covers the leading space as well as
      // the month digits.
      ssb.setSpan(new ForegroundColorSpan(color), 0, ssb.length(),
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      ssb.append(" " + "月");

      ssb.append(" " + day);
      // The day and hour spans cover only the digits, not the space appended in front of them.
      ssb.setSpan(new ForegroundColorSpan(color),ssb.length() - day.length(),ssb.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      ssb.append(" " + "日");


      ssb.append(" " + hour);
      ssb.setSpan(new ForegroundColorSpan(color),ssb.length() - hour.length(),ssb.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      ssb.append(" " +  "点开始");


    }
    return ssb;
  }

  @Override
  public void render(Context context, JSONObject item, AbsComponentRender.OnRenderListener listener) {

    container = new LinearLayout(context);
    // Sizes are 93 by 40 design units at a width of 640; on a screen 1080 pixels wide this gives
    // 156 by 67 pixels.
    logoWidth = 93 * screenInfo.width / 640;
    logoHeight = 40 * screenInfo.width / 640;
    int cornerRadius;
    if (item.containsKey("corner_radius")) {
      cornerRadius = item.getIntValue("corner_radius");
    } else {
      // The default radius is 4 design units, scaled like the other sizes.
      cornerRadius = 4;
    }
    container.setOrientation(LinearLayout.HORIZONTAL);
    FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    container.setLayoutParams(containerParams);
    GradientDrawable containerDrawable = new GradientDrawable();
    containerDrawable.setColor(Color.parseColor("#E6000000"));
    containerDrawable.setCornerRadius((cornerRadius * screenInfo.width) / 640);
    container.setBackgroundDrawable(containerDrawable);
    container.setGravity(Gravity.CENTER_VERTICAL);

    final String logoImage = item.getString("logo_image");


    if (!TextUtils.isEmpty(logoImage)) {
      logoView = new ImageView(viewContext);
      logoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
      LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(
          logoWidth, logoHeight);
      logoView.setLayoutParams(lp3);
      container.addView(logoView);
    }

    // Both times go through Long.valueOf, which throws NumberFormatException if formatTime yields
    // no number.
    long start = Long.valueOf(TimerRender.formatTime(item.getString("from_time")));
    long end = Long.valueOf(TimerRender.formatTime(item.getString("dest_time")));
    long current = BaseServices.getInstance().getTimeProvider().getTimestamp();
    String highLightColor = item.getString("highlight_color");
    if (TextUtils.isEmpty(highLightColor)) {
      highLightColor = "#FF5000";
    }
    // At or past the end no text is added and the container is hidden, yet it is still passed to
    // the listener below.
    if (current >= end) {
      container.setVisibility(View.GONE);
    } else {
      SpannableStringBuilder ssb;
      // Once started the text counts toward the end; before that it counts toward the start.
      if (current >= start) {
        ssb = buildTimeSpan(current, end, true, highLightColor);
      } else {
        ssb = buildTimeSpan(current, start, false, highLightColor);
      }

      TextView t2 = new TextView(viewContext);
      t2.setText(ssb);
      t2.setTextColor(Color.WHITE);
      t2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);

      LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      // The margins are also scaled from the 640-unit design width.
      lp4.leftMargin = 8 * screenInfo.width / 640;
      lp4.rightMargin = 12 * screenInfo.width / 640;
      t2.setLayoutParams(lp4);
      container.addView(t2);
    }
    // Without a logo the badge is complete now; with one, completion waits for the download.
    if (TextUtils.isEmpty(logoImage)) {
      listener.onRenderFinished(componentIndex, container, -1);
    } else {
      ComponentImgDownloader.Builder builder =new ComponentImgDownloader.Builder(namespace,logoImage);
      builder.configureDownloader(logoWidth, logoHeight, adConfig, pid);
      builder.setFetchListener(new ComponentImgDownloader.OnFetchListener() {
        @Override
        public void onBitmapFetched(Bitmap bitmap, int from) {
          // Only a fetch with from equal to 1 completes rendering; other values do nothing here.
          if (from == 1) {
            if (logoView!= null ) {
              logoView.setImageBitmap(bitmap);
            }
            if (null != listener) {
              listener.onRenderFinished(componentIndex, container, -1);
            }
          }
        }
        @Override
        public void onGifFetched(AnimatedImageDrawable drawable, int from) {

        }
      });
      builder.build().startDownload(false);
    }
  }
}
