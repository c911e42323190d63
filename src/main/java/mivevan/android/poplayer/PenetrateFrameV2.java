/*
 * Shows one or more pop-layer web views stacked full screen in a transparent frame, one view per
 * pop result. Construction sorts the results by layer index, builds each view through the factory,
 * and starts its load from the URL or from server-rendered HTML, unless the view is pre-rendered.
 * It then wires load, intercept and error callbacks that emit tracking events and timing marks
 * into the shared performance object. The first view to finish loading makes the frame visible and
 * brings it to the front. removeWebView tears a view down and drops it from both the list and the
 * frame, and setPenetrateAlpha pairs the list with the sorted results by position.
 */
package mivevan.android.poplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.uc.webview.export.WebView;

import mivevan.android.getit.GetIt;
import mivevan.android.h5inspector.DebugHelper;
import mivevan.android.h5inspector.ZenvelixInspectorManager;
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
import java.util.List;

public class PenetrateFrameV2 extends FrameLayout {
    /**
     * Filled in initView in the same order as the sorted popResults; removeWebView takes entries
     * out of it.
     */
    private List<IPoplayer> tripWebviewList;
    private List<PopResourceConfigNet.PopResource.PopResult> popResults;
    /**
     * Positions, as strings, of views whose first onPageFinished has already been handled, so a
     * later finish of the same view doesn't repeat the openSuccess track or the pre-render push.
     */
    private List<String> shownIndexes;
    /**
     * Set by the first onPageFinished from any view in this frame; it keeps the show-and-raise
     * step to a single run.
     */
    private boolean frontShown=false;
    /**
     * Only stored and returned through setFrom and getFrom in the code shown.
     */
    private int from=0;

    private Poplayer poplayer;
    private PoplayerPerformance performance;


    public int getFrom() {
        return from;
    }

    public PoplayerPerformance getPerformance() {
        return performance;
    }

    public List<IPoplayer> getTripWebviewList() {
        return tripWebviewList;
    }

    public PenetrateFrameV2(Context context, List<PopResourceConfigNet.PopResource.PopResult> popResults, PoplayerPerformance performance) {
        super(context);
        poplayer = GetIt.get(Poplayer.class);
        this.popResults = popResults;
        this.performance = performance;
        // initView reads popResults and performance, so both fields must be assigned before this
        // call.
        initView(context);
    }

