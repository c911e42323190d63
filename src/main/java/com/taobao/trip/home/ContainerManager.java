/*
 * Builds the home screen's bottom tab bar, links it to a ViewPager2 and routes tab taps, reselects
 * and incoming navigation data to the fragment of each tab. At construction, a data helper
 * supplies the tab list and a key-to-position map, which are shared with the tab bar controller
 * and the theme helper. Fragments are created lazily and cached on each TabbarItemBean, along with
 * one-shot args, url and ext values. A tap runs TabInterruptedListener first, then
 * TabSelectedListener, which asks the activity to switch pages, and PageChangeCallback then
 * notifies the fragment that is shown. Every method first asks InstrumentAPI.support with its own
 * key, and when that returns true it hands its arguments to surgeon$dispatch instead of running
 * its own body.
 */
package com.taobao.trip.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.thememanager.ThemeManager;
import com.taobao.trip.common.app.TripBaseFragment;
import com.taobao.trip.commonbusiness.fliggycontainer.ZenvelixTabBarController;
import com.taobao.trip.commonbusiness.fliggycontainer.ZenvelixTabBarDataHelper;
import com.taobao.trip.commonbusiness.fliggycontainer.ZenvelixTabBarMsgBadgeHelper;
import com.taobao.trip.commonbusiness.fliggycontainer.MainFragmentUt;
import com.taobao.trip.commonbusiness.fliggycontainer.OnTabChangeListener;
import com.taobao.trip.commonbusiness.fliggycontainer.ThemeUpdateHelper;
import com.taobao.trip.commonbusiness.fliggycontainer.Utils;
import com.taobao.trip.commonbusiness.fliggycontainer.bean.TabbarItemBean;
import com.taobao.trip.commonbusiness.fliggycontainer.tabbar.BottomTabBar;
import com.taobao.trip.commonbusiness.fliggycontainer.tabbar.BottomTabBarItem;
import com.taobao.trip.commonservice.badge.BadgeManager;
import com.taobao.trip.commonservice.badge.request.BadgeMtopRequestHelper;
import com.taobao.trip.commonservice.badge.request.MtopCallback;
import com.taobao.trip.commonservice.badge.update.BadgeUpdator;
import com.taobao.trip.commonservice.badge.utils.CollectionsUtil;
import com.taobao.trip.home.innertab.TabUIManager;

import mivevan.android.appcompat.utils.FoldDeviceUtils;
import mivevan.android.common.utils.StringUtils;
import mivevan.android.environment.EnvConstant;
import mivevan.android.fliggykv.ZenvelixKV;
import mivevan.android.location.LocationChangeListener;
import mivevan.android.location.LocationManager;
import mivevan.android.location.LocationVO;
import mivevan.android.page.BaseFragmentActivity;
import mivevan.android.router.OnGotoDataReset;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.List;

public class ContainerManager {
	/**
	 * Each nested class below declares its own flag of this kind, and their keys start again at
	 * "1", so a given key only has meaning within one class.
	 */
	private static transient ISurgeon $surgeonFlag;

	private static final String TAG = "ContainerManager";

	private BottomTabBar tabBar;

	private ViewPager2 viewPager;

	MainFragmentUt fragmentUt;

	ZenvelixTabBarController tabBarController;

	ThemeUpdateHelper themeHelper;

	HomeActivity activity;

	/**
	 * Items are added to the bar in list order, so an index into this list is also a bar position
	 * and the index that getFragmentAt uses.
	 */
	List<TabbarItemBean> tabItems;

	/**
	 * Maps a tab page key to its position. handleGotoData looks up "tab_page" in it, and the
	 * controller receives the same map.
	 */
	private HashMap<String, Integer> indexMap;

	/**
	 * One-shot flag set by handleGotoData. onTabReselected consumes it, and onTabSelected or
	 * onTabUnselected clear it when a real change happens first.
	 */
	boolean skipReselect;

	private ZenvelixTabBarMsgBadgeHelper msgBadgeHelper;

