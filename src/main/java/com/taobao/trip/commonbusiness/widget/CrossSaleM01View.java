/*
 * Stacks one item row per yellow-bar entry in a vertical, full-width layout. A 2-pixel divider
 * goes above the first row and between rows, with none after the last. For example, three entries
 * give six children: divider, row, divider, row, divider, row. A null list leaves the layout
 * empty, while an empty list still adds the leading divider.
 */
package com.taobao.trip.commonbusiness.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.zenvelix.fast.R;
import com.taobao.trip.commonbusiness.netrequest.QueryTMSResourcesNet;

import java.util.List;

public class CrossSaleM01View extends LinearLayout {

    private Context context;
    
    /**
     * This constructor adds no rows, no dividers and no layout params.
     */
    public CrossSaleM01View(Context context) {
        super(context);
    }

    public  CrossSaleM01View(Context context, List<QueryTMSResourcesNet.CrossSaleYellowbar> yellowbars, PaySuccessClickLinstener linstener) {
        super(context);
        this.context = context;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
        setOrientation(LinearLayout.VERTICAL);
        if(yellowbars == null) {
            return;
        } else {
            addView(createDivider());
            for(int i=0; i<yellowbars.size(); i++) {
                addView(new CrossSaleM01ItemView(context, yellowbars.get(i) ,linstener));
                // Inner dividers are added only when there are at least two rows and only before
                // the last index is reached. A single entry therefore gets just the leading
                // divider.
                if(yellowbars.size() > 1) {
                    if(i != yellowbars.size()-1) {
                        addView(createDivider());
                    }
                }
            }
        }
    }
    
    /**
     * Each call creates a new full-width view 2 pixels high, because a view can have only one
     * parent.
     */
    private View createDivider() {
        View divider = new View(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2);
        divider.setLayoutParams(layoutParams);
        divider.setBackgroundColor(getResources().getColor(R.color.commbiz_divider_color));
        return divider;
    }
}
