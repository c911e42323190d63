/*
 * Shows and removes popup layers built from PopResult entries on top of an activity's window.
 * create clears any existing set for the activity and then calls showPoplayer. showPoplayer finds
 * or adds a full-screen FrameLayout with id poplayer_penetrate_view_id, sorts the results by layer
 * index, and builds one IPoplayer per result through PoplayerFactory. It wires load, request and
 * error adapters into each one and adds it to the container. The holders map, keyed by that
 * container, records what is showing; holderFor finds it again by looking the container up by id.
 * Removal goes through removeWebView, which records timings, sends events and drops the holder
 * once nothing is left.
 */
package mivevan.android.poplayer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenvelix.fast.R;
import com.uc.webview.export.WebView;

import mivevan.android.common.utils.CollectionUtils;
import mivevan.android.context.RunningPageStack;
import mivevan.android.getit.GetIt;
import mivevan.android.h5inspector.DebugHelper;
import mivevan.android.h5inspector.ZenvelixInspectorManager;
import mivevan.android.page.BaseFragmentActivity;
import mivevan.android.poplayer.adapter.PoplayerTrackImpl;
import mivevan.android.poplayer.netrequest.PopResourceConfigNet;
import mivevan.android.poplayer.performance.PoplayerPerformance;
import mivevan.android.poplayer.utils.PopTrackUtils;
import mivevan.android.unicorn.interfaces.IErrorAdapter;
import mivevan.android.unicorn.interfaces.ILoadStateAdapter;
import mivevan.android.unicorn.interfaces.IPoplayer;
import mivevan.android.unicorn.interfaces.IRequestIntercept;
import mivevan.android.unicorn.webview.TripWebview;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("ConstantConditions")
public class WebviewPoplayerPresentation implements IPoplayerPresentation {

    protected static final String TAG = WebviewPoplayerPresentation.class.getSimpleName();

    /**
     * Layer index value that places a poplayer above all others in the container; any other index
     * is inserted beneath the existing children.
     */
    public static final int TOP_LAYER = 100;

    /**
     * One holder per container view. Because holderFor finds the container with findViewById, an
     * entry can only be reached while its container is attached to the activity's window.
     */
    protected Map<ViewGroup, PoplayersHolder> holders = new HashMap<>();

    /**
     * Groups the poplayers showing in one container with their PopResults and the shared
     * PoplayerPerformance. For a newly created holder, both lists are filled in the same order, so
     * equal indexes refer to the same pop; removeWebView relies on this.
     */
    public static class PoplayersHolder {
        private final List<IPoplayer> showingPoplayers;
        private final List<PopResourceConfigNet.PopResource.PopResult> popResultList;

        private final PoplayerPerformance performance;
        private final ViewGroup container;

        public PoplayersHolder(ViewGroup container,
                               List<IPoplayer> showingPoplayers,
                               List<PopResourceConfigNet.PopResource.PopResult> popResultList,
                               PoplayerPerformance performance) {
            this.container = container;
            this.showingPoplayers = showingPoplayers;
            this.popResultList = popResultList;
            this.performance = performance;
        }

        /**
         * Empties both lists in place; the container and performance references are kept.
         */
        public void clear(){
            showingPoplayers.clear();;
            popResultList.clear();
        }

        public ViewGroup getContainer() {
            return container;
        }

        public PoplayerPerformance getPerformance() {
            return performance;
        }

        public List<PopResourceConfigNet.PopResource.PopResult> getPopResultList() {
            return popResultList;
        }

