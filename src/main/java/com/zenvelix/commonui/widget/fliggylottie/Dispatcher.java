/*
 * Loads Lottie animations for load requests on one background handler thread per instance. The
 * public dispatch methods post numbered messages to DispatcherHandler, which handles them one at a
 * time on that thread. A submit is served from an app asset, from the disk cache, or by a download
 * run on the global executor through fetchRemoteJson. Every load that parses ends by completing
 * the action and storing the composition in the shared cache under the request url. Cancel only
 * reaches the action's cancel(), while pause, resume and network-change messages do nothing unless
 * forwarded through InstrumentAPI.
 */
package com.zenvelix.commonui.widget.fliggylottie;

import android.content.Context;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import anetwork.channel.Request;
import anetwork.channel.Response;
import anetwork.channel.degrade.DegradableNetwork;
import anetwork.channel.entity.RequestImpl;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.widget.fliggylottie.lottiecache.ZenvelixLottieCache;
import com.zenvelix.commonui.widget.fliggylottie.lottiecache.LottieCacheBean;
import com.taobao.downloader.Downloader;
import mivevan.android.executor.GlobalExecutorService;

import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;

public class Dispatcher {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Values of msg.what. The public methods below post the literal numbers 1, 2, 5 and 6, which
     * must stay equal to these constants for handleMessage to route them.
     */
    static final int REQUEST_SUBMIT = 1;
    static final int REQUEST_CANCEL = 2;
    static final int NETWORK_STATE_CHANGE = 3;
    static final int TAG_PAUSE = 5;
    static final int TAG_RESUME = 6;
    /**
     * Shared with the handler and its parse callbacks, which read the disk cache from it and write
     * in-memory entries keyed by the full request url.
     */
    ZenvelixLottieCache cache;
    private final Handler handler;
    private Context context;

    public Dispatcher(Context context, Object service, Downloader downloadManager, ZenvelixLottieCache cache, Stats stats) {
        // Field initializers run before the constructor body, so dispatcherThread already exists
        // here even though it is declared lower down. It must be started before getLooper, which
        // returns null for a thread that is not alive.
        this.dispatcherThread.start();
        this.context = context;
        this.cache = cache;
        // Binding the handler to this thread's looper makes every posted message run in order on
        // the dispatcher thread rather than on the caller's thread.
        this.handler = new DispatcherHandler(this.dispatcherThread.getLooper(), this);

    }

    /**
     * One thread per Dispatcher, and ZenvelixLottieComponent.Builder.build creates a new Dispatcher
     * on every call.
     */
    private DispatcherThread dispatcherThread = new DispatcherThread();

    static class DispatcherThread extends HandlerThread {
        DispatcherThread() {
            // Resolves to "Zenvelix_Lottie10".
            super("Zenvelix_Lottie" + 10);
        }
    }

