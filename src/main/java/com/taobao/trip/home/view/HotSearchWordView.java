/*
 * Builds one rounded hot-search word chip in code and fills it through setData. initViews stacks a
 * background image, an overlay image, a left icon and a title inside an inner container that has a
 * right margin. setData shows or hides each image depending on whether its URL is empty, places
 * the title next to the icon, and stores the jump URL and tracking values. The container's click
 * listener reads those stored fields, so taps do nothing until setData has supplied a non-empty
 * jump URL.
 */
package com.taobao.trip.home.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.taobao.trip.fliggydinamicx.utils.CornerUtil;
import com.taobao.trip.fliggydinamicx.utils.UnitUtils;
import com.taobao.trip.home.utils.HomeNavUtils;
import com.taobao.trip.home.utils.HomeTrackHelper;

import app.util.StringPair;

/**
 * 顶部热词 - 单条
 */
public class HotSearchWordView extends FrameLayout {

	/**
	 * Starts as a unit count and is overwritten in initViews with its UnitUtils.toPx result, so
	 * every later read, including in setData, gets the converted value.
	 */
	private int spacing = 24;
	private ZenvelixImageView backgroundImage;
	private ZenvelixImageView iconView;
	private ZenvelixImageView overlayImage;
	private TextView titleView;
	private FrameLayout container;
	private String jumpUrl;
	private String trackKey;
	private JSONObject trackParams;

	public HotSearchWordView(Context context) {
		super(context);
		initViews(context);
	}

	public HotSearchWordView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public HotSearchWordView(Context context, @Nullable AttributeSet attrs,
							 int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews(context);
	}

	private void initViews(Context context) {
		int titleTextSize = UnitUtils.toPx(context, 24);
		int iconSize = UnitUtils.toPx(context, 24);
		// Must run before the icon and title margins below, because both read spacing.
		spacing = UnitUtils.toPx(context, spacing);
		int radius = UnitUtils.toPx(context, 28);

		container = new FrameLayout(context);

		LayoutParams containerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		containerParams.rightMargin = UnitUtils.toPx(context, 18);
		// ARGB colour with alpha 0x0f, a faint tint under the images; the corners are rounded with
		// a radius derived from 28 units.
		container.setBackgroundColor(0x0f0f131a);
		CornerUtil.setCornerRadius(container, radius);
		addView(container, containerParams);

		backgroundImage = new ZenvelixImageView(context);
		backgroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// Children are added in drawing order (background, overlay, icon, title), so the overlay
		// sits above the background and the icon and text draw on top of both.
		container.addView(backgroundImage, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

		overlayImage = new ZenvelixImageView(context);
		overlayImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		container.addView(overlayImage, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

		iconView = new ZenvelixImageView(context);
		LayoutParams iconParams = new LayoutParams(iconSize, iconSize);
		iconParams.leftMargin = spacing;
		iconParams.gravity = Gravity.CENTER_VERTICAL;
		iconView.setScaleType(ImageView.ScaleType.FIT_XY);
		container.addView(iconView, iconParams);

		titleView = new TextView(context);
		titleView.setTextColor(0xff555555);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);

		LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleParams.rightMargin = spacing;
		titleParams.gravity = Gravity.CENTER_VERTICAL;
		container.addView(titleView, titleParams);

		// The listener sits on the inner container, not on this view. It reads jumpUrl, trackKey
		// and trackParams at tap time, so the values from the latest setData call are used.
		container.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!TextUtils.isEmpty(jumpUrl)) {
					HomeNavUtils.navigate(container, getContext(), jumpUrl, "seach_hint_btn", trackKey, trackParams);
				}
			}
		});
	}

	public void setData(String backgroundUrl, String iconUrl, String jumpUrl, String trackKey, String title,
						JSONObject trackParams, String overlayImageUrl, boolean showOverlay) {
		// The existing params are changed in place and then reapplied below with setLayoutParams,
		// so the new left margin takes effect.
		LayoutParams titleParams = (LayoutParams) titleView.getLayoutParams();

		if (!TextUtils.isEmpty(iconUrl)) {
			iconView.setImageUrlSkipAutoSize(iconUrl);
			iconView.setVisibility(VISIBLE);
			// The icon is 24 units wide at leftMargin spacing, so a 28-unit offset plus spacing
			// leaves a 4-unit gap between icon and title. Without an icon, the title starts at
			// spacing, where the icon would have been.
			titleParams.leftMargin = UnitUtils.toPx(getContext(), 28) + spacing;
		} else {
			iconView.setVisibility(GONE);
			titleParams.leftMargin = spacing;
		}

		if (!TextUtils.isEmpty(backgroundUrl)) {
			backgroundImage.setImageUrlSkipAutoSize(backgroundUrl);
			backgroundImage.setVisibility(VISIBLE);
		} else {
			backgroundImage.setVisibility(GONE);
		}

		if (!TextUtils.isEmpty(overlayImageUrl)) {
			overlayImage.setImageUrl(overlayImageUrl);
			overlayImage.setVisibility(VISIBLE);
		} else {
			overlayImage.setVisibility(GONE);
		}

		titleView.setText(title);
		titleView.setLayoutParams(titleParams);

		// The text colour depends only on showOverlay, not on whether overlayImageUrl was given.
		// It is white when true and otherwise the grey set in initViews, so a reused view is
		// reset.
		if (showOverlay) {
			titleView.setTextColor(0xffffffff);
		} else {
			titleView.setTextColor(0xff555555);
		}

		this.jumpUrl = jumpUrl;
		// The suffixed key is stored once and used both for the exposure reported here and for the
		// click navigation.
		this.trackKey = StringPair.concatPair(trackKey, "_btn");
		this.trackParams = trackParams;
		// Exposure is reported on every setData call, so binding the same word again reports it
		// again.
		HomeTrackHelper.trackExposure(this.trackKey, this, trackParams);
	}
}
