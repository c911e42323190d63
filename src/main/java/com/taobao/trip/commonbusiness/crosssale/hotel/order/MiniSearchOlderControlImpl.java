/*
 * Extends the base mini search control for the order page. initView finds five extra child views,
 * lets the base class do its own binding, and then sets a click listener on the inherited content
 * layout that opens date selection. resizeUI replaces the card's sizes with explicit pixel values
 * from ap2px: the split line, the city row, the check-in and check-out texts, the day-count badge,
 * the date arrow and the link button. It changes the existing layout params of those views in
 * place.
 */
package com.taobao.trip.commonbusiness.crosssale.hotel.order;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvelix.fast.R;
import com.taobao.trip.commonbusiness.crosssale.hotel.MiniSearchControlImpl;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.commonui.widget.IconFontTextView;

public class MiniSearchOlderControlImpl extends MiniSearchControlImpl {

    private IconFontTextView mCityLocationView;
    private IconFontTextView mDateArrowView;
    private View mSplitLineView;
    private TextView mCheckInTipsView;
    private TextView mCheckOutTipsView;

    @Override
    public void initView(View searchView) {
        // These lookups assume the inflated layout contains each id with the cast type. A missing
        // id leaves the field null, and a view of another type throws ClassCastException here.
        mCityLocationView = (IconFontTextView) searchView.findViewById(R.id.commbiz_cross_hotel_mini_search_city_location);
        mDateArrowView = (IconFontTextView) searchView.findViewById(R.id.commbiz_cross_hotel_mini_search_date_arrow);
        mSplitLineView = searchView.findViewById(R.id.commbiz_cross_hotel_mini_search_split_line);
        mCheckInTipsView = (TextView) searchView.findViewById(R.id.commbiz_cross_hotel_mini_search_check_in_tips);
        mCheckOutTipsView = (TextView) searchView.findViewById(R.id.commbiz_cross_hotel_mini_search_check_out_tips);
        // The base binding runs before the listener below is attached, so the listener goes on
        // whatever mContentLayout holds once that binding has finished.
        super.initView(searchView);


        // Setting a new listener replaces any click listener set on the content layout before.
        // Tapping anywhere on the card therefore leads to selectDate.
        mContentLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                selectDate(v);
            }
        });

    }

    @Override
    protected void resizeUI() {
        // The layout params are changed in place. Each cast to MarginLayoutParams needs the parent
        // layout to supply margin-capable params, otherwise it throws ClassCastException.
        mSplitLineView.getLayoutParams().height = ap2px(0.5f);
        ((ViewGroup.MarginLayoutParams)mSplitLineView.getLayoutParams()).bottomMargin = ap2px(13);
        ((ViewGroup.MarginLayoutParams)mSplitLineView.getLayoutParams()).topMargin = ap2px(11);

        mCityLayout.getLayoutParams().height = ap2px(24);
        mCityLayout.setPadding(ap2px(10), 0, ap2px(10), 0);
        // COMPLEX_UNIT_PX makes setTextSize use the ap2px result as raw pixels, with no further
        // scaling for density or font size.
        mCityTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) ap2px(13));
        mCityLocationView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) ap2px(10));
        ((ViewGroup.MarginLayoutParams)mCityTextView.getLayoutParams()).leftMargin = ap2px(4);
        ((ViewGroup.MarginLayoutParams)mCityTextView.getLayoutParams()).rightMargin = ap2px(4);
        mArrowView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) ap2px(10));

        mRightBottomLayout.getLayoutParams().height = ap2px(30);
        ((ViewGroup.MarginLayoutParams)mRightBottomLayout.getLayoutParams()).rightMargin = ap2px(24);

        ((ViewGroup.MarginLayoutParams)mCheckInLayout.getLayoutParams()).topMargin = ap2px(2);
        mCheckInTipsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) ap2px(12));
        mCheckInTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) ap2px(15));
        mTagTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) ap2px(10));

        // The params object is fetched once, and all four margins are set on that same object.
        ViewGroup.MarginLayoutParams dayNumLayoutParams = ((ViewGroup.MarginLayoutParams)mDayNumLayout.getLayoutParams());
        dayNumLayoutParams.bottomMargin = ap2px(1);
        dayNumLayoutParams.topMargin = ap2px(3);
        dayNumLayoutParams.leftMargin = ap2px(6);
        dayNumLayoutParams.rightMargin = ap2px(6);
        mDayNumTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) ap2px(12));
        // The padding uses the fractional unit 8.5 on both sides, so the badge stays horizontally
        // symmetric.
        mDayNumTextView.setPadding(ap2px(8.5f), 0, ap2px(8.5f), 0);


        ((ViewGroup.MarginLayoutParams)mCheckOutLayout.getLayoutParams()).topMargin = ap2px(2);
        mCheckOutTipsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) ap2px(12));
        mCheckOutTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) ap2px(15));

        // This call passes ap2px's int result without the float cast used elsewhere. Java widens
        // it implicitly, so the result is the same.
        mDateArrowView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ap2px(20));
        mLinkBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) ap2px(16));
    }
}
