/*
 * Turns a flat JSON page description into a DXContainerModel tree. The input holds a "hierarchy"
 * with a "root" id and a "structure" map from node id to an array of child ids, a "data" map from
 * id to node JSON, and an optional "container" list of template descriptions.
 * exchangeModelWithListener first fills two lookup maps from the container list through
 * buildTemplate. It then creates the root model and hands it to buildChildModels, which recurses
 * through structure and wraps each child's JSON with wrapCellData. exchangeModel does the same
 * conversion without a listener and turns any exception into a logged null.
 */
package com.taobao.trip.home.dinamicx.jim.ultron;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;
import com.taobao.android.dxcontainer.DXContainerModel;

import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.Map;

public class DXContainerModelUtils {
    // Hot-patch hook; when a patch is installed, calls are dispatched to it.
    private static transient ISurgeon $surgeonFlag;

    /**
     * Copies the name, url and version of one container entry; a missing version reads as 0
     * through getLongValue.
     */
    private static DXTemplateItem buildTemplateItem(@NonNull JSONObject containerData) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (DXTemplateItem) surgeon.surgeon$dispatch("4", new Object[]{containerData});
        }
        DXTemplateItem templateItem = new DXTemplateItem();
        templateItem.name = containerData.getString("name");
        templateItem.templateUrl = containerData.getString("url");
        templateItem.version = containerData.getLongValue("version");
        return templateItem;
    }

    public static DXContainerModel exchangeModel(JSONObject ultronInfo) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (DXContainerModel) surgeon.surgeon$dispatch("2", new Object[]{ultronInfo});
        }
        DXContainerModel model = null;
        try {
            model = exchangeModelWithListener(ultronInfo, null);
        } catch (Exception e) {
            UniApi.c().e("DXContainerModelUtils", "exchange error", e);
        }
        return model;
    }

    public static DXContainerModel exchangeModelWithListener(JSONObject ultronInfo, DXContainerModelExchangeListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (DXContainerModel) surgeon.surgeon$dispatch("1", new Object[]{ultronInfo, listener});
        }
        DXContainerModel model = null;
        // Null or empty input, or a missing or empty hierarchy, returns null without any listener
        // calls.
        if (ultronInfo == null || ultronInfo.isEmpty()) {
            return model;
        }
        JSONObject hierarchy = ultronInfo.getJSONObject("hierarchy");
        if (hierarchy == null || hierarchy.isEmpty()) {
            return model;
        }
        JSONObject dataMap = ultronInfo.getJSONObject("data");
        JSONObject containers = ultronInfo.getJSONObject("container");
        JSONObject structure = hierarchy.getJSONObject("structure");
        // Both maps are keyed by the first entry of a container's "type" array, and wrapCellData
        // later matches each node's "type" string against these keys.
        HashMap<String, DXTemplateItem> templateMap = new HashMap<>();
        HashMap<String, String> containerTypeMap = new HashMap<>();
        if (containers != null) {
            JSONArray containerDatas = containers.getJSONArray("data");
            buildTemplate(templateMap, containerTypeMap, containerDatas);
        }
        String rootId = hierarchy.getString("root");
        JSONObject rootModelData = dataMap.getJSONObject(rootId);
        model = new DXContainerModel();
        // The root gets only its data. Its id, layout, template and render type stay unset, and
        // the listener is not told about it.
        model.setData(rootModelData);

        // Structure is entered under the literal key "root", not under rootId, so the top-level
        // child list is read from the "root" entry of structure.
        return buildChildModels(model, structure, dataMap, "root", templateMap, containerTypeMap, listener);
    }

    private static DXContainerModel buildChildModels(DXContainerModel model, @NonNull JSONObject infoStruct, @NonNull JSONObject infoData, @NonNull String nodeId, @NonNull Map<String, DXTemplateItem> templateMap, @NonNull Map<String, String> containerTypeMap, DXContainerModelExchangeListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (DXContainerModel) surgeon.surgeon$dispatch("5",
                    new Object[]{model, infoStruct, infoData, nodeId, templateMap, containerTypeMap, listener});
        }
        // Example: structure {"root":["a","b"],"a":["c"]} builds root → a → c, then root → b. Ids
        // missing from infoData are skipped together with their subtrees, and a node with no entry
        // in structure becomes a leaf.
        JSONArray childIdList = infoStruct.getJSONArray(nodeId);
        if (childIdList == null || childIdList.isEmpty()) {
            return model;
        }
        for (int i = 0; i < childIdList.size(); i++) {
            String childId = childIdList.getString(i);
            JSONObject childData = infoData.getJSONObject(childId);
            if (childData != null) {
                DXContainerModel wrapCellData = wrapCellData(childData, templateMap, containerTypeMap, listener);
                // The child is linked both ways before its own children are built, so each level
                // is attached before the recursion descends.
                wrapCellData.setParent(model);
                model.addChild(wrapCellData);
                buildChildModels(wrapCellData, infoStruct, infoData, childId, templateMap, containerTypeMap, listener);
            }
        }
        // Returns the same model it was given, now with children added; the recursive calls'
        // return values are not needed because they change wrapCellData in place.
        return model;
    }

    private static DXContainerModel wrapCellData(@NonNull JSONObject data, @NonNull Map<String, DXTemplateItem> templateMap, @NonNull Map<String, String> containerTypeMap, DXContainerModelExchangeListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (DXContainerModel) surgeon.surgeon$dispatch("6",
                    new Object[]{data, templateMap, containerTypeMap, listener});
        }
        // The node's id comes from its own "id" field, not from the key it was looked up under in
        // the data map.
        DXContainerModel model = new DXContainerModel();
        model.setData(data);
        model.setId(data.getString("id"));
        JSONObject layout = data.getJSONObject("layout");
        if (layout != null) {
            model.setLayoutType(layout.getString("type"));
            model.setStyleModel(layout.getJSONObject("style"));
        }
        String type = data.getString("type");
        DXTemplateItem templateItem = null;
        // A type with no entry in the maps leaves the template item and render type null rather
        // than failing.
        if (!TextUtils.isEmpty(type)) {
            templateItem = templateMap.get(type);
            model.setTemplateItem(templateItem);
            model.setRenderType(containerTypeMap.get(type));
        }
        // The listener is called for every wrapped node, with a null template item when the node
        // has no type or no matching template.
        if (listener != null) {
            listener.onDXCModelCreated(model);
            listener.onTemplateCreated(templateItem);
        }
        return model;
    }

    private static void buildTemplate(@NonNull Map<String, DXTemplateItem> templateMap, @NonNull Map<String, String> containerTypeMap, JSONArray containerDatas) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{templateMap, containerTypeMap, containerDatas});
            return;
        }
        // Entries are handled one at a time; an entry that throws is logged and skipped, and the
        // loop continues with the rest.
        if (containerDatas == null || containerDatas.isEmpty()) {
            return;
        }
        for (int i = 0; i < containerDatas.size(); i++) {
            try {
                JSONObject containerData = containerDatas.getJSONObject(i);
                if (containerData == null) {
                    continue;
                }
                JSONArray types = containerData.getJSONArray("type");
                if (types == null || types.isEmpty()) {
                    continue;
                }
                // Only the first type in the array is used as the key; any other types in the same
                // entry are ignored.
                String type = types.getString(0);
                if (TextUtils.isEmpty(type)) {
                    continue;
                }
                // The first entry seen for a type keeps its template. A later entry can still
                // supply containerType if an earlier one stored null there, because the two maps
                // are checked separately.
                if (templateMap.get(type) == null) {
                    templateMap.put(type, buildTemplateItem(containerData));
                }
                if (containerTypeMap.get(type) == null) {
                    containerTypeMap.put(type, containerData.getString("containerType"));
                }
            } catch (Exception e) {
                UniApi.c().e("HomeDXUtil", e);
            }
        }
    }
}
