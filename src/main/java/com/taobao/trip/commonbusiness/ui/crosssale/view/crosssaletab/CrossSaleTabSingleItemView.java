/*
 * Builds one clickable cross-sale cell: it inflates a layout, fills the icon, title and sale text
 * from a CrossMarketingTabItem, and passes clicks with that item to a callback. When the item's
 * trackArgs JSON has trackShow equal to "1", the constructor first binds the view to
 * RealTrackUtils, using the item's uvTrackName and trackArgs, and only then inflates the layout.
 */
package com.taobao.trip.commonbusiness.ui.crosssale.view.crosssaletab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.trip.commonbusiness.ui.crosssale.model.CrossMarketingTabItem;
import com.taobao.trip.commonbusiness.ui.crosssale.realtrack.ITrackDataConverter;
import com.taobao.trip.commonbusiness.ui.crosssale.realtrack.RealTrackUtils;
import com.taobao.trip.commonbusiness.ui.crosssale.realtrack.TrackData;
import com.taobao.trip.commonbusiness.ui.crosssale.view.crosssaletab.callback.CrossSaleTabItemViewClickListener;

import java.util.HashMap;

public class CrossSaleTabSingleItemView extends LinearLayout {


    private Context mContext;
    CrossMarketingTabItem item;
    CrossSaleTabItemViewClickListener callback;
    private ZenvelixImageView crossSaleIcon;
    private TextView title;
    private TextView saleText;

    /**
     * This constructor leaves item and callback null and inflates nothing, so the view stays
     * empty.
     */
    public CrossSaleTabSingleItemView(Context context) {
        super(context);
    }

    public CrossSaleTabSingleItemView(Context context, CrossMarketingTabItem item, CrossSaleTabItemViewClickListener callback) {
        super(context);
        this.item = item;
        this.callback = callback;
        this.mContext = context;

        HashMap xparamMap = null;
        // Any parse failure is caught and yields a null map, so malformed trackArgs only skips
        // tracking and never breaks construction.
        try {
            xparamMap = item != null ? JSON.parseObject(item.trackArgs, HashMap.class) : null;
        } catch (Exception e) {
            xparamMap = null;
        }

        // The value must be the string "1": {"trackShow":"1"} binds tracking, while
        // {"trackShow":1} parses to an Integer and fails the equals check.
        if(null != xparamMap && xparamMap.containsKey("trackShow") && "1".equals(xparamMap.get("trackShow"))){
            // The anonymous converter runs at once on this.item, so the TrackData is built here
            // from the item's values at construction time. The item is non-null here because a
            // non-null map implies it.
            RealTrackUtils.bindRealTrack(mContext,this,new ITrackDataConverter<CrossMarketingTabItem>(){
                @Override
                public TrackData converter(CrossMarketingTabItem item) {
                    TrackData td = new TrackData();
                    td.uvTrackName = item.uvTrackName;
                    td.trackArgs = item.trackArgs;
                    return td;
                }
            }.converter(this.item));
        }

        setupViews(context);
    }


    private void setupViews(Context context) {
        // The layout is inflated into this view as parent, so its views become children and the
        // findViewById lookups below search them.
        LayoutInflater.from(context).inflate(R.layout.cross_market_tab_single_item_view, this);
        LinearLayout oneLayout = (LinearLayout) findViewById(R.id.one_view);
        crossSaleIcon = (ZenvelixImageView) findViewById(R.id.cross_sale_icon_one);
        title = (TextView) findViewById(R.id.cross_sale_tab_title_one);
        saleText = (TextView) findViewById(R.id.cross_sale_sale_text_one);

        // With a null item the views keep the layout's defaults, but the click listener is still
        // installed.
        if (item != null) {
            crossSaleIcon.setImageUrl(item.picUrl);
            title.setText(item.title);
            saleText.setText(item.text);
        }
        oneLayout.setClickable(true);
        oneLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback may be null, as in the hidden second slot of the single-item row,
                // and the item passed on may also be null.
                if (callback != null) {
                    callback.onCrossSaleTabItemViewClick(item);
                }
            }
        });
    }
}
