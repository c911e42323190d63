/*
 * Bridges Tangram element rendering to a DinamicX engine. h records each component's template item
 * (name, version, URL) and caches the template the engine can fetch, keyed by its identifier. c
 * then routes a component to the name_version key when the cache holds an entry under it, a
 * creates a view from the cached template, and f binds JSON data into that view. e must run before
 * f, because it stores the MVHelper that f reads and registers the click, event-post and
 * event-receive handlers on the engine.
 */
package com.alibaba.dinamicx.renderservice;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.dinamicx.DXContainerRootView;
import com.alibaba.dinamicx.container.ContainerUserContext;
import com.alibaba.dinamicx.support.ContainerClickEventHandler;
import com.alibaba.dinamicx.support.ContainerClickSupport;
import com.alibaba.dinamicx.support.EventBusPostHandler;
import com.alibaba.dinamicx.support.EventBusReceiveHandler;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.DXEngineConfig;
import com.taobao.android.dinamicx.DXRenderOptions;
import com.taobao.android.dinamicx.DXResult;
import com.taobao.android.dinamicx.DXRootView;
import com.taobao.android.dinamicx.DinamicXEngine;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;
import com.taobao.android.dinamicx.template.utils.DXHashUtil;
import com.tmall.wireless.tangram3.MVHelper;
import com.tmall.wireless.tangram3.TangramEngine;
import com.tmall.wireless.tangram3.core.protocol.ElementRenderService;
import com.tmall.wireless.tangram3.dataparser.concrete.ComponentInfo;
import com.tmall.wireless.tangram3.eventbus.BusSupport;
import com.tmall.wireless.tangram3.eventbus.IEventHandlerReceiver;
import com.tmall.wireless.tangram3.structure.BaseCell;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DinamicXRenderService extends ElementRenderService {
    private DinamicXEngine engine;
    /**
     * Every template item passed through h, without duplicates as judged by equals; g hands the
     * whole list to the engine for download.
     */
    private List<DXTemplateItem> templateItems = new ArrayList<>();
    /**
     * Templates the engine could fetch, keyed by getIdentifier; c and renderTemplate look entries
     * up by the name_version key from buildTemplateKey.
     */
    private Map<String, DXTemplateItem> templateItemMap = new HashMap<>();
    /**
     * One builder shared by all renders; each render sets the current userContext on it before
     * building the options.
     */
    private DXRenderOptions.Builder renderOptionsBuilder = new DXRenderOptions.Builder();
    private ContainerUserContext userContext;
    private MVHelper mvHelper;

    private ContainerClickSupport.ClickListener clickListener;

    /**
     * Holds a copy of the map only when the constructor got a non-empty one; otherwise it stays
     * null and EventBusReceiveHandler binds nothing.
     */
    private Map<String, IEventHandlerReceiver> eventHandlerReceivers;

    /**
     * When true, a wraps each created DinamicX view in a DXContainerRootView.
     */
    private boolean wrapInContainer = false;

    public DinamicXRenderService(DXEngineConfig config, Map<String, IEventHandlerReceiver> eventHandlerReceivers, ContainerClickSupport.ClickListener clickListener, boolean wrapInContainer) {
        engine = new DinamicXEngine(config);
        this.clickListener = clickListener;
        // A null or empty map leaves the field null rather than an empty map, and putAll takes the
        // entries at construction time, so later changes to the caller's map are not seen.
        if(eventHandlerReceivers != null && eventHandlerReceivers.size()>0){
            this.eventHandlerReceivers = new HashMap();
            this.eventHandlerReceivers.putAll(eventHandlerReceivers);
        }
        this.wrapInContainer = wrapInContainer;
    }

    public DinamicXEngine getEngine() {
        return engine;
    }

    public void setUserContext(ContainerUserContext userContext) {
        this.userContext = userContext;
    }

    @Override
    public void b() {

    }

    /**
     * Picks the view type for a component: the name_version key if a fetched template is cached
     * under it, else the type name it already had. For example name "banner" with version "3"
     * gives "banner_3", which is used only when h cached a template under that key.
     */
    @Override
    public String c(String oldTypeName, ComponentInfo componentInfo) {
        String newTypeName = buildTemplateKey(componentInfo);
        if(templateItemMap.get(newTypeName)!=null)
            return newTypeName;
        else
            return oldTypeName;
    }

    @Override
    public String d() {
        return "DinamicX";
    }

    /**
     * Must be called before f, which uses the mvHelper stored here.
     */
    @Override
    public void e(TangramEngine engineInstance) {
        BusSupport busSupport = engineInstance.a(BusSupport.class);
        // The click handler is registered under this numeric event id as it stands, while the
        // other two ids are hashed from their names.
        engine.registerEventHandler(33253194828L, new ContainerClickEventHandler(clickListener));
        engine.registerEventHandler(DXHashUtil.hash("postEvent"), new EventBusPostHandler(busSupport));
        // Registered as a data parser, not an event handler, so it runs when a template evaluates
        // the handlerEvent expression.
        engine.registerDataParser(DXHashUtil.hash("handlerEvent"), new EventBusReceiveHandler(busSupport, this.eventHandlerReceivers));
        mvHelper = engineInstance.a(MVHelper.class);
    }

    /**
     * Creates the view from the template cached under componentInfo.a(). On a creation error it
     * returns an empty Space so the list still gets a view, and f later returns false for it
     * because a Space is neither a DXRootView nor a DXContainerRootView.
     */
    @Override
    public View a(Context context, ViewGroup parent, ComponentInfo componentInfo) {
        DXResult result = engine.createView(context, templateItemMap.get(componentInfo.a()));
        if(!result.hasError()) {
            if (wrapInContainer) {
                DXContainerRootView view = new DXContainerRootView(context);
                view.addView((View) result.result);
                // Wrap-content in both directions lets the container take the size of the DinamicX
                // view inside it.
                view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                return view;
            } else {
                return (View) result.result;
            }
        }else {
            return new Space(context);
        }

    }

    /**
     * Binds data into a view made by a and returns true only if the render succeeded. The template
     * key comes from the cell's component info, not from the view. A container is unwrapped to its
     * first child; an empty container falls through to the DXRootView check, fails it, and returns
     * false.
     */
    @Override
    public boolean f(JSONObject jsonObject, View view) {
        if (!(view instanceof DXRootView) && !(view instanceof DXContainerRootView)) {
            return false;
        }
        BaseCell baseCell = mvHelper.g().a(view);
        ComponentInfo componentInfo = baseCell.j;
        String key = buildTemplateKey(componentInfo);
        if (view instanceof DXContainerRootView) {
            DXContainerRootView dxContainer = (DXContainerRootView) view;
            if (dxContainer.getChildCount() > 0) {
                View child = dxContainer.getChildAt(0);
                if (child instanceof DXRootView) {
                    return renderTemplate(jsonObject, (DXRootView) child, key);
                }
                return false;
            }
        }
        if (view instanceof DXRootView) {
            return renderTemplate(jsonObject, (DXRootView) view, key);
        }
        return false;
    }

    /**
     * Ignores the list passed in and downloads every template item collected by h so far.
     */
    @Override
    public void g(List<ComponentInfo> list) {
        engine.downLoadTemplates(templateItems);
    }

    @Override
    public void i(JSONObject jsonObject, View view) {

    }

    /**
     * Returns the component only if the engine already yields a template for it, else null. The
     * item stays in templateItems either way, so the next g call downloads it.
     */
    @Override
    public ComponentInfo h(ComponentInfo componentInfo) {
        DXTemplateItem templateItem = new DXTemplateItem();
        templateItem.name = componentInfo.b();
        templateItem.version = componentInfo.e();
        templateItem.templateUrl = componentInfo.d();
        if (!templateItems.contains(templateItem)) {
            templateItems.add(templateItem);
        }
        DXTemplateItem dxTemplateItem = engine.fetchTemplate(templateItem);
        if (dxTemplateItem != null) {
            templateItemMap.put(dxTemplateItem.getIdentifier(), dxTemplateItem);
            return componentInfo;
        }
        return null;
    }

    /**
     * Joins componentInfo b() and e() with an underscore, the same two values h copies into the
     * template item's name and version.
     */
    private String buildTemplateKey(ComponentInfo componentInfo) {
        return componentInfo.b() + "_" + componentInfo.e();
    }

    /**
     * When the data carries the _flag_invalidate_ marker, the engine gets a new JSONObject built
     * from it, and the marker is removed from the original only after the render returns, so that
     * render sees it and later renders of the same object take the plain path. A null result or an
     * error gives false.
     */
    private boolean renderTemplate(JSONObject jsonObject, DXRootView view, String key) {
        DXResult<DXRootView> renderResult;
        if (jsonObject.containsKey("_flag_invalidate_")) {
            JSONObject copiedData = new JSONObject(jsonObject);
            renderResult = engine.renderTemplate(view.getContext(), view,
                    templateItemMap.get(key), copiedData, view.getPosition(),
                    renderOptionsBuilder.withUserContext(userContext).build());
            jsonObject.remove("_flag_invalidate_");
        } else {
            renderResult = engine.renderTemplate(view.getContext(), view,
                    templateItemMap.get(key), jsonObject, view.getPosition(),
                    renderOptionsBuilder.withUserContext(userContext).build());
        }
        if (!(renderResult != null && !renderResult.hasError())) {
            return false;
        } else {
            return true;
        }
    }
}
