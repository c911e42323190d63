/*
 * Shows a list of message-notification switches, either from data passed in the fragment arguments
 * or loaded through MessageCenterNewSettingPresenter, which reports back through the
 * MessageCenterSettingsView callbacks. The fragment switches between the list, error,
 * network-error and empty views, and it wires the adapter's exposure and click callbacks to spm
 * strings built from the subclass's getSpmAB prefix. onViewCreated must parse the arguments before
 * building the header and adapter, because both read the parsed title, source and switch list. A
 * fast tap sequence on the title can reveal environment details in a hidden text view.
 */
package com.taobao.trip.messagecenter.settings.fragment;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.common.app.TripBaseFragment;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.commonui.widget.NavgationbarView;
import com.taobao.trip.messagecenter.list.fragment.SystemMessageBaseFragment;
import com.taobao.trip.messagecenter.settings.adapter.MessageCenterSettingAdapter;
import com.taobao.trip.messagecenter.settings.model.MessageSwitchModel;
import com.taobao.trip.messagecenter.settings.presenter.MessageCenterNewSettingPresenter;
import com.taobao.trip.messagecenter.settings.presenter.MessageCenterSettingsPresenter;
import com.ut.mini.UTAnalytics;
import com.ut.mini.exposure.TrackerFrameLayout;

import mivevan.android.appcompat.FSharedPreferences;
import mivevan.android.environment.utils.EnvUtils;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import app.util.StringBuilderPair;
import app.util.StringConcat3;
import support.StringConcat4;

/**
 * Subclasses only choose the page name and spm prefix, and all shared state lives in this class.
 */
