package com.taobao.trip.commonbusiness.commonmap.presenter;

import android.content.Context;

import com.taobao.trip.commonbusiness.commonmap.adapter.MapFloatLayerAdapter;
import com.taobao.trip.commonbusiness.commonmap.biz.CommonMapBiz;
import com.taobao.trip.commonbusiness.commonmap.biz.FloatToolButtonsBiz;
import com.taobao.trip.commonbusiness.commonmap.biz.IBottomTabBarBiz;
import com.taobao.trip.commonbusiness.commonmap.biz.ICommonMapBiz;
import com.taobao.trip.commonbusiness.commonmap.biz.MapManager;
import com.taobao.trip.commonbusiness.commonmap.biz.PoiInfoCardBiz;
import com.taobao.trip.commonbusiness.commonmap.biz.PoiListViewBiz;
import com.taobao.trip.commonbusiness.commonmap.model.MapFloatLayerModelConverter;
import com.taobao.trip.commonbusiness.commonmap.model.MapUIDataModel;
import com.taobao.trip.commonbusiness.commonmap.model.PoiListViewBean;
import com.taobao.trip.commonbusiness.commonmap.model.base.MarkerData;
import com.taobao.trip.commonbusiness.commonmap.view.CommonMapFloatLayerView;
import com.taobao.trip.commonbusiness.commonmap.view.PoiListView;
import com.zenvelix.map.api.addon.TripMarker;
import com.zenvelix.map.api.position.LatLng;

import java.util.ArrayList;
import java.util.List;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.location.LocationVO;
import mivevan.android.uniapi.UniApi;

/**
 * Joins the common map's parts: the markers (through the map biz), the POI list, the tab bar, the
 * bottom card and the tool buttons. A part that was never set is skipped, so a page that shows
 * only the map (e.g. the web view's map) sets the map biz alone.
 */
public class CommonMapPresenter {
    private static final String TAG = "CommonMapPresenter";
    public static final String MODE_CARD = "key_card";
    /** The zoom level the camera takes for a single picked place. */
    private static final int PLACE_ZOOM = 15;

    private final UIHelper mUIHelper;
    private ICommonMapBiz mCommonMapBiz;
    private PoiInfoCardBiz mPoiInfoCardBiz;
    private PoiListViewBiz mPoiListViewBiz;
    private IBottomTabBarBiz mBottomTabBarBiz;
    private FloatToolButtonsBiz mFloatToolButtonsBiz;
    private MapFloatLayerAdapter mFloatLayerAdapter;
    /** The markers on the map, in the order their indexes refer to. */
    private List<MarkerData> mMarkers = new ArrayList<>();

    public CommonMapPresenter(UIHelper uiHelper) {
        mUIHelper = uiHelper;
    }

    public CommonMapPresenter setCommonMapBiz(ICommonMapBiz commonMapBiz) {
        mCommonMapBiz = commonMapBiz;
        return this;
    }

    public CommonMapPresenter setPoiInfoCardBiz(PoiInfoCardBiz poiInfoCardBiz) {
        mPoiInfoCardBiz = poiInfoCardBiz;
        return this;
    }

    public CommonMapPresenter setPoiListViewBiz(PoiListViewBiz poiListViewBiz) {
        mPoiListViewBiz = poiListViewBiz;
        return this;
    }

    public CommonMapPresenter setBottomTabBarBiz(IBottomTabBarBiz bottomTabBarBiz) {
        mBottomTabBarBiz = bottomTabBarBiz;
        return this;
    }

    public CommonMapPresenter setFloatToolButtonsBiz(FloatToolButtonsBiz floatToolButtonsBiz) {
        mFloatToolButtonsBiz = floatToolButtonsBiz;
        return this;
    }

    public void setFloatLayerAdapter(MapFloatLayerAdapter floatLayerAdapter) {
        mFloatLayerAdapter = floatLayerAdapter;
    }

    private MapManager mapManager() {
        return mCommonMapBiz != null ? mCommonMapBiz.getMapManger() : null;
    }

    public boolean isMapInited() {
        MapManager manager = mapManager();
        return manager != null && manager.isMapInited();
    }

    /** Hands the tab bar and lists to the float layer; selectFirstTab also refreshes the list. */
    public void setFloatLayerData(MapUIDataModel dataModel, boolean selectFirstTab) {
        if (mFloatLayerAdapter != null) {
            mFloatLayerAdapter.setFloatLayerData(dataModel, selectFirstTab);
        }
    }

    /** Replaces the markers on the map; moveMap fits the camera to them. */
    public void refreshMarkers(List<MarkerData> markerList, boolean moveMap) {
        mMarkers = markerList != null ? new ArrayList<>(markerList) : new ArrayList<MarkerData>();
        if (mCommonMapBiz != null) {
            mCommonMapBiz.refreshMarkers(mMarkers, moveMap);
        }
        if (mFloatToolButtonsBiz != null) {
            mFloatToolButtonsBiz.refreshOperationBox();
        }
    }

    /** Shows the list of the selected tab again. */
    public void refreshPoiList() {
        if (mPoiListViewBiz != null) {
            mPoiListViewBiz.refreshPoiList(selectedTab());
        }
    }

    private int selectedTab() {
        return mBottomTabBarBiz != null ? mBottomTabBarBiz.getSelectedPosition() : 0;
    }

    public void setBottomTabPostion(int position) {
        if (mBottomTabBarBiz != null) {
            mBottomTabBarBiz.setSelectedPosition(position);
        }
    }

    public boolean isCardShowing() {
        return mPoiInfoCardBiz != null && mPoiInfoCardBiz.isCardShowing();
    }

