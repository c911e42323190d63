/*
 * Shows a bottom share panel. When the view is created, it picks image mode or text mode from the
 * "content" argument, loads the share configuration and requests share parameters from the
 * network. The channel lists and all views are built only in that request's callback. Channel
 * names come from the "channels" argument if it is given, then from the config center, then from
 * factory defaults. Each name becomes a NewShareApp that parses the same arguments bundle. Primary
 * and sub channels share one horizontal row. Tapping an item can send a click report, starts that
 * app's share and closes the page 200 ms later.
 */
package com.taobao.trip.share.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.PhenixEvent;
import com.taobao.phenix.request.SchemeInfo;
import com.taobao.statistic.CT;
import com.taobao.trip.common.app.TripBaseFragment;
import com.taobao.trip.common.app.router.NavHelper;
import com.taobao.trip.share.base.ShareAppFactory;
import com.taobao.trip.share.base.TripShareConfigCenter;
import com.taobao.trip.share.netrequest.ShareParamsNet;
import com.taobao.trip.share.ui.shareapp_new.NewShareApp;
import com.taobao.trip.share.ui.utils.ShareUtils;

import mivevan.android.executor.GlobalExecutorService;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.uniapi.UniApi;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.util.CtAppender;

public class ShareHomeFragment extends TripBaseFragment {

    /**
     * Arguments key for the channel list; getChannelsParams accepts it as a JSON array string, a
     * String[] or an ArrayList.
     */
    private final String KEY_CHANNELS = "channels";//通道

    private static final String TAG = "ShareHomeFragment";

    /**
     * Arguments captured in onCreate; initView later reads the tip, image URL and title from it.
     */
    private Bundle mBundle;
    private View mShareContentView;
    private TextView mTitle;
    private View mTitleDivider;
    private TextView mTvTip;
    private View mRootView;
    /**
     * Built in initShareApp; null when the resolved name list is empty or the factory returns
     * nothing for it.
     */
    private List<NewShareApp> mChannels;
    private List<NewShareApp> mSubChannels;
    private HorizontalScrollView bottomScrollView;
    /**
     * Static, so every instance shares it: true means image mode and false means text mode.
     * initPicModel sets it and onDestroy resets it to true.
     */
    private static boolean isPicModel = true;
    private View layoutContent;
    private ZenvelixImageView imageContent;
    /**
     * Taken from the "click_report" argument only when non-empty; while it is set, each item tap
     * sends a GET to it.
     */
    private String clickReportUrl;

    @Override
    protected String getPageSpmCnt() {
        return "181.8952626.0.0";
    }

    @Override
    protected String getPageName() {
        return "Share_Index";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBundle = getArguments();
        initParam(mBundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mRootView = inflater.inflate(R.layout.share_home_fragment, null);
        // Must run before initConfig, because initShareApp picks default channels by isPicModel.
        initPicModel();
        // Returns at once; channels and views are filled in later by the network callback.
        initConfig(getArguments());
        return mRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Returns the shared static flag to image mode so the next instance starts from the same
        // state, and empties the bitmap cache shared by NewShareApp.
        isPicModel = true;
        if (NewShareApp.bitmapCache != null) {
            NewShareApp.bitmapCache.clear();
        }
    }

    /**
     * Logs the whole bundle and keeps the click report URL only if its value is non-empty.
     */
    private void initParam(Bundle bundle) {
        if (bundle == null) return;
        UniApi.getLogger().d(TAG, ShareUtils.bundleToString(bundle));
        if (bundle.containsKey("click_report") && !TextUtils.isEmpty(bundle.getString("click_report"))) {
            clickReportUrl = bundle.getString("click_report");
        }
    }

    /**
     * Text mode only when "content" is present and non-empty; for example content="hello" gives
     * false, while a missing or empty value gives true.
     */
    private void initPicModel() {
        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey("content") &&
                !TextUtils.isEmpty(arguments.getString("content"))) {
            isPicModel = false;
        } else {
            isPicModel = true;
        }
    }