public abstract class SystemMessageSettingBaseFragment extends TripBaseFragment
        implements MessageCenterSettingsPresenter.MessageCenterSettingsView {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Business type ids from the "bizTypeIds" argument, kept in order for the page parameters
     * reported on leave.
     */
    private ArrayList<String> mBizTypeList;
    /**
     * A deduplicated copy of mBizTypeList that is handed to the adapter with every update.
     */
    private HashSet<String> mBizeTypeSet;
    private View mErrorView;
    private View mLlNoMessage;
    /**
     * Together with titleClickCount, this detects a run of title taps in which each tap comes less
     * than 800 ms after the previous one.
     */
    private long lastTitleClickTime = 0;
    private int titleClickCount = 0;
    private View mNetErrorView;
    /**
     * Wraps the inflated layout and is told when the page disappears, in trackPageLeave.
     */
    private TrackerFrameLayout mRootView;
    private RecyclerView mSettingRv;
    private MessageCenterSettingAdapter mSettingAdapter;
    private MessageCenterNewSettingPresenter mPresenter;
    private TextView mTestInfoTv;
    private String mTitle;
    private String mSource;
    /**
     * A raw list of lists of MessageSwitchModel parsed from the "switchList" argument; together
     * with mTitle it lets the page skip the presenter load.
     */
    private List mSwitchList;

    /**
     * The presenter and adapter are built here rather than in onViewCreated, so initView can
     * attach the adapter and the refresh buttons can call the presenter.
     */
    public SystemMessageSettingBaseFragment() {
        this.mBizeTypeSet = new HashSet();
        this.mPresenter = new MessageCenterNewSettingPresenter(this);
        this.mSettingAdapter = new MessageCenterSettingAdapter(this.mPresenter);
    }

    /**
     * Sets the title from three sources in order, so that a non-null mTitle overrides the fixed
     * titles chosen by whether mSource is set.
     */
    private void initHeader(View view) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "8")) {
            iSurgeon.surgeon$dispatch("8", new Object[]{this, view});
            return;
        }
        NavgationbarView navBar = (NavgationbarView) view.findViewById(R.id.header);
        if (navBar != null) {
            navBar.setBackgroundType(NavgationbarView.BackgroundType.WHITE);
            // Only pages opened with a "source" argument get the title-tap listener.
            if (this.mSource != null) {
                navBar.setTitle("\u6d88\u606f\u901a\u77e5");
                // Rapid repeated taps on the title reveal ttid and environment info
                navBar.setMiddleItemClickListener(new OnSingleClickListener() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onSingleClick(final View view) {
                        final Pair pair;
                        ISurgeon iSurgeon = $surgeonFlag;
                        if (InstrumentAPI.support(iSurgeon, "1")) {
                            iSurgeon.surgeon$dispatch("1", new Object[]{this, view});
                            return;
                        }
                        // Example: the first tap finds a gap of 800 ms or more and resets the
                        // count to 0. Taps two to seven each come within 800 ms and raise the
                        // count to 6. The eighth tap sees 6 and shows the info, and every later
                        // fast tap shows it again. Any slower tap resets the run.
                        if (System.currentTimeMillis() - SystemMessageSettingBaseFragment.this.lastTitleClickTime < 800) {
                            if (SystemMessageSettingBaseFragment.this.titleClickCount >= 6) {
                                String ttid = UniApi.getEnv().getTtid();
                                // If split returns an empty array, the whole ttid is used;
                                // otherwise only the part before the first "@" is used.
                                String[] ttids = ttid.split("@");
                                String ttid2 = StringConcat3.concat3(ttids.length > 0 ? ttids[0] : ttid, "\n", FSharedPreferences.getDefault().getString("ttid_key_original", ""));
                                pair = EnvUtils.getHuaweiOtaChannel();
                                // Joins the ttid part, the stored original ttid (or "" when none
                                // is stored), the pair's int and string separated by "_", and the
                                // install time, with newlines between them.
                                final String tvString = StringBuilderPair.appendPair(ttid2 + "\n" + ((Integer) pair.first).intValue() + "_" + ((String) pair.second), "\n").append(EnvUtils.getInstallTime()).toString();
                                // The text view is updated in a Runnable posted through the tapped
                                // view rather than directly inside the listener.
                                view.post(new Runnable() {
                                    private static transient ISurgeon $surgeonFlag;

                                    @Override
                                    public void run() {
                                        ISurgeon iSurgeon = $surgeonFlag;
                                        if (InstrumentAPI.support(iSurgeon, "1")) {
                                            iSurgeon.surgeon$dispatch("1", new Object[]{this});
                                            return;
                                        }
                                        SystemMessageSettingBaseFragment.this.mTestInfoTv.setVisibility(View.VISIBLE);
                                        SystemMessageSettingBaseFragment.this.mTestInfoTv.setText(tvString);
                                    }
                                });
                            }
                            SystemMessageSettingBaseFragment.this.titleClickCount++;
                        } else {
                            SystemMessageSettingBaseFragment.this.titleClickCount = 0;
                        }
                        SystemMessageSettingBaseFragment.this.lastTitleClickTime = System.currentTimeMillis();
                    }
                });
            } else {
                navBar.setTitle("\u8bbe\u7f6e");
            }
            if (this.mTitle != null) {
                navBar.setTitle(this.mTitle);
            }
            navBar.showLeftBack(new OnSingleClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onSingleClick(View view) {
                    ISurgeon iSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon, "1")) {
                        iSurgeon.surgeon$dispatch("1", new Object[]{this, view});
                        return;
                    }
                    // Leaves this page through the base fragment's popToBack.
                    SystemMessageSettingBaseFragment.this.popToBack();
                }
            });
        }
    }

    /**
     * Must end in a form that spmC, "." and spmD can be appended to, because every item spm and
     * getPageSpmCnt are built from it.
     */
    abstract String getSpmAB();

    /**
     * Gives the adapter the source, and gives it local data only when both title and switch list
     * were parsed, which is the same condition onResume uses to skip loading.
     */
    private void initTrackSpmListener() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "4")) {
            iSurgeon.surgeon$dispatch("4", new Object[]{this});
        } else if (this.mSettingAdapter != null) {
            this.mSettingAdapter.setSource(this.mSource);
            if (!(this.mTitle == null || this.mSwitchList == null)) {
                this.mSettingAdapter.setTitle(this.mTitle);
                this.mSettingAdapter.setLocalData(this.mSwitchList);
            }
            this.mSettingAdapter.setTrackSpmListener(new MessageCenterSettingAdapter.TrackSpmListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onExposureTrack(View view, String eventId, String spmC, String spmD, Map<String, String> params) {
                    ISurgeon iSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon, "1")) {
                        iSurgeon.surgeon$dispatch("1", new Object[]{this, view, eventId, spmC, spmD, params});
                        return;
                    }
                    // The four pieces getSpmAB(), spmC, "." and spmD are joined by
                    // StringConcat4.concat4, and the result is also written into the caller's
                    // params map under "spm".
                    String ab = StringConcat4.concat4(new StringBuilder(), SystemMessageSettingBaseFragment.this.getSpmAB(), spmC, ".", spmD);
                    params.put("spm", ab);
                    UTAnalytics.getInstance().getDefaultTracker().setExposureTag(view, eventId, ab, params);
                }

                @Override
                public void onClickTrack(View view, String eventId, String spmC, String spmD, Map<String, String> params) {
                    ISurgeon iSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon, "2")) {
                        iSurgeon.surgeon$dispatch("2", new Object[]{this, view, eventId, spmC, spmD, params});
                        return;
                    }
                    // Click tracking builds the same spm string as exposure tracking, but it does
                    // not add it to params.
                    UniApi.getUserTracker().uploadClickProps(view, eventId, params,
                            StringConcat4.concat4(new StringBuilder(), SystemMessageSettingBaseFragment.this.getSpmAB(), spmC, ".", spmD));
                }
            });
        }
    }

    /**
     * Expects the inflated layout to contain every id looked up here, and each one is dereferenced
     * without a null check.
     */
    private void initView(View view) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "7")) {
            iSurgeon.surgeon$dispatch("7", new Object[]{this, view});
            return;
        }
        initHeader(view);
        this.mSettingRv = (RecyclerView) view.findViewById(R.id.message_center_setting_rv);
        this.mSettingRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.mSettingRv.setAdapter(this.mSettingAdapter);
        this.mNetErrorView = view.findViewById(R.id.message_center_setting_net_error);
        // Both the network-error view and the general error view reuse the same refresh button id,
        // and each button just repeats loadData.
        this.mNetErrorView.findViewById(R.id.trip_btn_refresh).setOnClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View v) {
                ISurgeon iSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon, "1")) {
                    iSurgeon.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                SystemMessageSettingBaseFragment.this.loadData();
            }
        });
        this.mErrorView = view.findViewById(R.id.message_center_setting_normal_error);
        this.mErrorView.findViewById(R.id.trip_btn_refresh).setOnClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View v) {
                ISurgeon iSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon, "1")) {
                    iSurgeon.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                SystemMessageSettingBaseFragment.this.loadData();
            }
        });
        this.mLlNoMessage = view.findViewById(R.id.message_center_setting_empty);
        this.mTestInfoTv = (TextView) view.findViewById(R.id.message_center_setting_test_info_tv);
    }

    /**
     * Called by the presenter and leaves only the general error view visible.
     */
    @Override // com.taobao.trip.messagecenter.settings.presenter.MessageCenterSettingsPresenter.MessageCenterSettingsView
    public void onDataError() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "10")) {
            iSurgeon.surgeon$dispatch("10", new Object[]{this});
            return;
        }
        setViewGone();
        this.mErrorView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the error, network-error and list views so that each state callback can then show
     * exactly the one it needs.
     */
    private void setViewGone() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "13")) {
            iSurgeon.surgeon$dispatch("13", new Object[]{this});
            return;
        }
        this.mErrorView.setVisibility(View.GONE);
        this.mNetErrorView.setVisibility(View.GONE);
        this.mSettingRv.setVisibility(View.GONE);
    }

    @Override // com.taobao.trip.messagecenter.settings.presenter.MessageCenterSettingsPresenter.MessageCenterSettingsView
    public void onNetError() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "12")) {
            iSurgeon.surgeon$dispatch("12", new Object[]{this});
            return;
        }
        setViewGone();
        this.mNetErrorView.setVisibility(View.VISIBLE);
    }

    /**
     * Called locally when the adapter holds zero items after an update; it hides the list so the
     * empty view stands alone.
     */
    public void onDataEmpty() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "11")) {
            iSurgeon.surgeon$dispatch("11", new Object[]{this});
            return;
        }
        setViewGone();
        this.mLlNoMessage.setVisibility(View.VISIBLE);
    }

    /**
     * The result comes back asynchronously through onMessageSettingList, onDataError or
     * onNetError.
     */
    private void loadData() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "6")) {
            iSurgeon.surgeon$dispatch("6", new Object[]{this});
            return;
        }
        this.mPresenter.loadMessageSettingList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            return (View) iSurgeon.surgeon$dispatch("1", new Object[]{this, inflater, container, savedInstanceState});
        }
        // The returned root is this frame, so the view given to onViewCreated is the frame, and
        // findViewById there still finds ids inside the inflated child.
        this.mRootView = new TrackerFrameLayout(getActivity());
        View view = inflater.inflate(R.layout.message_center_settings_fragment, container, false);
        this.mRootView.addView(view);
        return this.mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            iSurgeon.surgeon$dispatch("2", new Object[]{this, view, savedInstanceState});
            return;
        }
        // parseData must run before initView and initTrackSpmListener, because the header title
        // and the adapter's source, title and local data come from the parsed fields.
        super.onViewCreated(view, savedInstanceState);
        parseData(getArguments());
        initView(view);
        initTrackSpmListener();
    }

    /**
     * A null bundle leaves every parsed field null, and onResume then loads from the presenter.
     */
    private void parseData(Bundle bundle) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "5")) {
            iSurgeon.surgeon$dispatch("5", new Object[]{this, bundle});
        } else if (bundle != null) {
            this.mBizTypeList = bundle.getStringArrayList("bizTypeIds");
            if (this.mBizTypeList != null) {
                for (int i = 0; i < this.mBizTypeList.size(); i++) {
                    this.mBizeTypeSet.add(this.mBizTypeList.get(i));
                }
            }
            this.mSource = bundle.getString("source");
            this.mTitle = bundle.getString("title");
            String jsonStr = bundle.getString("switchList");
            if (jsonStr != null) {
                // Expects an array of arrays of objects: for example [[{…},{…}],[{…}]] becomes two
                // sublists holding two and one MessageSwitchModel.
                JSONArray jsonArray = JSON.parseArray(jsonStr);
                this.mSwitchList = new ArrayList();
                for (int i2 = 0; i2 < jsonArray.size(); i2++) {
                    JSONArray array = jsonArray.getJSONArray(i2);
                    ArrayList<MessageSwitchModel> subList = new ArrayList<>();
                    for (int j = 0; j < array.size(); j++) {
                        subList.add(JSON.toJavaObject(array.getJSONObject(j), MessageSwitchModel.class));
                    }
                    this.mSwitchList.add(subList);
                }
            }
        }
    }

    @Override
    public void onResume() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            iSurgeon.surgeon$dispatch("3", new Object[]{this});
            return;
        }
        super.onResume();
        // The presenter is asked again on every resume unless both title and switch list came from
        // the arguments.
        if (this.mTitle == null || this.mSwitchList == null) {
            loadData();
            return;
        }
        // Local data is shown without calling setViewGone, so the list keeps whatever visibility
        // the layout gave it.
        this.mSettingAdapter.update(this.mSwitchList, this.mBizeTypeSet);
        if (this.mSettingAdapter.getItemCount() == 0) {
            onDataEmpty();
        }
    }

    @Override // com.taobao.trip.messagecenter.settings.presenter.MessageCenterSettingsPresenter.MessageCenterSettingsView
    public void onMessageSettingList(List<List<MessageSwitchModel>> switchList) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "9")) {
            iSurgeon.surgeon$dispatch("9", new Object[]{this, switchList});
            return;
        }
        setViewGone();
        this.mSettingRv.setVisibility(View.VISIBLE);
        this.mSettingAdapter.update(switchList, this.mBizeTypeSet);
        if (this.mSettingAdapter.getItemCount() == 0) {
            onDataEmpty();
        }
    }

    /**
     * Returns an empty map when there are no business type ids; otherwise it adds them as a JSON
     * array string, for example ["a","b"] becomes the text [\"a\",\"b\"].
     */
    private Map<String, String> getPageParams() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "15")) {
            return (Map) iSurgeon.surgeon$dispatch("15", new Object[]{this});
        }
        Map<String, String> params = new HashMap<>();
        if (this.mBizTypeList != null && this.mBizTypeList.size() > 0) {
            params.put(SystemMessageBaseFragment.TYPE_LIST, JSON.toJSONString(this.mBizTypeList));
        }
        return params;
    }

    @Override // com.taobao.trip.common.app.TripBaseFragment
    protected void trackPageLeave() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "14")) {
            iSurgeon.surgeon$dispatch("14", new Object[]{this});
            return;
        }
        Map<String, String> params = getPageParams();
        UniApi.getUserTracker().updatePageProperties(getActivity(), params);
        try {
            if (this.mRootView != null) {
                this.mRootView.onPageDisAppear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.trackPageLeave();
    }

    /**
     * Declared again as abstract so that each concrete settings screen must supply its own page
     * name.
     */
    @Override
    protected abstract String getPageName();

    /**
     * Each subclass builds this value from its getSpmAB prefix.
     */
    @Override
    protected abstract String getPageSpmCnt();
}