    /** Closes the card and shows the list and tab bar in the mode ("key_list", "key_close_list"). */
    public void hidePoiCard(String mode) {
        if (mPoiInfoCardBiz != null) {
            mPoiInfoCardBiz.hideCard();
        }
        switchMode(mode);
    }

    private void switchMode(String mode) {
        if (mPoiListViewBiz != null) {
            mPoiListViewBiz.switchCardMode(mode, selectedTab());
        }
        if (mBottomTabBarBiz != null) {
            mBottomTabBarBiz.switchCardMode(mode);
        }
    }

    private void showCard(PoiListViewBean.PoiListItemBean bean) {
        if (bean == null || mPoiInfoCardBiz == null) {
            return;
        }
        switchMode(MODE_CARD);
        mPoiInfoCardBiz.showPoiCard(bean);
    }

    /**
     * Shows the card of the marker at the index: the list item that points at the marker (the
     * selected tab's first), else a card made from the marker itself.
     */
    public void showPoiCard(MapUIDataModel dataModel, int markerIndex) {
        if (dataModel == null) {
            return;
        }
        PoiListViewBean.PoiListItemBean bean = findListItem(dataModel.poiListViewBeanList, markerIndex, selectedTab());
        if (bean == null && dataModel.poiMapMarkerList != null && markerIndex >= 0
                && markerIndex < dataModel.poiMapMarkerList.size() && dataModel.poiMapMarkerList.get(markerIndex) != null) {
            bean = MapFloatLayerModelConverter.genHighLightCardInfo(dataModel.poiMapMarkerList.get(markerIndex));
        }
        showCard(bean);
    }

    static PoiListViewBean.PoiListItemBean findListItem(List<PoiListViewBean> lists, int markerIndex, int selectedTab) {
        if (lists == null || markerIndex < 0) {
            return null;
        }
        List<PoiListViewBean> order = new ArrayList<>(lists);
        if (selectedTab >= 0 && selectedTab < lists.size()) {
            order.add(0, lists.get(selectedTab));
        }
        for (PoiListViewBean list : order) {
            if (list == null || list.listData == null) {
                continue;
            }
            for (PoiListViewBean.PoiListItemBean item : list.listData) {
                if (item != null && item.markerIndex == markerIndex) {
                    return item;
                }
            }
        }
        return null;
    }

    /** Shows the card of the POI a search found. */
    public void showSearchPoiCard(PoiListViewBean.PoiListItemBean bean) {
        showCard(bean);
    }

    /** Centres the map on the search POI's marker and shows its card. */
    public void selectedMarker(PoiListViewBean.PoiListItemBean bean) {
        MapManager manager = mapManager();
        TripMarker marker = manager != null ? manager.getPoiMarker() : null;
        if (marker != null && marker.getPosition() != null) {
            manager.moveToPoint(marker.getPosition(), PLACE_ZOOM, true);
        }
        showCard(bean);
    }

    /** Selects the marker at the index as a tap on it would: the map's listener shows its card. */
    public void selectedMarkerByPosition(int index) {
        MapManager manager = mapManager();
        if (manager != null) {
            manager.selectMarkerByIndex(index);
        }
        if (index >= 0 && index < mMarkers.size() && mMarkers.get(index) != null && mMarkers.get(index).isSelectCenter()
                && manager != null) {
            manager.moveToPoint(mMarkers.get(index).getLatLng());
        }
    }

    /** Fits the markers into the part of the map the list leaves free. */
    public void updateLevelByListState(int state) {
        MapManager manager = mapManager();
        if (manager == null || state == PoiListView.POI_LIST_EXPAND) {
            return;
        }
        int covered = mPoiListViewBiz != null
                ? CommonMapFloatLayerView.floatLayerViewHeight - mPoiListViewBiz.getCurrentListTranslate() : 0;
        manager.updateLevel(mMarkers, CommonMapBiz.JOURNEY_CARD_MARKER_TOP_OFFSET,
                Math.max(covered, CommonMapBiz.JOURNEY_CARD_MARKER_BOTTOM_OFFSET));
    }

    /** Shows the user's position on the map and moves there at the zoom level. */
    public void showMyLocation(LocationVO location, float zoom) {
        if (location == null || mCommonMapBiz == null) {
            if (mUIHelper != null) {
                mUIHelper.showToast("定位失败，请稍后重试", android.widget.Toast.LENGTH_SHORT);
            }
            return;
        }
        mCommonMapBiz.updateLocation(null, location);
        mCommonMapBiz.move2Point(new LatLng(location.getLatitude(), location.getLongitude()), (int) zoom, 0, null);
    }

    /** Shows the user's last known position and moves there. */
    public void showLocation(Context context) {
        if (mCommonMapBiz != null) {
            mCommonMapBiz.showLocation(context);
        }
    }

    /** Moves the camera to the highlighted place. */
    public void showHighLightLocation(LocationVO location) {
        if (location == null || mCommonMapBiz == null) {
            return;
        }
        mCommonMapBiz.move2Point(new LatLng(location.getLatitude(), location.getLongitude()), PLACE_ZOOM, 0, null);
    }

    /**
     * The journey card of a POI needs the journey plans, which no request of this map fetches; the
     * card stays closed.
     */
    public void showJourneyCard(String journeyCardId, String poiId) {
        UniApi.getLogger().d(TAG, "no journey plans for poi " + poiId + " card " + journeyCardId);
    }

    public void removeMarkersAndLine() {
        MapManager manager = mapManager();
        if (manager != null) {
            manager.removeAllMarkers();
            manager.removePolyLine();
            manager.removeSearchMarkers();
        }
    }

    /** Draws each list of points as a line. */
    public void drawPolylinesByLatLng(List<List<LatLng>> polylines) {
        MapManager manager = mapManager();
        if (manager != null) {
            manager.drawPolylinesByLatLng(polylines);
        }
    }
}