        public List<IPoplayer> getShowingPoplayers() {
            return showingPoplayers;
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void create(Activity activity, List<PopResourceConfigNet.PopResource.PopResult> popResults, PoplayerPerformance performance) {
        // Passing false means no page-leave timing is recorded; each old poplayer is still removed
        // and its close timing tracked before the new set is shown.
        destroyHolder(activity, false);
        showPoplayer(activity, popResults, performance);
    }

    @Override
    public boolean isHosting(View poplayer) {
        if (poplayer instanceof IPoplayer && !CollectionUtils.isEmpty(holders)) {
            // Looks in the holder of the current top activity from RunningPageStack, not of the
            // activity the view belongs to, so a poplayer on a background activity reports false.
            PoplayersHolder holder = holderFor(RunningPageStack.getTopActivity());
            return holder != null && CollectionUtils.isNotEmpty(holder.getShowingPoplayers()) && holder.getShowingPoplayers().contains(poplayer);
        }
        return false;
    }

    @Override
    public void resume(Activity activity) {
        // When the activity is a HomeActivity showing a JimHomePageFragment, resume does nothing:
        // no pending request is consumed and nothing is refreshed.
        if (activity instanceof BaseFragmentActivity && activity.getClass().getSimpleName().equals("HomeActivity")) {
            Fragment currentFragment = ((BaseFragmentActivity)activity).getCurrentFragment();
            if(currentFragment != null && "JimHomePageFragment".equals(currentFragment.getClass().getSimpleName())){
                return;
            }
        }

        // A true _fli_request_poplayer extra is reset to false before the request is made, so a
        // later resume of the same activity does not request again.
        if (activity.getIntent() != null && activity.getIntent().getBooleanExtra("_fli_request_poplayer", false)) {
            activity.getIntent().putExtra("_fli_request_poplayer", false);
            GetIt.get(Poplayer.class).showPoplayer(activity);
        } else {
            // Without a pending request, only poplayers already showing are touched: those flagged
            // to reload are refreshed while hidden and then made visible again.
            PoplayersHolder holder = holderFor(activity);
            if (holder == null){
                return;
            }
            List<IPoplayer> showingPoplayers = holder.getShowingPoplayers();
            if (showingPoplayers != null) {
                for (IPoplayer poplayer : showingPoplayers) {
                    if (poplayer != null && poplayer.isPoplayer() && poplayer.isNeedReload() && poplayer instanceof View) {
                        View interestingView = (View) poplayer;
                        interestingView.setVisibility(View.INVISIBLE);
                        poplayer.refresh();
                        interestingView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    @Override
    public void pause(Activity activity) {

    }

    @Override
    public void destroy(Activity activity, View poplayer){
        // Only a poplayer tracked in this activity's holder is removed. Passing true for
        // recordWebview also drops its PopResult at the same index. Passing true for manual close
        // means no close-pop timing is recorded.
        if (poplayer instanceof IPoplayer && !CollectionUtils.isEmpty(holders)) {
            PoplayersHolder holder = holderFor(activity);
            if (holder == null || CollectionUtils.isEmpty(holder.getShowingPoplayers()) || !holder.getShowingPoplayers().contains(poplayer)) {
                return;
            }
            removeWebView(holder.container, (IPoplayer) poplayer, holder, false, true);
        }
    }

    @Override
    public void destroyAll(Activity activity) {
        // Unlike create, this path records the page-leave timing before the holder is discarded.
        destroyHolder(activity, true);
    }

    /**
     * Removes every showing poplayer, then empties the holder and deletes its map entry. Each
     * removal passes false for recordWebview, so the list being iterated is not changed during the
     * loop; both lists are cleared afterwards instead.
     */
    private void destroyHolder(Activity activity, boolean isPageDestoryCall) {
        PoplayersHolder holder = holderFor(activity);
        if(holder == null){
            return;
        }
        ViewGroup container = holder.container;
        if (!CollectionUtils.isEmpty(holder.getShowingPoplayers())) {
            for (IPoplayer webview : holder.getShowingPoplayers()) {
                removeWebView(container, webview, holder, false, false);
            }
        }

        if (isPageDestoryCall) {
            PoplayerPerformance performance = holder.performance;
            if (performance != null) {
                performance.pageLeave();
                // Time spent on the host page, computed as pageLeave minus pageEnter after
                // pageLeave has just been stamped.
                PopTrackUtils.spmTrackTiming("HOST_PAGE_ENTER_2_HOST_PAGE_LEAVE", performance.getPageLeave() - performance.getPageEnter(), performance, null);
            }
        }
        holder.clear();
        holders.remove(container);
    }

    @Override
    public String supportType() {
        return "webview";
    }

    private void showPoplayer(final Activity activity,
                              final List<PopResourceConfigNet.PopResource.PopResult> popResults,
                              final PoplayerPerformance performance) {
        // A null activity or a null or empty result list returns before a container is created or
        // the performance object is used.
        if (activity == null || popResults == null || popResults.isEmpty()) {
            return;
        }
        ViewGroup container = (ViewGroup) activity.findViewById(R.id.poplayer_penetrate_view_id);
        performance.getLogger().d(TAG, "showPoplayerV2InWebView " + container);
        // Anything other than a FrameLayout with the expected id, including no view at all, leads
        // to a new container being created and attached.
        if (!(container instanceof FrameLayout)) {
            container = createNewContainer(activity);
        }
        if (popResults.size() > 1) { //shape list 排序
            // Sorts the caller's list in place by layer index, highest first. For example, indexes
            // "5" and "100" give 100 before 5. A value that cannot be parsed makes that pair
            // compare as equal.
            Collections.sort(popResults, new Comparator<PopResourceConfigNet.PopResource.PopResult>() {
                @Override
                public int compare(PopResourceConfigNet.PopResource.PopResult a, PopResourceConfigNet.PopResource.PopResult b) {
                    try {
                        int aValue = Integer.parseInt(a.getPopInfo().getLayerIndex());
                        int bValue = Integer.parseInt(b.getPopInfo().getLayerIndex());
                        if (aValue > bValue) {
                            return -1;
                        } else if (aValue < bValue) {
                            return 1;
                        }
                    } catch (Exception e) {
                    }
                    return 0;
                }
            });
        }

        // An existing holder for this container is reused: its reload-flagged poplayers are
        // refreshed, and the new poplayers are appended to its showing list.
        PoplayersHolder holder = holders.get(container);
        if (holder == null) {
            List<IPoplayer> poplayers = new ArrayList<>();
            holder = new PoplayersHolder(container, poplayers, popResults, performance);
            holders.put(container, holder);
        } else {
            List<IPoplayer> poplayers = holder.getShowingPoplayers();
            if (poplayers != null) {
                for (IPoplayer poplayer : poplayers) {
                    if (poplayer != null && poplayer.isPoplayer() && poplayer.isNeedReload() && poplayer instanceof View) {
                        View interestingView = (View) poplayer;
                        interestingView.setVisibility(View.INVISIBLE);
                        poplayer.refresh();
                        interestingView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        final PoplayersHolder finalHolder = holder;
        final ViewGroup finalContainer = container;
        final Poplayer getIt = GetIt.get(Poplayer.class);
        // Shared by all the load-state adapters created in this call; it holds the pop indexes
        // already reported as opened successfully.
        final List<String> openSuccessList = new ArrayList<>();
        for (int i = 0; i < popResults.size(); i++) {
            final int popIndex = i;
            final PopResourceConfigNet.PopResource.PopResult result = popResults.get(i);
            final Context context = finalContainer.getContext();
            final PopResourceConfigNet.PopResource.PopResult.PopInfoBean popInfo = result.getPopInfo();
            String url = popInfo.getPoplayerUrl();
            final IPoplayer poplayer = PoplayerFactory.getInstance()
                    .create(context,
                            url,
                            result.getResource());
            poplayer.setPoplayerPerformance(performance);
            // Only the exact string "true" enables reload on resume; any other value, including
            // null, disables it.
            poplayer.setNeedReload("true".equals(popInfo.getResumeNeedRender()));
            poplayer.setPopResourceContent(result.getResource().toJSONString());
            poplayer.setPopInfoContent(JSON.toJSONString(result.getPopInfo()));
            poplayer.getLogger().setParentLogId(performance.getLogger().getLogId());
            // A pre-rendered poplayer is not loaded again here. Otherwise, server-rendered HTML is
            // loaded against its SSR base URL when present, and the pop URL is loaded when it is
            // not.
            if (!poplayer.isPreRender()) {
                if (TextUtils.isEmpty(popInfo.getPopSsrHtml())) {
                    poplayer.loadUrl(url);
                    // The cache-hit flag is set only when the loaded URL contains _fli_from_cache
                    // after its first character, since an index of 0 does not pass the check.
                    if (poplayer.getUrl().indexOf("_fli_from_cache") > 0) {
                        performance.setUrcHit(true);
                    }
                } else {
                    performance.setSsr(true);
                    poplayer.loadDataWithBaseURL(popInfo.getPopSsrUrl(),
                            popInfo.getPopSsrHtml(),
                            "text/html",
                            "utf-8", null);
                }
            }
            // Stamps the open time that is later subtracted from webviewLoadComplete in the
            // OPEN_WEBVIEW_WEBVIEW_LOAD_COMPLETE timing.
            performance.openWebview();
            PopTrackUtils.spmTrackTiming("HOST_PAGE_ENTER_2_OPEN_WEBVIEW", performance.getOpenWebview() - performance.getPageEnter(), performance, result.getResource());
            PoplayerImpl.sendPoplayerEvent(poplayer.getContext(), "WV.PopWillAppear", url);
            poplayer.setPoplayer(true);
            poplayer.setTrackAdapter(new PoplayerTrackImpl(context, url, "crm",
                    result.getResource().getString("spm")));
            poplayer.setLoadStateAdapter(new ILoadStateAdapter() {
                @Override
                public void onPageStarted(WebView webView, String url, Bitmap favicon) {

                }

                @Override
                public void onPageFinished(WebView webView, String url) {
                    // The container may have been created invisible by createNewContainer, so the
                    // first finished page reveals it and raises it above the activity's other
                    // content.
                    if(finalContainer.getVisibility() != View.VISIBLE){
                        finalContainer.setVisibility(View.VISIBLE);
                        finalContainer.bringToFront();
                    }
                    if (poplayer instanceof WebView) {
                        ((WebView) poplayer).onResume();
                    }
                    // each pop index is reported only once
                    if (openSuccessList != null && !openSuccessList.contains(String.valueOf(popIndex))) {
                        PopTrackUtils.spmTrackPopInfo("/tbtrip.crm.pop.openSuccess", performance.getSpm(), result.getResource(), performance.getLogger());
                        openSuccessList.add(String.valueOf(popIndex));

                        // For a pre-rendered poplayer the PopResult is sent as JSON in a
                        // WV.PopResult event. Its round-trip time is measured from
                        // pushResourceStart to the callback's pushResourceComplete.
                        if (poplayer.isPreRender()) {
                            performance.pushResourceStart();
                            ((TripWebview) poplayer).fireEvent("WV.PopResult", JSON.toJSONString(result), new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {
                                    performance.pushResourceComplete();
                                    long costTime = performance.getPushResourceComplete() - performance.getPushResourceStart();
                                    PopTrackUtils.spmTrackTiming("PUSH_RESOURCE_2_PUSH_RESOURCE_COMPLETE", costTime,
                                            performance, result.getResource());
                                }
                            });
                            ZenvelixInspectorManager.getInstance().getDebugHelper((TripWebview) poplayer);
                        }
                        // Load-complete timings and the WV.PopDidAppear event sit inside the
                        // once-per-index check, so a page that finishes again does not report them
                        // twice.
                        performance.webviewLoadComplete();
                        PopTrackUtils.spmTrackTiming("HOST_PAGE_ENTER_2_WEBVIEW_LOAD_COMPLETE", performance.getWebviewLoadComplete() - performance.getPageEnter(), performance, result.getResource());
                        PopTrackUtils.spmTrackTiming("OPEN_WEBVIEW_WEBVIEW_LOAD_COMPLETE", performance.getWebviewLoadComplete() - performance.getOpenWebview(), performance, result.getResource());
                        PoplayerImpl.sendPoplayerEvent(poplayer.getContext(), "WV.PopDidAppear", url);
                    }
                }

            });

            poplayer.setRequestIntercept(new IRequestIntercept() {
                @Override
                public boolean shouldInterceptRequest(String url) {
                    // Blocks navigation to the error page URL. It records a ForbidOverrideUrl
                    // openError on the resource, removes the poplayer as a manual close with no
                    // close-pop timing, and returns true so the request is intercepted.
                    if (null != url && url.startsWith("https://h5.poplayer.example/index_error.html")) {
                        performance.getLogger().e("shouldInterceptRequest", "poplayerForbidOverrideUrl url=" + url);
                        JSONObject res = result.getResource();
                        // The resource JSONObject is changed in place, so these error fields stay
                        // on the same object that result.getResource returns later.
                        res.put("errorCode", "ForbidOverrideUrl");
                        res.put("errorMsg", "poplayerForbidOverrideUrl: " + url);
                        PopTrackUtils.spmTrackPopInfo("/tbtrip.crm.pop.openError", performance.getSpm(), res, performance.getLogger());
                        removeWebView(finalContainer, poplayer, finalHolder, true, true);
                        return true;
                    }
                    return false;
                }
            });

            poplayer.setErrorAdapter(new IErrorAdapter() {
                @Override
                public void onError(String failingUrl, String errorCode, String desc) {
                    if(poplayer instanceof WebView){
                        DebugHelper debugHelper = ZenvelixInspectorManager.getInstance().getDebugHelper((WebView) poplayer);
                        if(null != debugHelper){
                            debugHelper.addError(failingUrl, errorCode, desc);
                        }
                    }
                    // The poplayer is removed before the error is tracked. The error details are
                    // written into the shared resource object and then sent as an openError track.
                    removeWebView(finalContainer, poplayer, finalHolder,true, true);
                    JSONObject res = result.getResource();
                    res.put("errorUrl", failingUrl);
                    res.put("errorCode", errorCode);
                    res.put("errorMsg", desc);
                    PopTrackUtils.spmTrackPopInfo("/tbtrip.crm.pop.openError",
                            performance.getSpm(), result.getResource(), performance.getLogger());
                }
            });
            // A missing or unparsable layer index counts as 0, so the poplayer is inserted beneath
            // the existing children.
            int layerIndex = 0;
            try {
                layerIndex = Integer.parseInt(popInfo.getLayerIndex());
            } catch (Exception e) {
            }
            // Combined with the descending sort, indexes 100, 5 and 3 end up as children [3, 5,
            // 100]. The 100 is appended last and drawn on top; each lower index is inserted at
            // position 0 below the previous ones.
            if (layerIndex == TOP_LAYER) {
                finalContainer.addView((View) poplayer, -1, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                finalContainer.addView((View) poplayer, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            releasePenetrable(poplayer, popInfo);
            // The resource's own spm is used when present; otherwise the performance-level spm is
            // used.
            String openSpm = (result.getResource() != null && !TextUtils.isEmpty(result.getResource().getString("spm")))
                    ? result.getResource().getString("spm") : performance.getSpm();
            PopTrackUtils.spmTrackPopInfo("/tbtrip.crm.pop.openPoplayer",
                    openSpm, result.getResource(), performance.getLogger());
            // A TripWebview that already reports a finished page gets its onResume and load-state
            // onPageFinished called through the container's message queue. This still reveals the
            // container, tracks success and pushes the result; any exception there is logged.
            if(poplayer instanceof TripWebview){
                TripWebview tripWebview = (TripWebview) poplayer;
                if(tripWebview.isPageFinish()){
                    performance.getLogger().d(TAG, "isPageFinish=true");
                    finalContainer.post(new Runnable() {
                        @Override
                        public void run() {
                            try{
                                tripWebview.onResume();
                                tripWebview.getLoadStateAdapter().onPageFinished(tripWebview, url);
                            } catch (Exception e){
                                performance.getLogger().error(TAG, e.getMessage(), e);
                            }
                        }
                    });
                }
            }
            // Each poplayer is tracked only after it has been added to the container and wired. A
            // later destroy or removeWebView with recordWebview true can find it by list lookup.
            finalHolder.getShowingPoplayers().add(poplayer);
        }
    }

    /**
     * Turns the pop's threshold string into an alpha from 0 to 255 by scaling it by 255 and
     * truncating. For example, the 0.70 default gives 178. A missing or unparsable value keeps
     * 0.70 and logs the raw string.
     */
    private static void releasePenetrable(IPoplayer poplayer, PopResourceConfigNet.PopResource.PopResult.PopInfoBean popInfoBean) {
        float threshold = 0.70f;
        try {
            threshold = Float.parseFloat(popInfoBean.getThreshold());
        } catch (Exception e) {
            PoplayerLogger.e(TAG, new StringBuilder().append("threshold转换错误 ").append(popInfoBean.getThreshold()).toString());
        }
        poplayer.setPenetrateAlpha((int) (threshold * 255));
    }

    /**
     * Builds a transparent, full-screen, software-layer FrameLayout with the container id. It
     * starts invisible and stays that way until a poplayer's page finishes loading.
     */
    protected ViewGroup createNewContainer(Activity activity) {
        ViewGroup container;
        container = new FrameLayout(activity);
        container.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        container.setId(R.id.poplayer_penetrate_view_id);
        container.setVisibility(View.INVISIBLE);
        container.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.setBackgroundColor(activity.getResources().getColor(android.R.color.transparent));

        final ViewGroup finalContainer = container;
        try {
            // On the main thread the container is attached at once. Otherwise attaching is posted
            // to the UI thread, so the returned container may not yet be in the window or
            // reachable by findContainer. Attach failures are only logged, and the detached
            // container is still returned.
            boolean isMainThread = Thread.currentThread() == Looper.getMainLooper().getThread();
            if (isMainThread) {
                activity.getWindow().addContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.getWindow().addContentView(finalContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    }
                });
            }
        } catch (Exception exception) {
            PoplayerLogger.d(TAG, "showPoplayerV2InWebView error: " + exception.getMessage());
        }
        return container;
    }

    /**
     * isManualClose true skips the close-pop timing. recordWebview true also removes the poplayer
     * and its PopResult at the same index from the holder. Once the showing list is empty, the
     * container's holder entry is dropped. Any exception along the way, for example a poplayer
     * absent from the list making indexOf return -1, is logged and stops the remaining steps.
     */
    final void removeWebView(ViewGroup container, IPoplayer webview, PoplayersHolder holder, boolean isManualClose, boolean recordWebview){
        try {
            PoplayerLogger.d(TAG, "removeWebView " + webview.getUrl());
            if (!isManualClose){
                PoplayerPerformance performance = holder.performance;
                if(performance != null){
                    performance.closePop();
                    PopTrackUtils.spmTrackTiming("HOST_PAGE_ENTER_2_CLOSE_POP", performance.getClosePop()
                            - performance.getPageEnter(), performance, JSON.parseObject(webview.getPopResourceContent()));
                }
            }
            // Page-leave tracking and destroy run before the WV.PopDisappear event; getUrl is then
            // read again from the destroyed poplayer for the event payload.
            webview.getTrackAdapter().trackPageLeave();
            webview.destroy();
            PoplayerImpl.sendPoplayerEvent(webview.getContext(), "WV.PopDisappear", webview.getUrl());
            removePopFromParent(webview);
            if(recordWebview) {
                // The index is read before the poplayer is removed from the list; the PopResult at
                // that same position is then removed from the index-aligned result list.
                int removeIndex = holder.getShowingPoplayers().indexOf(webview);
                holder.getShowingPoplayers().remove(webview);
                holder.getPopResultList().remove(removeIndex);
            }
            if (CollectionUtils.isEmpty(holder.getShowingPoplayers())) {
                holders.remove(container);
            }
        } catch (Exception e) {
            PoplayerLogger.e(TAG, e.getMessage(), e);
        }
    }


    /**
     * Detaches the poplayer from whatever ViewGroup currently holds it. A poplayer that is not a
     * View, or has no ViewGroup parent, is left as is.
     */
    protected void removePopFromParent(IPoplayer poplayer) {
        PoplayerLogger.d(TAG, new StringBuilder().append("remove from parent: ").append(poplayer.getUrl()).toString());
        if (!(poplayer instanceof View)) {
            return;
        }

        View view = (View) poplayer;
        ViewParent parent = view.getParent();
        if (!(parent instanceof ViewGroup)) {
            return;
        }

        ViewGroup container = (ViewGroup) parent;
        container.removeView(view);
    }

    /**
     * Returns the view with the container id only if it is a ViewGroup; a null activity or a
     * missing view gives null.
     */
    protected ViewGroup findContainer(Activity activity) {
        if (activity == null) return null;

        View view = activity.findViewById(R.id.poplayer_penetrate_view_id);
        if (view instanceof ViewGroup) {
            return (ViewGroup) view;
        }

        return null;
    }

    /**
     * Maps an activity to its holder through the attached container view. The result is null when
     * the container is missing or no holder was stored for it.
     */
    PoplayersHolder holderFor(Activity activity) {
        ViewGroup container = findContainer(activity);
        if (container == null){
            return null;
        }
        return holders.get(container);
    }
}
