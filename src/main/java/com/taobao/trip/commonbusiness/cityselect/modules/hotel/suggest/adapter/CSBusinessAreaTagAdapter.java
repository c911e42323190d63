/*
 * Renders each business-area suggestion as a compact tag and reports an exposure event for every
 * bound item. Tag sizes are converted from dp to pixels once, in the constructor, and applied
 * again on every getView call. A view holder is stored in the view's tag, so recycled views skip
 * the view lookups. Clicks go to the listener set through setListener, which is read at click time
 * rather than at bind time.
 */
package com.taobao.trip.commonbusiness.cityselect.modules.hotel.suggest.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvelix.commonui.tagview.BaseTagAdapter;
import com.zenvelix.commonui.utils.UIDataTools;
import com.zenvelix.fast.R;
import com.taobao.trip.commonbusiness.cityselect.base.BaseCSProxy;
import com.taobao.trip.commonbusiness.cityselect.modules.hotel.suggest.net.CSHotelCitySuggestNewNet;
import com.taobao.trip.commonbusiness.cityselect.util.CSUtils;

import mivevan.android.uniapi.UniApi;

import java.util.HashMap;

public class CSBusinessAreaTagAdapter
        extends BaseTagAdapter<CSHotelCitySuggestNewNet.SuggestItem> {


    /**
     * Log tag used when the click listener throws.
     */
    private static final String TAG = "CSBusinessAreaTagAdapter";

    /**
     * The position is the index within this tag list, not the row index of the enclosing
     * suggestion list; the item is whatever getItem returned and may be null.
     */
    public interface TagItemClickListener {
        void onItemClick(View view, int position, CSHotelCitySuggestNewNet.SuggestItem item);
    }

    public static class ViewHolder {

        View view;
        TextView mTvInfo;

        private ViewHolder() {}

        /**
         * A null item returns early, so a recycled view keeps the text of its previous binding.
         */
        public void onBind(CSHotelCitySuggestNewNet.SuggestItem resultDO){
            if (resultDO == null){
                return;
            }
            mTvInfo.setText(resultDO.getSuggestName());
        }

    }

    /**
     * Passed to the exposure tracking call for each bound item.
     */
    private BaseCSProxy proxy;

    public CSBusinessAreaTagAdapter(Context context, BaseCSProxy proxy) {
        super(context);
        this.proxy = proxy;
        // The values are pixel sizes converted from 30dp, 9dp and 12dp; textSize is therefore
        // applied with COMPLEX_UNIT_PX rather than as sp.
        itemHeight = UIDataTools.dip2px(context, 30);
        padding = UIDataTools.dip2px(context, 9);
        textSize = UIDataTools.dip2px(context, 12);
    }

    private int itemHeight;
    private int padding;
    private int textSize;

    @Override
    public View getView(View convertView, int position, View parent) {
        ViewHolder holder;
        // Views passed back in as convertView must be ones created here, because the cast of
        // getTag() assumes a ViewHolder.
        if(null == convertView){
            convertView = mInflater.inflate(R.layout.commbiz_zenvelix_city_select_suggest_business_tag, null);
            holder = new ViewHolder();
            holder.view  = convertView.findViewById(R.id.city_select_business_tag_layout);
            holder.mTvInfo = (TextView) convertView.findViewById(R.id.city_select_business_tag_layout_title);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Colour, size, padding and height are set on every call so a recycled view cannot keep
        // different styling.
        holder.mTvInfo.setTextColor(Color.parseColor("#292C33"));
        holder.mTvInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        holder.view.setPadding(padding, 0, padding, 0);
        ViewGroup.LayoutParams layoutParams = holder.view.getLayoutParams();
        // Width and height are only overridden when the container already carries layout params;
        // otherwise the inflated defaults stand.
        if(null != layoutParams){
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = itemHeight;
            holder.view.setLayoutParams(layoutParams);
        }
        CSHotelCitySuggestNewNet.SuggestItem data = getItem(position);
        if(null != data){
            // The event key embeds the position, e.g. position 3 yields "expose3"; the city code
            // is turned into a string, so a numeric code 110100 is sent as "110100".
            final HashMap args = new HashMap();
            args.put("name", data.getSuggestEnName());
            args.put("cityCode", String.valueOf(data.getCityCode()));
            CSUtils.expoProps(convertView, null, args, "businessArea", "expose" + position, proxy);
        }

        // A new listener is attached on every bind, capturing this call's position and data, so a
        // recycled view reports its current item.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null != listener){
                    try {
                        // Any Throwable from the callback is caught so a listener failure does not
                        // escape the click handler.
                        listener.onItemClick(v, position, data);
                    } catch (Throwable e) {
                        UniApi.c().w(TAG, e);
                    }
                }
            }
        });

        holder.onBind(data);
        return convertView;
    }

    private TagItemClickListener listener;

    /**
     * It can be set after views are built, since onClick reads the field only when tapped.
     */
    public void setListener(TagItemClickListener listener) {
        this.listener = listener;
    }
}
