/*
 * Turns a JSON page description into a DXContainerModel tree. exchange reads three parts of the
 * input. recordTempalteItems turns container.data into template items and render types keyed by
 * the first entry of each type array. data maps each key to its model JSON. In hierarchy, root
 * names the root model's data and structure maps each key to its child keys. buildChildModels then
 * walks structure depth first, creating each child with buildModel. getFields reads a model's
 * fields object for DX rendering.
 */
package com.zenvelix.android.fliggyai.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;
import com.taobao.android.dxcontainer.DXContainerModel;
import com.taobao.trip.home.dinamicx.jim.ultron.DXContainerModelExchangeListener;

import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.Map;

/**
 * 将 JSONObject数据 转为 DXContainerModel 树的工具
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class DXContainerModelUtils {
    private static transient ISurgeon $surgeonFlag;

    /**
     * 将 JSONObject数据 转为 model树，可观察转换过程
     */
    public static DXContainerModel exchange(JSONObject data, DXContainerModelExchangeListener listener) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (DXContainerModel) $surgeonFlag.surgeon$dispatch("1",
                new Object[] { data, listener });
        }
        DXContainerModel containerModel = null;
        // Null or empty data, or a missing or empty hierarchy, yields null before any model is
        // built.
        if (data == null || data.isEmpty()) {
            return null;
        }
        JSONObject hierarchy = data.getJSONObject("hierarchy");
        if (hierarchy == null || hierarchy.isEmpty()) {
            return null;
        }
        JSONObject models = data.getJSONObject("data");
        JSONObject container = data.getJSONObject("container");
        JSONObject structure = hierarchy.getJSONObject("structure");
        Map<String, DXTemplateItem> templateItemMapper = new HashMap<>();
        Map<String, String> typeMapper = new HashMap<>();
        // Without a container object both maps stay empty, so every model gets a null template
        // item and render type.
        if (container != null) {
            JSONArray containerData = container.getJSONArray("data");
            // 设置 templateItemMapper 和 typeMapper 属性
            recordTempalteItems(templateItemMapper, typeMapper, containerData);
        }
        // The root model only receives its data: no id, layout, template or render type is set on
        // it, and the listener is not told about it.
        JSONObject rootModelData = models.getJSONObject(hierarchy.getString("root"));
        containerModel = new DXContainerModel();
        containerModel.setData(rootModelData);
        // Children are read from structure under the literal key root, whatever name
        // hierarchy.root holds. Example: structure {root:[a,b], a:[c]} with data for a, b and c
        // gives root children a and b, with c under a; models are created and reported in the
        // order a, c, b.
        buildChildModels(containerModel, structure, models, "root", templateItemMapper, typeMapper, listener);
        return containerModel;
    }

    /**
     * 设置 templateItemMapper 和 typeMapper
     * 以type 为 key
     * 在 container 的 data 里，一个元素 对应了 templateItem 的一个type
     */
    private static void recordTempalteItems(Map<String, DXTemplateItem> templateItemMapper,
                                            Map<String, String> typeMapper, JSONArray containerData) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3",
                new Object[] { templateItemMapper, typeMapper, containerData });
            return;
        }
        if (containerData == null || containerData.isEmpty()) {
            return;
        }
        for (int i = 0; i < containerData.size(); i++) {
            try {
                JSONObject item = containerData.getJSONObject(i);
                if (item == null) {
                    continue;
                }
                // 以 type 数组的第一个元素作为 key
                JSONArray typeArray = item.getJSONArray("type");
                if (typeArray == null || typeArray.isEmpty()) {
                    continue;
                }
                String type_0 = typeArray.getString(0);
                if (TextUtils.isEmpty(type_0)) {
                    continue;
                }
                // The first item for a type wins in templateItemMapper, and a later item with the
                // same first type is ignored there. typeMapper is checked separately, so if the
                // first item had no containerType, its null entry can be filled by a later item.
                if (templateItemMapper.get(type_0) == null) {
                    templateItemMapper.put(type_0, buildTemplateItem(item));
                }
                if (typeMapper.get(type_0) == null) {
                    typeMapper.put(type_0, item.getString("containerType"));
                }
            } catch (Exception e) {
                UniApi.c().e("HomeDXUtil", e);
            }
        }
    }

    /**
     * 递归创建model树
     */
    private static DXContainerModel buildChildModels(DXContainerModel pModel,
                                                     JSONObject structure,
                                                     JSONObject data, String pKey,
                                                     Map<String, DXTemplateItem> templateItemMapper,
                                                     Map<String, String> typeMapper, DXContainerModelExchangeListener listener) {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            return (DXContainerModel) $surgeonFlag.surgeon$dispatch("5",
                new Object[] { pModel, structure, data, pKey, templateItemMapper, typeMapper, listener });
        }
        // A key with no structure entry or an empty array is a leaf, and the recursion stops
        // there.
        JSONArray childKeys = structure.getJSONArray(pKey);
        if (childKeys == null || childKeys.isEmpty()) {
            return pModel;
        }
        for (int i = 0; i < childKeys.size(); i++) {
            String childKey = childKeys.getString(i);
            JSONObject modelData = data.getJSONObject(childKey);
            // A child key with no matching entry in data is skipped along with every key listed
            // under it in structure.
            if (modelData == null) {
                continue;
            }
            // The child is linked both ways, with its parent set and itself added to pModel,
            // before its own subtree is built, so a parent is always reported to the listener
            // before its descendants.
            DXContainerModel childModel = buildModel(modelData, templateItemMapper, typeMapper, listener);
            childModel.setParent(pModel);
            pModel.addChild(childModel);
            buildChildModels(childModel, structure, data, childKey, templateItemMapper, typeMapper, listener);
        }
        return pModel;
    }

    private static DXContainerModel buildModel(JSONObject modelData,
                                               Map<String, DXTemplateItem> templateItemMapper,
                                               Map<String, String> typeMapper, DXContainerModelExchangeListener listener) {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            return (DXContainerModel) $surgeonFlag.surgeon$dispatch("6",
                new Object[] { modelData, templateItemMapper, typeMapper, listener });
        }
        DXContainerModel childModel = new DXContainerModel();
        childModel.setData(modelData);
        childModel.setId(modelData.getString("id"));
        JSONObject layoutData = modelData.getJSONObject("layout");
        if (layoutData != null) {
            childModel.setLayoutType(layoutData.getString("type"));
            childModel.setStyleModel(layoutData.getJSONObject("style"));
        }
        String type = modelData.getString("type");
        DXTemplateItem item = null;
        // An empty or missing type leaves template item and render type unset; a type absent from
        // the mappers sets both to null.
        if (!TextUtils.isEmpty(type)) {
            item = templateItemMapper.get(type);
            childModel.setTemplateItem(item);
            childModel.setRenderType(typeMapper.get(type));
        }
        // The listener is called once for each non-root model, and onTemplateCreated receives null
        // when no template item was found.
        if (listener != null) {
            listener.onDXCModelCreated(childModel);
            listener.onTemplateCreated(item);
        }
        return childModel;
    }

    /**
     * 创建模板信息
     */
    private static DXTemplateItem buildTemplateItem(@NonNull JSONObject item) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            return (DXTemplateItem) $surgeonFlag.surgeon$dispatch("4",
                new Object[] { item });
        }
        DXTemplateItem templateItem = new DXTemplateItem();
        templateItem.name = item.getString("name");
        templateItem.templateUrl = item.getString("url");
        // getLongValue gives 0 when version is absent; name and url stay null when missing.
        templateItem.version = item.getLongValue("version");
        return templateItem;
    }

    /**
     * 获取 model 中供 dx 使用的json数据 fields
     */
    public static JSONObject getFields(DXContainerModel model) {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            return (JSONObject) $surgeonFlag.surgeon$dispatch("7",
                new Object[] { model });
        }
        if (model == null) {
            return null;
        }
        JSONObject data = model.getData();
        JSONObject fields = null;
        // A null data object, or a fields value that cannot be read as a JSON object, throws here
        // and leaves fields null.
        try {
            fields = data.getJSONObject("fields");
        } catch (Exception e) {
            UniApi.c().e("DXContainerModelUtils", "findTopField error", e);
        }
        return fields;
    }

    /**
     * 直接 将 JSONObject数据 转为 model树
     */
    public static DXContainerModel exchange(JSONObject data) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (DXContainerModel) $surgeonFlag.surgeon$dispatch("2",
                new Object[] { data });
        }
        DXContainerModel result = null;
        try {
            // Runs the full conversion with no listener; any exception from it is caught and
            // becomes a null result, so callers only need to handle null.
            result = exchange(data, null);
        } catch (Exception e) {
            UniApi.c().e("DXContainerModelUtils", "exchange error", e);
        }
        return result;
    }

}
