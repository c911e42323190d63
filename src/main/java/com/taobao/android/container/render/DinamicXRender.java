/*
 * Adapts a DinamicX router to the IDXCRender contract. getRenderObject resolves a model's template
 * item, createView builds a view from that item, renderView binds the model's data into the inner
 * DXRootView and fires the appear callback, and onViewRecycled fires the disappear callback. When
 * enableDXCRootView is set, created views are wrapped in a DXCRootView, so renderView and
 * onViewRecycled both look through the wrapper to its first child. Exceptions from the appear and
 * disappear callbacks are reported to DXCMonitor instead of propagating.
 */
package com.taobao.android.container.render;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.container.ContainerEngine;
import com.taobao.android.container.DXCError;
import com.taobao.android.container.DXCMonitor;
import com.taobao.android.container.DXCRootView;
import com.taobao.android.container.adapter.DXCUserContext;
import com.taobao.android.container.model.DXCModel;
import com.taobao.android.dinamicx.DXRootView;
import com.taobao.android.dinamicx.DinamicXEngineRouter;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;
import com.taobao.android.dinamicx.widget.utils.DXScreenTool;

import java.lang.ref.WeakReference;

public class DinamicXRender extends IDXCRender {
    public static final String DEFAULT_RENDER_TYPE = "dinamicx";
    private DinamicXEngineRouter router;

    /**
     * When true, createView wraps each created view in a DXCRootView; the other methods accept
     * both wrapped and bare views.
     */
    private boolean enableDXCRootView;

    /**
     * 为true时始终使用旧数据结构，即取数据中的"fields"进行渲染。
     */
    private boolean useOldStructureByGod;

    public DinamicXRender(ContainerEngine engine, DinamicXEngineRouter router, boolean enableDXCRootView, boolean useOldStructureByGod) {
        super(engine);
        this.router = router;
        this.enableDXCRootView = enableDXCRootView;
        this.useOldStructureByGod = useOldStructureByGod;
    }

    /**
     * A new user context is built on each render, and it holds the model and engine only through
     * weak references.
     */
    private void renderDXRootView(DXCModel data, DXRootView rootView) {

        DXCUserContext dxUserContext = new DXCUserContext();
        dxUserContext.dxcModelWeakReference = new WeakReference<>(data);
        dxUserContext.engineWeakReference = new WeakReference<>(engine);
        int widthSpec = DXScreenTool.getDefaultWidthSpec();
        int heightSpec = DXScreenTool.getDefaultHeightSpec();

        DXTemplateItem templateItem = null;
        JSONObject realData;

        JSONObject originData = data.getData();
        // A null data object counts as the new structure, and getBooleanValue reads a missing key
        // as false.
        boolean useOldStructure = originData != null ? originData.getBooleanValue("useOldStructure") : false;

        // Example: for data {"useOldStructure":true,"fields":{...}} only the inner "fields" object
        // is rendered; without that flag and with useOldStructureByGod false, the whole data
        // object is passed. Null data stays null either way.
        realData = useOldStructureByGod || useOldStructure
                ? (originData == null ? null : originData.getJSONObject("fields"))
                : originData;

        // Renders with DXScreenTool's default width and height specs rather than the parent's
        // measured size.
        router.renderTemplate(rootView.getContext(), realData, rootView, widthSpec, heightSpec, dxUserContext);
        templateItem = rootView.getDxTemplateItem();

        // The template read back from the root view after rendering is stored on the model; it may
        // be null, which the error path below checks.
        data.setRenderObject(templateItem);

        // The appear callback runs only after binding, and any Throwable is logged as a "bindingx"
        // failure, with the template in the reason when known, so a failure does not interrupt the
        // caller.
        try {
            router.getEngine().onRootViewAppear(rootView);
        } catch (Throwable e) {
            DXCError error = new DXCError(router.getBizType(), "bindingx");
            if (templateItem != null) {
                error.reason = new StringBuilder("renderView").append(templateItem.toString()).toString();
            }
            error.detailInfo = e.getMessage();
            DXCMonitor.getInstance().trackFailed(error);
        }
    }

    @Override
    public View createView(ViewGroup parent, String viewType, Object object) {
        // Assumes the object is a DXTemplateItem such as getRenderObject returns; the router's
        // result may be null.
        DXTemplateItem templateItem = (DXTemplateItem) object;
        View rootView = router.createView(parent.getContext(), parent, templateItem).result;
        if (enableDXCRootView) {
            //rootView 加错误保护
            FrameLayout finalView = null;
            // A null result stays null here, so the Space fallback below applies instead of an
            // empty wrapper.
            if (rootView != null) {
                finalView = new DXCRootView(parent.getContext());
                finalView.addView(rootView,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                finalView = null;
            }
            rootView = finalView;
        }
        // A Space placeholder is returned instead of null, so the caller always receives a View.
        return rootView == null ? new Space(parent.getContext()) : rootView;
    }

    @Override
    public Object getRenderObject(DXCModel data) {
        // The returned type matches the DXTemplateItem that createView casts its object argument
        // to.
        return router.fetchTemplate(data.getTemplateItem());
    }

    @Override
    public String getViewTypeId(DXCModel object) {
        // A null model or a model without a template gives a null view type id.
        if (object == null || object.getTemplateItem() == null) {
            return null;
        } else {
            return object.getTemplateItem().getIdentifier();
        }
    }

    @Override
    public String getViewTypeIdByRenderObject(Object object) {
        // Any other object, including null, gives null.
        if (object instanceof DXTemplateItem) {
            return ((DXTemplateItem) object).getIdentifier();
        }
        return null;
    }

    @Override
    public void onViewRecycled(View view, DXCModel dxcModel, String viewType, String viewTypeId, Object renderObject) {
        // The parent's recycle handling runs first. Only a DXRootView, either the view itself or
        // the first child of a wrapper, gets the disappear callback, and failures are reported
        // rather than thrown.
        super.onViewRecycled(view, dxcModel, viewType, viewTypeId, renderObject);
        try {
            if (view instanceof DXCRootView && ((DXCRootView) view).getChildCount() > 0) {
                view = ((DXCRootView) view).getChildAt(0);
            }
            if (view instanceof DXRootView) {
                router.getEngine().onRootViewDisappear((DXRootView) view);
            }
        } catch (Throwable e) {
            DXCError error = new DXCError(router.getBizType(), "bindingx");
            error.detailInfo = e.getMessage();
            DXCMonitor.getInstance().trackFailed(error);
        }
    }

    @Override
    public void renderView(DXCModel data, View view) {
        // A wrapper is unwrapped to its first child; an empty wrapper or a view that is neither
        // type becomes null, so nothing is rendered.
        if (view instanceof DXCRootView) {
            FrameLayout rootView = (DXCRootView) view;
            if (rootView.getChildCount() > 0) {
                view = rootView.getChildAt(0);
            } else {
                view = null;
            }
        } else if (!(view instanceof DXRootView)) {
            view = null;
        }
        if (view instanceof DXRootView) {
            renderDXRootView(data, (DXRootView) view);
        }

    }

}
