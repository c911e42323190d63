/*
 * Converts a HybridDXCAdapter into a model tree that the ContainerEngine can render. The tree has
 * a root node with id "root", one linear list node under it, and one "nativex" item node per
 * adapter position. Each item carries the adapter's view type as its template name. The first item
 * of each view type registers a HybridNativeRender under that name on the engine, so items of one
 * type share one render. Returns null when either argument is null.
 */
package com.taobao.trip.commonbusiness.guesslikev2.hybrid;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.container.ContainerEngine;
import com.taobao.android.container.model.DXCModel;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;
import com.taobao.android.ultron.datamodel.imp.DMComponent;

import java.util.ArrayList;
import java.util.HashSet;

import app.util.JsonPairBuilder;
import app.util.StringBuilderFactory;

public class DXContainerHybridUtils {
    private static transient ISurgeon $surgeonFlag;

    public static DXCModel exchangeNativeViewToDXContainerModel(ContainerEngine engine, HybridDXCAdapter adapter) {
        ISurgeon surgeon = $surgeonFlag;
        // When the surgeon flag supports id "1", the whole conversion is handed to
        // surgeon$dispatch and its result is returned as is.
        if (InstrumentAPI.support(surgeon, "1")) {
            return (DXCModel) surgeon.surgeon$dispatch("1", new Object[]{engine, adapter});
        }
        if (engine == null || adapter == null) {
            return null;
        }
        DXCModel rootModel = new DXCModel();
        JSONObject rootData = JsonPairBuilder.createJsonPair("id", "root");
        DMComponent rootComponent = new DMComponent(rootData, null, null, null);
        rootModel.setDMComponent(rootComponent);
        ArrayList<DXCModel> rootChildren = new ArrayList<>();
        DXCModel listModel = new DXCModel();
        rootChildren.add(listModel);
        rootModel.setChildren(rootChildren);
        listModel.setLayoutType("linear");
        ArrayList<DXCModel> items = new ArrayList<>();
        // This set exists only for one call, so a view type is registered once per conversion; a
        // second call registers its renders again.
        HashSet registeredTypes = new HashSet();
        int i = 0;
        // One native item per adapter position; a native render is registered once per view type.
        while (i < adapter.getItemCount()) {
            DXCModel itemModel = new DXCModel();
            JSONObject itemData = new JSONObject();
            // The id is the current millisecond time followed by the position: time 5000 and
            // position 12 give "500012". The clock is read for each item, so items of one call can
            // have different prefixes.
            itemData.put("id", StringBuilderFactory.newBuilder("").append(System.currentTimeMillis()).append(i).toString());
            DMComponent itemComponent = new DMComponent(itemData, "nativex", null, null);
            itemModel.setDMComponent(itemComponent);
            DXTemplateItem templateItem = new DXTemplateItem();
            templateItem.name = adapter.getItemViewType(i);
            itemModel.setTemplateItem(templateItem);
            items.add(itemModel);
            if (!registeredTypes.contains(templateItem.name)) {
                registeredTypes.add(templateItem.name);
                HybridNativeRender render = new HybridNativeRender(engine);
                render.setAdapter(adapter);
                engine.registerNativeComponent(templateItem.name, render);
            }
            HybridNativeRender.setPosition(itemModel, i);
            i++;
        }
        // With an item count of zero, the list node gets an empty child list and the root is still
        // returned.
        listModel.setChildren(items);
        return rootModel;
    }
}
