/*
 * Shows a paged, pull-to-refresh list of non-conversation messages, filtered by the business type
 * ids passed in the fragment arguments, and lets the user delete a message with a long press.
 * onCreate reads the arguments, and onViewCreated builds the navigation bar and refresh layout and
 * then binds the adapter and starts the first query. queryNet sends the request. A non-null reply
 * is stored in listResponse, and updateData either replaces or appends the adapter data depending
 * on the source. Scroll paging asks for the reply's next page list. Subclasses supply the spm
 * prefix, page name, extra views and the settings action, and every tracking call also carries
 * getPageParams.
 */
package com.taobao.trip.messagecenter.list.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.zenvelix.commonui.navbar.base.ComponentFactory;
import mivevan.android.navbar.impl.components.button.ZenvelixIconFontComponent;
import com.zenvelix.fast.R;
import com.taobao.trip.common.app.TripBaseFragment;
import com.taobao.trip.commonservice.badge.BadgeManager;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.commonui.refreshview.FeatureCircleRefreshHeader;
import com.taobao.trip.commonui.refreshview.RefreshListView;
import com.taobao.trip.commonui.refreshview.RefreshViewLayout;
import com.taobao.trip.commonui.widget.NavgationbarView;
import com.taobao.trip.messagecenter.common.interfaces.IBizCommonListener;
import com.taobao.trip.messagecenter.common.util.CommonUtils;
import com.taobao.trip.messagecenter.common.util.FileCache;
import com.taobao.trip.messagecenter.common.util.UserInfo;
import com.taobao.trip.messagecenter.list.adapter.MessageBoxAdapter;
import com.taobao.trip.messagecenter.list.handler.MessageCenterListMtopHandler;
import com.taobao.trip.messagecenter.list.model.BizTypeStatusDO;
import com.taobao.trip.messagecenter.list.model.BoxMessageDO;
import com.taobao.trip.messagecenter.list.model.GetMsgListResponse;
import com.ut.mini.UTAnalytics;
import com.ut.mini.exposure.TrackerFrameLayout;

import mivevan.android.context.StaticContext;
import mivevan.android.executor.GlobalExecutorService;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.StringJoiner;
import app.util.StringPairBuilder;

/**
 * 交易、活动、等消息列表(非会话消息，如航班动态,催办站内信)
 */

