/*
 * Hosts an interactive map whose setup comes from a subclass through initMap and whose network
 * replies are turned into a MapUIDataModel through convertData2CommonMap. onCreate starts location
 * updates and builds the presenter; onViewCreated runs initView, which wires the float-layer
 * listeners, builds the MapManager and biz objects in initBiz, then starts the map with
 * mMapResultCallBack. Requests go through reqestMapData, which holds one request back until the
 * presenter reports the map is initialised and replays it in onMapReady. Replies are either a
 * single hot POI added straight to the map or a model converted on a worker thread and applied on
 * the UI thread. When a search point crosses the mainland/abroad boundary, the map is rebuilt and
 * the pending search is sent from the map callbacks once mIsChangingMap is seen.
 */
package com.taobao.trip.commonbusiness.commonmap;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.zenvelix.fast.R;
import com.zenvelix.map.BoundsPointJudgeUtil;
import com.zenvelix.map.ZenvelixMapView;
import com.zenvelix.map.api.ZenvelixMap;
import com.zenvelix.map.api.addon.TripMarker;
import com.zenvelix.map.api.camera.CameraPosition;
import com.zenvelix.map.api.position.LatLng;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.trip.common.util.Utils;
import com.taobao.trip.commonbusiness.commonmap.adapter.MapFloatLayerAdapter;
import com.taobao.trip.commonbusiness.commonmap.biz.BottomTabBarBiz;
import com.taobao.trip.commonbusiness.commonmap.biz.CommonMapBiz;
import com.taobao.trip.commonbusiness.commonmap.biz.CommonMapConfig;
import com.taobao.trip.commonbusiness.commonmap.biz.FloatToolButtonsBiz;
import com.taobao.trip.commonbusiness.commonmap.biz.FloatToolButtonsClickCallBack;
import com.taobao.trip.commonbusiness.commonmap.biz.MapManager;
import com.taobao.trip.commonbusiness.commonmap.biz.MarkerBitmapFactory;
import com.taobao.trip.commonbusiness.commonmap.biz.OnBottomTabBarItemClickListener;
import com.taobao.trip.commonbusiness.commonmap.biz.OnFloatToolButtonsClickListener;
import com.taobao.trip.commonbusiness.commonmap.biz.OnPoiCardCloseListener;
import com.taobao.trip.commonbusiness.commonmap.biz.PoiInfoCardBiz;
import com.taobao.trip.commonbusiness.commonmap.biz.PoiListActionListener;
import com.taobao.trip.commonbusiness.commonmap.biz.PoiListViewBiz;
import com.taobao.trip.commonbusiness.commonmap.model.BottomTabBarBean;
import com.taobao.trip.commonbusiness.commonmap.model.MapConfigModel;
import com.taobao.trip.commonbusiness.commonmap.model.MapFloatLayerModelConverter;
import com.taobao.trip.commonbusiness.commonmap.model.MapUIDataModel;
import com.taobao.trip.commonbusiness.commonmap.model.PoiListViewBean;
import com.taobao.trip.commonbusiness.commonmap.model.base.PoiInfoData;
import com.taobao.trip.commonbusiness.commonmap.model.net.MapPoiSearchNet;
import com.taobao.trip.commonbusiness.commonmap.model.net.MapTabData;
import com.taobao.trip.commonbusiness.commonmap.presenter.CommonMapPresenter;
import com.taobao.trip.commonbusiness.commonmap.presenter.MapActionCallBack;
import com.taobao.trip.commonbusiness.commonmap.presenter.MapDataResponseCallBack;
import com.taobao.trip.commonbusiness.commonmap.tracker.MapSpmHandler;
import com.taobao.trip.commonbusiness.commonmap.utils.CommonMapUtils;
import com.zenvelix.commonui.utils.CommonRemoteBusiness;
import com.taobao.trip.commonbusiness.commonmap.view.CommonMapFloatLayerView;
import com.taobao.trip.commonbusiness.utils.CollectionUtils;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.executor.GlobalExecutorService;
import mivevan.android.location.LocationChangeListener;
import mivevan.android.location.LocationManager;
import mivevan.android.location.LocationVO;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * 通用地图基类，子类提供地图配置和数据转换
 */
