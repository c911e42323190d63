package com.taobao.trip.commonbusiness.cityselect.base;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import com.taobao.trip.common.app.UIHelper;
import com.taobao.trip.commonbusiness.cityselect.data.CSTabData;
import com.taobao.trip.commonbusiness.cityselect.data.net.CityEntryData;
import com.taobao.trip.commonbusiness.cityselect.manager.CSHistoryManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The business side of the city select page: each business (hotel, flight, train, ...) reads its
 * arguments, names its tabs and tracking, and handles the city the user picks. Shared here: the
 * page's activity, the cities picked so far in multi-select, and the refresh listeners.
 */
public abstract class BaseCSProxy {

    /** Whether the user picks one city or two. */
    public enum CitySelectType {
        SINGLE, DOUBLE
    }

    /** Told when the selection changed and the page should refresh. */
    public interface OnRefreshUIListener {
        void onRefreshChange();
    }

    private final Activity mActivity;
    private UIHelper mUiHelper;
    private CitySelectType mCitySelectType = CitySelectType.SINGLE;
    private boolean mSecondCitySelect;
    private final List<String> mSelectedCitys = new ArrayList<>();
    public List<OnRefreshUIListener> onRefreshUIListeners = new ArrayList<>();

    private int mInitTabSelectIndex;
    private String mSelectedText;
    private boolean mNearBy;

    /** The page calls parseIntent once the proxy is built, so subclass fields are set by then. */
    public BaseCSProxy(Activity activity) {
        mActivity = activity;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public Intent getIntent() {
        return mActivity != null ? mActivity.getIntent() : null;
    }

    public UIHelper getUiHelper() {
        if (mUiHelper == null) {
            mUiHelper = new UIHelper(mActivity);
        }
        return mUiHelper;
    }

    /** Reads the business's arguments from the page's intent. */
    /** Reads the current city ("bundle_current_city") and whether it is the nearby position ("isNearBy"). */
    public void parseIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        mSelectedText = intent.getStringExtra("bundle_current_city");
        mNearBy = intent.getBooleanExtra("isNearBy", false);
    }

    /** The extra data the opener hands the page ("exta_data_from"), passed on with its requests. */
    public String getExtaDataFrom() {
        Intent intent = getIntent();
        return intent != null ? intent.getStringExtra("exta_data_from") : null;
    }

    public String getSelectedText() {
        return mSelectedText;
    }

    public boolean isNearBy() {
        return mNearBy;
    }

    /** The tab shown first; 0 unless parseIntent chose another. */
    public int getInitTabSelectIndex() {
        return mInitTabSelectIndex;
    }

    public void setInitTabSelectIndex(int index) {
        mInitTabSelectIndex = index;
    }

    public abstract String getPageName();

    public abstract String getPageSpmCnt();

    public abstract String getBizType();

    public abstract String getBizSuggestSpmC();

    public abstract List<CSTabData> getTabList();

    public String getPageTitleName() {
        return "选择城市";
    }

    public abstract String getBizListSpmC(boolean isOverseas);

    /** The user picked the city. */
    /** Keeps a picked city in the history; the business proxy returns it to the caller. */
    public void onCityClick(CityEntryData cityEntryData) {
        if (cityEntryData != null && cityEntryData.getTitle() != null) {
            getHistoryManager().addHistoryItem(cityEntryData);
        }
    }

    public CSHistoryManager getHistoryManager() {
        return CSHistoryManager.getInstance(getBizType());
    }

    /** The region the suggestions are searched in; 0 is domestic. */
    public int getSuggestRegion() {
        return 0;
    }

    public boolean isListDataUseCache() {
        return true;
    }

    public String getSearchBarText() {
        return "";
    }

    /** The API the suggestions are asked from, when the business has its own. */
    public String getSuggestRequestApiName() {
        return null;
    }

    public Map<String, Object> getListRequestExtParam() {
        return new HashMap<>();
    }

    public Map<String, Object> getSuggestRequestExtParam() {
        return new HashMap<>();
    }

    public void setCitySelectType(CitySelectType type) {
        mCitySelectType = type;
        for (OnRefreshUIListener listener : new ArrayList<>(onRefreshUIListeners)) {
            listener.onRefreshChange();
        }
    }

    public boolean isSingleSeclectCity() {
        return mCitySelectType == CitySelectType.SINGLE;
    }

    public void setSecondCitySelect(boolean secondCitySelect) {
        mSecondCitySelect = secondCitySelect;
    }

    /** True while the user is picking the second of two cities. */
    public boolean getSecondCity() {
        return mSecondCitySelect;
    }

    public void addSelectedCitys(String city) {
        if (city != null && !mSelectedCitys.contains(city)) {
            mSelectedCitys.add(city);
        }
    }

    public boolean isSelectedCitys(String city) {
        return city != null && mSelectedCitys.contains(city);
    }

    /** Ticks the suggestion's box when its city is among the picked ones. */
    public void setSuggestSelectState(CheckBox checkBox, String city) {
        if (checkBox != null) {
            checkBox.setChecked(isSelectedCitys(city));
        }
    }

    public void addRefreshUIListener(OnRefreshUIListener listener) {
        if (listener != null && !onRefreshUIListeners.contains(listener)) {
            onRefreshUIListeners.add(listener);
        }
    }
}
