/*
 * Right half of the title row, showing city, bold temperature, a fixed degree-Celsius unit and a
 * weather description in one vertically centred line. The constructor builds all four text views
 * once in that order. setRightBottomData only swaps their text and toggles the unit's visibility.
 */
package com.taobao.trip.home.dinamicx.jim.widgets.view.topservice.pageview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.trip.fliggydinamicx.utils.UnitUtils;

public class RightLayout extends LinearLayout {

    private TextView cityView;
    private TextView tempView;
    private TextView unitView;
    private TextView descView;

    public RightLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        // 12 units of space follow the city and follow the unit; 20 units give the text size, in
        // raw pixels, for every text view here.
        int rightSpaceWidth = UnitUtils.toPixels(context, 12);
        int sizeWidth = UnitUtils.toPixels(context,20);
        int fontTitleColor =  Color.parseColor("#CCFFFFFF");

        cityView = new TextView(context);
        cityView.setTextColor(fontTitleColor);
        cityView.setMaxLines(1);
        // City and description are capped at 8 ems and temperature at 4, each ending in an
        // ellipsis when longer.
        cityView.setMaxEms(8);
        cityView.setEllipsize(TextUtils.TruncateAt.END);
        cityView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeWidth);

        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llp.rightMargin = rightSpaceWidth;
        addView(cityView,llp);

        tempView= new TextView(context);
        tempView.setTextColor(fontTitleColor);
        tempView.setMaxLines(1);
        tempView.setMaxEms(4);
        tempView.setEllipsize(TextUtils.TruncateAt.END);
        tempView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tempView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeWidth);
        addView(tempView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        unitView = new TextView(context);
        unitView.setTextColor(fontTitleColor);
        unitView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeWidth);
        // The unit text is fixed; only its visibility changes with the data.
        unitView.setText("℃");
        LinearLayout.LayoutParams llp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llp1.rightMargin = rightSpaceWidth;
        addView(unitView, llp1);

        descView = new TextView(context);
        descView.setTextColor(fontTitleColor);
        descView.setMaxLines(1);
        descView.setMaxEms(8);
        descView.setEllipsize(TextUtils.TruncateAt.END);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeWidth);
        addView(descView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

    }

    public void setRightBottomData(String city, String desc, String temp) {

        // Null values clear the views, since a TextView shows null as empty text.
        cityView.setText(city);
        descView.setText(desc);
        tempView.setText(temp);
        // When temp is null or empty the unit becomes INVISIBLE, not GONE, so it keeps its width
        // and right margin and the description does not shift left; e.g. temp "26" shows "26℃",
        // while temp "" leaves a blank gap.
        if (!TextUtils.isEmpty(temp)){
            unitView.setVisibility(VISIBLE);
        }else {
            unitView.setVisibility(INVISIBLE);
        }

    }

}
