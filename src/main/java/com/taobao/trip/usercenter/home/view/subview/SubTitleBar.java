/*
 * Draws a section header: a row with a bold one-line title, a grey info text that takes the
 * remaining width, and an optional orange rounded pill holding a link text and an arrow icon,
 * followed by a one-pixel divider. The constructor builds the whole view tree once, and the
 * setData overloads only change texts, visibility and click handlers. The three-argument overload
 * goes through the four-argument one, and the pill appears only when a link text and a listener
 * are both given.
 */
package com.taobao.trip.usercenter.home.view.subview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenvelix.fast.R;
import com.taobao.trip.commonui.widget.IconFontTextView;
import com.taobao.trip.usercenter.util.UnitUtils;

public class SubTitleBar extends LinearLayout {

	TextView titleView;
	TextView mTitleInfoView;
	TextView rightTitleView;
	IconFontTextView arrow;
	LinearLayout rightLayout;

	public SubTitleBar(Context context) {
		this(context, null);
	}

	public SubTitleBar(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SubTitleBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		// Vertical, so that the title row and the divider line stack one above the other.
		setOrientation(VERTICAL);

		int titleSize = UnitUtils.px2adapterPx(context, 32);
		int infoSize = UnitUtils.px2adapterPx(context, 26);
		int rightSize = UnitUtils.px2adapterPx(context, 24);
		// The same 24-unit value serves as the pill's corner radius, the title's left margin and
		// the pill's right margin, so the header has equal side insets.
		int radiusSize = UnitUtils.px2adapterPx(context, 24);
		int infoLeftPadding = UnitUtils.px2adapterPx(context, 12);
		int rightLayoutTopMargin = UnitUtils.px2adapterPx(context, 28);
		int rightLayoutPadding = UnitUtils.px2adapterPx(context, 20);
		int rightTitleRightMargin = UnitUtils.px2adapterPx(context, 4);

		LinearLayout titleBarLayout = new LinearLayout(context);
		titleBarLayout.setOrientation(LinearLayout.HORIZONTAL);

		titleView = new TextView(context);
		titleView.setTextColor(Color.parseColor("#292C33"));
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
		titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		titleView.setMaxLines(1);
		titleView.setEllipsize(TextUtils.TruncateAt.END);

		rightTitleView = new TextView(context);
		rightTitleView.setTextColor(Color.parseColor("#FF7300"));
		rightTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightSize);

		arrow = new IconFontTextView(context);
		arrow.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightSize);
		arrow.setTextColor(Color.parseColor("#FF7300"));

		LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		// The title, info and pill each get the same 28-unit top margin, so all three share a top
		// edge.
		titleLayoutParams.setMargins(radiusSize,rightLayoutTopMargin,0,0);
		titleBarLayout.addView(titleView,titleLayoutParams);

		mTitleInfoView = new TextView(context);
		mTitleInfoView.setTextColor(Color.parseColor("#9B9DA1"));
		mTitleInfoView.setTextSize(TypedValue.COMPLEX_UNIT_PX, infoSize);
		mTitleInfoView.setMaxLines(1);
		mTitleInfoView.setEllipsize(TextUtils.TruncateAt.END);

		// Zero width with weight 1 lets the info text fill whatever the title and the pill leave;
		// with a single line and an end ellipsis, long info is cut instead of pushing the pill off
		// the row.
		LinearLayout.LayoutParams infoLayoutParams = new LinearLayout.LayoutParams(0
				, LayoutParams.WRAP_CONTENT,1);
		infoLayoutParams.setMargins(infoLeftPadding,rightLayoutTopMargin,0,0);
		titleBarLayout.addView(mTitleInfoView, infoLayoutParams);

		rightLayout = new LinearLayout(context);
		GradientDrawable drawable=new GradientDrawable();
		drawable.setCornerRadius(radiusSize);
		drawable.setColor(Color.parseColor("#FFF7F2"));
		rightLayout.setBackground(drawable);
		rightLayout.setOrientation(HORIZONTAL);
		rightLayout.setGravity(Gravity.CENTER_VERTICAL);
		rightLayout.setPadding(rightLayoutPadding,0,rightLayoutPadding,0);
		// LayoutParams here resolves to LinearLayout.LayoutParams, which this class inherits, and
		// that type matches the parent rightLayout.
		LayoutParams rightSpaceParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		rightSpaceParams.setMargins(0,0,rightTitleRightMargin,0);
		rightLayout.addView(rightTitleView,rightSpaceParams);
		LayoutParams arrowLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		// The arrow is a glyph from the icon font, set through a string resource rather than an
		// image.
		arrow.setText(R.string.icon_jinrujiantouxiao1);
		rightLayout.addView(arrow,arrowLayoutParams);

		// MATCH_PARENT height stretches the pill to the row's height, and the CENTER_VERTICAL
		// gravity set above keeps the text and arrow centered inside it.
		LinearLayout.LayoutParams rightLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT);
		rightLayoutParams.setMargins(0,rightLayoutTopMargin,radiusSize,0);
		titleBarLayout.addView(rightLayout,rightLayoutParams);
		addView(titleBarLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		View line = new View(context);
		line.setBackgroundColor(Color.parseColor("#EBEDF0"));
		LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 1);
		lineParams.setMargins(0, UnitUtils.px2adapterPx(context,16), 0, 0);
		addView(line, lineParams);
	}

	/**
	 * Plain header: clears the info text and hides the whole pill, so a reused view drops any
	 * earlier link.
	 */
	public void setData(String title) {
		titleView.setText(title);
		mTitleInfoView.setText("");
		rightLayout.setVisibility(GONE);
		rightTitleView.setVisibility(GONE);
		arrow.setVisibility(GONE);
	}

	public void setData(String title, String infoStr, OnClickListener infoListener) {
		// Passes an empty info text so that the pill is shown or hidden by the same rules as the
		// four-argument overload.
		setData(title, "", infoStr, infoListener);
	}

	public void setData(String title,String info,String infoStr,OnClickListener infoListener){
		titleView.setText(title);
		mTitleInfoView.setText(info);
		// The pill needs both a non-empty link text and a listener; for example, link text with a
		// null listener still hides it, since nothing would handle the tap.
		if (TextUtils.isEmpty(infoStr) || infoListener == null) {
			rightTitleView.setVisibility(GONE);
			arrow.setVisibility(GONE);
			rightLayout.setVisibility(GONE);
		} else {
			rightTitleView.setText(infoStr);
			rightTitleView.setVisibility(VISIBLE);
			arrow.setVisibility(VISIBLE);
			rightLayout.setVisibility(VISIBLE);
			// The listener is set on the text and on the arrow separately, not on rightLayout, so
			// taps on the pill's padding are not handled.
			rightTitleView.setOnClickListener(infoListener);
			arrow.setOnClickListener(infoListener);
		}
	}
}