public abstract class BaseCommonMapFragment extends Fragment implements MapDataResponseCallBack {
	public static final String TAG = BaseCommonMapFragment.class.getSimpleName();
	/**
	 * Wraps the MapManager created in initBiz and keeps the single searched POI shown on its card,
	 * which afterMakerSelect and the search marker click both read.
	 */
	private CommonMapBiz mCommonMapBiz;
	/**
	 * Outside listener for the float tool buttons; each built-in handler logs its click first,
	 * then forwards here when this is set.
	 */
	OnFloatToolButtonsClickListener mFloatToolButtonsClickListener;
	OnBottomTabBarItemClickListener mBottomTabBarItemClickListener;
	private MapActionCallBack mapActionListener;
	public CommonMapPresenter mCommonMapPresenter;
	private LocationManager mLocationManager = LocationManager.getInstance();
	public LocationVO mLocationVO;
	public LatLng mLocationLatLng;
	public LatLng mOriginPoiLatLng;//地图配置传入的初始POI坐标
	public MapConfigModel mMapConfigModel;
	private String mInitTabName;
	private UIHelper mUIHelper;
	private MarkerBitmapFactory mMarkerBitmapFactory;
	private long startTime, endTime;
	public CommonMapFloatLayerView mMapFloatLayerView;
	private PoiListViewBiz mPoiListViewBiz;
	private PoiInfoCardBiz mPoiInfoCardBiz;
	private BottomTabBarBiz mBottomTabBarBiz;
	private FloatToolButtonsBiz mFloatToolButtonsBiz;
	private MapFloatLayerAdapter mFloatLayerAdapter;
	/**
	 * Holds at most one request made before the map was ready; a second early call overwrites the
	 * first, and reqestMapData clears it once a request is sent.
	 */
	private IMTOPDataObject mCacheRequest;
	private int mCacheRequestCode;

	/**
	 * Keeps mLocationVO and mLocationLatLng current; a null update clears mLocationVO but leaves
	 * the previous mLocationLatLng, which requestPoiSearch then still sends.
	 */
	private LocationChangeListener mLocationChangeListener = new LocationChangeListener() {
		@Override
		public void onLocationChange(LocationVO locationVO) {
			BaseCommonMapFragment.this.mLocationVO = locationVO;
			if (mLocationVO == null) {
				return;
			}
			double lat = mLocationVO.getLatitude();
			double lon = mLocationVO.getLongtitude();
			mLocationLatLng = new LatLng(lat, lon);
		}

		@Override
		public void onLocationFailed(int errorCode, String errorMsg) {

		}
	};

	/**
	 * Common failure path for both error callbacks: closes the loading dialog, toasts, logs the
	 * failure, redraws markers from the last good model so the map is not left empty, then hands
	 * the reason to the onRequestFail hook.
	 */
	private void handleRequestError(String reason, String errorCode) {
		if (mUIHelper != null) {
            mUIHelper.dismissDialog();
			mUIHelper.showToast("网络异常", Toast.LENGTH_SHORT);
		}
		CommonMapUtils.trackMapFail("Map_Data_Request");
		refreshMapMarkers();
		onRequestFail(reason, errorCode);
	}

	/**
	 * Latest converted model; written by the worker thread in processResponseData or by
	 * setMapBizData, and read by marker refresh, card close, marker selection and mapDataIsNull.
	 */
	MapUIDataModel mMapUIDataModel;

