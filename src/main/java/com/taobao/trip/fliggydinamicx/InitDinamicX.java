/*
 * Sets up DinamicX rendering for the app once: it builds a global config with screen-width and
 * fold-device hooks, custom widget builders, an image loader, a config center and two expression
 * parsers, then initializes AliDinamicX, the DX container with its RecyclerView factory, Tangram
 * with an image setter, and the container monitor, in that order. One instance is created lazily
 * by a holder class. init2 is synchronized and guarded by the initialized flag, so later calls
 * only re-register the config listener. Devtools are started last through reflection, and their
 * absence is ignored.
 */
package com.taobao.trip.fliggydinamicx;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvelix.commonui.uikit.features.ZenvelixSmoothRecyclerFeature;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.taobao.android.container.DXCMonitor;
import com.taobao.android.dinamicx.AliDinamicX;
import com.taobao.android.dinamicx.DXGlobalInitConfig;
import com.taobao.android.dinamicx.IDXAutoSizeInterface;
import com.taobao.android.dinamicx.config.DXConfigCenter;
import com.taobao.android.dinamicx.expression.parser.IDXDataParser;
import com.taobao.android.dinamicx.model.DXLongSparseArray;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;
import com.taobao.android.dxcontainer.AliDXContainer;
import com.taobao.android.dxcontainer.DXContainerGlobalInitConfig;
import com.taobao.android.dxcontainer.DXContainerRecyclerViewOption;
import com.taobao.android.dxcontainer.IDXContainerRecyclerViewInterface;
import com.taobao.trip.fliggydinamicx.parser.DXDataParserF_encode;
import com.taobao.trip.fliggydinamicx.parser.DXDataParserFd;
import com.taobao.trip.fliggydinamicx.protocol.IDXConfigCenter;
import com.taobao.trip.fliggydinamicx.utils.UnitUtils;
import com.taobao.trip.fliggydinamicx.view.ZenvelixWebImageImpl;
import com.taobao.trip.fliggydinamicx.wigetnode.DXBlurImageViewWidgetNode;
import com.taobao.trip.fliggydinamicx.wigetnode.DXFDPriceTagWidgetNode;
import com.taobao.trip.fliggydinamicx.wigetnode.DXFInnerScrollableFrameLayoutWidgetNode;
import com.taobao.trip.fliggydinamicx.wigetnode.DXFMarqueeTextWidgetNode;
import com.taobao.trip.fliggydinamicx.wigetnode.DXZenvelixImageViewWidgetNode;
import com.taobao.trip.fliggydinamicx.wigetnode.DXGradientViewWidgetNode;
import com.taobao.trip.fliggydinamicx.wigetnode.DXHeadIconTextView2WidgetNode;
import com.taobao.trip.fliggydinamicx.wigetnode.DXHeadIconTextViewWidgetNode;
import com.taobao.trip.fliggydinamicx.wigetnode.DXHorizontalCarouselLayoutWidgetNode;
import com.taobao.trip.fliggydinamicx.wigetnode.DXNavbarAdapterViewWidgetNode;
import com.taobao.trip.multimedia.dinamicx.widgetnode.DXFliggyDXFeedsVideoViewWidgetNode;
import com.taobao.uikit.feature.view.TRecyclerView;
import com.tmall.wireless.tangram3.TangramBuilder;
import com.tmall.wireless.tangram3.util.IInnerImageSetter;

import mivevan.android.appcompat.utils.FoldDeviceUtils;
import mivevan.android.uniapi.UniApi;

public class InitDinamicX {

    /**
     * Set only after every engine init call in init2 has returned. If one of them throws, the flag
     * stays false and the next init2 call runs the whole setup again.
     */
    private boolean initialized = false;

    /**
     * The instance is created the first time SingletonHolder is touched, and JVM class
     * initialization makes that thread-safe without a lock.
     */
    public static InitDinamicX getInstance() {

        return InitDinamicX.SingletonHolder.instance;
    }

    /**
     * Looks up the devtools initializer by class name and invokes its static no-argument init, so
     * the library is not needed at compile time. Any Throwable, including a missing class, is
     * swallowed, and the debug log line is written only when the call succeeds.
     */
    private static void initDevTools() {
        try {
            Class initializerClazz = Class.forName("com.taobao.android.dinamicx.devtools.DevtoolsInitializer");
            initializerClazz.getMethod("init").invoke(null);
            UniApi.getLogger().d("InitDinamicX", "devtools init");
        } catch (Throwable t) {
            // devtools are optional and may be absent
        }
    }

    public void registerConfigListener() {
        DXConfigCenter.registerConfigListener();
    }