	public ContainerManager(HomeActivity homeActivity, BottomTabBar tabBar, ViewPager2 viewPager2, View tabBarLine) {
		this.activity = homeActivity;
		this.tabBar = tabBar;
		this.viewPager = viewPager2;
		fragmentUt = new MainFragmentUt();
		// The list and the map come from one helper, so the controller, the theme helper and the
		// bar all see the same tab order.
		ZenvelixTabBarDataHelper tabBarDataHelper = new ZenvelixTabBarDataHelper(this.activity);
		tabItems = tabBarDataHelper.getTabList();
		indexMap = tabBarDataHelper.getIndexMap();
		tabBarController = new ZenvelixTabBarController(this.tabBar, indexMap, tabBarLine);
		themeHelper = new ThemeUpdateHelper(this.activity, tabBarController, this.tabBar, tabItems);


		if (!InstrumentAPI.support($surgeonFlag, "1")) {
			if (tabItems != null && this.tabBar != null) {
				for (int i = 0; i < tabItems.size(); i++) {
					TabbarItemBean tabBean = tabItems.get(i);
					if (tabBean != null) {
						// The checked title falls back to the unchecked one when it is empty. For
						// example, checkedTitle "" with uncheckedTitle "A" shows "A" in both
						// states.
						this.tabBar.addItem(new BottomTabBarItem(tabBean.uncheckedIcon, tabBean.uncheckedTitle).setSelectedIcon(tabBean.checkedIcon).setSelectedTitle(TextUtils.isEmpty(tabBean.checkedTitle) ? tabBean.uncheckedTitle : tabBean.checkedTitle));
					}
				}
				this.tabBar.initialise();
				// This listener can take over a tap before selection happens (login gate or an
				// external page), see TabInterruptedListener.
				this.tabBar.setInterruptedListener(new TabInterruptedListener(this));
				//调整tabbar高度
				ViewGroup.LayoutParams layoutParams = this.tabBar.getLayoutParams();
				int newHeight = Utils.getTabHeightPx();
				// Bars without layout params get new MATCH_PARENT-wide params. Otherwise only the
				// height is replaced, which keeps the existing params type the parent expects.
				if(layoutParams == null) {
					layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, newHeight);
				}else {
					layoutParams.height = newHeight;
				}
				this.tabBar.setLayoutParams(layoutParams);

				this.tabBar.setTabSelectedListener(new TabSelectedListener(this));

				// When a page is shown, this tells the current fragment through
				// OnTabChangeListener.onTabSelected, see PageChangeCallback.
				this.viewPager.registerOnPageChangeCallback(new PageChangeCallback(this));
			}
		} else {
			$surgeonFlag.surgeon$dispatch("1", new Object[]{this});
		}
		// This runs on both branches above. The helper is kept so onHostDestroy can unregister it.
		msgBadgeHelper = new ZenvelixTabBarMsgBadgeHelper(tabBarController, "MessageCenter");
	}

	/**
	 * 拼接跳转新页面的URL参数
	 * @param intent
	 */
	public static void mergeUrlParams(Intent intent){
		// When a dispatch is supported, the intent is left to the dispatch and nothing below runs.
		if (InstrumentAPI.support($surgeonFlag, "9")) {
			$surgeonFlag.surgeon$dispatch("9", new Object[]{intent});
			return;
		}
		//满足条件1：flutter页面
		if(intent.getData() != null && StringUtils.equalsAny(intent.getData().getHost(),"flutter_view", "flutter_transparent")){
			String url = intent.getStringExtra("url");
			Bundle bundle = intent.getExtras();
			//满足条件2：url参数不为空
			if (!TextUtils.isEmpty(url)) {
				Uri uri = Uri.parse(url);
				//额外补充条件3：网页跳转
				if(StringUtils.equalsAny(uri.getScheme(), "http", "https")){
					// Each query parameter is copied into the extras as a string and overwrites an
					// extra of the same key. For example, a url ending in ?a=1&b=2 adds a="1" and
					// b="2".
					for(String key : uri.getQueryParameterNames()){
						bundle.putString(key,uri.getQueryParameter(key));
					}
					// The updated bundle is written back with putExtras so the intent carries the
					// query values.
					intent.putExtras(bundle);
				}
			}
		}
	}

	/**
	 * Gives a TripBaseFragment the new data, first through onFragmentDataReset and then as its
	 * arguments. A null fragment or any other fragment type is ignored.
	 */
	static void applyFragmentData(ContainerManager containerManager, Fragment fragment, Bundle bundle) {
		boolean isSupported = InstrumentAPI.support($surgeonFlag, "14");
		if (!isSupported) {
			if (fragment != null) {
				if (fragment instanceof TripBaseFragment) {
					TripBaseFragment tripBaseFragment = (TripBaseFragment) fragment;
					tripBaseFragment.onFragmentDataReset(bundle);
					tripBaseFragment.setArguments(bundle);
				}
			}
			return;
		}
		$surgeonFlag.surgeon$dispatch("14", new Object[]{containerManager, fragment, bundle});
	}

	protected int getCurrentTabIndex() {
		// Returns 0 when there is no controller, so getCurrentFragment still resolves to the first
		// tab.
		return InstrumentAPI.support($surgeonFlag, "12") ? ((Integer)$surgeonFlag.surgeon$dispatch("12", new Object[]{this})).intValue() : tabBarController != null ? tabBarController.getCurrentTabPosition() : 0;
	}

	protected Fragment getCurrentFragment() {
		// Resolves through getTabFragment, so asking for the current fragment can create it if it
		// is not cached yet.
		return InstrumentAPI.support($surgeonFlag, "5") ? (Fragment)$surgeonFlag.surgeon$dispatch("5", new Object[]{this}) : getFragmentAt(getCurrentTabIndex());
	}

	public ZenvelixTabBarController getTabBarController() {
		return InstrumentAPI.support($surgeonFlag, "16") ? (ZenvelixTabBarController)$surgeonFlag.surgeon$dispatch("16", new Object[]{this}) : tabBarController;
	}

	protected Fragment getFragmentAt(int position) {
		return InstrumentAPI.support($surgeonFlag, "7") ? (Fragment)$surgeonFlag.surgeon$dispatch("7", new Object[]{this, Integer.valueOf(position)}) : getTabFragment(activity, tabItems, position);
	}

	public int getTabCount() {
		return InstrumentAPI.support($surgeonFlag, "6") ? ((Integer)$surgeonFlag.surgeon$dispatch("6", new Object[]{this})).intValue() : tabItems.size();
	}

	/**
	 * Returns the fragment cached on the bean when there is one. Otherwise it builds the fragment
	 * once from className and args and stores it on the bean, so later calls for the same position
	 * return the same instance. A position out of range, a null bean or any Throwable during
	 * creation is logged, and the method returns null.
	 */
	protected static Fragment getTabFragment(BaseFragmentActivity activity, List<TabbarItemBean> tabList, int position) {
		boolean isSupported = InstrumentAPI.support($surgeonFlag, "8");
		if (!isSupported) {
			if (tabList != null && position > -1 && position < tabList.size()) {
				TabbarItemBean tabBean = tabList.get(position);
				if (tabBean != null) {

					if (tabBean.fragment != null) {
						return tabBean.fragment;
					}
					UniApi.getLogger().e(TAG, "getTabFragment: " + tabBean.className);
					try {
						// When the tab has a page url, the navigator builds an intent from it and
						// the current args, flutter url params are merged in, and the intent's
						// extras become the args. A failure here is logged, and creation continues
						// with the old args.
						if (!TextUtils.isEmpty(tabBean.uniqueCurrentPageUrl)) {
							try {
								Intent intent = UniApi.getNavigator().buildIntentWithExtras(tabBean.uniqueCurrentPageUrl, tabBean.args);
								//对Flutter页面的URL参数进行合并
								mergeUrlParams(intent);
								tabBean.args = intent.getExtras();
							} catch (Exception e) {
								UniApi.getLogger().e(TAG, e);
							}
						}
						// Class.forName fails for an unknown class name, and that failure lands in
						// the outer Throwable catch.
						tabBean.fragment = activity.instantiate((Class)Class.forName(tabBean.className), tabBean.args);
						UniApi.getLogger().e(TAG, "create id: " + tabBean.id + ", fragment: " + tabBean.className);
						return tabBean.fragment;
					} catch (Throwable throwable) {
						UniApi.getLogger().e(TAG, throwable);
					}
				}
			}
			UniApi.getLogger().e(TAG, "getTabFragment error, pos:" + position);
			return null;
		}
		return (Fragment)$surgeonFlag.surgeon$dispatch("8", new Object[]{activity, tabList, Integer.valueOf(position)});
	}

	/**
	 * Tabs without a markKey are skipped entirely. Otherwise the dot is hidden locally right away,
	 * and the key is sent to the badge request helper as a one-element list serialized to JSON.
	 * The callback bodies act only through dispatch, so the result does not change the local
	 * state.
	 */
	public void markTabRead(TabbarItemBean tabBean) {
		if (!InstrumentAPI.support($surgeonFlag, "4")) {
			if (TextUtils.isEmpty(tabBean.markKey)) {
				return;
			}
			try {
				//本地立刻做已读消除
				tabBarController.hidePoint(tabBean.id);

				BadgeMtopRequestHelper helper = new BadgeMtopRequestHelper();
				helper.mark(JSON.toJSONString(CollectionsUtil.asArrayList(new String[]{tabBean.markKey})), new MtopCallback() {
					private static transient ISurgeon $surgeonFlag;

					public void success(Object object) {
						if (!InstrumentAPI.support($surgeonFlag, "1")) {
							return;
						}
						$surgeonFlag.surgeon$dispatch("1", new Object[]{this, object});
					}

					public void failed(Object object) {
						if (!InstrumentAPI.support($surgeonFlag, "2")) {
							return;
						}
						$surgeonFlag.surgeon$dispatch("2", new Object[]{this, object});
					}
				});
			} catch (Throwable throwable) {
			}
			return;
		}
		$surgeonFlag.surgeon$dispatch("4", new Object[]{this, tabBean});
	}

	/**
	 * Null arguments stand for an unknown location; refreshLocationTheme passes them when no
	 * position is available.
	 */
	private void requestThemeByLocation(Double longitude, Double latitude, String cityCode) {
		if (!InstrumentAPI.support($surgeonFlag, "18")) {
			ThemeManager.getInstance().request(longitude, latitude, cityCode);
			return;
		}
		$surgeonFlag.surgeon$dispatch("18", new Object[]{this, longitude, latitude, cityCode});
	}

	/**
	 * Uses the cached location when there is one, and requests a fresh location when there is
	 * none. Without permission or an enabled location service, or when the fresh request fails, it
	 * asks for a theme with nulls.
	 */
	protected void refreshLocationTheme() {
		if (!InstrumentAPI.support($surgeonFlag, "17")) {
			LocationManager locationManager = LocationManager.getInstance();
			if (locationManager.checkLocationPermission() && locationManager.isLocationServiceEnabled()) {
				LocationVO locationVO = locationManager.getLastLocation();
				if (locationVO == null) {
					//无缓存定位时新请求一次定位
					locationManager.requestLocation(new LocationChangeListener() {
						private static transient ISurgeon $surgeonFlag;

						@Override
						public void onLocationChange(LocationVO location) {
							if (InstrumentAPI.support($surgeonFlag, "1")) {
								$surgeonFlag.surgeon$dispatch("1", new Object[]{this, location});
								return;
							}
							// A null location from a successful callback leads to no theme request
							// at all.
							if (location != null) {
								// 按定位请求换肤
								requestThemeByLocation(location.getLongtitude(), location.getLatitude(), location.getCityCode());
								UniApi.getLogger().d("yixing_request", "前后台切换，无缓存需定位且成功 " + location.getCity());
							}
						}

						@Override
						public void onLocationFailed(int errorCode, String errorInfo) {
							if (!InstrumentAPI.support($surgeonFlag, "2")) {
								//定位失败
								requestThemeByLocation(null, null, null);
								return;
							}
							$surgeonFlag.surgeon$dispatch("2", new Object[]{this, Integer.valueOf(errorCode), errorInfo});
						}
					});
				} else {
					requestThemeByLocation(locationVO.getLongtitude(), locationVO.getLatitude(), locationVO.getCityCode());
					UniApi.getLogger().d("yixing_request", "前后台切换，使用缓存 " + locationVO.getCity());
				}
			} else {
				//无定位权限，无定位服务
				requestThemeByLocation(null, null, null);
			}
			return;
		}
		$surgeonFlag.surgeon$dispatch("17", new Object[]{this});
	}

	protected void selectTab(int position) {
		if (!InstrumentAPI.support($surgeonFlag, "11")) {
			// Positions at or past the end of the list are ignored. Selection goes through the
			// bar, so its selection listeners run.
			if (tabBar != null && tabItems != null && position < tabItems.size()) {
				tabBar.selectTab(position);
			}
			return;
		}
		$surgeonFlag.surgeon$dispatch("11", new Object[]{this, Integer.valueOf(position)});
	}

	public void exposeTabs() {
		if (!InstrumentAPI.support($surgeonFlag, "21")) {
			if (tabItems != null && tabBar != null) {
				for (int i = 0; i < tabItems.size(); i++) {
					// One exposure event is recorded for each tab, with its bar view and the
					// theme's current track map.
					MainFragmentUt.exposeTab(tabItems.get(i).id, tabBar.getBottomTabBarTab(i), themeHelper.getTrackMap());
				}
			}
			return;
		}
		$surgeonFlag.surgeon$dispatch("21", new Object[]{this});
	}

	public void resetTabBar() {
		if (!InstrumentAPI.support($surgeonFlag, "2")) {
			// Delegates to the bar's own reset.
			tabBar.onReset();
			return;
		}
		$surgeonFlag.surgeon$dispatch("2", new Object[]{this});
	}

	protected void updateTheme() {
		if (!InstrumentAPI.support($surgeonFlag, "3")) {
			// Delegates to ThemeUpdateHelper, which holds the tab bar, the controller and the tab
			// list given at construction.
			themeHelper.updateTheme();
			return;
		}
		$surgeonFlag.surgeon$dispatch("3", new Object[]{this});
	}

	/**
	 * Routes navigation data to a tab. "tab_page" names the tab and defaults to "home_main", and a
	 * key missing from indexMap falls back to position 0. For example, if indexMap maps "x" to 2,
	 * tab_page "x" targets the third tab.
	 */
	protected void handleGotoData(Bundle gotoData) {
		if (InstrumentAPI.support($surgeonFlag, "13")) {
			$surgeonFlag.surgeon$dispatch("13", new Object[]{this, gotoData});
			return;
		}
		int searchPageIndex = 0;
		String searchPage = gotoData.getString("tab_page", "home_main");
		if (indexMap.containsKey(searchPage)) {
			searchPageIndex = indexMap.get(searchPage);
		}
		// An index at or beyond the list size leaves everything unchanged, including the
		// selection.
		if (searchPageIndex < tabItems.size()) {
			TabbarItemBean tabBean = tabItems.get(searchPageIndex);
			if (tabBean == null) {
				return;
			}
			// Only a fragment that already exists receives the data directly. The args are stored
			// either way, so a fragment that getTabFragment creates later gets them.
			Fragment fragment = tabBean.fragment;
			if (fragment instanceof TripBaseFragment) {
				TripBaseFragment tripBaseFragment = (TripBaseFragment) fragment;
				if (tripBaseFragment != null) {
					tripBaseFragment.onFragmentDataReset(gotoData);
					if (!InstrumentAPI.support($surgeonFlag, "15")) {
						// The two keys are copied into the fragment's existing arguments only when
						// it has arguments. The count defaults to 1 when gotoData lacks it.
						if (gotoData.containsKey("_fli_poplayer_url") && tripBaseFragment.getArguments() != null) {
							tripBaseFragment.getArguments().putString("_fli_poplayer_url", gotoData.getString("_fli_poplayer_url"));
							tripBaseFragment.getArguments().putInt("_fli_poplayer_count", gotoData.getInt("_fli_poplayer_count", 1));
						}
					} else {
						$surgeonFlag.surgeon$dispatch("15", new Object[]{this, gotoData, tripBaseFragment});
					}
				}
			}
			// A fragment that implements both interfaces receives both calls.
			if (tabBean.fragment instanceof OnGotoDataReset) {
				((OnGotoDataReset) tabBean.fragment).onGotoDataReset(gotoData);
			}
			tabBean.args = gotoData;
			// This must be set before selectTab. If the tab is already selected, the bar reports a
			// reselect, which TabSelectedListener swallows once instead of treating it as a user
			// reselect.
			skipReselect = true;
			selectTab(searchPageIndex);
		}
	}

	protected void onHostResume() {
		if (InstrumentAPI.support($surgeonFlag, "19")) {
			$surgeonFlag.surgeon$dispatch("19", new Object[]{this});
		}
	}

	/**
	 * The badge manager keeps its listeners, so the message badge helper, and through it the tab
	 * bar and the activity, would outlive the host without this.
	 */
	protected void onHostDestroy() {
		BadgeManager.getInstance().unregisterListener(BadgeUpdator.MESSAGE_NODE_ID, msgBadgeHelper);
	}

	private static class TabInterruptedListener implements BottomTabBar.InterruptedListener{
		private static transient ISurgeon $surgeonFlag;

		final ContainerManager manager;

		TabInterruptedListener(ContainerManager containerManager) {
			this.manager = containerManager;

		}

		/**
		 * Returns true when it has handled the tap itself. For a logged-out user on one of four
		 * tab ids it starts login, and for the CollectEnergy tab it tracks the click and opens a
		 * web page whether or not the user is logged in. In every other case it returns false.
		 */
		@Override
		public boolean isBeforeCheckInterrupted(int nextTabIndex) {
			if(!InstrumentAPI.support($surgeonFlag, "1")){
				// Set on every check, before either branch can return.
				TabUIManager.trackEnabled = true;
				if (!UniApi.getLogin().hasLogin()) {
					if (nextTabIndex >= 0 && nextTabIndex < this.manager.tabItems.size()) {
						TabbarItemBean tabBean = this.manager.tabItems.get(nextTabIndex);
						if (tabBean != null && !TextUtils.isEmpty(tabBean.id)) {
							// Each listed id maps to a login page id, and any other id keeps -1
							// and is not gated. For example, "Journey" gives 202, so login(true,
							// null, 202) runs and the method returns true.
							int pageId = -1;
							switch (tabBean.id) {
								case "MessageCenter":
									pageId = 201;
									break;
								case "Journey":
									pageId = 202;
									break;
								case "Mine":
									pageId = 200;
									break;
								case "Member":
									pageId = 203;
									break;
								default:
									break;
							}
							if (pageId != -1) {
								UniApi.getLogin().login(true, null, pageId);
								return true;
							}
						}
					}
				}

				// A logged-out user on CollectEnergy reaches this check too, because that id maps
				// to no page id above.
				if (nextTabIndex >= 0 && nextTabIndex < this.manager.tabItems.size()) {
					TabbarItemBean tabBean = this.manager.tabItems.get(nextTabIndex);
					if (tabBean != null && TextUtils.equals(tabBean.id, "CollectEnergy")) {
						this.manager.fragmentUt.commitTabChangedUt(nextTabIndex, tabBean.id, this.manager.tabBarController.getBottomTabBarTab(nextTabIndex), this.manager.themeHelper.getTrackMap(), null);
						// The pre-release environment constant picks the first address and every
						// other environment the second. Both carry the same query.
						String encryptUrl2 = UniApi.getEnv().getEnvConstant() == EnvConstant.PRECAST ? "https://outfliggys.wapa.taobao.com/xj/page/pcraft/pcraft/channel/collect-energy-daily?titleBarHidden=2&disableNav=YES&webViewBackgroundColor=fdedca&forTab3=true&_fli_use_mixview=true" : "https://outfliggys.m.taobao.com/xj/page/pcraft/pcraft/channel/collect-energy-daily?titleBarHidden=2&disableNav=YES&webViewBackgroundColor=fdedca&forTab3=true&_fli_use_mixview=true";
						UniApi.getNavigator().openPage(this.manager.activity, encryptUrl2, null);
						return true;
					}
				}
				return false;
			}
			return (Boolean)$surgeonFlag.surgeon$dispatch("1", new Object[]{this, Integer.valueOf(nextTabIndex)});
		}
	}

	private static class TabSelectedListener implements BottomTabBar.OnTabSelectedListener{
		private static transient ISurgeon $surgeonFlag;
		final ContainerManager manager;

		TabSelectedListener(ContainerManager containerManager) {
			this.manager = containerManager;
		}

		/**
		 * Records the tap before selection. For any tab other than Home, it also records which
		 * inner home tab was showing. A failure while tracking is caught, so the selection
		 * continues.
		 */
		@Override
		public void onTabPreSelected(int index) {
			if (!InstrumentAPI.support($surgeonFlag, "1")) {
				TabbarItemBean tabBean = this.manager.tabItems.get(index);
				if (tabBean == null) {
					return;
				}
				try {
					JSONObject obj = new JSONObject();
					//记录点击时Tab1的选中状态信息
					if (!TextUtils.equals(tabBean.id, "Home")) {
						obj.put("client_cur_home_tab_type", TabUIManager.getInstance().getCurrentTabName());
					}
					this.manager.fragmentUt.commitTabChangedUt(index, tabBean.id, this.manager.tabBarController.getBottomTabBarTab(index), this.manager.themeHelper.getTrackMap(), obj);
				} catch (Throwable throwable) {
					//防止track抛出异常影响生命周期
					UniApi.getLogger().e("ContainerManager", throwable);
				}
				UniApi.getLogger().i("ContainerManager", "onTabPreSelected: " + index);
				return;
			}
			$surgeonFlag.surgeon$dispatch("1", new Object[]{this, Integer.valueOf(index)});
		}

		/**
		 * Applies the tab's one-shot data (message ext, url params), clears its badge, and then
		 * switches the page or opens one. The page switch is what later triggers
		 * PageChangeCallback.
		 */
		@Override
		public void onTabSelected(int index) {
			if (!InstrumentAPI.support($surgeonFlag, "2")) {
				UniApi.getLogger().i("ContainerManager", "onTabSelected start : " + index);
				// A real selection means any pending skip from handleGotoData is no longer needed,
				// so the next reselect counts as a user action.
				this.manager.skipReselect = false;
				if (this.manager.tabItems == null) {
					return;
				}
				TabbarItemBean tabBean = this.manager.tabItems.get(index);
				if (tabBean == null) {
					return;
				}
				/*
					进消息首页之前把带过来的消息参数写入到kv中
				 */
				if (TextUtils.equals(tabBean.id, "MessageCenter") && tabBean.ext != null){
					ZenvelixKV kv = ZenvelixKV.openKV("com.zenvelix.home");
					kv.putString("home_message_tab_url_args", JSON.toJSONString(tabBean.ext));
					/*
						消息首页参数使用一次后就清除
					 */
					tabBean.ext = null;
				}

				// Runs on every selection but does nothing for tabs without a markKey.
				this.manager.markTabRead(tabBean);

				//更新参数
				if(!TextUtils.isEmpty(tabBean.url)){
					// The url's params replace the bean args and, when the fragment already
					// exists, are pushed into it through applyFragmentData.
					Bundle uriParams = Utils.getUriParams(tabBean.url);
					tabBean.setArgs(uriParams);
					ContainerManager.applyFragmentData(this.manager, tabBean.fragment, uriParams);

					//行程Tab下刷新定位
					if(this.manager.tabBarController.getTabPosition(tabBean.id) == this.manager.tabBarController.getTabPosition("journey_home")){
						this.manager.refreshLocationTheme();
					}

					//URL使用一次后立即清空
					tabBean.url = null;
				}

				//折叠屏展开态，打开新的页面来响应Tab切换
				if (FoldDeviceUtils.isFoldDevice(this.manager.activity) && FoldDeviceUtils.isFoldedLayout(this.manager.activity)) {
					UniApi.getLogger().d("ContainerManager", "折叠屏展开态，打开一个新的页面放置fragment");
					if(index == 0){
						//Tab0仍然维持原有viewpager逻辑
						this.manager.activity.setCurrentItem(index, false);
					}else{
						Bundle bundle = new Bundle();
						bundle.putInt("position", index);
						UniApi.getNavigator().openPage(this.manager.activity, "page://home_tab/" + index, bundle);
					}
				}else{
					//常规处理逻辑
					this.manager.activity.setCurrentItem(index, false);
				}
				UniApi.getLogger().i("ContainerManager", "onTabSelected end : " + index);
				return;
			}
			$surgeonFlag.surgeon$dispatch("2", new Object[]{this, Integer.valueOf(index)});
		}

		@Override
		public void onTabUnselected(int index) {
			if (!InstrumentAPI.support($surgeonFlag, "3")) {
				UniApi.getLogger().i("ContainerManager", "onTabUnselected: " + index);
				// Clearing here as well means a skip left from handleGotoData cannot outlive a tab
				// change.
				this.manager.skipReselect = false;
				if (this.manager.tabItems == null) {
					return;
				}
				TabbarItemBean tabBean = this.manager.tabItems.get(index);
				if (tabBean == null) {
					return;
				}
				// Exceptions from the fragment are logged so that they do not escape into the
				// bar's selection handling.
				if (tabBean.fragment instanceof OnTabChangeListener) {
					try {
						((OnTabChangeListener) tabBean.fragment).onTabUnselected();
					} catch (Exception e) {
						UniApi.getLogger().e("ContainerManager", e);
					}
				}
				return;
			}
			$surgeonFlag.surgeon$dispatch("3", new Object[]{this, Integer.valueOf(index)});
		}

		/**
		 * Consumes a pending skip once and returns without tracking. Otherwise it tracks the
		 * reselect and forwards it to the fragment.
		 */
		@Override
		public void onTabReselected(int index) {
			if (!InstrumentAPI.support($surgeonFlag, "4")) {
				UniApi.getLogger().i("ContainerManager", "onTabReselected: " + index);
				//本次跳转改为需要初始化的了，不需要走onTabReselect逻辑
				if (this.manager.skipReselect) {
					this.manager.skipReselect = false;
					return;
				}
				TabbarItemBean tabBean = this.manager.tabItems.get(index);
				if (tabBean == null) {
					return;
				}
				this.manager.fragmentUt.commitTabChangedUt(index, tabBean.id, this.manager.tabBarController.getBottomTabBarTab(index), this.manager.themeHelper.getTrackMap(), null);
				Fragment fragment = tabBean.fragment;
				if (fragment instanceof OnTabChangeListener) {
					try {
						((OnTabChangeListener) fragment).onTabReselected();
					} catch (Exception e) {
						UniApi.getLogger().e("ContainerManager", e);
					}
				}
				return;
			}
			$surgeonFlag.surgeon$dispatch("4", new Object[]{this, Integer.valueOf(index)});
		}
	}

	private static class PageChangeCallback extends ViewPager2.OnPageChangeCallback{
		private static transient ISurgeon $surgeonFlag;

		final ContainerManager manager;

		PageChangeCallback(ContainerManager containerManager) {
			this.manager = containerManager;

		}

		/**
		 * The fragment is looked up from the tab bar's current position, not from the pager's
		 * position argument, so the two are expected to agree. The lookup may also create the
		 * fragment.
		 */
		@Override
		public void onPageSelected(int position) {
			if (!InstrumentAPI.support($surgeonFlag, "1")) {
				super.onPageSelected(position);
				Fragment currentFragment = this.manager.getCurrentFragment();
				if (currentFragment instanceof OnTabChangeListener) {
					try {
						((OnTabChangeListener) currentFragment).onTabSelected();
					} catch (Exception e) {
						UniApi.getLogger().e("ContainerManager", e);
					}
				}
				return;
			}
			$surgeonFlag.surgeon$dispatch("1", new Object[]{this, Integer.valueOf(position)});
		}
	}
}
