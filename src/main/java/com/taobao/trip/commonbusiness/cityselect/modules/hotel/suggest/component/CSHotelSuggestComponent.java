/*
 * Binds one hotel suggestion row: an icon, an optional activity badge, several text lines, a
 * right-hand block chosen by the item's query type, and an optional grid of business-area tags.
 * onViewCreated must run before onBindData, because binding uses the views it looks up. A tap on
 * the row records a click event and then hands the converted item to the proxy's onCityClick. A
 * tap on a nested tag does the same with the tag's own item and its rank inside the tag grid.
 */
package com.taobao.trip.commonbusiness.cityselect.modules.hotel.suggest.component;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.zenvelix.commonui.tagview.FilggyAutoTagView;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.trip.commonbusiness.cityselect.base.CSBaseComponent;
import com.taobao.trip.commonbusiness.cityselect.modules.hotel.HotelCSProxy;
import com.taobao.trip.commonbusiness.cityselect.modules.hotel.SuggestionIdGenerator;
import com.taobao.trip.commonbusiness.cityselect.modules.hotel.suggest.adapter.CSBusinessAreaTagAdapter;
import com.taobao.trip.commonbusiness.cityselect.modules.hotel.suggest.net.CSHotelCitySuggestNewNet;
import com.taobao.trip.commonbusiness.cityselect.util.CSUtils;

import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.List;

public class CSHotelSuggestComponent extends CSBaseComponent<CSHotelCitySuggestNewNet.SuggestItem> {

    /**
     * Fallback image used when the item supplies no icon type.
     */
    private final String defaultIcon = "https://gw.alicdn.com/imgextra/i1/O1CN0146HnY41XjGd5kdjxA_!!6000000002959-2-tps-32-32.png";
    private ZenvelixImageView mIcon;
    private ZenvelixImageView mActivityIcon;
    private TextView mTitle;
    private TextView mActivityText;
    private TextView mEnglishName;
    private TextView mAddressInfo;
    private TextView mOtherDesc;
    private TextView mDisplayName;
    private TextView mPrice;
    private View mPriceView;
    private View mBrandView;

    private Context mContext;
    private FilggyAutoTagView mTagView;
    /**
     * The item's query_type is compared with HOTEL and BRAND to pick the right-hand block.
     */
    private static final String HOTEL = "酒店";
    private static final String BRAND = "品牌旗舰店";


    @Override
    public int getLayoutResId() {
        return R.layout.commbiz_zenvelix_city_select_city_suggest_component_hotel_type;
    }

    @Override
    public void onViewCreated(@NonNull View itemView) {
        mContext = itemView.getContext();
        mIcon = itemView.findViewById(R.id.hotel_city_suggest_icon);
        mActivityIcon = itemView.findViewById(R.id.hotel_city_suggest_activity_icon);
        mTitle = itemView.findViewById(R.id.hotel_city_suggest_title);
        mActivityText = itemView.findViewById(R.id.hotel_city_suggest_activity_text);
        mEnglishName = itemView.findViewById(R.id.hotel_city_suggest_english_name);
        mAddressInfo = itemView.findViewById(R.id.hotel_city_suggest_address_info);
        mOtherDesc = itemView.findViewById(R.id.hotel_city_suggest_other_desc);
        mDisplayName = itemView.findViewById(R.id.right_display_Name);
        mPriceView = itemView.findViewById(R.id.right_display_price);
        mPrice = itemView.findViewById(R.id.right_display_price_value);
        mBrandView = itemView.findViewById(R.id.right_display_brand);
        mTagView = (FilggyAutoTagView) findViewById(R.id.hotel_city_suggest_business_area_tag);
    }