    private void initConfig(final Bundle arguments) {

        // Loaded before the request so that the channel lookups in the callback see the
        // configuration.
        TripShareConfigCenter.getInstance().loadConfig();

        ShareParamsNet.request(new FusionCallBack() {
            @Override
            public void onFinish(FusionMessage mtopResponse) {
                Object responseData = mtopResponse.getResponseData();
                // A response of any other type skips only the middle URL update, and the panel is
                // still built.
                if (responseData instanceof ShareParamsNet.ShareParamsBean) {
                    ShareParamsNet.ShareParamsBean shareParamsBean = ((ShareParamsNet.ShareParamsBean) responseData);
                    TripShareConfigCenter.getInstance().setMiddleUrl(shareParamsBean.middleUrl);
                }
                // Must come before initView, since initShareItemList reads mChannels and
                // mSubChannels.
                initShareApp(arguments);

                initView();
            }
        });
    }

    private void closeActivity() {
        popToBack();
    }

    private String getActivityUrl() {
        // Gives "" without arguments; prefers the parsed "h5_url" and falls back to "native_url"
        // only when that result is empty.
        if (mBundle == null) return "";
        String url = "";
        if (mBundle.containsKey("h5_url")) {
            url = ShareUtils.parseUrl(mBundle.getString("h5_url"));
        }
        if (TextUtils.isEmpty(url) && mBundle.containsKey("native_url")) {
            return mBundle.getString("native_url");
        }
        return url;
    }

    private void initShareApp(Bundle bundle) {
        // The second list is named SubChannels; it receives names the config center knows as sub
        // channels.
        List<String> channels = new ArrayList<>();//获取channel列表
        List<String> SubChannels = new ArrayList<>();//获取二级channel列表

        List<String> channelsParamArray = getChannelsParams(bundle);

        if (channelsParamArray != null && !channelsParamArray.isEmpty()) {
            // A name known as both kinds goes only to the primary list, and a name known as
            // neither is dropped.
            for (int i = 0, size = channelsParamArray.size(); i < size; i++) {
                String channelName = channelsParamArray.get(i);
                if (TripShareConfigCenter.getInstance().hasChannel(channelName)) {
                    channels.add(channelName);
                } else if (TripShareConfigCenter.getInstance().hasSubChannel(channelName)) {
                    SubChannels.add(channelName);
                }
            }
        }


        // Used only when the argument is missing or empty. If it is given but every name is
        // unknown, both lists stay empty and the defaults below apply. For example, channels=["x"]
        // with "x" unknown falls through to the factory defaults.
        if (channelsParamArray == null || channelsParamArray.isEmpty()) {
            channels = TripShareConfigCenter.getInstance().getChannels();
            SubChannels = TripShareConfigCenter.getInstance().getSubChannels();
        }


        // Last resort: factory defaults chosen by mode, so the panel still gets channels.
        if ((channels == null || channels.isEmpty()) && (SubChannels == null || SubChannels.isEmpty())) {
            channels = ShareAppFactory.getDefaultChannels(isPicModel);
            SubChannels = ShareAppFactory.getCopyChannels(isPicModel);
        }

        mChannels = convertChannelsToShareAppList(channels, bundle);
        mSubChannels = convertChannelsToShareAppList(SubChannels, bundle);

        // Each app parses the bundle here as well as in createShareApp, which also received it.
        initShareParams(mChannels, bundle);
        initShareParams(mSubChannels, bundle);
    }

