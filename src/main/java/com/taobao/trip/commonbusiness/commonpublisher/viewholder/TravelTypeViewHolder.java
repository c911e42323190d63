/*
 * Shows one selectable tag chip whose text color and background follow the tag's state, and passes
 * taps and the tag's position to a listener given through setTravelTypeSelectListener. getInstance
 * inflates the layout, whose root view is itself the TextView. bindData recolors the chip on every
 * bind. The click handler reads the listener field at tap time, so the listener may be set before
 * or after binding.
 */
package com.taobao.trip.commonbusiness.commonpublisher.viewholder;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvelix.fast.R;
import com.taobao.trip.commonbusiness.commonpublisher.bean.PublisherDataBean;
import com.taobao.trip.commonbusiness.commonpublisher.bean.PublisherPostBean;
import com.taobao.trip.commonbusiness.commonpublisher.interfaces.OnTravelTypeSelectListener;
import com.taobao.trip.commonui.OnSingleClickListener;

import java.util.ArrayList;
import java.util.List;

public class TravelTypeViewHolder extends RecyclerView.ViewHolder {

    /**
     * Row 0 is the selected style and row 1 the normal style; in each row, column 0 is the text
     * color and column 1 the background drawable resource.
     */
    private int[][] stateRes = {{Color.parseColor("#333333"), R.drawable.commonbiz_publisher_tags_bg_select},
            {Color.parseColor("#666666"), R.drawable.commonbiz_publisher_tags_bg_normal}};
    public View mView;
    private TextView mTvTravelType;
    OnTravelTypeSelectListener travelTypeSelectListener;
    public List<PublisherPostBean.TagBean> selectedTags = new ArrayList<>();
    public static TravelTypeViewHolder getInstance(ViewGroup parent) {
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.commonbiz_publisher_travel_type_item, parent, false);
        return new TravelTypeViewHolder(mView);
    }

    private TravelTypeViewHolder(View mView) {
        super(mView);
        this.mView = mView;
        // The cast requires the inflated layout's root to be a TextView, otherwise construction
        // throws ClassCastException.
        mTvTravelType = (TextView) this.mView;
    }

    public void bindData(PublisherDataBean.ComponentsBean.PropertiesBean.TagModel data, int position) {
        mTvTravelType.setText(data.getText());
        // State 1 uses row 0; any other state, including 0, falls back to the normal style in row
        // 1.
        if (data.getState() == 1) {
            mTvTravelType.setTextColor(stateRes[0][0]);
            mTvTravelType.setBackgroundResource(stateRes[0][1]);
        } else
        {
            mTvTravelType.setTextColor(stateRes[1][0]);
            mTvTravelType.setBackgroundResource(stateRes[1][1]);
        }
        // The handler passes the chip view and the position captured at this bind, not the
        // adapter's current position for the item.
        mTvTravelType.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Taps are ignored until a listener has been set through
                // setTravelTypeSelectListener.
                if(travelTypeSelectListener!=null) {
                    travelTypeSelectListener.onTravelTypeSelect(mTvTravelType, position);
                }
            }
        });
    }

    public void setTravelTypeSelectListener(OnTravelTypeSelectListener travelTypeSelectListener) {
        this.travelTypeSelectListener = travelTypeSelectListener;
    }
}
