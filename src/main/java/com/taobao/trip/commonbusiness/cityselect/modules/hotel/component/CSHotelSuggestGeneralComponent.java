/*
 * Fetches a list of suggested cities and shows it as a grid section whose title can carry a
 * highlighted place name. onViewCreated turns off grid expansion and starts the request; the
 * request's cityCode comes from the first history entry with region 1, else "0". Both callback
 * paths end in updateSectionVisibility, which shows the section only when a non-empty list is held
 * and hides it otherwise. The list is replaced only by a successful response, so a later failure
 * leaves any earlier list on screen.
 */
package com.taobao.trip.commonbusiness.cityselect.modules.hotel.component;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.taobao.trip.commonbusiness.cityselect.data.net.CityEntryData;
import com.taobao.trip.commonbusiness.cityselect.data.net.CityListResponseData;
import com.taobao.trip.commonbusiness.cityselect.modules.hotel.net.CSHotelSuggestGeneralNet;
import com.taobao.trip.commonbusiness.cityselect.ui.component.CSGridComponent;
import com.taobao.trip.commonui.util.UIUtils;

import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;

import java.util.List;

public class CSHotelSuggestGeneralComponent extends CSGridComponent {

    /**
     * One wrapper object reused for every update; only its data field is swapped before it is
     * handed to the grid adapter.
     */
    private CityListResponseData.CitySectionData mSectionData = new CityListResponseData.CitySectionData();
    /**
     * Null until a response of the expected type carries data; later failures or unmatched
     * responses leave the last list in place.
     */
    private List<CityEntryData> mDataList;
    private String mSubTitle;
    private CSHotelSuggestGeneralNet.CSSuggestGeneralData mSuggestGeneralData;
    @Override
    public void onViewCreated(@NonNull View view) {
        super.onViewCreated(view);
        mGridAdapter.setNeedExpand(false);
        // The request runs on every view creation, so each new view triggers a fresh network call.
        requestSuggestGeneralData();
    }
    public void requestSuggestGeneralData(){
        CSHotelSuggestGeneralNet.CSSuggestGeneralRequest request = new CSHotelSuggestGeneralNet.CSSuggestGeneralRequest();
        request.cityCode = getUserOwnCityCode();
        CSHotelSuggestGeneralNet.getGeneralRequest(request, new FusionCallBack() {
            @Override
            public void onFinish(FusionMessage message) {
                super.onFinish(message);
                Object obj = message.getResponseData();
                // A missing or differently typed response skips the assignment, and the visibility
                // update below then works with whatever list was held before.
                if (obj instanceof CSHotelSuggestGeneralNet.CSSuggestGeneralResponse){
                    mSuggestGeneralData = ((CSHotelSuggestGeneralNet.CSSuggestGeneralResponse) obj).getData();
                    if (mSuggestGeneralData != null) {
                        mDataList = mSuggestGeneralData.getResult();
                    }
                }
                // Runs even when no data arrived, so an empty result hides the section rather than
                // leaving it half built.
                updateSectionVisibility();
            }
            @Override
            public void onFailed(FusionMessage message) {
                super.onFailed(message);
                // Failure also refreshes visibility, keeping the section consistent with the list
                // currently held.
                updateSectionVisibility();
            }
        });
    }
    /**
     * 取历史记录中第一个 region 为 1 的城市编码,没有则为 "0"
     */
    private String getUserOwnCityCode(){
        List<CityEntryData> historyList = mCSProxy.getHistoryManager().getHistoryList();
        if (historyList != null) {
            for (CityEntryData data : historyList) {
                if (data != null && data.getRegion() == 1) {
                    return data.getCode();
                }
            }
        }
        return "0";
    }
    /**
     * 更新区域是否显示
     * @return true：可见性已改变 false：可见性未改变
     */
    private boolean updateSectionVisibility(){
        boolean isVisibilityChanged;
        // Read before any change so the result can report whether this call flipped the section
        // between shown and hidden.
        final int oldVisibility = itemView.getVisibility();
        if (mDataList != null && mDataList.size() != 0){
            /* 标题的 subTitle 取自第一项,之后清空所有项的 subTitle */
            CityEntryData data = mDataList.get(0);
            // A null first entry skips both the title update and the clearing, yet the section is
            // still shown.
            if ( data != null){
                mSubTitle = data.getSubTitle();
                setTitleText();
                // Subtitles are cleared after the first one is copied, so the text appears once in
                // the title and not under each cell. Calling this again on the same list finds an
                // empty first subtitle, and the title falls back to the plain wording.
                for (CityEntryData entryData : mDataList){
                    entryData.setSubTitle("");
                }
            }

            itemView.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mTitleView.setVisibility(View.VISIBLE);

            // The adapter gets the same list object, so the cleared subtitles are what the cells
            // show.
            mSectionData.data = mDataList;
            mGridAdapter.setData(mSectionData);
            mGridAdapter.notifyDataSetChanged();
        } else {
            itemView.setVisibility(View.GONE);

            mRecyclerView.setVisibility(View.GONE);
            mTitleView.setVisibility(View.GONE);
        }
        // For example, going from GONE to VISIBLE returns true, and staying GONE returns false.
        isVisibilityChanged = (oldVisibility != itemView.getVisibility());
        return isVisibilityChanged;
    }
    public void setTitleText(){
        if (TextUtils.isEmpty(mSubTitle)){
            mTitleView.setText("猜你想搜");
        } else {
            // The subtitle is placed inside a colored font tag, and the text is parsed as HTML so
            // that only that part is colored.
            mTitleView.setText(Html.fromHtml("猜你想搜 <font color='#EDA42F'> " + mSubTitle +"</font> 的热门城市"));
        }
    }
    @Override
    public void onBindData(CityListResponseData.CitySectionData data, int position) {
        // Only the title is taken from the bound data; the grid's items come from the list set by
        // the visibility update. The grid gets 12dp above and 24dp below, converted to pixels.
        mGroupTitle = data.title;
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayoutParams.topMargin = UIUtils.dip2px(12f);
        linearLayoutParams.bottomMargin = UIUtils.dip2px(24f);
        mRecyclerView.setLayoutParams(linearLayoutParams);
    }
}