    /**
     * Returns null for a missing, null or other-typed value, and for a parse failure, which is
     * logged.
     */
    private List<String> getChannelsParams(Bundle bundle) {
        if (bundle == null)
            return null;
        if ((!bundle.containsKey(KEY_CHANNELS))) {
            return null;
        }
        try {
            Object channelsValue = bundle.get(KEY_CHANNELS);
            if (channelsValue == null)
                return null;
            if (channelsValue instanceof String) {
                return JSON.parseArray((String) channelsValue, String.class);
            } else if (channelsValue instanceof String[]) {
                return Arrays.asList((String[]) channelsValue);
            } else if (channelsValue instanceof ArrayList) {
                // Any ArrayList is read back through getStringArrayList.
                return bundle.getStringArrayList(KEY_CHANNELS);
            }
        } catch (Exception e) {
            UniApi.getLogger().e(TAG, e);
        }
        return null;
    }

    /**
     * Skips null entries; a null list does nothing.
     */
    private void initShareParams(List<NewShareApp> shareApps, final Bundle bundle) {
        if (shareApps == null)
            return;
        for (NewShareApp app : shareApps) {
            if (app != null)
                app.parseArguments(bundle);
        }
    }


    private void initView() {
        mTitle = (TextView) mRootView.findViewById(R.id.commonbiz_share_title);
        mTitleDivider = mRootView.findViewById(R.id.commonbiz_share_top_divider);
        mShareContentView = mRootView.findViewById(R.id.commonbiz_share_ll);
        View ivClose = mRootView.findViewById(R.id.commonbiz_share_pop_dismiss);
        bottomScrollView = (HorizontalScrollView) mRootView.findViewById(R.id.scrollview_bottom);
        layoutContent = mRootView.findViewById(R.id.scrollview_content);
        imageContent = (ZenvelixImageView) mRootView.findViewById(R.id.image_content);
        View tvCancel = mRootView.findViewById(R.id.commonbiz_share_cancel_tv);
        View rootView = mRootView.findViewById(R.id.share_main_root);

        View.OnClickListener cancelClickListenter = new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // The root, the close icon and the cancel text share this listener, but only the
                // cancel text records a Cancel click.
                if (R.id.commonbiz_share_cancel_tv == v.getId()) {
                    StringBuilder builder = new StringBuilder();
                    UniApi.getClickTracker().trackClickWithArgs("Share_Index", null, CtAppender.appendCt(CT.Button, builder, "-", "Cancel"), null);
                }
                closeActivity();
            }
        };

        // A tap on the root area outside the panel also closes the page.
        rootView.setOnClickListener(cancelClickListenter);

        mTvTip = (TextView) mRootView.findViewById(R.id.commonbiz_share_tip);
        if (mBundle.containsKey("tip_message") && !TextUtils.isEmpty(mBundle.getString("tip_message"))) {
            mTvTip.setVisibility(View.VISIBLE);
            mTvTip.setText(mBundle.getString("tip_message"));
        } else {
            mTvTip.setVisibility(View.GONE);
        }

        // The preview appears only in image mode with a non-empty img_url, and the fail listener
        // hides it again if loading fails.
        if (isPicModel && mBundle.containsKey("img_url") && !TextUtils.isEmpty(mBundle.getString("img_url"))) {
            String imgUrl = mBundle.getString("img_url");

            layoutContent.setVisibility(View.VISIBLE);

            imageContent.failListener(new IPhenixListener() {
                @Override
                public boolean onHappen(PhenixEvent phenixEvent) {
                    layoutContent.setVisibility(View.GONE);
                    return false;
                }
            }).setImageUrl(imgUrl, null, false, false, null);
        }

        mShareContentView.setVisibility(View.VISIBLE);

        ivClose.setOnClickListener(cancelClickListenter);
        tvCancel.setOnClickListener(cancelClickListenter);

        initShareItemList();

        // Title and divider become visible only for a non-empty title; otherwise they keep their
        // layout state.
        if (mBundle.containsKey("display_title")) {
            String title = mBundle.getString("display_title");
            if (!TextUtils.isEmpty(title)) {
                mTitle.setText(title);
                mTitle.setVisibility(View.VISIBLE);
                mTitleDivider.setVisibility(View.VISIBLE);
            }
        }

    }

    private void initShareItemList() {
        // Primary channels come first, then sub channels, in list order.
        LinearLayout linearLayout = new LinearLayout(mAct);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        addChannelsToContainer(linearLayout, mChannels);
        addChannelsToContainer(linearLayout, mSubChannels);
        bottomScrollView.addView(linearLayout);
    }


    private void addChannelsToContainer(LinearLayout container, List<NewShareApp> channels) {
        if (channels == null || channels.isEmpty()) return;

        for (int i = 0, size = channels.size(); i < size; i++) {
            // Null views, which come from null apps, are skipped.
            View share = createShareAppView(channels.get(i));
            if (share != null) {
                container.addView(share);
            }
        }
    }


    /**
     * Returns null for an empty input, and names the factory maps to null are dropped.
     */
    private List<NewShareApp> convertChannelsToShareAppList(List<String> channels, Bundle bundle) {
        if (channels == null || channels.isEmpty()) return null;

        List<NewShareApp> shareApps = new ArrayList<>();
        for (int i = 0, size = channels.size(); i < size; i++) {
            NewShareApp shareApp = ShareAppFactory.createShareApp(channels.get(i), bundle);
            if (shareApp != null) {
                shareApps.add(shareApp);
            }
        }
        return shareApps;
    }


    private View createShareAppView(final NewShareApp app) {
        if (app == null) return null;
        View shareView = LayoutInflater.from(mAct).inflate(R.layout.share_home_list_item, null);
        ZenvelixImageView iv = (ZenvelixImageView) shareView.findViewById(R.id.iv_app_icon);
        TextView tv = (TextView) shareView.findViewById(R.id.tv_app_name);
        // Icon and title from the configuration take priority; otherwise the app's own resource
        // icon (through SchemeInfo.g) and name are used.
        String icon = TripShareConfigCenter.getInstance().getChannelIcon(app.getShareType());
        String title = TripShareConfigCenter.getInstance().getChannelTitle(app.getShareType());
        if (!TextUtils.isEmpty(icon)) {
            iv.setImageUrl(icon);
        } else {
            iv.setImageUrl(SchemeInfo.g(app.getIconRes()));
        }
        if (!TextUtils.isEmpty(title)) {
            tv.setText(title);
        } else {
            tv.setText(app.getName());
        }

        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The report runs on a background thread and does not hold up the share.
                if (!TextUtils.isEmpty(clickReportUrl)) {
                   setClickReport();
                }
                app.fetchGiftActivity();
                app.trackShare(v);
                // The 200 ms delay lets the share start before the page pops. The page pops a
                // second time when NavHelper.findPage reports "shareV2", and errors are logged.
                v.postDelayed(new Runnable() {
                    public void run() {
                        try {
                            popToBack();
                            if (NavHelper.findPage("shareV2")) {
                                popToBack();
                            }
                        } catch (Throwable e) {
                            UniApi.getLogger().e("SharePage", e);
                        }
                    }
                }, 200);
            }
        });

        return shareView;
    }

    /**
     * Sends a GET to clickReportUrl on the global executor, with 5-second connect and read
     * timeouts. Opening the input stream sends the request, and the body is not read. Errors are
     * only logged.
     */
    public void setClickReport() {
        GlobalExecutorService.getInstance().execute(new Runnable() {
            public void run() {
                HttpURLConnection conn = null;
                InputStream is = null;
                try {
                    URL mURL = new URL(clickReportUrl);
                    conn = (HttpURLConnection) mURL.openConnection();
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(5000);
                    conn.setRequestMethod("GET");
                    conn.setDoInput(true);
                    is = conn.getInputStream();
                } catch (Exception e) {
                    UniApi.getLogger().e("share", e.toString());
                } finally {
                    // Releases the stream and the connection on success and on failure alike.
                    try {
                        if (is != null) {
                            is.close();
                        }
                        if (conn != null) {
                            conn.disconnect();
                        }
                    } catch (IOException e) {
                        Log.w("StackTrace", e);
                    }
                }
            }
        });
    }
}
