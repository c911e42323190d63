/*
 * Shows a horizontal strip of fixed-size tabs, one per CalendarInfo. setCalendarInfoList stores
 * the list and calls init, which builds one TextView per entry in a new LinearLayout and replaces
 * the scroll view's content. setCurrentTab then shows the tab at the given index as red and resets
 * the others to gray, so a non-empty list must be set first. Taps pass the entry and its index to
 * the listener given to setTabClickListener.
 */
package com.taobao.trip.commonbusiness.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvelix.fast.R;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.commonui.calendar.CalendarInfo;
import com.taobao.trip.commonui.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class CalendarHorizontalScrollView extends HorizontalScrollView {
	private Context mContext;
	private OnTabClickListener mOnTabClickListener;
	private List<CalendarInfo> calendarInfoList;
	private LinearLayout linearLayout;
	private List<TextView> textViewList;

	public CalendarHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	public CalendarHorizontalScrollView(Context context) {
		super(context);
		mContext = context;
	}
	/**
	 * 初始化布局
	 */
	public void init() {
		setBackgroundColor(0xffffffff);
		setHorizontalScrollBarEnabled(false);
		// A null or empty list skips the rebuild, keeping the earlier tabs and textViewList,
		// although the white background and hidden scroll bar are still applied.
		if(calendarInfoList!=null&&calendarInfoList.size()>0){
			linearLayout = new LinearLayout(mContext);
			linearLayout.setOrientation(LinearLayout.HORIZONTAL);
			linearLayout.setGravity(Gravity.CENTER);
			textViewList = new ArrayList<TextView>();
			for (int i = 0; i < calendarInfoList.size(); i++) {
				final CalendarInfo tabInfo = calendarInfoList.get(i);
				final TextView textView = new TextView(mContext);
				// Each tab is 84 by 36 dp with a 7 dp left gap, converted to pixels for the screen
				// density.
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(UIUtils.dip2px(mContext,84), UIUtils.dip2px(mContext,36));
				lp.leftMargin = UIUtils.dip2px(mContext,7);
				textView.setLayoutParams(lp);
				textView.setGravity(Gravity.CENTER);
				textView.setBackgroundResource(R.drawable.bg_default_corner_gray);
				if (!TextUtils.isEmpty(tabInfo.holiday))
					textView.setText(tabInfo.holiday);
				textView.setSingleLine(); //限制一行
				// The index is stored as the tag and read back on click, which gives the listener
				// the tab's position.
				textView.setTag(i);
				textViewList.add(textView);
				linearLayout.addView(textView);
				textView.setOnClickListener(new OnSingleClickListener() {
					public void onSingleClick(View arg0) {
						// The listener is called without a null check, so it must be set before
						// any tab is tapped.
						mOnTabClickListener.onTabClick(tabInfo, (Integer)textView.getTag());
					}
				});
			}
			// Removing the old content first keeps a single child, which HorizontalScrollView
			// requires.
			this.removeAllViews();
			this.addView(linearLayout);
		}

	}
	/**
	 * 更新选中tab的背景
	 */
	public void initTextView(int position) {
		// A position outside the list leaves every tab gray.
		for (int i=0;i<textViewList.size();i++){
			TextView textView = textViewList.get(i);
			if(i==position){
				textView.setBackgroundResource(R.drawable.commonbiz_btn_element_red_rect_normal);
			}else {
				textView.setBackgroundResource(R.drawable.bg_default_corner_gray);
				int width = textView.getWidth();
				int paddingLeft = textView.getPaddingLeft();
				int paddingRight = textView.getPaddingRight();
			}
		}

	}

	public void setCalendarInfoList(List<CalendarInfo> calendarInfoList) {
		this.calendarInfoList = calendarInfoList;
		init();
	}
	/**
	 * Set current selected tab
	 */
	public void setCurrentTab(int position){
		initTextView(position);
	}

	/**
	 * Set tab click listener
	 */
	public void setTabClickListener(OnTabClickListener onTabClickListener) {
		this.mOnTabClickListener = onTabClickListener;
	}

	public interface OnTabClickListener {
		void onTabClick(CalendarInfo tabInfo, int position);
	}
}