    @Override
    public void onBindData(CSHotelCitySuggestNewNet.SuggestItem data, int position) {
        // A null item hides the whole row; the else path sets VISIBLE again, because a recycled
        // row may have been hidden by an earlier null.
        if (data == null){
            itemView.setVisibility(View.GONE);
            return;
        }
        itemView.setVisibility(View.VISIBLE);
        // The icon type string is used directly as the image URL.
        mIcon.setImageUrl(TextUtils.isEmpty(data.getIconType()) ? defaultIcon : data.getIconType());
        if (!TextUtils.isEmpty(data.getActive_url())){
            mActivityIcon.setVisibility(View.VISIBLE);
            mActivityIcon.setImageUrl(data.getActive_url());
        }else {
            mActivityIcon.setVisibility(View.GONE);
        }
        bindTextData(mTitle,data.getSpannedName());
        bindTextData(mActivityText,data.getActiviteDescription());
        bindTextData(mEnglishName,data.getSuggestEnName());
        bindTextData(mAddressInfo,data.getAddressInfo());
        bindTextData(mOtherDesc,data.getDescription());

        String queryType = data.getQuery_type();
        // All three right-hand blocks are hidden first, so the chain below shows at most one and a
        // recycled row cannot keep a stale block. For example, a HOTEL item with an empty price
        // skips the price branch, is not BRAND, and falls through to the display name if one is
        // set.
        mPriceView.setVisibility(View.GONE);
        mBrandView.setVisibility(View.GONE);
        mDisplayName.setVisibility(View.GONE);
        if (TextUtils.equals(queryType,HOTEL) && !TextUtils.isEmpty(data.getPrice())){
            mPriceView.setVisibility(View.VISIBLE);
            bindTextData(mPrice,data.getPrice());
        }else if (TextUtils.equals(queryType,BRAND)){
            mBrandView.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(data.getLevelDisplayNameNew())){
            bindTextData(mDisplayName,data.getLevelDisplayNameNew());
        }

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Row taps only act when the proxy is a HotelCSProxy; with any other proxy the tap
                // neither records a click nor selects a city.
                if (mCSProxy instanceof HotelCSProxy){
                    uploadClickSuggestCityItemProps(v, data, position);
                    mCSProxy.onCityClick(CSHotelCitySuggestNewNet.SuggestItem.convertToCityEntryData(data));
                }
            }
        });

        List<CSHotelCitySuggestNewNet.SuggestItem> gridCityList = data.getBusinessAreaWithCity();
        // Tags appear only for a non-empty list; a null or empty list hides the grid. A new
        // adapter is built on every bind, and the grid is capped at two lines.
        if (gridCityList != null && gridCityList.size() > 0){
            mTagView.setVisibility(View.VISIBLE);
            mTagView.setMaxLine(2);
            CSBusinessAreaTagAdapter adapter = new CSBusinessAreaTagAdapter(mContext,mCSProxy);
            adapter.setDatas(gridCityList);
            adapter.setListener(new CSBusinessAreaTagAdapter.TagItemClickListener() {
                @Override
                public void onItemClick(View view, int position, CSHotelCitySuggestNewNet.SuggestItem item) {
                    if (mCSProxy != null){
                        HashMap paramsData = new HashMap();
                        paramsData.put("sugid", SuggestionIdGenerator.getInstance().getSuggid());
                        // This position is the parameter of onItemClick, i.e. the tag's index in
                        // the grid, which shadows the row position from onBindData.
                        paramsData.put("sugrank", String.valueOf(position));
                        CSUtils.uploadClickSuggestCityGridItemProps(view, paramsData, mCSProxy);
                        mCSProxy.onCityClick(item.convertToCityEntryData(item));
                    }
                }
            });
            mTagView.setAdapter(adapter);

        }else {
            mTagView.setVisibility(View.GONE);
        }

    }


    /**
     * Returns the result of uploadClickProps, or false if building or sending the event throws;
     * the row click handler ignores the return value.
     */
    private boolean uploadClickSuggestCityItemProps(View view, CSHotelCitySuggestNewNet.SuggestItem itemModel, int position) {
        String spmC = getSpmC();
        try {
            HashMap params = new HashMap<>(1);
            String spmD;
            if (itemModel != null) {
                params.put("data", JSON.toJSONString(itemModel));
                // The whole item is serialized to JSON and sent along with its keyword.
                params.put("keyword", itemModel.getKeyWord());
                Intent intent = mCSProxy.getIntent();
                if (intent != null) {
                    // The intent extra ad_city_type defaults to 0 when absent, so subType is then
                    // "0"; with no intent at all, the key is left out.
                    params.put("subType", String.valueOf(intent.getIntExtra("ad_city_type", 0)));
                }
                // For example, region R at position 2 gives spmD "d_R_2", and with an spmC of "c"
                // the event key is "c_d_R_2"; a null item gives "d_2".
                spmD = "d_" + itemModel.getRegion() + "_" + position;
            } else {
                spmD = "d_" + position;
            }
            return CSUtils.uploadClickProps(view, spmC + "_" + spmD, params, spmC, spmD, mCSProxy);
        } catch (Exception e) {
            UniApi.c().e("uploadClickSuggestCityItemProps", e);
        }
        return false;
    }


}
