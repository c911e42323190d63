/*
 * Turns card template descriptions into Android views through one of two template engines:
 * DinamicX for urls ending in .zip, and the older Dinamic engine otherwise. A lazily created
 * single manager owns the DinamicX engine, registers custom widgets and click handlers with both
 * engines, and keeps simple keyed stores for templates and live data. inflateView creates and
 * binds the view right away when the engine already has the template. Otherwise it queues the
 * request under the template name and starts a download. When the download completes, the shared
 * callback replays every queued request through inflateView. destroy tears all of this down, so
 * the next getInstance rebuilds it.
 */
package com.taobao.taolive.uikit.livecard;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamic.DViewGenerator;
import com.taobao.android.dinamic.Dinamic;
import com.taobao.android.dinamic.tempate.DTemplateManager;
import com.taobao.android.dinamic.tempate.DinamicTemplate;
import com.taobao.android.dinamic.tempate.DinamicTemplateDownloaderCallback;
import com.taobao.android.dinamic.tempate.DownloadResult;
import com.taobao.android.dinamic.view.DinamicError;
import com.taobao.android.dinamic.view.ViewResult;
import com.taobao.android.dinamicx.DXEngineConfig;
import com.taobao.android.dinamicx.DXError;
import com.taobao.android.dinamicx.DXResult;
import com.taobao.android.dinamicx.DXRootView;
import com.taobao.android.dinamicx.DinamicXEngine;
import com.taobao.android.dinamicx.notification.DXNotificationResult;
import com.taobao.android.dinamicx.notification.IDXNotificationListener;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;
import com.taobao.tao.log.TLog;
import com.taobao.taolive.dinamicext.dinamic.TBLiveFavorComponentSeniorConstructor;
import com.taobao.taolive.dinamicext.dinamic.TBLiveTextViewSeniorConstructor;
import com.taobao.taolive.dinamicext.dinamicx.DXTBLCountDownViewWidgetNode;
import com.taobao.taolive.dinamicext.dinamicx.DXTBLFavorViewWidgetNode;
import com.taobao.taolive.dinamicext.dinamicx.DXTBLImageViewWidgetNode;
import com.taobao.taolive.dinamicext.dinamicx.DXTBLMaskViewWidgetNode;
import com.taobao.taolive.dinamicext.dinamicx.DXTBLTextViewWidgetNode;
import com.taobao.taolive.dinamicext.dinamicx.DXTBLiveViewWidgetNode;
import com.taobao.taolive.dinamicext.taolivedinamic.DXTBLDinamicClickHandler;
import com.taobao.taolive.dinamicext.taolivedinamic.TBLiveCardOnClickHandler;
import com.taobao.taolive.dinamicext.taolivedinamic.TBLiveCardOnGoodClickHandler;
import com.taobao.taolive.dinamicext.taolivedinamic.TBLiveImageViewSeniorConstructor;
import com.taobao.taolive.uikit.mtop.TBLiveCardTemplate;
import com.taobao.taolive.uikit.utils.StringUtil;
import com.taobao.taolive.uikit.video.TBLiveVideoManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public class TLDinamicManager {
    /**
     * General key/value store behind addLiveData and getLiveData. It is created in the constructor
     * and cleared and nulled by onDestroy.
     */
    private HashMap<String, Object> mLiveVideoData;
    private static final String DINAMIC_MODEL = "live";
    private static final String LOG_MODEL = "TaoLive";
    private static final String TAG = "TLDinamicManager";

    /**
     * One object serves both engines. It is the downloader callback passed to Dinamic downloads
     * and the notification listener registered on the DinamicX engine, and it holds the per-name
     * queues of waiting requests.
     */
    private TBLiveTemplateDownloadCallback mTemplateDownloadCallback = new TBLiveTemplateDownloadCallback();
    /**
     * mTemplateCache,缓存Template
     */
    private HashMap<String, DinamicTemplateObject> mTemplateCache;


    /**
     * Built in the constructor and set to null in onDestroy. Both inflateView and bindData use it
     * directly on the DinamicX path.
     */
    private DinamicXEngine mDinamicXEngine;

    private static TLDinamicManager sInstance;

    /**
     * After this call, getInstance builds a fresh manager with a new engine and repeats every
     * registration.
     */
    public static void destroy() {
        if (sInstance != null) {
            sInstance.onDestroy();
        }
        sInstance = null;
    }

    /**
     * A Dinamic template (name, url, version) plus a flag that decides which engine inflateView
     * and downloadTemplate use.
     */
    public class DinamicTemplateObject extends DinamicTemplate {
        boolean isDinamicX = false;

        DinamicTemplateObject() {}

        /**
         * Builds a new DXTemplateItem on each call. The string version is converted with
         * StringUtil.parseLong.
         */
        DXTemplateItem toDinamicX() {
            DXTemplateItem template = new DXTemplateItem();
            template.templateUrl = this.templateUrl;
            template.name = this.name;
            template.version = StringUtil.parseLong(this.version);
            return template;
        }
    }

    /**
     * Chooses the engine from the url suffix. A url ending in .zip gives true, so DinamicX is
     * used. Any other suffix, including .ZIP, gives false because endsWith is case-sensitive. A
     * null or empty url also gives false.
     */
    static private boolean isDinamicX(String url) {
        if (!TextUtils.isEmpty(url)) {
            return url.endsWith(".zip");
        }
        return false;
    }

    /**
     * @param template TLCardTemplate
     * @return DinamicTemplateObject
     */
    DinamicTemplateObject convertTemplate(TBLiveCardTemplate template) {
        // Copies only the Android-specific fields of the card template. The engine flag is derived
        // from the copied url.
        if (template == null) {
            return null;
        }
        DinamicTemplateObject res = new DinamicTemplateObject();
        res.name = template.name4Android;
        res.templateUrl = template.url4Android;
        res.version = template.version4Android;
        res.isDinamicX = isDinamicX(res.templateUrl);
        return res;
    }

    static TLDinamicManager getInstance() {
        if (sInstance == null) {
            sInstance = new TLDinamicManager();
        }
        return sInstance;
    }

    /**
     * 构造函数，初始化必要参数
     */
    private TLDinamicManager() {
        // The module string "live" names the DinamicX engine config. The same string selects the
        // Dinamic template manager and view generator used below.
        DXEngineConfig config = new DXEngineConfig(DINAMIC_MODEL);
        mDinamicXEngine = new DinamicXEngine(config);

        // Registers six widget builders and one event handler with the DinamicX engine, each under
        // a fixed numeric identifier.
        mDinamicXEngine.registerWidget(-129525802453820114L,
                new DXTBLCountDownViewWidgetNode.Builder());
        mDinamicXEngine.registerWidget(-6953206403995190069L,
                new DXTBLiveViewWidgetNode.Builder());
        mDinamicXEngine.registerWidget(-7110052843691275924L,
                new DXTBLImageViewWidgetNode.Builder());
        mDinamicXEngine.registerWidget(-8385406434993395833L,
                new DXTBLFavorViewWidgetNode.Builder());
        mDinamicXEngine.registerWidget(-1112551920354485228L,
                new DXTBLMaskViewWidgetNode.Builder());
        mDinamicXEngine.registerWidget(-751409426283369939L,
                new DXTBLTextViewWidgetNode.Builder());
        mDinamicXEngine.registerEventHandler(10220236261038765L,
                new DXTBLDinamicClickHandler());
        // Without this registration, DinamicX downloads would never call onEnd, and requests
        // queued for a DinamicX template would stay queued.
        mDinamicXEngine.registerNotificationListener(mTemplateDownloadCallback);

        // Failures while registering with the older engine are logged and do not abort
        // construction. The engine, the callback and the maps below are still set up.
        try {
            Dinamic.registerEventHandler("onWeitaoLiveCardClick", new TBLiveCardOnClickHandler());
            Dinamic.registerEventHandler("onWeitaoLiveCardGoodClick", new TBLiveCardOnGoodClickHandler());
            Dinamic.registerView("TBWTLiveFavorComponent", new TBLiveFavorComponentSeniorConstructor());
            Dinamic.registerView("TBWTLiveImageView", new TBLiveImageViewSeniorConstructor());
            Dinamic.registerView("TBWTLiveTextView", new TBLiveTextViewSeniorConstructor());
        } catch (Throwable throwable) {
            TLog.loge(TAG, "DinamicException: " + throwable.getMessage());
        }
    
        mLiveVideoData = new HashMap<String, Object>();
        mTemplateCache = new HashMap<String, DinamicTemplateObject>();
    }

    /**
     * destroy函数
     */
    private void onDestroy() {
        // Each field is nulled after its own cleanup, so later use of this dropped instance finds
        // nulls instead of live engine objects.
        if (mDinamicXEngine != null) {
            mDinamicXEngine.onDestroy();
        }
        mDinamicXEngine = null;

        if (null != mTemplateDownloadCallback) {
            mTemplateDownloadCallback.onDestroy();
        }
        mTemplateDownloadCallback = null;

        if (mLiveVideoData != null) {
            mLiveVideoData.clear();
        }
        mLiveVideoData = null;

        if (null != mTemplateCache) {
            mTemplateCache.clear();
        }
        mTemplateCache = null;


        // Also releases the shared video manager, so destroying this manager ends video playback
        // resources too.
        TBLiveVideoManager.release();
    }

    /**
     * Ignores empty keys and null data. A repeated key overwrites the earlier value.
     */
    void addLiveData(String key, Object data) {
        if (!TextUtils.isEmpty(key) && null != data) {
            mLiveVideoData.put(key, data);
        }
    }

    /**
     * Returns null for an empty key or a key that was never stored.
     */
    Object getLiveData(String key) {
        Object data = null;
        if (!TextUtils.isEmpty(key)) {
            data = mLiveVideoData.get(key);
        }
        return data;
    }

    /**
     * Template store keyed by caller-chosen strings. Empty keys and null templates are ignored,
     * and a repeated key replaces the earlier entry.
     */
    void addTemplate(String key, DinamicTemplateObject template) {
        if (!TextUtils.isEmpty(key) && null != template) {
            mTemplateCache.put(key, template);
        }
    }

    DinamicTemplateObject getTemplate(String key) {
        DinamicTemplateObject template = null;
        if (!TextUtils.isEmpty(key)) {
            template = mTemplateCache.get(key);
        }
        return template;
    }

    /**
     * bindData函数
     *
     * @param view view
     * @param data data
     */
    void bindData(boolean isDinamicX, View view, Object data) {
        // Precondition: a DinamicX view must be a DXRootView, or the cast below throws
        // ClassCastException. Null view or data returns without work.
        if (null == view || null == data) {
            return;
        }
        if (isDinamicX) {
            // On the DinamicX path only JSONObject data is bound. Any other data type is skipped
            // with no error report.
            if (data instanceof JSONObject) {
                // 渲染数据
                DXResult<DXRootView> result = mDinamicXEngine.renderTemplate((DXRootView) view, (JSONObject) data);

                // Render errors are not thrown. They are sent to the statistics call with a
                // "bindData" label and the engine flag.
                if (result.hasError()) {
                    DXError dxError = result.getDxError();
                    TBS.Adv.ctrlClicked(LOG_MODEL, CT.Button, "bindData"
                            , "null", "bindDataError=" + dxError.toString(), "isDinamicX=" + true);
                }

            }
        } else {
            // The older engine accepts any data type. A failed bind is reported with the template
            // name, or an empty name when the result carries no template.
            ViewResult result = Dinamic.bindData(view, data);
            if (null != result && !result.isBindDataSuccess()) {
                DinamicError dinamicError = result.getDinamicError();
                DinamicTemplate template = result.getDinamicTemplate();
                TBS.Adv.ctrlClicked(LOG_MODEL, CT.Button, "bindData"
                        , "templateName=" + (null != template ? template.name : ""), "bindDataError=" + dinamicError.getAllErrorDescription(),"isDinamicX=" + false);
            }
        }
    }


    /**
     * On the Dinamic path, context and parent must be non-null; otherwise inflateView calls
     * neither method.
     */
    public interface ITemplateInflateListener {
        void onInflateSuccess(View view);

        void onInflateFail();
    }


    class TBLiveTemplateDownloadCallback implements DinamicTemplateDownloaderCallback, IDXNotificationListener {
        /**
         * Keyed by template name, each list holding the requests waiting for that template in
         * arrival order. onDestroy sets this to null, after which onEnd does nothing.
         */
        ConcurrentHashMap<String, ArrayList<CallbackItem>> mCallbacks = new ConcurrentHashMap<String, ArrayList<CallbackItem>>();

        void onDestroy() {
            if (null != mCallbacks) {
                mCallbacks.clear();
            }
            mCallbacks = null;
        }

        /**
         * Several requests for the same name share one list, and all of them are replayed when any
         * download of that name finishes.
         */
        void addCallback(String name, CallbackItem item) {
            if (!TextUtils.isEmpty(name) && null != item) {
                ArrayList<CallbackItem> list = mCallbacks.get(name);
                if (null == list) {
                    list = new ArrayList<CallbackItem>();
                    mCallbacks.put(name, list);
                }
                list.add(item);
            }
        }

        /**
         * Each queued request re-enters inflateView, which fetches the template again. The name's
         * list is dropped first, so requests queued again wait for a later completion.
         */
        private void onEnd(String name) {
            if (null == mCallbacks) {
                return;
            }
            ArrayList<CallbackItem> list = mCallbacks.remove(name);
            if (null != list) {
                Iterator<CallbackItem> iterator = list.iterator();
                while(iterator.hasNext()) {
                    CallbackItem item = iterator.next();
                    // A replayed request whose template is still missing is queued again and
                    // starts another download.
                    inflateView(item.template, item.data, item.context, item.parent, item.listener);
                }
            }
        }

        /**
         * Completions are matched by name only. A finished DinamicX item releases every request
         * queued under its name, whatever version the requests asked for.
         */
        @Override
        public void onNotificationListener(DXNotificationResult dxNotificationResult) {
            if (null != dxNotificationResult) {
                for (DXTemplateItem templateItem : dxNotificationResult.finishedTemplateItems) {
                    if (null != templateItem) {
                        onEnd(templateItem.name);
                    }
                }
            }
        }


        /**
         * Handles completions from the older engine the same way: each finished template name
         * releases its queue through onEnd.
         */
        @Override
        public void onDownloadFinish(DownloadResult downloadResult) {
            if (null != downloadResult) {
                for (DinamicTemplate template : downloadResult.finishedTemplates) {
                    if (null != template) {
                        onEnd(template.name);
                    }
                }
            }
        }
    }

    /**
     *
     * @param template 模板对象
     * @param data 数据
     * @param context 上下文
     * @param parent 父容器
     * @param listener 异步回调
     */
    void inflateView(final DinamicTemplateObject template, Object data, Context context, ViewGroup parent,
                     ITemplateInflateListener listener) {
        // 参数校验
        if (null == template || null == listener || TextUtils.isEmpty(template.name))
            return;
        // Requests are checked only for a non-null template, a non-null listener and a template
        // name. Data may be null, in which case the view is returned unbound.
        if (template.isDinamicX) {
            // 如果本地没有模板，下载模板
            // 先查询模板
            DXTemplateItem item = template.toDinamicX();
            // A non-null fetch result means the engine can build the view now. A null result sends
            // the request to the download path below.
            if (null != mDinamicXEngine.fetchTemplate(item)) {
                DXResult result =
                    mDinamicXEngine.createView(context, item);
                // The listener is told about the failure before the error is reported to
                // statistics.
                if (result.hasError()) {// 创建View失败
                    listener.onInflateFail();
                    DXError dxError = result.getDxError();
                    TBS.Adv.ctrlClicked(LOG_MODEL, CT.Button, "CreateView"
                            , "templateName=" + template.name, "CreateViewError=" + dxError.toString(),"isDinamicX=" + true);

                } else {// 创建View成功
                    // Binding happens before onInflateSuccess, so the listener receives a view
                    // that already holds its data.
                    if (data != null) {
                        bindData(template.isDinamicX, (View) result.result, data);
                    }
                    listener.onInflateSuccess((View) result.result);
                }
            } else {
                // 异步加载
                if (mTemplateDownloadCallback != null) {
                    // The request is queued before the download starts, so a completion reported
                    // while downloadTemplate runs still finds it. The queue key is the template
                    // name, the same key onEnd looks up.
                    mTemplateDownloadCallback.addCallback(template.name, new CallbackItem(template, data, context, parent, listener));
                }
                downloadTemplate(template);
            }
        } else {
            DinamicTemplate dtemplate = null;
            if (null != (dtemplate = DTemplateManager.templateManagerWithModule(DINAMIC_MODEL).fetchExactTemplate(template))) {
                // If context or parent is null, this path returns without calling the listener.
                if (context != null && parent != null) {
                    ViewResult result = DViewGenerator.viewGeneratorWithModule(DINAMIC_MODEL)
                            .createView(context, parent, dtemplate);
                    if (result != null && result.isRenderSuccess()) {
                        if (data != null) {
                            bindData(template.isDinamicX, result.getView(), data);
                        }
                        listener.onInflateSuccess(result.getView());
                    } else {
                        // A null result counts as a failure too. In that case the report carries
                        // an empty error text.
                        listener.onInflateFail();
                        DinamicError dinamicError = null != result ? result.getDinamicError() : null;
                        TBS.Adv.ctrlClicked(LOG_MODEL, CT.Button, "CreateView"
                                , "templateName=" + template.name, "CreateViewError=" + (null != dinamicError ? dinamicError.toString() : ""), "isDinamicX=" + false);
                    }
                }
            } else {
                // 异步加载
                if (mTemplateDownloadCallback != null) {
                    mTemplateDownloadCallback.addCallback(template.name, new CallbackItem(template, data, context, parent, listener));
                }
                downloadTemplate(template);
            }
        }
    }


    /**
     * Holds every argument of a deferred inflateView call. The context, parent and listener stay
     * referenced until onEnd replays the request or onDestroy clears the queues.
     */
    class CallbackItem {
        DinamicTemplateObject template;
        Object data;
        Context context;
        ViewGroup parent;
        ITemplateInflateListener listener;
        CallbackItem(DinamicTemplateObject template, Object data, Context context, ViewGroup parent,
                     ITemplateInflateListener listener) {
            this.template = template;
            this.data = data;
            this.context = context;
            this.parent = parent;
            this.listener = listener;
        }
    }

    /**
     * Dinamic downloads report back through the callback passed here. DinamicX downloads report
     * back through the notification listener registered in the constructor. Both routes end in
     * onEnd.
     */
    private void downloadTemplate(DinamicTemplateObject template) {
        if (template != null) {
            /**
             * 如果本地没有模板需要下载
             */
            if (!template.isDinamicX) {
                ArrayList<DinamicTemplate> list = new ArrayList<DinamicTemplate>();
                list.add(template);
                DTemplateManager.templateManagerWithModule(DINAMIC_MODEL).downloadTemplates(list, mTemplateDownloadCallback);
            } else {
                ArrayList<DXTemplateItem> list = new ArrayList<DXTemplateItem>();
                list.add(template.toDinamicX());
                mDinamicXEngine.downLoadTemplates(list);
            }
        }
    }
}