	/**
	 * Splits reply handling across threads: conversion runs on the global executor, and all view
	 * work is posted back to the UI thread in a fixed order, so the default tab is chosen before
	 * onRequestSuccess and setMapData see the model.
	 */
	private void processResponseData(final BaseOutDo outDo, final int requestCode, final boolean isRefreshUI){
		//交给线程池,数据的model转换
		GlobalExecutorService.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				mMapUIDataModel = convertData2CommonMap(outDo, requestCode);
				// A null model or a detached fragment ends the work silently, with no error path
				// taken.
				if(mMapUIDataModel == null || getActivity() == null){
					return;
				}
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						setDefaultSelectedItemIndex(mMapUIDataModel, requestCode);
						onRequestSuccess(mMapUIDataModel, requestCode);
						setMapData(mMapUIDataModel, isRefreshUI);
						afterDataRander(requestCode);
					}
				});
			}
		});

	}

	/**
	 * Chooses the initially selected bottom tab by title. With mInitTabName "Food" and item titles
	 * "All", "Food", selectedPos becomes 1; if no title matches, selectedPos is left as the model
	 * set it.
	 */
	private void setDefaultSelectedItemIndex(MapUIDataModel dataModel, int requestCode){
		if(dataModel == null){
			return;
		}
		// 搜索周边的请求不切换默认tab
		if(requestCode == 1){
			return;
		}
		if(TextUtils.isEmpty(mInitTabName)){
			return;
		}
		BottomTabBarBean tabBarData = dataModel.bottomTabBarData;
		if(tabBarData == null || tabBarData.itemList == null){
			return;
		}
		// The first matching title wins, so duplicate titles resolve to the lowest index.
		for (int i = 0; i < dataModel.bottomTabBarData.itemList.size(); i++) {
			BottomTabBarBean.BottomTabBarItemBean itemData = dataModel.bottomTabBarData.itemList.get(i);
			if(mInitTabName.equals(itemData.title)){
				tabBarData.selectedPos = i;
				return;
			}
		}
	}

	/**
	 * Logs a successful data request with a zero duration and tells the action listener which
	 * request code finished rendering.
	 */
	private void afterDataRander(int requestCode){
		CommonMapUtils.trackMapSuccess("Map_Data_Request", 0);
		if(mapActionListener != null){
			mapActionListener.afterMapDataRander(requestCode);
		}
	}

	/**
	 * Reapplies the POI list and markers of the current model; does nothing until a model exists.
	 */
	final void refreshMapMarkers() {
		if (mMapUIDataModel != null) {
			mCommonMapPresenter.refreshPoiList();
			mCommonMapPresenter.refreshMarkers(mMapUIDataModel.poiMapMarkerList, true);
		}
	}

	/**
	 * Receives map lifecycle events; the same instance is passed to MapManager.init and to every
	 * reinit, so region switches land here too.
	 */
	private MapManager.MapResultCallBack mMapResultCallBack = new MapManager.MapResultCallBack() {
		@Override
		public void onMapReady(ZenvelixMap map, boolean isMapInitSuccess) {
			// On failed init the listener still hears onMapReady(false), but no camera move or
			// request follows.
			if (!isMapInitSuccess) {
				CommonMapUtils.trackMapFail("Map_Init");
				if (mapActionListener != null) {
					mapActionListener.onMapReady(isMapInitSuccess);
				}
				UniApi.getLogger().e(TAG, "地图初始化失败！");
				return;
			}
			// A normal start centres on the configured origin POI; after a region switch it
			// centres on the point that triggered the switch.
			LatLng destLatlng;
			if (!mIsChangingMap) {
				destLatlng = mOriginPoiLatLng;
			} else {
				destLatlng = new LatLng(mNearByLat, mNearByLon);
			}
			mMapManager.moveToPoint(destLatlng, mPoiZoomRadius, false);

			// Duration is measured from onCreate, so a reinit reports time since the fragment was
			// created.
			CommonMapUtils.trackMapSuccess("Map_Init", System.currentTimeMillis() - startTime);

			if (mapActionListener != null) {
				mapActionListener.onMapReady(isMapInitSuccess);
			}

			// After a rebuild, a pending POI id from the search page takes priority over a search
			// around the stored centre; clearing the flag keeps onCameraChangeFinish from sending
			// the search a second time.
			if (mIsChangingMap) {
				if (!TextUtils.isEmpty(mSearchedPoiId)) {
					requestPoiSearch(mSearchedDestId, mSearchedPoiId);
				} else {
					IMTOPDataObject request = buildSearchAroundReuquest(String.valueOf(mNearByLat), String.valueOf(mNearByLon));
					reqestMapData(request, 1, true, true);
				}
				mIsChangingMap = false;
			}
			// Replays the request held while the map was starting, without a loading dialog;
			// reqestMapData clears the held request once it is sent.
			if (mCacheRequest != null) {
				reqestMapData(mCacheRequest, mCacheRequestCode, true, false);
			}
		}

		@Override
		public void onMapClick(LatLng latLng) {
		}

		@Override
		public void onCameraChangeFinish(CameraPosition position) {
			UniApi.getLogger().d(TAG, ">>>>>>>滑动地图了");
			if (mapActionListener != null) {
				mapActionListener.onCameraChangeFinish(position);
			}
			// Handles a region switch when this callback sees the flag before onMapReady; it
			// always sends the search-around request with request code 1.
			if (mIsChangingMap) {
				IMTOPDataObject request = buildSearchAroundReuquest(String.valueOf(mNearByLat), String.valueOf(mNearByLon));
				reqestMapData(request, 1, true,true);
				mIsChangingMap = false;
			}
		}

		@Override
		public void onCameraChange(CameraPosition position) {

		}
	};

	/**
	 * 地图初始配置
	 */
	public abstract MapConfigModel initMap();

	/**
	 * Handles the search page result for request code 18: reads poiId, cityId, keyWord and
	 * isAbroad, where only "1" means abroad, then clears the map, hides the list card and selects
	 * the first tab before searching.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK && requestCode == 18) {
			if (data == null) {
				return;
			}
			String destId = data.getStringExtra("poiId");
			String mSearchDestId = data.getStringExtra("cityId");
			searchKeyWord = data.getStringExtra("keyWord");
			mMapFloatLayerView.setSearchText(searchKeyWord);
			String isAbroadParam = data.getStringExtra("isAbroad");
			boolean isAbroad = false;
			if (TextUtils.equals(isAbroadParam, "1")) {
				isAbroad = true;
			}
			mMapManager.clearAllData();
			mCommonMapPresenter.hidePoiCard("key_list");
			mCommonMapPresenter.setBottomTabPostion(0);
			// When the region changes, the ids are stored and the map rebuilt, and onMapReady
			// later calls requestPoiSearch with them; otherwise the search goes out at once.
			if (isAbroad != mIsAbroad) {
				mIsAbroad = isAbroad;
				mSelectedMarker = null;
				mSearchedPoiId = destId;
				mSearchedDestId = mSearchDestId;
				mIsChangingMap = true;
				mMapManager.reinit(getActivity(), mIsAbroad, mMapResultCallBack);
			} else {
				requestPoiSearch(mSearchDestId, destId);
			}
		}

	}

	/**
	 * Asks for location updates before the view exists and falls back to the last known location
	 * if no update has arrived by the end of this method; startTime feeds the Map_Init duration.
	 */
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startTime = System.currentTimeMillis();
		mLocationManager.requestLocation(mLocationChangeListener);
		mUIHelper = new UIHelper(getActivity());
		mCommonMapPresenter = new CommonMapPresenter(mUIHelper);
		mMarkerBitmapFactory = new MarkerBitmapFactory(getActivity());
		if (mLocationVO == null) {
			mLocationVO = mLocationManager.getLastLocation();
		}

	}

	/**
	 * The layout must contain the map view and float layer ids that initView looks up.
	 */
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.commonbusiness_common_map, container, false);
	}

	/**
	 * initView must run first, because it fills mMapConfigModel from initMap and finds the float
	 * layer view.
	 */
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView(view);
		mMapFloatLayerView.setFloatLayerConfig(mMapConfigModel);
	}

	/**
	 * The lifecycle methods forward to the map view only after initView has found it.
	 */
	@Override
	public void onStart() {
		super.onStart();
		if (mCommonMapView != null) {
			mCommonMapView.onStart();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mCommonMapView != null) {
			mCommonMapView.onResume();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mCommonMapView != null) {
			mCommonMapView.onPause();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (mCommonMapView != null) {
			mCommonMapView.onStop();
		}
	}

	/**
	 * The map view is destroyed with the fragment's view, not in onDestroy.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (mCommonMapView != null) {
			mCommonMapView.onDestroy();
		}
	}

	/**
	 * Clears the shared CommonMapConfig singleton, so any other reader of that config loses it
	 * once this fragment is destroyed.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		CommonMapConfig.getInstance().clearMapConfig();
	}

	/**
	 * Order matters: the config is read first, then the views are found and listeners registered,
	 * then initBiz builds MapManager, which must exist before init and setMarkerSelectListener are
	 * called on it.
	 */
	private void initView(View view) {
		// initMap must return a non-null model, because initBiz reads it without a check.
		mMapConfigModel = initMap();
		mCommonMapView = (ZenvelixMapView) view.findViewById(R.id.fmv_common_map_view);
		mMapFloatLayerView = (CommonMapFloatLayerView) view.findViewById(R.id.cmflv_float_layer_view);
		mFloatLayerAdapter = new MapFloatLayerAdapter(getActivity(), mMapFloatLayerView);
		mCommonMapPresenter.setFloatLayerAdapter(mFloatLayerAdapter);
		// Each button handler logs a click event, forwards to the outside listener if one is set,
		// and then runs the built-in behaviour.
		mMapFloatLayerView.registerFloatToolBtnsClickListener(new OnFloatToolButtonsClickListener() {
			@Override
			public void onSearchAroundBtnClick() {
                MapSpmHandler.uploadClickProps(null, "searchNearbyBtn", null,
                        CommonMapUtils.generateSpm(mSpmAB, "search_nearby_btn", "1", -1));
				if (mFloatToolButtonsClickListener != null) {
					mFloatToolButtonsClickListener.onSearchAroundBtnClick();
				}
				mMapFloatLayerView.resetSearchText();
				searchAroundHerePOI();
			}

			@Override
			public void onLocateBtnClick() {
				MapSpmHandler.uploadClickProps(null, "locationBtn", null,
                        CommonMapUtils.generateSpm(mSpmAB, "location_btn", "1", -1));
				if (mFloatToolButtonsClickListener != null) {
					mFloatToolButtonsClickListener.onLocateBtnClick();
				}
				mCommonMapPresenter.showMyLocation(mLocationVO, mLocationZoomRadius);
			}

			@Override
			public void onCloseMapBtnClick() {
				MapSpmHandler.uploadClickProps(null, "closeMapBtn", null,
                        CommonMapUtils.generateSpm(mSpmAB, "close_map_btn", "1", -1));
				if (mFloatToolButtonsClickListener != null) {
					mFloatToolButtonsClickListener.onCloseMapBtnClick();
				}
				// Shrinking the marker and clearing the search text happen only while a list
				// marker is selected.
				if (mSelectedMarker != null) {
					mMapManager.NarrowMarkerSize(mSelectedMarker);
					mMapFloatLayerView.resetSearchText();
					searchKeyWord = "";
				}
			}

			@Override
			public boolean onSearchClick() {
				// Always returns true. With no outside listener, or when that listener returns
				// true, no search page opens; otherwise the destination id is passed only for the
				// "map_search_poi" search type, together with the current keyword.
				MapSpmHandler.uploadClickProps(null, "map_search_poi_click", null,
                        CommonMapUtils.generateSpm("map_search_poi_click", "1", -1));
				if (mFloatToolButtonsClickListener == null) {
					return true;
				}
				boolean needInterrupt = mFloatToolButtonsClickListener.onSearchClick();
				if (needInterrupt) {
					return true;
				}
				String destId = null;
				if (mMapConfigModel != null && "map_search_poi".equals(mMapConfigModel.getSearchType())) {
					destId = mMapConfigModel.getDestId();
				}
				CommonMapUtils.jump2SearchPage(getActivity(), "spoi_map_suggest", destId, searchKeyWord);
				return true;
			}

			@Override
			public void onPlayBtnClick(String journeyCardId) {
				if (Utils.isDebugable(getActivity())) UIHelper.showToast(getActivity(),"切换玩法",Toast.LENGTH_SHORT);
				MapSpmHandler.uploadClickProps(null, "journey_card", null,
                        CommonMapUtils.generateSpm(mSpmAB, "journey_card", "1", -1));
				mMapFloatLayerView.resetSearchText();
				mCommonMapPresenter.showJourneyCard(journeyCardId,mPoiId);
			}

			@Override
			public void onLocation2HighLight() {
				// Recentres on the POI marker by copying its position into a new LocationVO;
				// nothing happens if there is no marker or position.
				MapSpmHandler.uploadClickProps(null, "map_go_to_highLight_click", null,
						CommonMapUtils.generateSpm("map_go_to_highLight_click", "1", -1));
				TripMarker poiMarker = mMapManager.getPoiMarker();
				if (poiMarker == null || poiMarker.getPosition() == null) {
					return;
				}
				LocationVO highLightLocation = new LocationVO();
				highLightLocation.setLatitude(poiMarker.getPosition().getLatitude());
				highLightLocation.setLongtitude(poiMarker.getPosition().getLongitude());
				mCommonMapPresenter.showHighLightLocation(highLightLocation);
			}

			// Opens an external map app with a route from the last known device location to the
			// POI marker; it needs both ends and silently does nothing otherwise.
			@Override
			public void onNav2HighLightLocation() {
				String spmValue = CommonMapUtils.generateSpm("map_navi_hightLight_click", "1", -1);
                MapSpmHandler.uploadClickProps(null, "map_navi_hightLight_click", null, spmValue);
				TripMarker endTripMarker = mMapManager.getPoiMarker();
				if (endTripMarker == null || endTripMarker.getPosition() == null) {
					return;
				}
				LatLng destLatLng = null;
				try {
					destLatLng = new LatLng(endTripMarker.getPosition().getLatitude(), endTripMarker.getPosition().getLongitude());
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Uses LocationManager's last location directly instead of mLocationVO.
				LocationVO locationVO = LocationManager.getInstance().getLastLocation();
				LatLng startLatLng = null;
				if (locationVO != null) {
					startLatLng = new LatLng(locationVO.getLatitude(), locationVO.getLongtitude());
				}
				if (destLatLng != null && startLatLng != null)
					CommonMapUtils.openMapApp(getActivity(), startLatLng, "我的位置", destLatLng, endTripMarker.getTitle());
			}
		});


		// Logs the tab click with the shared spoi type, lets the outside listener switch data,
		// then redraws markers from the current model.
		mMapFloatLayerView.registerBottomTabBarItemClickListener(new OnBottomTabBarItemClickListener() {
			@Override
			public void itemClick(BottomTabBarBean.BottomTabBarItemBean data) {
				HashMap<String, String> bottomTabBarExpoProp = new HashMap<>(2);
				String spm = CommonMapUtils.generateSpm(mSpmAB, "mapTabbar", "tab", -1);
				bottomTabBarExpoProp.put("spm", spm);
				bottomTabBarExpoProp.put("type", CommonMapConfig.getInstance().mSpoiType);
                MapSpmHandler.uploadClickProps(null, "mapTabbar", bottomTabBarExpoProp, spm);
				if (mBottomTabBarItemClickListener != null) {
					mBottomTabBarItemClickListener.itemClick(data);
				}
				refreshMapMarkers();
			}
		});
		// Closing the card undoes a selection: the list marker shrinks, search markers and any
		// route line go away, and the full marker set is redrawn only if something extra had been
		// drawn. It does nothing when mapDataIsNull.
		mMapFloatLayerView.registerPoiCardCloseListener(new OnPoiCardCloseListener() {
			@Override
			public void onPoiCardClose() {
				MapSpmHandler.uploadClickProps(null, "closeMapBtn", null,
                        CommonMapUtils.generateSpm(mSpmAB, "close_map_btn", "1", -1));
				if (mapDataIsNull()) {
					return;
				}
				if (mSelectedMarker != null) {
					mMapManager.NarrowMarkerSize(mSelectedMarker);
				}
				if (mSearchMarker != null) {
					mMapManager.removeSearchMarkers();
				}
				boolean removePolyLine = mMapManager.removePolyLine();
				if (removePolyLine || mSearchMarker != null || mMapManager.mHasHighLightMarker) {
					mSearchMarker = null;
					if (mMapUIDataModel != null) {
						mCommonMapPresenter.refreshMarkers(mMapUIDataModel.poiMapMarkerList, true);
					}
				}
				mCommonMapPresenter.hidePoiCard("key_list");
				mMapFloatLayerView.resetSearchText();
				searchKeyWord = "";
			}
		});
		// A list item with markerIndex -1 has no marker to select; list state changes adjust the
		// map level through the presenter.
		mMapFloatLayerView.registerListActionListener(new PoiListActionListener() {
			@Override
			public void onListViewItemClick(PoiListViewBean.PoiListItemBean bean) {
				MapSpmHandler.uploadClickProps(null, "map_poi_list_item", null,
                        CommonMapUtils.generateSpm(mSpmAB, "poilist", "list", -1));
				if (bean.markerIndex != -1) {
					mCommonMapPresenter.selectedMarkerByPosition(bean.markerIndex);
				}
			}

			@Override
			public void onListStateChange(int state) {
				mCommonMapPresenter.updateLevelByListState(state);
			}
		});


		// Must follow the listener setup, since mMapFloatLayerView is needed by the biz objects
		// built here.
		initBiz(mMapConfigModel);
		// 创建地图
		mMapManager.init(getActivity(), mCommonMapView, mMapConfigModel, mMapResultCallBack);
		// 监听地图marker的选中
		mMapManager.setMarkerSelectListener(new MapManager.MarkerSelectListener() {
			// po is the marker's index in the model's POI list and is passed to showPoiCard; the
			// card is shown only when the model has list beans.
			@Override
			public void onMarkerSelectChanged(ZenvelixMap map, int po, TripMarker marker) {
				if(mapActionListener != null){
					mapActionListener.clickMarker();
				}
				if (po < 0) {
					// 下标为负时是搜索选中的poi
					mSearchMarker = marker;
					if (mCommonMapBiz != null) {
						mCommonMapPresenter.showSearchPoiCard(mCommonMapBiz.getSinglePoiInfo());
					}
					return;
				}
				mSelectedMarker = marker;
				if (mMapUIDataModel != null && mMapUIDataModel.poiListViewBeanList != null) {
					mCommonMapPresenter.showPoiCard(mMapUIDataModel, po);
				}
				MapSpmHandler.uploadClickProps(null, "map_poi_marker_click", null,
						CommonMapUtils.generateSpm("map_poi_marker_click", "1", -1));
			}

			@Override
			public void onNothingSelect(ZenvelixMap map) {
			}
		});
	}

	/**
	 * Copies the config values the fragment keeps, creates the MapManager and the biz objects
	 * bound to the float layer view, and chains them into the presenter; running it again replaces
	 * the MapManager.
	 */
	private void initBiz(MapConfigModel mapModel) {
		mSpmAB = mapModel.getSpmAB();
		mPoiId = mapModel.getPoiId();
		mDestId = mapModel.getDestId();
		mOriginPoiLatLng = mapModel.getOriginPoiLatLng();
		mPoiZoomRadius = mapModel.getPoiZoomRadius();
		mLocationZoomRadius = mapModel.getLoactionZoomRadius();
		mIsAbroad = mapModel.isAbroad();
		mUiHelper = new UIHelper(getActivity());
		mMapManager = new MapManager();
		mCommonMapBiz = new CommonMapBiz(mMapManager);
		mPoiListViewBiz = new PoiListViewBiz(mMapFloatLayerView);
		mPoiInfoCardBiz = new PoiInfoCardBiz(mMapFloatLayerView);
		mBottomTabBarBiz = new BottomTabBarBiz(mMapFloatLayerView);
		mFloatToolButtonsBiz = new FloatToolButtonsBiz(mMapFloatLayerView);
		// The presenter only receives its biz objects here, so presenter calls that depend on them
		// must wait until initView has run.
		mCommonMapPresenter.setCommonMapBiz(mCommonMapBiz)
				.setPoiInfoCardBiz(mPoiInfoCardBiz)
				.setPoiListViewBiz(mPoiListViewBiz)
				.setBottomTabBarBiz(mBottomTabBarBiz)
				.setFloatToolButtonsBiz(mFloatToolButtonsBiz);
	}

	/**
	 * Each register method keeps one listener and replaces any earlier one.
	 */
	public void registFloatToolBtnsClickListener(FloatToolButtonsClickCallBack callback) {
		mFloatToolButtonsClickListener = callback;
	}

	public void registMapActionCallBack(MapActionCallBack callback){
		mapActionListener = callback;
	}

	public void registTabBarItemClickListener(OnBottomTabBarItemClickListener callback) {
		mBottomTabBarItemClickListener = callback;
	}

	/**
	 * Shorthand that always shows the loading dialog.
	 */
	public void reqestMapData(IMTOPDataObject obj, int requestCode, boolean refreshUI) {
		reqestMapData(obj, requestCode, refreshUI, true);
	}

	/**
	 * Sends obj through CommonRemoteBusiness and routes the reply to setCardData or to
	 * handleRequestError; a null obj is ignored and nothing is sent.
	 */
	public void reqestMapData(IMTOPDataObject obj, final int requestCode, final boolean refreshUI, boolean showLoadingDialog) {
		if (obj == null) {
			return;
		}
		// 地图未初始化完成时先缓存请求，地图就绪后再发出
		if (mCommonMapPresenter == null || !mCommonMapPresenter.isMapInited()) {
			mCacheRequest = obj;
			mCacheRequestCode = requestCode;
			return;
		}
		// The dialog is shown on mUIHelper, while setCardData dismisses one on mUiHelper, which
		// initBiz creates.
		if (showLoadingDialog) mUIHelper.showLoadingWithMessage("加载中...");
		CommonRemoteBusiness remoteBusiness = CommonRemoteBusiness.createRequest(obj);
		remoteBusiness.addListener(new IRemoteBaseListener() {
			@Override
			public void onSuccess(int requestType, MtopResponse response, BaseOutDo outDo, Object handy) {
				// Returns early when there is no reply object or no MapManager; otherwise the map
				// view is shown before the data is applied.
				if (outDo == null || mMapManager == null) {
					return;
				}
				mUIHelper.dismissDialog();
				mMapManager.showMapView();
				setCardData(outDo,requestCode,refreshUI);
			}

			@Override
			public void onError(int requestType, MtopResponse response, Object handy) {
				handleRequestError("requset fail", response.getRetCode());
			}

			@Override
			public void onSystemError(int requestType, MtopResponse response, Object handy) {
				handleRequestError("requset fail", String.valueOf(requestType));
			}
		});
		// The runtime class of the object returned by getMapDataResponseClass is used as the reply
		// type.
		remoteBusiness.call(getMapDataResponseClass().getClass());
		// Clearing the held request here means a request replayed from onMapReady is sent only
		// once.
		mCacheRequest = null;
		mCacheRequestCode = 0;
	}

	/**
	 * A search reply that has a single hot POI is drawn right away as one marker with its card;
	 * other search replies with biz data, and all other reply types, go through conversion. A
	 * search reply with neither produces no update. Exceptions are logged.
	 */
	private void setCardData(BaseOutDo datas, int requestCode, boolean refreshUI) {
		try {
			if(datas instanceof MapPoiSearchNet.SpoiMapSearchResponse){
				MapTabData mapTabData = ((MapPoiSearchNet.SpoiMapSearchResponse) datas).getData();
				if(mapTabData != null && mapTabData.moduleData != null && mapTabData.moduleData.getSingleHotPoiModule() != null){
					// The list item bean is stored only if the marker was added; card type 19 is
					// set on it before it reaches CommonMapBiz.
					if(mMapManager.addPoiMarker(new PoiInfoData(mapTabData.moduleData.getSingleHotPoiModule().getRichPicture()), false)){
						PoiListViewBean.PoiListItemBean listItemBean = MapFloatLayerModelConverter.convertNetBean2ItemBean(mapTabData.moduleData.getSingleHotPoiModule().getRichPicture());
						if (listItemBean != null) {
							listItemBean.mCardType = 19;
						}
						mCommonMapBiz.setSinglePoiItemBean(listItemBean);
					}
					// onRequestSuccess receives a null model on this path, so implementations must
					// handle null.
					onRequestSuccess(null, requestCode);
                    TripMarker endPoiMarker = mMapManager.getPoiMarker();
                    afterMakerSelect(endPoiMarker);
				}else if(mapTabData != null && mapTabData.getBizData() != null){
					processResponseData(datas,requestCode,refreshUI);
				}
			}else if (datas != null) {
				processResponseData(datas,requestCode,refreshUI);
			} else {
				handleRequestError("response is null", "");
			}
			mUiHelper.dismissDialog();
		} catch (Exception e) {
			UniApi.getLogger().e(TAG, e.toString());
		}
	}

	/**
	 * Treats the single searched POI as a marker click: the listener is told, the marker becomes
	 * mSearchMarker, and the presenter selects it using the stored POI info.
	 */
	private void afterMakerSelect(TripMarker marker) {
		if (mapActionListener != null) {
			mapActionListener.clickMarker();
		}
		mSearchMarker = marker;
		mCommonMapPresenter.selectedMarker(mCommonMapBiz.getSinglePoiInfo());
	}

	public void setInitTabName(String initTabName){
		mInitTabName = initTabName;
	}

	/**
	 * Stores the model without drawing it; setMapData or refreshMapMarkers draws it.
	 */
	public void setMapBizData(MapUIDataModel data){
		mMapUIDataModel = data;
	}

	/**
	 * Does nothing before initView has created the adapter or when datas is null. If no card is
	 * showing, markers are always refreshed; for example, refreshUI false with no card still
	 * refreshes with true.
	 */
	public void setMapData(MapUIDataModel datas, boolean refreshUI) {
		if (mCommonMapPresenter != null && mFloatLayerAdapter != null) {
			if (datas == null) {
				return;
			}
			mCommonMapPresenter.setFloatLayerData(datas, refreshUI);
			if (!mCommonMapPresenter.isCardShowing()) {
				refreshUI = true;
			}
			mCommonMapPresenter.refreshMarkers(datas.poiMapMarkerList, refreshUI);
		}
	}

	/**
	 * Created in initBiz; every map operation in this class goes through it.
	 */
	MapManager mMapManager;
	private UIHelper mUiHelper;
	private ZenvelixMapView mCommonMapView;
	float mLocationZoomRadius;
	private float mPoiZoomRadius;

	private boolean mIsAbroad;
	String mPoiId;
	private String mDestId;
	/**
	 * POI and city ids kept across a region rebuild for onMapReady; requestPoiSearch empties them.
	 */
	private String mSearchedPoiId;
	private String mSearchedDestId;
	/**
	 * Set just before a reinit and cleared by whichever map callback sends the follow-up request.
	 */
	private boolean mIsChangingMap;
	TripMarker mSelectedMarker;
	TripMarker mSearchMarker;
	/**
	 * Map centre captured by searchAroundHerePOI, reused after a rebuild to move the camera and
	 * search.
	 */
	private double mNearByLat;
	private double mNearByLon;
	String mSpmAB;
	/**
	 * Keyword last returned by the search page; sent back when the search page reopens and cleared
	 * when a card or marker is closed.
	 */
	String searchKeyWord;

	/**
	 * Returns null here, and reqestMapData ignores a null request, so a search around sends
	 * nothing unless a subclass overrides this.
	 */
	public IMTOPDataObject buildSearchAroundReuquest(String lat, String lon) {
		return null;
	}

	/**
	 * 搜索周边...
	 */
	private void searchAroundHerePOI() {
		// The card and current markers and line are cleared before the centre is read, so they are
		// gone even when no centre is available.
		mCommonMapPresenter.hidePoiCard("key_list");
		mCommonMapPresenter.removeMarkersAndLine();
		LatLng latLng = mMapManager.getCenterPoint(getActivity());
		if (latLng != null) {
			mNearByLat = latLng.getLatitude();
			mNearByLon = latLng.getLongitude();
		} else {
			return;
		}
		// The region of the map centre is compared with the current map; a mismatch clears all
		// data and rebuilds the map, and the search is sent later from the map callbacks.
		boolean isAbroad = !BoundsPointJudgeUtil.isInMainlandChina(mNearByLat, mNearByLon);
		if (isAbroad != mMapManager.getIsAbroad()) {
			mMapManager.clearAllData();
			mSelectedMarker = null;
			mSearchMarker = null;
			mIsChangingMap = true;
			mMapManager.reinit(getActivity(), isAbroad, mMapResultCallBack);
			return;
		}

		IMTOPDataObject request = buildSearchAroundReuquest(String.valueOf(mNearByLat), String.valueOf(mNearByLon));
		reqestMapData(request, 1, true, true);
	}

	/**
	 * 传入指定目的地Id进行查询
	 *
	 * @param poiId
	 */
	private void requestPoiSearch(String mSearchDestId, String poiId) {
		// Builds a POI search for page 1 with 10 results, radius "20" and sort "item", using
		// request code 256; the device position is added only when one is known.
		final MapPoiSearchNet.SpoiMapSearchRequest request = new MapPoiSearchNet.SpoiMapSearchRequest();
		request.setDestId(mSearchDestId);
		request.setType("全部");
		request.setPageNo("1");
		request.setPageSize("10");
		if (mLocationLatLng != null) {
			request.setLatitude(String.valueOf(mLocationLatLng.getLatitude()));
			request.setLongitude(String.valueOf(mLocationLatLng.getLongitude()));
		}
		request.setPoiId(poiId);
		request.setSortType("item");
		request.setRadius("20");
		// Clearing the pending ids makes a later rebuild started by searchAroundHerePOI, which
		// never sets them, search around the centre instead of repeating this POI.
		mSearchedDestId = "";
		mSearchedPoiId = "";
		reqestMapData(request, 256, true, true);
	}

	/**
	 * Checks only the first marker: returns true when there is no model, the marker list is empty,
	 * or its first entry is null or has no images.
	 */
	public boolean mapDataIsNull() {
		if (mMapUIDataModel == null || CollectionUtils.isEmpty(mMapUIDataModel.poiMapMarkerList)
				|| mMapUIDataModel.poiMapMarkerList.get(0) == null
				|| CollectionUtils.isEmpty(mMapUIDataModel.poiMapMarkerList.get(0).getImageList())) {
			return true;
		}
		return false;
	}
}
