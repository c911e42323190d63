/*
 * Shows a point-of-interest detail page as a RecyclerView of cells built from one network
 * response, with a title bar that fades in as the list scrolls and a tab bar that both follows the
 * scroll and jumps to sections. onCreate runs parseArgs, initUtils, initView and requestData in
 * that order: the arguments supply the poi id, the managers built from that id must exist before
 * the views bind to them, and the request needs the loading helper. On success the response
 * becomes mDataList cells for the adapter, and their distinct topTabName values become mTagList,
 * which the tab-to-list and list-to-tab mappings search linearly. The converter reports basic info
 * back through this activity, storing the title, share info, toast text and collected state that
 * the title bar and toast read later. Every method first asks the ISurgeon hook whether it
 * supports that method's key; if it does, the call is forwarded to it and the method's own body is
 * skipped.
 */
package com.taobao.trip.destination.poi.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.navbar.base.ComponentFactory;
import com.zenvelix.commonui.navbar.components.button.ZenvelixMoreComponent;
import com.zenvelix.commonui.widget.ZenvelixPopView;
import com.zenvelix.fast.R;
import com.taobao.orange.OrangeConfig;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.trip.common.app.BaseActivity;
import com.taobao.trip.commonbusiness.utils.CollectionUtils;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.commonui.widget.NavgationbarView;
import com.taobao.trip.commonui.widget.NavigationView.NavigationPopupItem;
import com.taobao.trip.destination.poi.adapter.NewPoiDetailListAdapter;
import com.taobao.trip.destination.poi.bean.NewPoiDetailDataBean;
import com.taobao.trip.destination.poi.biz.NewPoiBottomBarManager;
import com.taobao.trip.destination.poi.interfaces.OnPoiBasicInfoCallBack;
import com.taobao.trip.destination.poi.interfaces.PageEventListener;
import com.taobao.trip.destination.poi.model.TripDestinationJumpInfo;
import com.taobao.trip.destination.poi.net.NewPoiDetailNet;
import com.taobao.trip.destination.poi.net.PoiBottomStateLoader;
import com.taobao.trip.destination.poi.utils.JumpUtils;
import com.taobao.trip.destination.poi.utils.PoiDataConvertUtils;
import com.taobao.trip.destination.poi.utils.ScreenUtils;
import com.taobao.trip.destination.poi.view.NewPoiDetailBanner;
import com.taobao.trip.destination.poi.view.PoiDetailLayout;
import com.taobao.trip.destination.poi.view.PoiDetailRecyclerViewWrapper;
import com.taobao.trip.destination.poi.view.PoiNaviTabBar;
import com.taobao.trip.destination.poi.view.PopupTicketDetailWindowHelper;
import com.taobao.trip.destination.poi.view.ScrollPositionLinearLayoutManager;
import com.taobao.trip.destination.poi.viewholder.PoiDetailCommodityRecommendViewHolder;
import com.taobao.trip.destination.poi.viewholder.PoiDetailHeaderViewHolder;
import com.taobao.trip.destination.poi.viewholder.PoiDetailPromotionViewHolder;
import com.taobao.trip.destination.ui.DestinationSpmHandler;
import com.taobao.trip.destination.ui.common.CommonRemoteBusiness;
import com.taobao.trip.picturecomment.ui.models.NewPoiDetailBaseModel;
import com.taobao.trip.picturecomment.ui.viewholder.BasePoiDetailViewHolder;
import com.taobao.trip.picturecomment.ui.viewholder.ICellViewMessageCallback;
import com.ut.mini.UTAnalytics;
import com.ut.mini.internal.UTTeamWork;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.appcompat.utils.StatusBarUtils;
import mivevan.android.appcompat.widget.AlertDialogBuilder;
import mivevan.android.location.LocationManager;
import mivevan.android.location.LocationVO;
import mivevan.android.logger.Logger;
import mivevan.android.login.Login;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class NewPoiDetailActivity extends BaseActivity implements OnPoiBasicInfoCallBack {
    /**
     * Equals the 186 dp distance that changeViewAlphaOnScroll uses to fade the title bar fully in.
     */
    public static final int ANIM_HEIGHT = 186;    //动画高度
    public static final float ANIM_PARAM = 0.8f;//变化系数值
    public static final int COMMENT_REQUEST_CODE = 1;  //提交点评成功之后的返回值
    private static final String JUMP_URL_KEY = "jumpUrl";
    /**
     * Equals the 93 dp used to compute scrollYOffset in initUtils and initView.
     */
    public static final int OFFSET_IN_DP = 93;       //偏移量单位为dp
    /**
     * Config namespace read in parseArgs; with POI_ID_KEY and JUMP_URL_KEY it decides whether this
     * page is replaced by a web page for listed poi ids.
     */
    private static final String ORANGE_CONFIG_JUMP_SAMPLE_POI = "poi_jump_sample_room";
    /**
     * Matches the second segment of the spm strings built here, such as 181.9659619.0.0 and
     * 181.9659619.tab_bar.d0.
     */
    public static final String POI_SPMB = "9659619";
    private static final String POI_ID_KEY = "poiIds";
    public static final int RATE_LIST_REQUEST_CODE = 2;  //评论列表页面跳转回来的返回值
    private static final String STRING_TRUE = "true";
    private static final int TAB_SHOW_AMOUNT = 1;
    public static final String TAG = "NewPoiDetailActivity";
    /**
     * Filled in from basic info; initTitleBar uses it to pick between the collected and the
     * outline collect icon.
     */
    private boolean isCollected;
    /**
     * Replaced with a new list on each successful response and handed to the adapter, so an index
     * here is the list position that tab mapping and scrolling use.
     */
    private List<NewPoiDetailBaseModel> mDataList;
    private ViewStub mErrorPage;
    private String mFrom;
    private ScrollPositionLinearLayoutManager mLinearLayoutManager;
    private NewPoiDetailListAdapter mListAdapter;
    /**
     * Written only when a last location exists, so a later request without a location sends the
     * previous coordinates again, or null before any was read.
     */
    private String mLocationLatitude;
    private String mLocationLongitude;
    private Login mLoginManager;
    private NavgationbarView mNbvTitleBar;
    /**
     * Created once in initUtils and kept if already present.
     */
    private PoiBottomStateLoader mOptionLoader;    //网络数据提供者
    private PageEventListener mPageEventListener;
    private NewPoiBottomBarManager mPoiBottomBarManager;
    private PoiDataConvertUtils mPoiDataConvertUtils;
    /**
     * Taken from the poiId argument; requestData fails at once when it is empty.
     */
    private String mPoiId;
    private String mPoiTitle;
    private PoiDetailRecyclerViewWrapper mRecyclerView;
    /**
     * 页面根view
     */
    private PoiDetailLayout mRootView;
    /**
     * Null until basic info arrives; while null, the share menu item only logs the click.
     */
    private NewPoiDetailDataBean.DataBean.PoiBaseInfoCardBean.BasicInfoBean.ShareInfoBean mShareInfo;
    private String mSrcTrack;  //埋点参数
    /**
     * Distinct, non-empty topTabName values in response order; a name's index in this list is its
     * tab position in the tab bar.
     */
    private List<String> mTagList;
    private String mToTicketShelf; //该字段等于true为跳转到票档
    /**
     * Written by both info callbacks, so whichever runs last decides the text popToast shows.
     */
    private String mToastText;
    private UIHelper mUIHelper;
    private PoiNaviTabBar mtabBar;
    /**
     * Pixel line under the title and tab bars: 93 dp, plus the status bar height when immersive
     * mode is supported. A cell whose top is below it counts as visible for tab syncing.
     */
    public int scrollYOffset;
    private int selectPos;  //tab点击移动目标位置
    /**
     * Set at the start of onCreate so onResume can log how long the page took to reach resume.
     */
    long startTime;
    /**
     * Set when a comment was published; the next successful response then only updates the title
     * text instead of rebuilding the title bar.
     */
    private boolean mIsInnerRefresh = false;
    /**
     * Accumulated vertical scroll in pixels that drives the title bar fade, reset to 0 whenever
     * the first cell is fully visible.
     */
    private int mRvScrollY = 0;
    /**
     * Tab index of the tab whose name first appeared on a ScenicTicketType section; -1 until such
     * a tab is found.
     */
    private int mTicketShelfTabPosition = -1;
    /**
     * Cleared after the first ticket tab is recorded and not set back, so refreshes keep the first
     * recorded position.
     */
    private boolean isInitShelfTabPosition = true;
    /**
     * Set false when a request starts or fails and true when a typed response arrives.
     */
    private boolean isDataOK = false;
    private LocationManager mLocationManager = LocationManager.getInstance();
    /**
     * A ViewStub can be inflated only once, so this flag keeps showErrorPage from inflating it
     * again.
     */
    private boolean mErrorViewhasInflated = false;
    private boolean mActivityHasDestroyed = false;
    private static transient ISurgeon $surgeonFlag;
    /**
     * Static, so it outlives this instance and holds the data URI of the last launch intent that
     * had one; empty until then.
     */
    public static String mJumpIntentData = "";

    /**
     * Maps the accumulated scroll onto a 0 to 1 title bar offset over 186 dp. Downward scrolls add
     * dy only while the sum is still under the cap, so the sum may pass the cap by the last dy and
     * f is then clamped to 1. Example at density 3: the cap is 558 px and a sum of 279 px gives f
     * = 0.5.
     */
    private void changeViewAlphaOnScroll(int dy) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "16")) {
            iSurgeon.surgeon$dispatch("16", new Object[]{this, Integer.valueOf(dy)});
            return;
        }
        int dpToPx = ScreenUtils.dpToPx(this, 186.0f);
        // Upward scrolls are subtracted only while position 1 is the first visible item, so
        // scrolling up deep in the list does not lower the sum.
        if (dy < 0 && isFirstItemVisable()) {
            this.mRvScrollY += dy;
        } else if (dy > 0) {
            int currentScrollY = this.mRvScrollY;
            if (currentScrollY < dpToPx) {
                this.mRvScrollY = currentScrollY + dy;
            }
        }
        // A fully visible first cell means the list is at its top, so any drift in the sum is
        // dropped and the bar goes back to transparent.
        if (this.mRvScrollY < 0 || isFirstCompletelyVisible()) {
            this.mRvScrollY = 0;
        }
        float f = (float) this.mRvScrollY / dpToPx;
        if (f > 1.0f) {
            f = 1.0f;
        }
        // On an upward scroll the bar is updated only when the first cell is fully visible, where
        // f has just been reset to 0; other upward moves leave the bar as it was.
        if (dy < 0 && !isFirstCompletelyVisible()) {
            return;
        }
        this.mNbvTitleBar.setTitleBarRangeOffset(f);
    }

    /**
     * Maps the first cell below scrollYOffset to its tab and selects that tab when it differs from
     * the current one and is a real tab; does nothing before data has loaded.
     */
    private void checkTabbarState() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "31")) {
            iSurgeon.surgeon$dispatch("31", new Object[]{this});
        } else if (this.mDataList == null) {
        } else {
            int convertIndex2TabPos = convertIndex2TabPos(findFristVisibleItemWithOffest());
            Logger logger = UniApi.getLogger();
            String tag = TAG;
            logger.d(tag, "第一个可见项：" + findFristVisibleItemWithOffest());
            if (convertIndex2TabPos == this.mtabBar.getTabSelectedState() || convertIndex2TabPos < 0) {
                return;
            }
            UniApi.getLogger().d(tag, "mtabBar.getTabSelectedState() : " + this.mtabBar.getTabSelectedState());
            this.mtabBar.switchTabState(convertIndex2TabPos);
        }
    }

    private void collectPoi(View view) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "41")) {
            iSurgeon.surgeon$dispatch("41", new Object[]{this, view});
        } else if (!this.isCollected) {
            HashMap hashMap = new HashMap();
            HashMap<String, Object> build = new HashMap<>();
            build.put("favType", "3");
            build.put("bizType", "8");
            build.put("id", this.mPoiId);
            build.put("title", this.mPoiTitle);
            build.put("pict", NewPoiDetailDataBean.BannerFirstImage);
            HashMap hashMap2 = new HashMap();
            hashMap2.put("joinSource", "COLLECTION");
            hashMap2.put("bizAttributes", "[[{\"bizType\":\"POI\",\"attributeId\":\"" + this.mPoiId + "\"}]]");
            hashMap.put("favParams", build);
            hashMap.put("journeyParams", hashMap2);
        } else {
            HashMap<String, Object> build = new HashMap<>();
            build.put("favType", "3");
            build.put("bizType", "8");
            build.put("id", this.mPoiId);
        }
    }

    /**
     * Finds the tab whose name equals the cell's viewTag. Returns -1 for index 0 or below, for
     * empty data, or when no tab name matches.
     */
    private int convertIndex2TabPos(int cellIndex) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "28")) {
            return ((Integer) iSurgeon.surgeon$dispatch("28", new Object[]{this, Integer.valueOf(cellIndex)})).intValue();
        }
        if (cellIndex > 0 && !CollectionUtils.isEmpty(this.mDataList) && this.mDataList.get(cellIndex) != null) {
            for (int tabPos = 0; tabPos < this.mTagList.size(); tabPos++) {
                if (this.mTagList.get(tabPos).equals(this.mDataList.get(cellIndex).viewTag)) {
                    UniApi.getLogger().d(TAG, "cell index to tab pos: " + tabPos);
                    return tabPos;
                }
            }
        }
        return -1;
    }

    /**
     * Returns the first cell whose viewTag equals the tab name, so a tab maps to the top of its
     * section. Returns -1 when no data has loaded, when tabPos is past the tab list (the null tag
     * matches nothing), or when no cell has the tag.
     */
    private int convertTabPos2ListPos(int tabPos) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "27")) {
            return ((Integer) iSurgeon.surgeon$dispatch("27", new Object[]{this, Integer.valueOf(tabPos)})).intValue();
        }
        List<NewPoiDetailBaseModel> list = this.mDataList;
        if (list == null) {
            return -1;
        }
        String selectedTag = getSelectedTag(tabPos);
        UniApi.getLogger().d(TAG, "selectedTag : " + selectedTag);
        for (int listPos = 0; listPos < this.mDataList.size(); listPos++) {
            String viewTag = this.mDataList.get(listPos).viewTag;
            if (viewTag != null && viewTag.equals(selectedTag)) {
                return listPos;
            }
        }
        return -1;
    }

    /**
     * Walks the attached children in layout order and returns the adapter position of the first
     * one whose top is below scrollYOffset, meaning the first cell not covered by the bars; -1 if
     * none is found.
     */
    private int findFristVisibleItemWithOffest() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "32")) {
            return ((Integer) iSurgeon.surgeon$dispatch("32", new Object[]{this})).intValue();
        }
        for (int i = 0; i < getLayoutManager().getChildCount(); i++) {
            if (getLayoutManager().getChildAt(i).getTop() > this.scrollYOffset) {
                UniApi.getLogger().d(TAG, "findFristVisibleItemWithOffest : " + i);
                return getLayoutManager().getPosition(getLayoutManager().getChildAt(i));
            }
        }
        return -1;
    }

    /**
     * Rebuilds mTagList from the response sections, keeping the first occurrence of each non-empty
     * tab name. The ticket tab is recorded only when a ScenicTicketType section is the one that
     * adds its tab name. Example: names [A, "", A, B] where the B section is a ticket section
     * gives tags [A, B] and ticket tab 1.
     */
    private void genViewTagList(List<NewPoiDetailDataBean.DataBean> list) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "26")) {
            iSurgeon.surgeon$dispatch("26", new Object[]{this, list});
        } else if (list == null) {
        } else {
            this.mTagList = new ArrayList();
            for (int i = 0; i < list.size(); i++) {
                NewPoiDetailDataBean.DataBean dataBean = list.get(i);
                if (!TextUtils.isEmpty(dataBean.topTabName)) {
                    String str = dataBean.topTabName;
                    if (!this.mTagList.contains(str)) {
                        this.mTagList.add(str);
                        if (TextUtils.equals(dataBean.type, "ScenicTicketType") && this.isInitShelfTabPosition) {
                            this.mTicketShelfTabPosition = this.mTagList.size() - 1;
                            this.isInitShelfTabPosition = false;
                        }
                    }
                }
            }
            // When no section has a tab name, the tab bar keeps whatever data it had before.
            if (CollectionUtils.isEmpty(this.mTagList)) {
                return;
            }
            this.mtabBar.setTabData(this.mTagList);
        }
    }

    /**
     * Returns null before initView has found the RecyclerView.
     */
    private ScrollPositionLinearLayoutManager getLayoutManager() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "19")) {
            return (ScrollPositionLinearLayoutManager) iSurgeon.surgeon$dispatch("19", new Object[]{this});
        }
        RecyclerView recyclerView = this.mRecyclerView;
        if (recyclerView == null) {
            return null;
        }
        return (ScrollPositionLinearLayoutManager) recyclerView.getLayoutManager();
    }

    /**
     * Only the upper bound is checked: a position at or past the size gives null.
     */
    private String getSelectedTag(int tabPos) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "25")) {
            return (String) iSurgeon.surgeon$dispatch("25", new Object[]{this, Integer.valueOf(tabPos)});
        } else if (tabPos >= this.mTagList.size()) {
            return null;
        } else {
            return this.mTagList.get(tabPos);
        }
    }

    /**
     * Called twice on a normal load, once from initView with an empty title and again after the
     * first response with the poi title. Each call installs the back, share and collect handlers
     * again and sends the exposure tracking again.
     */
    private void initTitleBar(String title) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "10")) {
            iSurgeon.surgeon$dispatch("10", new Object[]{this, title});
            return;
        }
        this.mNbvTitleBar.setBackgroundType(NavgationbarView.BackgroundType.WHITE);
        this.mNbvTitleBar.showLeftBack(new OnSingleClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onSingleClick(View view) {
                ISurgeon iSurgeon2 = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon2, "1")) {
                    iSurgeon2.surgeon$dispatch("1", new Object[]{this, view});
                    return;
                }
                NewPoiDetailActivity.this.finish();
            }
        });
        this.mNbvTitleBar.enableTransparent(true);
        this.mNbvTitleBar.setTitle(title);
        // The share item reads mShareInfo when tapped, not when it is built, so share info that
        // arrives later is still used.
        ZenvelixMoreComponent addItem = ComponentFactory.createMoreComponent(this).addItem(new NavigationPopupItem("分享", getResources().getString(R.string.icon_fenxiang), new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View view) {
                ISurgeon iSurgeon2 = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon2, "1")) {
                    iSurgeon2.surgeon$dispatch("1", new Object[]{this, view});
                    return;
                }
                UniApi.getUserTracker().uploadClickProps(NewPoiDetailActivity.this.mNbvTitleBar, "share_poi", null, "181.9659619.title_bar.share");
                NewPoiDetailDataBean.DataBean.PoiBaseInfoCardBean.BasicInfoBean.ShareInfoBean shareInfoBean = NewPoiDetailActivity.this.mShareInfo;
                if (shareInfoBean != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("content", shareInfoBean.content);
                    bundle.putString("img_url", shareInfoBean.picUrl);
                    bundle.putString("title", shareInfoBean.title);
                    bundle.putString("h5_url", shareInfoBean.shortUrl);
                    UniApi.getNavigator().openPage(NewPoiDetailActivity.this, "page://shareV2", bundle);
                }
            }
        }));
        this.mNbvTitleBar.setRightComponent(addItem);
        // isCollected is still false during the initView call, so only the call made after data
        // arrives can show the collected icon.
        if (this.isCollected) {
            this.mNbvTitleBar.setThirdIconFont(getResources().getString(R.string.icon_yishoucang));
        } else {
            this.mNbvTitleBar.setThirdIconFont(getResources().getString(R.string.icon_shoucangxin));
        }
        this.mNbvTitleBar.setThirdItemClickListener(new OnSingleClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onSingleClick(View view) {
                ISurgeon iSurgeon2 = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon2, "1")) {
                    iSurgeon2.surgeon$dispatch("1", new Object[]{this, view});
                } else if (!NewPoiDetailActivity.this.mLoginManager.isLogin()) {
                    NewPoiDetailActivity.this.mLoginManager.login(true);
                } else {
                    NewPoiDetailActivity.this.collectPoi(view);
                }
            }
        });
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("itemId", this.mPoiId);
        UniApi.getUserTracker().trackExposure("181.9659619.title_bar.collect", this.mNbvTitleBar, hashMap);
        UniApi.getUserTracker().trackExposure("181.9659619.title_bar.share", "Page_destination_poi_detail", "share", null);
    }

    /**
     * Needs mPoiId from parseArgs, because the bottom bar manager and the converter both take the
     * id when they are built.
     */
    private void initUtils() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "6")) {
            iSurgeon.surgeon$dispatch("6", new Object[]{this});
            return;
        }
        this.mLoginManager = UniApi.getLogin();
        if (this.mOptionLoader == null) {
            this.mOptionLoader = new PoiBottomStateLoader();
        }
        this.mUIHelper = new UIHelper(this);
        this.mPoiBottomBarManager = new NewPoiBottomBarManager(this.mPoiId, this);
        this.mPoiDataConvertUtils = new PoiDataConvertUtils(this.mPoiBottomBarManager, this.mPoiId);
        // Registers this activity as the converter's receiver for basic and other info, which
        // fills the fields the title bar and toast read.
        this.mPoiDataConvertUtils.setBasicInfoCallBack(this);
        // Example: at density 3, 93 dp is 279 px; with a 75 px status bar the offset is 354 px.
        if (StatusBarUtils.isImmersiveSupported()) {
            this.scrollYOffset = ScreenUtils.dpToPx(this, 93.0f) + StatusBarUtils.getStatusBarHeight(this);
        } else {
            this.scrollYOffset = ScreenUtils.dpToPx(this, 93.0f);
        }
        if (getIntent() == null || getIntent().getData() == null) {
            return;
        }
        mJumpIntentData = getIntent().getData().toString();
    }

    /**
     * Depends on initUtils: the bottom bar manager must already exist to bind, and scrollYOffset
     * must be set before the layout manager gets it.
     */
    private void initView() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "7")) {
            iSurgeon.surgeon$dispatch("7", new Object[]{this});
            return;
        }
        this.mRootView = (PoiDetailLayout) findViewById(R.id.pdl_root_container);
        this.mNbvTitleBar = (NavgationbarView) findViewById(R.id.destination_poi_nav_bar);
        // The bottom bar manager is given the window's root view, not this layout, to find its own
        // views.
        this.mPoiBottomBarManager.bindViews(findViewById(android.R.id.content).getRootView());
        this.mRecyclerView = (PoiDetailRecyclerViewWrapper) findViewById(R.id.destination_poi_detail_list);
        this.mErrorPage = (ViewStub) findViewById(R.id.viewstub_net_error);
        this.mListAdapter = new NewPoiDetailListAdapter();
        this.mLinearLayoutManager = new ScrollPositionLinearLayoutManager(this);
        // Receives the offset computed in initUtils; the lines below compute it again with the
        // same formula.
        this.mLinearLayoutManager.setScrollPosition(this.scrollYOffset);
        this.mRecyclerView.setLayoutManager(this.mLinearLayoutManager);
        this.mRecyclerView.setAdapter(this.mListAdapter);
        if (StatusBarUtils.isImmersiveSupported()) {
            this.scrollYOffset = ScreenUtils.dpToPx(this, 93.0f) + StatusBarUtils.getStatusBarHeight(this);
        } else {
            this.scrollYOffset = ScreenUtils.dpToPx(this, 93.0f);
        }
        // Sets up the title bar with an empty title so the back button works before data arrives.
        initTitleBar("");
        this.mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                ISurgeon iSurgeon2 = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon2, "1")) {
                    iSurgeon2.surgeon$dispatch("1", new Object[]{this, recyclerView, Integer.valueOf(newState)});
                    return;
                }
                super.onScrollStateChanged(recyclerView, newState);
                UniApi.getLogger().d(NewPoiDetailActivity.TAG, "当前滑动状态：" + newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                ISurgeon iSurgeon2 = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon2, "2")) {
                    iSurgeon2.surgeon$dispatch("2", new Object[]{this, recyclerView, Integer.valueOf(dx), Integer.valueOf(dy)});
                    return;
                }
                super.onScrolled(recyclerView, dx, dy);
                // Each scroll event updates both the title fade and the tab selection from the
                // same dy.
                NewPoiDetailActivity.this.changeViewAlphaOnScroll(dy);
                NewPoiDetailActivity.this.setTabBarSelectedState(dy);
            }
        });
        this.mtabBar = (PoiNaviTabBar) findViewById(R.id.destination_poi_tab_bar_container);
        this.mtabBar.setTabSelectedListener(new PoiNaviTabBar.TabSelectedListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onTabSelected(int tabPos) {
                ISurgeon iSurgeon2 = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon2, "1")) {
                    iSurgeon2.surgeon$dispatch("1", new Object[]{this, Integer.valueOf(tabPos)});
                    return;
                }
                // The click is tracked with the tab's name before the selection changes.
                NewPoiDetailActivity.this.uploadTabClick(tabPos);
                NewPoiDetailActivity.this.mtabBar.switchTabState(tabPos);
                NewPoiDetailActivity newPoiDetailActivity = NewPoiDetailActivity.this;
                // Tab state is switched before scrolling, and a tab without a matching cell maps
                // to -1, which moveToPosition ignores.
                newPoiDetailActivity.selectPos = newPoiDetailActivity.convertTabPos2ListPos(tabPos);
                NewPoiDetailActivity newPoiDetailActivity2 = NewPoiDetailActivity.this;
                newPoiDetailActivity2.moveToPosition(newPoiDetailActivity2.selectPos);
            }
        });
        this.mListAdapter.setMessageCallback(new ICellViewMessageCallback() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onCellMessage(BasePoiDetailViewHolder basePoiDetailViewHolder, Message message) {
                ISurgeon iSurgeon2 = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon2, "1")) {
                    iSurgeon2.surgeon$dispatch("1", new Object[]{this, basePoiDetailViewHolder, message});
                    return;
                }
                // Cells post messages here; each message code is tested against every known code,
                // and the announcement and ticket codes act only when obj has the expected type.
                Object obj = message.obj;
                int i = message.what;
                if (i == PoiDetailPromotionViewHolder.MSG_PROMOTION_SHOW) {
                    // Shown without jump info, so its button only dismisses the dialog.
                    NewPoiDetailActivity.this.showPromotionDlg(null);
                }
                if (i == PoiDetailPromotionViewHolder.MSG_PROMOTION_DISMISS) {
                    NewPoiDetailActivity.this.mUIHelper.dismissDialog();
                }
                if (i == PoiDetailPromotionViewHolder.MSG_PROMOTION_REQUEST) {
                    NewPoiDetailActivity.this.mUIHelper.showLoadingWithMessage("");
                }
                if (i == PoiDetailHeaderViewHolder.ANNOUNCEMENT_WHAT && (obj instanceof String)) {
                    NewPoiDetailActivity.this.showAnnouncemnt((String) message.obj);
                }
                if (i == PoiDetailCommodityRecommendViewHolder.MESSAGE_WHAT && (obj instanceof TripDestinationJumpInfo)) {
                    TripDestinationJumpInfo tripDestinationJumpInfo = (TripDestinationJumpInfo) obj;
                    NewPoiDetailActivity.this.showPopupTicketTips(tripDestinationJumpInfo);
                }
            }
        });
    }

    /**
     * False while no layout manager is attached.
     */
    private boolean isFirstCompletelyVisible() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "18")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("18", new Object[]{this})).booleanValue();
        }
        if (getLayoutManager() == null) {
            return false;
        }
        return getLayoutManager().findFirstCompletelyVisibleItemPosition() == 0;
    }

    /**
     * True only when position 1 is the first visible item, i.e. the first cell has scrolled fully
     * out of view but the second has not.
     */
    private boolean isFirstItemVisable() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "17")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("17", new Object[]{this})).booleanValue();
        }
        if (getLayoutManager() == null) {
            return false;
        }
        return getLayoutManager().findFirstVisibleItemPosition() == 1;
    }

    /**
     * Negative positions, the not-found result of tab mapping, are ignored.
     */
    private void moveToPosition(final int i) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "11")) {
            iSurgeon.surgeon$dispatch("11", new Object[]{this, Integer.valueOf(i)});
        } else if (i < 0) {
        } else {
            this.mRecyclerView.smoothScrollToPosition(i);
        }
    }

    /**
     * Hides the loading dialog and shows the error page; the reason string is not shown to the
     * user.
     */
    private void onRequestFailed(String reason) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "15")) {
            iSurgeon.surgeon$dispatch("15", new Object[]{this, reason});
            return;
        }
        this.isDataOK = false;
        this.mUIHelper.dismissDialog();
        showErrorPage();
    }

    /**
     * Reads the launch arguments; with no bundle or no poiId nothing is set. The id and srctrack
     * are also copied into static fields of NewPoiDetailDataBean for code outside this class.
     */
    private void parseArgs() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "12")) {
            iSurgeon.surgeon$dispatch("12", new Object[]{this});
            return;
        }
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        try {
            if (arguments.getString("poiId") != null) {
                this.mPoiId = arguments.getString("poiId");
                this.mFrom = arguments.getString("from");
                this.mToTicketShelf = arguments.getString("toTicketShelf");
                this.mSrcTrack = arguments.getString("srctrack");
                NewPoiDetailDataBean.poiId = this.mPoiId;
                NewPoiDetailDataBean.srcTrack = this.mSrcTrack;
                // Both config values are needed; poiIds is parsed as a JSON array of id strings.
                String samplePoiIds = OrangeConfig.getInstance().getConfig(ORANGE_CONFIG_JUMP_SAMPLE_POI, POI_ID_KEY, (String) null);
                String sampleJumpUrl = OrangeConfig.getInstance().getConfig(ORANGE_CONFIG_JUMP_SAMPLE_POI, JUMP_URL_KEY, (String) null);
                // Example: poiIds ["100","200"], id 200, jumpUrl X?a=1 and from home open
                // X?a=1&poiId=200&from=home. Ids not in the list keep the native page.
                if (TextUtils.isEmpty(samplePoiIds) || TextUtils.isEmpty(sampleJumpUrl) || !((List) JSON.parseArray(samplePoiIds, String.class)).contains(this.mPoiId)) {
                    return;
                }
                JumpUtils.openWebView(this, sampleJumpUrl + "&poiId=" + this.mPoiId + "&from=" + this.mFrom, (Bundle) null);
                // finish() does not stop onCreate, so the setup and request after parseArgs still
                // run for this instance.
                finish();
            }
        } catch (Exception e) {
            UniApi.getLogger().e(TAG, e.toString());
        }
    }

    /**
     * Shows the toast text one second later, reading it when the timer fires, and skips it if the
     * activity has been destroyed by then.
     */
    private void popToast() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "14")) {
            iSurgeon.surgeon$dispatch("14", new Object[]{this});
        } else if (TextUtils.isEmpty(this.mToastText)) {
        } else {
            new Handler().postDelayed(new Runnable() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void run() {
                    ISurgeon iSurgeon2 = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon2, "1")) {
                        iSurgeon2.surgeon$dispatch("1", new Object[]{this});
                    } else if (NewPoiDetailActivity.this.isActivityDestroyed()) {
                    } else {
                        NewPoiDetailActivity newPoiDetailActivity = NewPoiDetailActivity.this;
                        UIHelper.showToast(newPoiDetailActivity, newPoiDetailActivity.mToastText, Toast.LENGTH_SHORT);
                    }
                }
            }, 1000L);
        }
    }

    /**
     * Shows a loading dialog, sends the poi id, source and last known location, and fills the list
     * from the response. Reached from onCreate, from the error page's refresh button and after a
     * published comment.
     */
    private void requestData() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "13")) {
            iSurgeon.surgeon$dispatch("13", new Object[]{this});
            return;
        }
        this.isDataOK = false;
        NewPoiDetailNet.NewPoiDetailRequest newPoiDetailRequest = new NewPoiDetailNet.NewPoiDetailRequest();
        this.mUIHelper.showLoadingWithMessage("加载中...");
        // Uses the last cached location only; no new fix is requested here.
        if (this.mLocationManager != null) {
            LocationVO lastLocation = this.mLocationManager.getLastLocation();
            if (lastLocation != null) {
                this.mLocationLongitude = String.valueOf(lastLocation.getLongtitude());
                this.mLocationLatitude = String.valueOf(lastLocation.getLatitude());
            }
        }
        newPoiDetailRequest.poiId = this.mPoiId;
        newPoiDetailRequest.from = this.mFrom;
        newPoiDetailRequest.lat = this.mLocationLatitude;
        newPoiDetailRequest.lng = this.mLocationLongitude;
        String str = newPoiDetailRequest.poiId;
        // An empty id never reaches the network and goes straight to the error page.
        if (TextUtils.isEmpty(str)) {
            onRequestFailed("no poiId");
            return;
        }
        CommonRemoteBusiness.create(newPoiDetailRequest).registerListener(new IRemoteBaseListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object obj) {
                ISurgeon iSurgeon2 = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon2, "3")) {
                    iSurgeon2.surgeon$dispatch("3", new Object[]{this, Integer.valueOf(i), mtopResponse, obj});
                } else {
                    NewPoiDetailActivity.this.onRequestFailed("request fail");
                }
            }

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object obj) {
                ISurgeon iSurgeon2 = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon2, "2")) {
                    iSurgeon2.surgeon$dispatch("2", new Object[]{this, Integer.valueOf(i), mtopResponse, baseOutDo, obj});
                    return;
                }
                NewPoiDetailActivity.this.mUIHelper.dismissDialog();
                NewPoiDetailActivity.this.mErrorPage.setVisibility(View.GONE);
                // Any body that is not the expected response type is handled as a failure.
                if (baseOutDo instanceof NewPoiDetailNet.NewPoiDetailResponse) {
                    NewPoiDetailActivity.this.isDataOK = true;
                    NewPoiDetailActivity.this.uploadNextPageParam();
                    NewPoiDetailDataBean data = ((NewPoiDetailNet.NewPoiDetailResponse) baseOutDo).getData();
                    // The chargeItemVer "v2" flag is passed to both the converter and the adapter,
                    // so cells are built and bound under the same version.
                    boolean equals = "v2".equals(data.getFeatures().chargeItemVer);
                    // A new list rather than a cleared one, so tab mapping always searches cells
                    // from this response.
                    NewPoiDetailActivity.this.mDataList = new ArrayList();
                    // During conversion the converter may call the info callbacks, which is how
                    // mPoiTitle and mToastText can be set before they are read below.
                    NewPoiDetailActivity.this.mPoiDataConvertUtils.buildCellsFromData(data, NewPoiDetailActivity.this.mDataList, equals);
                    NewPoiDetailActivity.this.mListAdapter.setData(NewPoiDetailActivity.this.mDataList, equals);
                    NewPoiDetailActivity.this.mListAdapter.notifyDataSetChanged();
                    NewPoiDetailActivity.this.mNbvTitleBar.setVisibility(View.VISIBLE);
                    // After a comment refresh the title bar already has its handlers, so only the
                    // title text changes.
                    if (NewPoiDetailActivity.this.mIsInnerRefresh) {
                        NewPoiDetailActivity.this.mNbvTitleBar.setTitle(NewPoiDetailActivity.this.mPoiTitle);
                    } else {
                        NewPoiDetailActivity.this.initTitleBar(NewPoiDetailActivity.this.mPoiTitle);
                    }
                    // Tabs are built after the adapter has its data, and moveToTicketShelf below
                    // needs them.
                    NewPoiDetailActivity.this.genViewTagList(data.getData());
                    // Compared as the string "true", the form it was passed in as a launch
                    // argument.
                    if ("true".equals(NewPoiDetailActivity.this.mToTicketShelf)) {
                        NewPoiDetailActivity.this.moveToTicketShelf();
                    }
                    NewPoiDetailActivity.this.popToast();
                    return;
                }
                NewPoiDetailActivity.this.onRequestFailed("response is empty");
            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object obj) {
                ISurgeon iSurgeon2 = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon2, "1")) {
                    iSurgeon2.surgeon$dispatch("1", new Object[]{this, Integer.valueOf(i), mtopResponse, obj});
                } else {
                    NewPoiDetailActivity.this.onRequestFailed("request fail");
                }
            }
        }).startRequest(NewPoiDetailNet.NewPoiDetailResponse.class);
    }

    /**
     * Moves the tab selection one step when a section start crosses scrollYOffset plus 30 dp. The
     * child index is the section's list position minus the first visible position, so only
     * sections on screen are checked; with a null child nothing changes.
     */
    private void setTabBarSelectedState(int dy) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "29")) {
            iSurgeon.surgeon$dispatch("29", new Object[]{this, Integer.valueOf(dy)});
        } else if (CollectionUtils.isEmpty(this.mTagList)) {
        } else {
            if (dy > 0) {
                int tabSelectedState = this.mtabBar.getTabSelectedState();
                UniApi.getLogger().d(TAG, "currentTabPos : " + tabSelectedState);
                // With no tab selected yet (state -1), nextTabPos becomes 0, which matches the
                // fallback to tab 0 below.
                final int nextTabPos = tabSelectedState + 1;
                int nextTabListIndex = tabSelectedState >= 0 ? convertTabPos2ListPos(nextTabPos) : convertTabPos2ListPos(0);
                UniApi.getLogger().d(TAG, "nextTabListIndex : " + nextTabListIndex + " findFirstVisibleItemPosition: " + getLayoutManager().findFirstVisibleItemPosition());
                int movePosition = nextTabListIndex - getLayoutManager().findFirstVisibleItemPosition();
                UniApi.getLogger().d(TAG, "movePosition : " + movePosition);
                // Example: tab 0 is selected, tab 1 starts at list index 5 and index 3 is first
                // visible, so child 2 is checked.
                final View childAt = getLayoutManager().getChildAt(movePosition);
                if (childAt == null) {
                    return;
                }
                // The top is read on the view's handler after this scroll frame, once layout has
                // moved the child.
                childAt.getHandler().post(new Runnable() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void run() {
                        ISurgeon iSurgeon2 = $surgeonFlag;
                        if (InstrumentAPI.support(iSurgeon2, "1")) {
                            iSurgeon2.surgeon$dispatch("1", new Object[]{this});
                            return;
                        }
                        Logger logger = UniApi.getLogger();
                        String tag = NewPoiDetailActivity.TAG;
                        logger.d(tag, "cell : " + childAt.getTop() + " scrollYOffset: " + NewPoiDetailActivity.this.scrollYOffset);
                        // Example: scrollYOffset 354 px and 30 dp = 90 px give a 444 px line; a
                        // top of 400 selects the next tab and a top of 500 does not.
                        if (childAt.getTop() > NewPoiDetailActivity.this.scrollYOffset + ScreenUtils.dpToPx(NewPoiDetailActivity.this, 30.0f)) {
                            return;
                        }
                        Logger logger2 = UniApi.getLogger();
                        logger2.d(tag, "set tab state : " + nextTabPos);
                        NewPoiDetailActivity.this.mtabBar.switchTabState(nextTabPos);
                        // The tab bar is revealed only when there are at least two tabs, both in
                        // mTagList and in the bar's own data.
                        if (!NewPoiDetailActivity.this.shouldShowTabbar() || CollectionUtils.isEmpty(NewPoiDetailActivity.this.mtabBar.getTabDataList()) || NewPoiDetailActivity.this.mtabBar.getTabDataList().size() < 2) {
                            return;
                        }
                        NewPoiDetailActivity.this.mtabBar.setVisibility(View.VISIBLE);
                    }
                });
            } else if (dy >= 0) {
            } else {
                int tabSelectedState2 = this.mtabBar.getTabSelectedState();
                UniApi.getLogger().d(TAG, "currentTabPos : " + tabSelectedState2);
                // Scrolling up checks the start of the current section; when it has moved back
                // below the line, the previous tab is selected.
                int convertTabPos2ListPos = tabSelectedState2 >= 0 ? convertTabPos2ListPos(tabSelectedState2) : convertTabPos2ListPos(0);
                UniApi.getLogger().d(TAG, "currentListIndex : " + convertTabPos2ListPos);
                int findFirstVisibleItemPosition = convertTabPos2ListPos - getLayoutManager().findFirstVisibleItemPosition();
                UniApi.getLogger().d(TAG, "movePosition : " + findFirstVisibleItemPosition);
                View childAt2 = getLayoutManager().getChildAt(findFirstVisibleItemPosition);
                if (childAt2 == null) {
                    return;
                }
                UniApi.getLogger().d(TAG, "cell : " + childAt2.getTop());
                if (childAt2.getTop() >= this.scrollYOffset + ScreenUtils.dpToPx(this, 30.0f)) {
                    UniApi.getLogger().d(TAG, "set tab state : " + (tabSelectedState2 - 1));
                    this.mtabBar.switchTabState(tabSelectedState2 - 1);
                    // Going below tab 0 leaves no tab selected, and the tab bar is hidden at the
                    // top of the page.
                    if (tabSelectedState2 - 1 < 0) {
                        this.mtabBar.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * A single tab is not worth showing, so the bar needs more than one tab name.
     */
    private boolean shouldShowTabbar() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "30")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("30", new Object[]{this})).booleanValue();
        }
        return !CollectionUtils.isEmpty(this.mTagList) && this.mTagList.size() > 1;
    }

    /**
     * Wraps the announcement text in a plain TextView inside a pop view.
     */
    private void showAnnouncemnt(String announcement) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "9")) {
            iSurgeon.surgeon$dispatch("9", new Object[]{this, announcement});
            return;
        }
        ZenvelixPopView.ZenvelixPopViewBuilder zenvelixPopViewBuilder = new ZenvelixPopView.ZenvelixPopViewBuilder();
        TextView textView = new TextView(this);
        textView.setText(announcement);
        zenvelixPopViewBuilder.setContentView(textView);
        ZenvelixPopView create = zenvelixPopViewBuilder.create(this);
        // The pop view is added over the whole window content, with both dimensions MATCH_PARENT.
        getWindow().addContentView(create, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Inflates the error stub on the first failure and wires its refresh button to requestData.
     * After inflation the stub passes setVisibility on to the inflated view, which is how
     * onSuccess hides it.
     */
    private void showErrorPage() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "39")) {
            iSurgeon.surgeon$dispatch("39", new Object[]{this});
        } else if (this.mErrorViewhasInflated) {
        } else {
            View inflate = this.mErrorPage.inflate();
            this.mErrorViewhasInflated = true;
            ((Button) inflate.findViewById(R.id.trip_btn_refresh)).setOnClickListener(new View.OnClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onClick(View view) {
                    ISurgeon iSurgeon2 = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon2, "1")) {
                        iSurgeon2.surgeon$dispatch("1", new Object[]{this, view});
                    } else {
                        NewPoiDetailActivity.this.requestData();
                    }
                }
            });
        }
    }

    /**
     * Builds a jump URL from the cell's jump info and shows it in a ticket detail popup window.
     */
    private void showPopupTicketTips(TripDestinationJumpInfo tripDestinationJumpInfo) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "8")) {
            iSurgeon.surgeon$dispatch("8", new Object[]{this, tripDestinationJumpInfo});
        } else {
            new PopupTicketDetailWindowHelper(this).showTicketDetail(JumpUtils.buildJumpUrl(tripDestinationJumpInfo));
        }
    }

    /**
     * Shows the coupon-claimed notice; if jump info was passed, confirming opens it before the
     * dialog closes.
     */
    private void showPromotionDlg(final TripDestinationJumpInfo tripDestinationJumpInfo) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "33")) {
            iSurgeon.surgeon$dispatch("33", new Object[]{this, tripDestinationJumpInfo});
            return;
        }
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(this);
        alertDialogBuilder.setTitle("优惠券");
        alertDialogBuilder.setContent("领取成功，在\"我的-红包优惠券\"查看");
        alertDialogBuilder.setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                ISurgeon iSurgeon2 = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon2, "1")) {
                    iSurgeon2.surgeon$dispatch("1", new Object[]{this, dialogInterface, Integer.valueOf(i)});
                    return;
                }
                TripDestinationJumpInfo tripDestinationJumpInfo2 = tripDestinationJumpInfo;
                if (tripDestinationJumpInfo2 != null) {
                    JumpUtils.openJumpInfoFromCaller(NewPoiDetailActivity.this, tripDestinationJumpInfo2);
                }
                dialogInterface.dismiss();
            }
        });
        alertDialogBuilder.show();
    }

    /**
     * Sends the poi id and biz_type poi as a JSON string to be carried into the next page's
     * tracking parameters; runs on each resume and on each successful response.
     */
    private void uploadNextPageParam() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "37")) {
            iSurgeon.surgeon$dispatch("37", new Object[]{this});
            return;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("id", this.mPoiId);
        hashMap.put("biz_type", "poi");
        UTAnalytics.getInstance().getDefaultTracker().updateNextPageUtparam(JSON.toJSONString(hashMap));
    }

    /**
     * The spm ends with d plus the tab index, e.g. tab 2 gives 181.9659619.tab_bar.d2.
     */
    private void uploadTabClick(int tabPos) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "24")) {
            iSurgeon.surgeon$dispatch("24", new Object[]{this, Integer.valueOf(tabPos)});
            return;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("tabText", getSelectedTag(tabPos));
        DestinationSpmHandler.uploadClickProps2(this.mtabBar, "tab_bar_item", hashMap, "181.9659619.tab_bar.d" + tabPos);
    }

    /**
     * Sets page tracking properties to the source track and poi id from the launch arguments.
     */
    private void uploadThisPageParam() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "36")) {
            iSurgeon.surgeon$dispatch("36", new Object[]{this});
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("srctrack", this.mSrcTrack);
        hashMap.put("poiId", this.mPoiId);
        UniApi.getUserTracker().updatePageProperties(this, hashMap);
    }

    /**
     * Lets the delayed toast runnable check the built-in destroyed state.
     */
    public boolean isActivityDestroyed() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "40")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("40", new Object[]{this})).booleanValue();
        }
        return super.isDestroyed();
    }

    /**
     * Selects the tab with the given name and scrolls to its first cell, revealing the tab bar if
     * there are two or more tabs and showing the title bar fully. The loop does not stop on a
     * match; with distinct tab names only one tab matches.
     */
    public void moveToModuleByTopTabName(String topTabName) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "43")) {
            iSurgeon.surgeon$dispatch("43", new Object[]{this, topTabName});
        } else if (!CollectionUtils.isNotEmpty(this.mtabBar.getTabDataList())) {
        } else {
            for (int i = 0; i < this.mtabBar.getTabDataList().size(); i++) {
                String tabName = this.mtabBar.getTabDataList().get(i);
                if (tabName.equals(topTabName)) {
                    this.mtabBar.switchTabState(i);
                    this.selectPos = convertTabPos2ListPos(i);
                    if (this.mtabBar.getTabDataList().size() >= 2) {
                        this.mtabBar.setVisibility(View.VISIBLE);
                    }
                    this.mNbvTitleBar.setTitleBarRangeOffset(1.0f);
                    moveToPosition(this.selectPos);
                }
            }
        }
    }

    /**
     * Jumps to the recorded ticket tab only when it is a valid index into the tab bar's current
     * data; otherwise it does nothing.
     */
    public void moveToTicketShelf() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "42")) {
            iSurgeon.surgeon$dispatch("42", new Object[]{this});
        } else if (this.mTicketShelfTabPosition < 0 || !CollectionUtils.isNotEmpty(this.mtabBar.getTabDataList()) || this.mTicketShelfTabPosition >= this.mtabBar.getTabDataList().size()) {
        } else {
            this.mtabBar.switchTabState(this.mTicketShelfTabPosition);
            this.selectPos = convertTabPos2ListPos(this.mTicketShelfTabPosition);
            if (this.mtabBar.getTabDataList().size() >= 2) {
                this.mtabBar.setVisibility(View.VISIBLE);
            }
            // An offset of 1.0 puts the title bar in its fully shown state, since the jump skips
            // the scroll steps that would fade it in.
            this.mNbvTitleBar.setTitleBarRangeOffset(1.0f);
            moveToPosition(this.selectPos);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "34")) {
            iSurgeon.surgeon$dispatch("34", new Object[]{this, Integer.valueOf(requestCode), Integer.valueOf(resultCode), intent});
            return;
        }
        super.onActivityResult(requestCode, resultCode, intent);
        // -1 is Activity.RESULT_OK; cancelled results and results without data are ignored.
        if (resultCode != -1 || intent == null) {
            return;
        }
        // Request 1 is the comment submission and request 2 the rate list, as in
        // COMMENT_REQUEST_CODE and RATE_LIST_REQUEST_CODE.
        if (requestCode != 1) {
            if (requestCode == 2 && intent.getBooleanExtra("toTicketShelf", false)) {
                moveToTicketShelf();
            }
        } else if (!intent.getBooleanExtra("publishCommentResult", true)) {
        } else {
            this.mIsInnerRefresh = true;
            requestData();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch("1", new Object[]{this, bundle});
            return;
        }
        // Taken before super.onCreate so the onResume log covers the whole creation.
        this.startTime = System.currentTimeMillis();
        super.onCreate(bundle);
        UTTeamWork.getInstance().startExpoTrack(this);
        setContentView(R.layout.destination_new_poi_detail_layout);
        if (getWindow() != null) {
            // Removing the window background leaves drawing to the layout's own views.
            getWindow().setBackgroundDrawable(null);
        }
        parseArgs();
        initUtils();
        initView();
        requestData();
    }

    /**
     * Marks the page destroyed and tells the registered page listener, if one exists.
     */
    @Override
    public void onDestroy() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "5")) {
            iSurgeon.surgeon$dispatch("5", new Object[]{this});
            return;
        }
        super.onDestroy();
        this.mActivityHasDestroyed = true;
        if (this.mPageEventListener == null) {
            return;
        }
        this.mPageEventListener.onPageDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "35")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("35", new Object[]{this, Integer.valueOf(keyCode), keyEvent})).booleanValue();
        }
        // Back is consumed only when the banner is in DETAIL_MODE and a page listener is
        // registered. Otherwise the default back handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!"DETAIL_MODE".equals(NewPoiDetailBanner.mSceneType)) {
                return super.onKeyDown(keyCode, keyEvent);
            }
            PageEventListener pageEventListener = this.mPageEventListener;
            if (pageEventListener == null) {
                return super.onKeyDown(keyCode, keyEvent);
            }
            pageEventListener.onBackKeyPressed();
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public void onOtherInfoCallBack(NewPoiDetailDataBean.DataBean dataBean) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "23")) {
            iSurgeon.surgeon$dispatch("23", new Object[]{this, dataBean});
        } else if (dataBean == null) {
        } else {
            this.mToastText = dataBean.toast;
        }
    }

    @Override
    public void onPause() {
        // Only the hook check is added to the default pause handling.
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            iSurgeon.surgeon$dispatch("3", new Object[]{this});
        } else {
            super.onPause();
        }
    }

    @Override
    protected void onResume() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            iSurgeon.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        super.onResume();
        UniApi.getLogger().d(TAG, "页面从OnCreate()到onResume()的时长：" + (System.currentTimeMillis() - this.startTime) + "ms");
        uploadThisPageParam();
        uploadNextPageParam();
    }

    @Override
    protected void onStop() {
        // Only the hook check is added to the default stop handling.
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "4")) {
            iSurgeon.surgeon$dispatch("4", new Object[]{this});
        } else {
            super.onStop();
        }
    }

    @Override
    public void onbasicInfoCallBack(NewPoiDetailDataBean.DataBean.PoiBaseInfoCardBean.BasicInfoBean basicInfoBean) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "22")) {
            iSurgeon.surgeon$dispatch("22", new Object[]{this, basicInfoBean});
        } else if (basicInfoBean == null) {
        } else {
            this.mShareInfo = basicInfoBean.shareInfo;
            this.mPoiTitle = basicInfoBean.cnName;
            this.mToastText = basicInfoBean.toast;
            this.isCollected = basicInfoBean.collected;
        }
    }

    /**
     * Holds one listener, replaced by each call; it receives back presses in detail mode and the
     * destroy event.
     */
    public void registerPageEventListener(PageEventListener pageEventListener) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "38")) {
            iSurgeon.surgeon$dispatch("38", new Object[]{this, pageEventListener});
        } else {
            this.mPageEventListener = pageEventListener;
        }
    }

    @Override
    public String getPageName() {
        ISurgeon iSurgeon = $surgeonFlag;
        return InstrumentAPI.support(iSurgeon, "20") ? (String) iSurgeon.surgeon$dispatch("20", new Object[]{this}) : "destination_poi_detail";
    }

    @Override
    public String getPageSpmCnt() {
        ISurgeon iSurgeon = $surgeonFlag;
        return InstrumentAPI.support(iSurgeon, "21") ? (String) iSurgeon.surgeon$dispatch("21", new Object[]{this}) : "181.9659619.0.0";
    }
}