    public void cancelAction(AbsLottieAction action) {
        // When InstrumentAPI.support accepts the id for $surgeonFlag, the call and its arguments
        // go to surgeon$dispatch and the body is skipped. Most methods in these files open with
        // this same check under their own id.
        ISurgeon surgeon$dispatch = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$dispatch, "2")) {
            surgeon$dispatch.surgeon$dispatch("2", new Object[]{this, action});
            return;
        }
        // Returns at once. The cancel runs later on the dispatcher thread, after any messages
        // already queued, such as an earlier submit for the same action.
        this.handler.sendMessage(this.handler.obtainMessage(2, action));
    }

    public void dispatchPauseTag(Object tag) {
        ISurgeon surgeon$dispatch = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$dispatch, "3")) {
            surgeon$dispatch.surgeon$dispatch("3", new Object[]{this, tag});
            return;
        }
        // Posted as TAG_PAUSE.
        this.handler.sendMessage(this.handler.obtainMessage(5, tag));
    }

    public void dispatchReqest(AbsLottieAction action) {
        ISurgeon surgeon$dispatch = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$dispatch, "1")) {
            surgeon$dispatch.surgeon$dispatch("1", new Object[]{this, action});
            return;
        }
        // All loading starts from this REQUEST_SUBMIT message. A null action is still posted and
        // is ignored by the handler.
        this.handler.sendMessage(this.handler.obtainMessage(1, action));
    }

    public void dispatchResumeTag(Object tag) {
        ISurgeon surgeon$dispatch = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$dispatch, "4")) {
            surgeon$dispatch.surgeon$dispatch("4", new Object[]{this, tag});
            return;
        }
        // Posted as TAG_RESUME.
        this.handler.sendMessage(this.handler.obtainMessage(6, tag));
    }

    /**
     * Runs on the dispatcher thread and holds the loading logic for each message type.
     */
    public static class DispatcherHandler extends Handler {
        private static transient ISurgeon $surgeonFlag;

        private final Dispatcher dispatcher;

        DispatcherHandler(Looper looper, Dispatcher dispatcher) {
            super(looper);
            this.dispatcher = dispatcher;
        }

        @Override
        public void handleMessage(final Message msg) {
            ISurgeon surgeon$dispatch = $surgeonFlag;
            if (InstrumentAPI.support(surgeon$dispatch, "1")) {
                surgeon$dispatch.surgeon$dispatch("1", new Object[]{this, msg});
                return;
            }
            final Dispatcher dispatcher = this.dispatcher;
            // Each branch first offers its work to Dispatcher's own flag under a separate id,
            // passing the dispatcher rather than this handler.
            switch (msg.what) {
                case REQUEST_SUBMIT:
                    final AbsLottieAction action = (AbsLottieAction) msg.obj;
                    ISurgeon surgeon$dispatch1 = Dispatcher.$surgeonFlag;
                    if (InstrumentAPI.support(surgeon$dispatch1, "9")) {
                        surgeon$dispatch1.surgeon$dispatch("9", new Object[]{dispatcher, action});
                        return;
                    }

                    if (action != null) {
                        final ZenvelixLottieRequest request = action.request;
                        // A missing request or an empty url ends the message silently, without
                        // calling error on the action.
                        if (request == null || TextUtils.isEmpty(request.url)) return;
                        String url = action.request.url;
                        if (url.startsWith("asset://")) {
                            ISurgeon surgeon$dispatch2 = Dispatcher.$surgeonFlag;
                            if (InstrumentAPI.support(surgeon$dispatch2, "12")) {
                                surgeon$dispatch2.surgeon$dispatch("12", new Object[]{dispatcher, action});
                                return;
                            }
                            final String key = action.request.url;
                            LottieComposition.Factory.fromAssetFileName(StaticContext.c(), key.substring(8), new OnCompositionLoadedListener() {
                                @Override
                                public void onCompositionLoaded(LottieComposition composition) {
                                    ISurgeon surgeon$dispatch = $surgeonFlag;
                                    if (InstrumentAPI.support(surgeon$dispatch, "1")) {
                                        surgeon$dispatch.surgeon$dispatch("1", new Object[]{this, composition});
                                        return;
                                    }
                                    UniApi.c().d("ZenvelixLottieComponent", new StringBuilder().append("lottie assets load success: ").append(action.request.url).toString());
                                    // The action is completed before the composition is cached, so
                                    // a failing save cannot stop delivery.
                                    action.complete(key, composition);
                                    // The soft reference lets the garbage collector drop the
                                    // composition under memory pressure, after which the cache
                                    // lookup returns null and the url has to load again.
                                    LottieCacheBean value = new LottieCacheBean(new SoftReference<>(composition));
                                    dispatcher.cache.saveSync(key, value);
                                }
                            });
                        } else if (!url.startsWith("http://") && !url.startsWith("https://") || !url.endsWith("json")) {
                            action.error("resource path is invalid.");
                            return;
                        } else {
                            ISurgeon surgeon$dispatch3 = Dispatcher.$surgeonFlag;
                            if (InstrumentAPI.support(surgeon$dispatch3, "10")) {
                                surgeon$dispatch3.surgeon$dispatch("10", new Object[]{dispatcher, action});
                                return;
                            }
                            // A url that does not parse is logged, and the message ends without
                            // calling error on the action.
                            URL url2 = null;
                            try {
                                url2 = new URL(action.request.url);
                            } catch (Exception e) {
                                UniApi.c().e("ZenvelixLottieComponent", e);
                            }
                            if (url2 == null) {
                                return;
                            }

                            // The disk cache is tried before the network. With a null cache this
                            // step is skipped and the code goes straight to the download.
                            if (dispatcher.cache != null) {
                                InputStream cacheFis = dispatcher.cache.loadDiskCache(action.request.url);
                                if (cacheFis != null) {
                                    UniApi.c().d("ZenvelixLottieComponent", new StringBuilder().append("lottie disk cache load success: ").append(action.request.url).toString());
                                    try {
                                        StaticContext.c();
                                        LottieComposition.Factory.fromInputStream(cacheFis, new OnCompositionLoadedListener() {
                                            @Override
                                            public void onCompositionLoaded(LottieComposition composition) {
                                                ISurgeon surgeon$dispatch = $surgeonFlag;
                                                if (InstrumentAPI.support(surgeon$dispatch, "1")) {
                                                    surgeon$dispatch.surgeon$dispatch("1", new Object[]{this, composition});
                                                    return;
                                                }
                                                // Stores the composition in memory so later lookups
                                                // for this url can skip disk parsing.
                                                action.complete(action.request.url, composition);
                                                LottieCacheBean cacheBean;
                                                cacheBean = new LottieCacheBean(new SoftReference<>(composition));
                                                dispatcher.cache.saveSync(action.request.url, cacheBean);
                                            }
                                        });
                                    } catch (Throwable e) {
                                        UniApi.c().e("ZenvelixLottieComponent", e.getMessage());
                                    }
                                    // Returns whether or not parsing succeeded, so a cached file
                                    // always stops this request from reaching the network.
                                    return;
                                }
                            }

                            // Not in the disk cache: download the JSON on a background thread
                            GlobalExecutorService.getInstance().execute(new Runnable() {
                                @Override
                                public void run() {
                                    ISurgeon surgeon$dispatch = $surgeonFlag;
                                    if (InstrumentAPI.support(surgeon$dispatch, "1")) {
                                        surgeon$dispatch.surgeon$dispatch("1", new Object[]{this});
                                        return;
                                    }
                                    // Null when the status is not 200 or the body is empty. In
                                    // that case nothing is called on the action.
                                    byte[] bytes = dispatcher.fetchRemoteJson(action.request.url);
                                    if (bytes != null) {
                                        UniApi.c().d("ZenvelixLottieComponent", new StringBuilder().append("lottie net load success: ").append(action.request.url).toString());
                                        // The downloaded bytes are parsed from memory, and the
                                        // same array is then written to disk.
                                        final InputStream netFis = new ByteArrayInputStream(bytes);
                                        try {
                                            StaticContext.c();
                                            LottieComposition.Factory.fromInputStream(netFis, new OnCompositionLoadedListener() {
                                                @Override
                                                public void onCompositionLoaded(final LottieComposition composition) {
                                                    ISurgeon surgeon$dispatch = $surgeonFlag;
                                                    if (InstrumentAPI.support(surgeon$dispatch, "1")) {
                                                        surgeon$dispatch.surgeon$dispatch("1", new Object[]{this, composition});
                                                        return;
                                                    }
                                                    action.complete(action.request.url, composition);
                                                    LottieCacheBean mLottieCacheBean;
                                                    mLottieCacheBean = new LottieCacheBean(new SoftReference<>(composition));
                                                    dispatcher.cache.saveSync(action.request.url, mLottieCacheBean);
                                                }
                                            });

                                            // Keep the downloaded JSON on disk for later loads
                                            boolean saveResult = dispatcher.cache.saveDiskCache(action.request.url, bytes);
                                            // Only logged. A failed disk save still leaves the
                                            // in-memory entry and the completed action.
                                            UniApi.c().d("ZenvelixLottieComponent", "lottie cache file save result: " + saveResult);

                                        } catch (Throwable e) {
                                            UniApi.c().e("ZenvelixLottieComponent", e.getMessage());
                                        }


                                    }
                                }
                            });


                        }
                    }

                    break;
                // This only calls cancel() on the action. A download already running on the
                // executor keeps going, and a null action is ignored.
                case REQUEST_CANCEL:
                    AbsLottieAction cancelAction = (AbsLottieAction) msg.obj;
                    ISurgeon surgeon$dispatch4 = Dispatcher.$surgeonFlag;
                    if (InstrumentAPI.support(surgeon$dispatch4, "8")) {
                        surgeon$dispatch4.surgeon$dispatch("8", new Object[]{dispatcher, cancelAction});
                        return;
                    }
                    if (cancelAction != null) {
                        cancelAction.cancel();
                    }
                    break;
                // Apart from the forwarding check, a network-state message has no effect.
                case NETWORK_STATE_CHANGE:
                    NetworkInfo info = (NetworkInfo) msg.obj;
                    ISurgeon surgeon$dispatch5 = Dispatcher.$surgeonFlag;
                    if (InstrumentAPI.support(surgeon$dispatch5, "5")) {
                        surgeon$dispatch5.surgeon$dispatch("5", new Object[]{dispatcher, info});
                        return;
                    }
                    break;
                // Pause and resume messages likewise only run the forwarding check.
                case TAG_PAUSE:
                    Object tag1 = msg.obj;
                    ISurgeon surgeon$dispatch6 = Dispatcher.$surgeonFlag;
                    if (InstrumentAPI.support(surgeon$dispatch6, "7")) {
                        surgeon$dispatch6.surgeon$dispatch("7", new Object[]{dispatcher, tag1});
                        return;
                    }
                    break;
                case TAG_RESUME:
                    Object tag2 = msg.obj;
                    ISurgeon surgeon$dispatch7 = Dispatcher.$surgeonFlag;
                    if (InstrumentAPI.support(surgeon$dispatch7, "6")) {
                        surgeon$dispatch7.surgeon$dispatch("6", new Object[]{dispatcher, tag2});
                        return;
                    }
                    break;
            }


        }

    }


    /**
     * Fetches the url synchronously on the calling thread and returns the body only for a status
     * of 200 with at least one byte. For example, a 304 response or an empty 200 response returns
     * null.
     */
    private byte[] fetchRemoteJson(String url) {
        ISurgeon surgeon$dispatch = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$dispatch, "11")) {
            return (byte[]) surgeon$dispatch.surgeon$dispatch("11", new Object[]{this, url});
        }
        Request request = new RequestImpl(url);
        // Sets the network library's "CheckContentLength" extension property to "true" on this
        // request.
        request.setExtProperty("CheckContentLength", "true");
        DegradableNetwork degradableNetwork = new DegradableNetwork(null);
        Response response = degradableNetwork.syncSend(request, null);
        if (response != null && response.getStatusCode() == 200 && response.getBytedata() != null) {
            if (response.getBytedata().length > 0) {
                return response.getBytedata();
            }
        }
        return null;
    }

}