    protected void initView(Context context) {
        tripWebviewList = new ArrayList<>();
        shownIndexes = new ArrayList<>();
        // With one result there is nothing to order. The comparator sorts by layer index, highest
        // first, so indexes "1", "3", "2" end up in the order 3, 2, 1.
        if (popResults.size() > 1) {
            Collections.sort(popResults,
                             new Comparator<PopResourceConfigNet.PopResource.PopResult>() {
                                 @Override
                                 public int compare(PopResourceConfigNet.PopResource.PopResult o1,
                                                    PopResourceConfigNet.PopResource.PopResult o2) {
                                     // If either layer index fails to parse, for example because
                                     // it is null or not numeric, the pair compares as equal
                                     // instead of throwing out of the sort.
                                     try {
                                         int o1Index = Integer.parseInt(o1.getPopInfo()
                                                                          .getLayerIndex());
                                         int o2Index = Integer.parseInt(o2.getPopInfo()
                                                                          .getLayerIndex());
                                         if (o1Index > o2Index) {
                                             return -1;
                                         } else if (o1Index < o2Index) {
                                             return 1;
                                         } else {
                                             return 0;
                                         }
                                     } catch (Exception e) {

                                     }


                                     return 0;
                                 }
                             });
        }
        // The frame itself draws nothing, so the host page stays visible wherever the web content
        // is transparent.
        setBackgroundColor(getResources().getColor(android.R.color.transparent));


        for(int i=0;i<popResults.size();i++) {
            // Held in a final copy so the load callback can record which position finished.
            final int index = i;
            PopResourceConfigNet.PopResource.PopResult result = popResults.get(i);
            PopResourceConfigNet.PopResource.PopResult.PopInfoBean popInfo=result.getPopInfo();
            final String url = popInfo.getPoplayerUrl();

            // The factory receives the URL and resource and may return a view that is already
            // pre-rendered, which the branch below checks.
            final IPoplayer tripWebview = PoplayerFactory.getInstance().create(getContext(),url,result.getResource());
            tripWebview.setPoplayerPerformance(performance);
            // The reload-on-resume flag is turned on only when the config string is exactly
            // "true".
            tripWebview.setNeedReload("true".equals(popInfo.getResumeNeedRender()));
            tripWebview.setPopResourceContent(result.getResource().toJSONString());
            tripWebview.setPopInfoContent(JSON.toJSONString(result.getPopInfo()));
            tripWebview.getLogger().setParentLogId(performance.getLogger().getLogId());
            // A pre-rendered view already holds its page, so no load starts here. Otherwise, SSR
            // HTML, when present, is loaded against its base URL instead of fetching the pop URL.
            if(!tripWebview.isPreRender()) {
                if(TextUtils.isEmpty(popInfo.getPopSsrHtml())) {
                    tripWebview.loadUrl(url);
                    // The cache hit is recorded only when the loaded URL contains the cache marker
                    // after its first character.
                    if(tripWebview.getUrl().indexOf("_fli_from_cache")>0){
                        performance.setUrcHit(true);
                    }
                }else{
                    performance.setSsr(true);
                    tripWebview.loadDataWithBaseURL(popInfo.getPopSsrUrl(),popInfo.getPopSsrHtml(),"text/html","utf-8",null);
                }
            }
            performance.openWebview();
            // Time from host page enter to webview open; for example, an enter at 1000 and an open
            // at 1250 tracks 250.
            PopTrackUtils.spmTrackTiming("HOST_PAGE_ENTER_2_OPEN_WEBVIEW",performance.getOpenWebview()-performance.getPageEnter(),performance,result.getResource());
            PoplayerImpl.sendPoplayerEvent(tripWebview.getContext(),"WV.PopWillAppear",url);

            tripWebview.setPoplayer(true);
            tripWebview.setTrackAdapter(new PoplayerTrackImpl(context,url,"crm",result.getResource().getString("spm")));
            tripWebview.setLoadStateAdapter(new ILoadStateAdapter() {
                @Override
                public void onPageStarted(WebView webView, String url, Bitmap bitmap) {

                }

                @Override
                public void onPageFinished(WebView webView, String url) {
                    try {
                        // Only the first view to finish shows the frame and raises it above its
                        // siblings; failures here are logged so that tracking still runs.
                        if(!frontShown){
                            setVisibility(View.VISIBLE);
                            bringToFront();
                            frontShown=true;
                        }
                    }catch (Exception e){
                        PoplayerLogger.e("PoplayerV2",e.getMessage(),e);
                    }

                    if(shownIndexes != null && !shownIndexes.contains(String.valueOf(index))){

                        PopTrackUtils.spmTrackPopInfo("/tbtrip.crm.pop.openSuccess",performance.getSpm(),result.getResource(),performance.getLogger());

                        shownIndexes.add(String.valueOf(index));
                        // A pre-rendered view doesn't get the pop data through its URL, so the
                        // full result JSON is pushed into the page as a WV.PopResult event, with
                        // push start and complete times tracked around the call.
                        if(tripWebview.isPreRender()) {
                            performance.pushResourceStart();
                            ((TripWebview) tripWebview).fireEvent("WV.PopResult",
                                                                  JSON.toJSONString(result),
                                                                  new ValueCallback<String>() {
                                                                      @Override
                                                                      public void onReceiveValue(
                                                                              String value) {
                                                                          performance.pushResourceComplete();
                                                                          PopTrackUtils.spmTrackTiming(
                                                                                  "PUSH_RESOURCE_2_PUSH_RESOURCE_COMPLETE",
                                                                                  performance.getPushResourceComplete()-performance.getPushResourceStart(),
                                                                                  performance,
                                                                                  result.getResource());

                                                                      }
                                                                  });

                            ZenvelixInspectorManager.getInstance().getDebugHelper((TripWebview) tripWebview);
                        }

                    }
                    // Load complete is marked on every finish, repeats included, so both durations
                    // below are tracked each time the page finishes.
                    performance.webviewLoadComplete();
                    PopTrackUtils.spmTrackTiming("HOST_PAGE_ENTER_2_WEBVIEW_LOAD_COMPLETE",performance.getWebviewLoadComplete()-performance.getPageEnter(),performance,result.getResource());
                    PopTrackUtils.spmTrackTiming("OPEN_WEBVIEW_WEBVIEW_LOAD_COMPLETE",performance.getWebviewLoadComplete()-performance.getOpenWebview(),performance,result.getResource());

                    PoplayerImpl.sendPoplayerEvent(tripWebview.getContext(),"WV.PopDidAppear",url);

                }
            });

            tripWebview.setRequestIntercept(new IRequestIntercept() {
                @Override
                public boolean shouldInterceptRequest(String touchTravelUrl) {
                    // A navigation to the configured error page is blocked. The URL is logged, an
                    // errorMsg is added to the resource, openError is tracked, this view is
                    // removed, and true is returned to intercept the request. Any other URL
                    // returns false and loads normally.
                    if (touchTravelUrl != null && touchTravelUrl.startsWith(
                            "https://h5.shop.example/index_error.html")) {
                        PoplayerLogger.e("poplayer","poplayerForbidOverrideUrl url="+touchTravelUrl);
                        PoplayerLogger.e("PoplayerV2","poplayerForbidOverrideUrl url="+touchTravelUrl);
                        JSONObject resource = result.getResource();
                        resource.put("errorMsg", "poplayerForbidOverrideUrl: " + touchTravelUrl);
                        PopTrackUtils.spmTrackPopInfo("/tbtrip.crm.pop.openError",
                                performance.getSpm(), resource, performance.getLogger());
                        removeWebView(tripWebview,true);
                        return true;
                    }
                    return false;
                }
            });
            tripWebview.setErrorAdapter(new IErrorAdapter() {
                @Override
                public void onError(String url, String errCode, String description) {
                    // The debug helper takes a WebView, so the error is recorded there only when
                    // the pop view is one.
                    if(tripWebview instanceof WebView){
                        DebugHelper helper=ZenvelixInspectorManager.getInstance().getDebugHelper((WebView)tripWebview);
                        if(helper!=null){
                            helper.addError(url,errCode,description);
                        }
                    }
                    // Passing true makes removeWebView skip the close-pop timing for this failure.
                    removeWebView(tripWebview,true);
                    // The error URL, code and description are added to the resource before
                    // openError is tracked.
                    JSONObject resource=result.getResource();
                    resource.put("errorUrl",url);
                    resource.put("errorCode",errCode);
                    resource.put("errorMsg",description);
                    PopTrackUtils.spmTrackPopInfo("/tbtrip.crm.pop.openError",performance.getSpm(),result.getResource(),performance.getLogger());
                }
            });


            // Index 0 puts each new view beneath the views added before it. Added in the order 3,
            // 2, 1, the children run 1, 2, 3 from bottom to top, so the highest layer index draws
            // on top.
            addView((View) tripWebview, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                            ViewGroup.LayoutParams.MATCH_PARENT));
            // Makes the frame fill its parent; it is set again on each pass with the same value.
            setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                             ViewGroup.LayoutParams.MATCH_PARENT));

            tripWebviewList.add(tripWebview);
            
            // The openPoplayer track uses the resource's own spm and falls back to the performance
            // spm when the resource is null or its spm is empty.
            String spm;
            JSONObject resource = result.getResource();
            if(resource != null){
                spm= resource.getString("spm");
                if(TextUtils.isEmpty(spm)){
                    spm=performance.getSpm();
                }
            }else{
                spm=performance.getSpm();
            }
            PopTrackUtils.spmTrackPopInfo("/tbtrip.crm.pop.openPoplayer",spm, result.getResource(),performance.getLogger());

            // A TripWebview whose page has already finished won't call onPageFinished again, so
            // the resume and the finish callback are posted to run after the current UI pass, once
            // this constructor has returned.
            if (tripWebview instanceof TripWebview) {
                final TripWebview preRenderWebView = (TripWebview) tripWebview;
                if (preRenderWebView.isPageFinish()) {
                    PoplayerLogger.d("PoplayerV2","isPageFinish=true");
                    post(new Runnable() {
                        @Override
                        public void run() {
                            // 滞后的onResume操作
                            try {
                                preRenderWebView.onResume();
                                preRenderWebView.getLoadStateAdapter()
                                                .onPageFinished(preRenderWebView, url);
                            } catch (Exception e) {
                                PoplayerLogger.e("PoplayerV2",e.getMessage());
                            }
                        }
                    });
                }
            }
        }
    }

    public void setFrom(int from) {
        this.from = from;
    }



    /**
     * Does nothing for null or for a view not in the list, so removing the same view twice has no
     * further effect. With isReal false, close-pop timing is tracked from the view's stored
     * resource JSON. In both cases page leave is tracked, the view is destroyed, a disappear event
     * is sent with its URL, and it is dropped from the list and the frame.
     */
    public void removeWebView(IPoplayer webView,boolean isReal){
        try{
            PoplayerLogger.d("PoplayerV2","removeWebView");
            if (webView != null && tripWebviewList.contains(webView)) {
                if(!isReal){
                    performance.closePop();
                    PopTrackUtils.spmTrackTiming("HOST_PAGE_ENTER_2_CLOSE_POP",performance.getClosePop()-performance.getPageEnter(),performance,JSON.parseObject(webView.getPopResourceContent()));
                }
                webView.getTrackAdapter().trackPageLeave();
                webView.destroy();
                PoplayerImpl.sendPoplayerEvent(webView.getContext(),"WV.PopDisappear",webView.getUrl());
                tripWebviewList.remove(webView);
                if (webView instanceof View) {
                    removeView((View) webView);
                }
            }
        }catch (Exception e){
            PoplayerLogger.e("PoplayerV2",e.getMessage(),e);
        }

    }

    /**
     * Pairs each remaining view with the result at the same position. The threshold defaults to
     * 0.7 when it is missing or not a float, and is scaled to 0–255, so 0.7 gives (int) 178.49… =
     * 178.
     */
    public void setPenetrateAlpha(){
        for(int i=0;i<tripWebviewList.size();i++) {
            PopResourceConfigNet.PopResource.PopResult result = popResults.get(i);
            IPoplayer currentWebview = tripWebviewList.get(i);
            PopResourceConfigNet.PopResource.PopResult.PopInfoBean popInfo=result.getPopInfo();
            float threshold=0.7f;
            try{
                threshold=Float.parseFloat(popInfo.getThreshold());
            }catch (Exception e){
                PoplayerLogger.e("PoplayerV2","threshold转换错误");
            }
            currentWebview.setPenetrateAlpha((int) (threshold*0xFF));
        }
    }
}