    /**
     * Synchronized on the singleton, so two threads cannot both pass the flag check and run the
     * setup twice. When already initialized, only the config listener is registered again.
     */
    public synchronized void init2(Context context) {
        if (initialized) {
            registerConfigListener();
            return;
        }
        DXGlobalInitConfig.Builder builder = new DXGlobalInitConfig.Builder();

        builder.withIdxAutoSizeInterface(new IDXAutoSizeInterface() {
            @Override
            public int getScreenWidth(Context context, boolean isForceAjust) {
                // A forced adjust clears the width held by UnitUtils before reading it, so the
                // value is measured again rather than reused.
                if (isForceAjust) {
                    UnitUtils.resetScreenWidth();
                }
                return UnitUtils.getScreenWidth(context);
            }

            @Override
            public boolean isFoldDevice(Context context) {
                return FoldDeviceUtils.isFoldDevice(context);
            }
        });
        // Each fixed long id is paired with the builder for one custom widget node, and the whole
        // map is handed to the engine config. An id put twice would keep only the later builder.
        DXLongSparseArray<IDXBuilderWidgetNode> widgetNodeMap = new DXLongSparseArray<>();

        widgetNodeMap.put(-2518557321165589815L, new DXFInnerScrollableFrameLayoutWidgetNode.Builder());
        widgetNodeMap.put(7603186955309401163L, new DXHeadIconTextViewWidgetNode.Builder());
        widgetNodeMap.put(2851112603396546686L, new DXHeadIconTextView2WidgetNode.Builder());
        widgetNodeMap.put(-2809721001643751426L, new DXHorizontalCarouselLayoutWidgetNode.Builder());
        widgetNodeMap.put(5939423274633287456L, new DXBlurImageViewWidgetNode.Builder());
        widgetNodeMap.put(-2810743126355518763L, new DXGradientViewWidgetNode.Builder());
        widgetNodeMap.put(-3863722088945652025L, new DXNavbarAdapterViewWidgetNode.Builder());
        widgetNodeMap.put(-7131546221990264947L, new DXFliggyDXFeedsVideoViewWidgetNode.Builder());
        widgetNodeMap.put(-8574350951809955738L, new DXFMarqueeTextWidgetNode.Builder());
        widgetNodeMap.put(8917567475433779183L, new DXZenvelixImageViewWidgetNode.Builder());
        widgetNodeMap.put(-2289744511092312413L, new DXFDPriceTagWidgetNode.Builder());
        builder.withDxWidgetMap(widgetNodeMap);
        builder.withNewImageInterface(new ZenvelixWebImageImpl());
        builder.widthDXConfigInterface(new IDXConfigCenter());
        // The expression parsers are registered the same way as the widgets, one parser per fixed
        // id.
        DXLongSparseArray<IDXDataParser> dataParserMap = new DXLongSparseArray<>();
        dataParserMap.put(2621321281640570427L, new DXDataParserF_encode());
        dataParserMap.put(792060L, new DXDataParserFd());
        builder.withDxDataParserMap(dataParserMap);
        // Everything set on the builder above must be in place before this call, because the
        // builder is consumed here.
        AliDinamicX.init(context, builder, false);
        // Each new container list is a fresh TRecyclerView. The smooth-scroll feature is added
        // only if the config center flag is on at the moment the view is created.
        // setRecyclerViewAttr returns false and leaves the view unchanged.
        DXContainerGlobalInitConfig.Builder dxContainerGlobalInitConfig = new DXContainerGlobalInitConfig.Builder().withRecyclerViewBuilder(new IDXContainerRecyclerViewInterface() {
            @Override
            public RecyclerView newRecyclerView(Context context, DXContainerRecyclerViewOption option) {
                TRecyclerView recyclerView = new TRecyclerView(context);
                if (IDXConfigCenter.isSmoothScrollEnabled()) {
                    recyclerView.addFeature(new ZenvelixSmoothRecyclerFeature()  );

                }
                return recyclerView;
            }

            @Override
            public boolean setRecyclerViewAttr(RecyclerView recyclerView, DXContainerRecyclerViewOption option) {
                return false;
            }
        });
        AliDXContainer.init(context, dxContainerGlobalInitConfig, false);
        // The cast relies on ZenvelixImageView.class being passed as the image class below. A null
        // URL is passed on unchanged.
        TangramBuilder.init(context, new IInnerImageSetter() {
            @Override
            public <IMAGE extends ImageView> void doLoadImageUrl(@NonNull IMAGE imageView, @Nullable String s) {
                ((ZenvelixImageView) imageView).setImageUrl(s);
            }
        }, ZenvelixImageView.class);
        // The monitor is set up only after both the engine and the container have been
        // initialized.
        DXCMonitor.getInstance().init(new ImplMonitor());
        // The flag is set before devtools start, so a devtools failure, which is already
        // swallowed, can never cause the setup to run again.
        initialized = true;

        initDevTools();
    }

    /**
     * Private, so getInstance is the only way to get the object.
     */
    private InitDinamicX() {
    }


    private static class SingletonHolder {
        private static final InitDinamicX instance = new InitDinamicX();
    }
}