public abstract class SystemMessageBaseFragment extends TripBaseFragment implements
        MessageBoxAdapter.trackSpmListener {

    /**
     * Log tag, written when a message query finishes.
     */
    private final static String TAG = "SystemMessageBaseFragment";

    /**
     * The source decides whether updateData replaces the adapter data (pull-down) or appends to it
     * (scroll-up), and which refresh spinner is completed afterwards.
     */
    public static final int SOURCE_PULL_DOWN = 1;
    public static final int SOURCE_SCROLL_UP = 2;
    /**
     * These strings are the argument keys read in parseBundleArgs and also the keys of the map
     * built by getPageParams.
     */
    public static String TYPE_LIST = "bizTypeIds",
            CATEGORY_TYPE_NAME = "name",
            BIZ_TYPE_NAMES = "bizTypes";
    /**
     * Type ids from the arguments, used to build the first and pull-down queries. When this is
     * null or empty, makeBizTypeStatusList returns null and queryNet sends nothing.
     */
    protected ArrayList<String> mBizTypeList;
    /**
     * Badge node names handed to BadgeManager.markNode after each load that reaches updateData.
     */
    protected ArrayList<String> mBizTypeNames;

    /**
     * Root wrapper that the exposure tags, the page-disappear call and the synthetic touch event
     * all act on.
     */
    private TrackerFrameLayout mView;
    private RefreshListView mListView;
    private View mFootView;
    private MessageBoxAdapter mAdapter;
    private View mLlNoMessage, mViewNetError;
    private RefreshViewLayout mRefreshLayout;
    private long syncTimeBeforeUpdate = 0;
    private long lastTimePoint;
    private long lastMessageId;
    /**
     * The last non-null reply whose list was not treated as the empty state; its hasMore and
     * getNextPageBizTypeList drive scroll paging.
     */
    private GetMsgListResponse listResponse;
    /**
     * Both flags are set only by bindData and cleared by scroll paging. A pull-down made before
     * any paging therefore still shows the progress dialog and can still show the empty state.
     */
    private boolean isInit = false, isShowLoading = false;

    protected String categoryTypeName = "";

    /**
     * If the "enableConfigSwitch" argument is the string "true", the settings icon is not added;
     * any other value, including null, adds it.
     */
    private String mConfigSwitch;// 控制打switch

    abstract String getSpmAB();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are parsed here so that categoryTypeName and the type lists are set before
        // initView and bindData run.
        parseBundleArgs();
    }

    /**
     * 解析页面参数
     */
    private void parseBundleArgs() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getString can return null, which replaces the "" default of categoryTypeName.
            categoryTypeName = bundle.getString(CATEGORY_TYPE_NAME);
            mBizTypeList = bundle.getStringArrayList(TYPE_LIST);
            mBizTypeNames = bundle.getStringArrayList(BIZ_TYPE_NAMES);
            mConfigSwitch = bundle.getString("enableConfigSwitch");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated layout is wrapped in a TrackerFrameLayout so exposure tracking,
        // onPageDisAppear and the delayed touch dispatch all work on the root view.
        mView = new TrackerFrameLayout(getActivity());
        View view = inflater.inflate(R.layout.message_center_list_fragment, container,false);
        mView.addView(view);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        bindData();
    }

    protected void initView() {
        NavgationbarView top_title = (NavgationbarView) mView.findViewById(R.id.message_list_title);
        top_title.setBackgroundType(NavgationbarView.BackgroundType.WHITE);
        top_title.setStatusBarEnable(true);
        top_title.setTitle(categoryTypeName);
        top_title.showLeftBack(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                popToBack();
            }
        });
        if (!TextUtils.equals("true", mConfigSwitch)) {//控制打switch
            ZenvelixIconFontComponent iconfont = ComponentFactory.createIconFontComponent(getContext());
            iconfont.setText(R.string.icon_shezhi);
            top_title.setRightComponent(iconfont);
            top_title.setRightItemClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // The click spm is the subclass's spm prefix joined with "1.switch"; the
                    // exposure tag set below uses the same value.
                    UniApi.g().uploadClickProps(v, "1", null, StringPairBuilder.build(new StringBuilder(), getSpmAB(), "1.switch"));
                    settingClickAction(v);
                }
            });
            UTAnalytics.getInstance().getDefaultTracker().setExposureTag(iconfont.getView(), "1", StringPairBuilder.build(new StringBuilder(), getSpmAB(), "1.switch"), null);
        }
        mLlNoMessage = mView.findViewById(R.id.message_list_no_result);
        mRefreshLayout = (RefreshViewLayout) mView.findViewById(R.id.message_list_refreshview);
        // onScrollerRefresh() 在滚动列表到底部的时候触发，处理逻辑是获取下一页的数据
        mRefreshLayout.setScrollRefreshListener(new RefreshViewLayout.OnScrollRefreshListener() {
            @Override
            public void onScrollRefresh() {
                // Paging clears both flags, so it shows no progress dialog and an empty page falls
                // through to updateData's no-more branch instead of the empty state.
                if (listResponse != null && listResponse.hasMore()) {
                    isInit = false;
                    isShowLoading = false;
                    queryNet(SOURCE_SCROLL_UP, listResponse.getNextPageBizTypeList());
                } else {
                    // With no reply yet, or no further pages, the spinner is stopped and the
                    // no-more footer is shown without a request.
                    mRefreshLayout.onScrollRefreshComplete();
                    mRefreshLayout.onScrollRefreshNoMore();
                }
            }
        });

        FeatureCircleRefreshHeader header = new FeatureCircleRefreshHeader(getActivity());
        // onPullDownRefresh() 在滑动refreshlistview的时候被刷新，网络数据从头开始刷新
        mRefreshLayout.setPullDownRefreshListener(new RefreshViewLayout.OnPullDownRefreshListener() {
            @Override
            public void onPullDownRefresh() {
                // Pull-down rebuilds the same request as the first load from mBizTypeList, and it
                // runs with whatever flag values are current at that time.
                queryNet(SOURCE_PULL_DOWN, makeBizTypeStatusList(mBizTypeList, -1, -1));
            }
        }, header);

        // 列表数据源
        mListView = new RefreshListView(mAct);
        // Zero divider height and a fully transparent selector remove the default list separators
        // and press highlight.
        mListView.setDividerHeight(0);
        mListView.setSelector(new ColorDrawable(0x00000000));
        mListView.setVerticalScrollBarEnabled(false);
        mRefreshLayout.setContentView(mListView);
        // Subclass hook, called once the common views and the refresh layout exist.
        initSpecificView();
    }

    protected abstract void initSpecificView();

    private void bindData() {
        // The fragment is also registered as the spm listener, so the adapter's click and exposure
        // events reach onClickTrack and onExposureTrack.
        mAdapter = new MessageBoxAdapter(this, mAct);
        mAdapter.setSpmTrackListener(this);
        mListView.setAdapter(mAdapter);
        mAdapter.setLongClickCallback(new MessageBoxAdapter.onLongClickCallback() {
            @Override
            public void onLongClick(View view, int position) {
                onDeleteMsg(view, position);
            }
        });
        // The first load uses SOURCE_SCROLL_UP, so the first page is appended to the empty
        // adapter. The flags turn on the progress dialog and the empty-state check.
        isInit = true;
        isShowLoading = true;
        queryNet(SOURCE_SCROLL_UP, makeBizTypeStatusList(mBizTypeList, -1, -1));
    }

    // 这是消息盒子列表的查询，没有消息类型
    protected void queryNet(final int source, List<BizTypeStatusDO> bizTypeStatusDOList) {
        // With no type ids, the method returns before showing the dialog or sending a request, so
        // no callback runs.
        if (bizTypeStatusDOList == null || bizTypeStatusDOList.size() == 0) {
            return;
        }
        if (isShowLoading) {
            showProgressDialog();
        }
        MessageCenterListMtopHandler.getInstance().queryMessage(bizTypeStatusDOList, new IBizCommonListener<GetMsgListResponse>() {
            @Override
            public void onFailed(String retCode, String errMsg) {
                if (isShowLoading) {
                    dismissProgressDialog();
                }
                // Only the spinner that matches the request's source is stopped.
                if (source == SOURCE_PULL_DOWN) {
                    mRefreshLayout.onPullDownRefreshComplete();
                } else {
                    mRefreshLayout.onScrollRefreshComplete();
                }
                toast(errMsg, Toast.LENGTH_SHORT);
            }

            @Override
            public void onFinished(GetMsgListResponse output) {
                UniApi.c().d(TAG, "onFinish");
                if (isShowLoading) {
                    dismissProgressDialog();
                }
                // A null reply returns after the dialog is dismissed; the list and listResponse
                // stay unchanged.
                if (output == null) {
                    return;
                }
                // Example: if the first load returns 0 messages, the no-message view replaces the
                // list. If a later page returns 0 messages, it is stored and updateData reports
                // that there are no more.
                if (isInit && (output.getMessageList() == null || output.getMessageList().size() <= 0)) {
                    mLlNoMessage.setVisibility(View.VISIBLE);
                    mRefreshLayout.setVisibility(View.GONE);
                } else {
                    listResponse = output;
                    updateData(source);
                    clearRedDotCount();
                }
            }
        });

    }

    /**
     * Builds one BizTypeStatusDO per id, in the given order, each with the same page size and
     * number; for example, ids ["1","20"] give two entries. Null is returned for a missing or
     * empty list.
     */
    private List<BizTypeStatusDO> makeBizTypeStatusList(ArrayList<String> bizTypeList, int pageSize, int pageNumber) {
        if (bizTypeList == null || bizTypeList.size() == 0) {
            return null;
        }
        List<BizTypeStatusDO> bizTypeStatusDOList = new ArrayList<BizTypeStatusDO>();
        for (int i = 0; i < bizTypeList.size(); i++) {
            bizTypeStatusDOList.add(new BizTypeStatusDO(bizTypeList.get(i), pageSize, pageNumber));
        }
        return bizTypeStatusDOList;
    }

    protected void updateData(int source) {
        // An empty reply only ends the scroll spinner and shows no-more, even when it came from a
        // pull-down.
        if (listResponse.getMessageList() == null || listResponse.getMessageList().size() < 1) {
            mRefreshLayout.onScrollRefreshComplete();
            mRefreshLayout.onScrollRefreshNoMore();
        } else {
            // The create time and id of the last message in the page are recorded.
            final int messageLength = listResponse.getMessageList().size();
            lastTimePoint = listResponse.getMessageList().get(messageLength - 1).getGmtCreate();
            lastMessageId = listResponse.getMessageList().get(messageLength - 1).getId();
            if (source == SOURCE_PULL_DOWN) {
                mAdapter.setData(listResponse.getMessageList());
            } else if (source == SOURCE_SCROLL_UP) {
                mAdapter.addData(listResponse.getMessageList());
            }
            // hasMore on the new reply picks either the no-more or the complete callback for the
            // refresh direction that ran.
            if (source == SOURCE_PULL_DOWN) {
                if (!listResponse.hasMore()) {
                    mRefreshLayout.onPullDownRefreshNoMore();
                } else {
                    mRefreshLayout.onPullDownRefreshComplete();
                }
            } else if (source == SOURCE_SCROLL_UP) {
                if (!listResponse.hasMore()) {
                    mRefreshLayout.onScrollRefreshNoMore();
                } else {
                    mRefreshLayout.onScrollRefreshComplete();
                }
            }
        }
    }

    @Override
    abstract protected String getPageName();

    @Override
    abstract protected String getPageSpmCnt();


    /**
     * 点击删除消息
     */

    private void onDeleteMsg(View view, int position) {
        // Long presses whose position lies outside the adapter's current list are ignored.
        List<BoxMessageDO> list = mAdapter.getMessages();
        if (list != null && position >= 0 && position < list.size()) {
            BoxMessageDO boxMessageDO = list.get(position);
            String msgId = String.valueOf(boxMessageDO.getId());
            if (!TextUtils.isEmpty(msgId)) {
                alertDeleteDialog(msgId, boxMessageDO);
                return;
            }
        }
    }

    private void alertDeleteDialog(final String msgId, final BoxMessageDO cell) {
        // The delete exposure is sent when the dialog opens. The click is sent only on confirm,
        // with msgId plus the page params.
        UniApi.g().trackExposure(StringPairBuilder.build(new StringBuilder(), getSpmAB(), "message.delete"), getPageName(), "message", null);
        showAlertDialog("", "确定删除吗?", "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                HashMap<String, String> args = new HashMap<String, String>();
                args.put("msgId", msgId);
                Map<String, String> params = getPageParams();
                if (params != null && params.size() > 0) {
                    args.putAll(params);
                }
                UniApi.g().uploadClickProps(mListView, "message", args, StringPairBuilder.build(new StringBuilder(), getSpmAB(), "message.delete"));
                deleteMessage(msgId, cell);
            }
        }, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
    }

    /**
     * Removes the given message object from the adapter's list only after the server reports
     * success; a failure leaves the list as it was and shows the error text.
     */
    private void deleteMessage(final String msgId, final BoxMessageDO cell) {
        showProgressDialog();
        MessageCenterListMtopHandler.getInstance().deleteMessageByMsgId(msgId, new IBizCommonListener<String>() {
            @Override
            public void onFailed(String retCode, String errMsg) {
                dismissProgressDialog();
                toast(errMsg, Toast.LENGTH_LONG);

            }

            @Override
            public void onFinished(String output) {
                dismissProgressDialog();
                List<BoxMessageDO> list = mAdapter.getMessages();
                if (list != null && cell != null) {
                    // Removal goes through equals on the BoxMessageDO captured at long-press time,
                    // not through its position, so changes in order since then do not matter.
                    list.remove(cell);
                    mAdapter.notifyDataSetChanged();
                }

            }
        });

    }

    /**
     * Marks every badge node named in mBizTypeNames, copied into an array in list order; nothing
     * happens when there are no names.
     */
    protected void clearRedDotCount() {
        if (mBizTypeNames == null || mBizTypeNames.size() == 0) {
            return;
        }

        String[] nodes = new String[mBizTypeNames.size()];
        for (int i = 0; i < mBizTypeNames.size(); i++) {
            nodes[i] = mBizTypeNames.get(i);
        }
        BadgeManager.getInstance().markNode(nodes);

    }

    protected Bundle getBizTypeListBundle() {
        Bundle params = new Bundle();
        // The key literal matches TYPE_LIST, so the receiver can read it the same way
        // parseBundleArgs does.
        params.putStringArrayList("bizTypeIds", mBizTypeList);
        return params;
    }

    protected abstract void settingClickAction(View view);

    /**
     * 处理点击埋点上报UT
     *
     * @param view
     * @param eventtype
     * @param controlName
     * @param map
     */

    @Override
    public void onClickTrack(View view, String eventtype, String controlName, Map<String, String> map) {
        // Page params are added in place to the caller's map, and the spm is built from the spm
        // prefix, the event type, "." and the control name.
        String spmAB = getSpmAB();
        map.putAll(getPageParams());
        UniApi.g().uploadClickProps(view, eventtype, map, StringJoiner.joinFour(spmAB, eventtype, ".", controlName));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, when the fragment's view is no longer in use.
        refreshJourneyListIfNeed();

    }

    private void refreshJourneyListIfNeed() {
        if (mBizTypeList == null || mBizTypeList.size() == 0) {
            return;
        }
        for (int i = 0; i < mBizTypeList.size(); i++) {
            // Only the first "20" id matters: the broadcast and the file task run once, then the
            // loop returns.
            if ("20".equals(mBizTypeList.get(i))) {
                LocalBroadcastManager.getInstance(StaticContext.c()).sendBroadcast(new Intent("com.taobao.trip.journey.refresh_cardlist"));
                clearJourneyUnreadCountInFileIfNeed();
                return;
            }
        }
    }

    private void clearJourneyUnreadCountInFileIfNeed() {
        // The per-user message list file is loaded on the global executor, off the calling thread.
        GlobalExecutorService.a().execute(new Runnable() {
            @Override
            public void run() {
                String fileName = CommonUtils.getMessageListFileName(UserInfo.doGetUserId());
                FileCache.getInstance(StaticContext.c()).loadSerializableFromFile(fileName);
            }
        });
    }


    @Override
    protected void trackPageLeave() {
        // Page params are pushed to the page properties before leave is tracked. onPageDisAppear
        // sits in a try so an exception there still lets super.trackPageLeave run.
        Map<String, String> params = getPageParams();
        UniApi.g().updatePageProperties(getActivity(), params);
        try {
            if (mView != null && mView instanceof TrackerFrameLayout) {
                mView.onPageDisAppear();
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
        super.trackPageLeave();
    }

    /**
     * Builds a new map on each call with three entries. Both lists are written as JSON strings so
     * they fit String values.
     */
    private Map<String, String> getPageParams(){
        HashMap<String, String> params = new HashMap<>();
        params.put(CATEGORY_TYPE_NAME, categoryTypeName);
        params.put(TYPE_LIST, JSON.toJSONString(mBizTypeList));
        params.put(BIZ_TYPE_NAMES,JSON.toJSONString(mBizTypeNames));
        return  params;
    }
    @Override
    public void onExposureTrack(View view, String eventtype, String controlName, Map<String, String> properties) {
        // The spm is built in the same way as in onClickTrack, and it is also stored in the
        // properties under "spm".
        String spm = StringJoiner.joinFour(getSpmAB(), eventtype, ".", controlName);
        properties.putAll(getPageParams());
        properties.put("spm", spm);
        UTAnalytics.getInstance().getDefaultTracker().setExposureTag(view, eventtype, spm, properties);
        // 500 ms after the tag is set, a synthetic ACTION_UP at (0,0) is dispatched to the root
        // view. Any exception is printed rather than thrown.
        mView.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis() + 100, MotionEvent.ACTION_UP, 0, 0, 0);
                    if (mView != null && mView instanceof TrackerFrameLayout) {
                        mView.dispatchTouchEvent(event);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 500);
    }

}
