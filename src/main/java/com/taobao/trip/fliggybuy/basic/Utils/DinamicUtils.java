/*
 * Builds a DinamicX view from a template description and binds data to it. transformToTemplateItem
 * turns the template JSON into a DXTemplateItem. createDinamicView then downloads that template,
 * fetches it, creates a root view and renders the data into it. Each step is guarded by a surgeon
 * hook key that can take over the call. A missing template or any engine failure results in null
 * rather than an exception.
 */
package com.taobao.trip.fliggybuy.basic.Utils;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.dinamicx.DXRootView;
import com.taobao.android.dinamicx.DinamicXEngine;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;

import java.util.ArrayList;

public class DinamicUtils {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Copies name, url and version from the JSON. A null JSON gives null, which makes
     * createDinamicView return null without touching the engine.
     */
    private static DXTemplateItem transformToTemplateItem(JSONObject templateJson) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (DXTemplateItem) surgeon.surgeon$dispatch("1", new Object[]{templateJson});
        }
        DXTemplateItem templateItem = null;
        if (templateJson != null) {
            templateItem = new DXTemplateItem();
            templateItem.name = templateJson.getString("name");
            templateItem.templateUrl = templateJson.getString("url");
            try {
                templateItem.version = Long.parseLong(templateJson.getString("version"));
            } catch (Exception e) {
                // a missing or malformed version leaves the default
            }
        }
        return templateItem;
    }

    public static DXRootView createDinamicView(Context context, DinamicXEngine dinamicXEngine, JSONObject templateJson, JSONObject data) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (DXRootView) surgeon.surgeon$dispatch("2", new Object[]{context, dinamicXEngine, templateJson, data});
        }
        // The conversion happens before the second hook check, so hook key "3" receives the built
        // DXTemplateItem rather than the raw JSON.
        DXTemplateItem templateItem = transformToTemplateItem(templateJson);
        ISurgeon surgeon2 = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon2, "3")) {
            DXRootView dxRootView = null;
            if (templateItem != null) {
                try {
                    ArrayList<DXTemplateItem> templateList = new ArrayList<>();
                    templateList.add(templateItem);
                    // The template is downloaded before fetchTemplate is called, so the fetch can
                    // find it; the list holds only this one item.
                    dinamicXEngine.downLoadTemplates(templateList);
                    Object createdView = dinamicXEngine.createView(context, dinamicXEngine.fetchTemplate(templateItem)).result;
                    // Each engine call returns a wrapper whose result field is read. The created
                    // view goes into renderTemplate with the data, and only a non-null rendered
                    // result becomes the return value.
                    Object renderedView = dinamicXEngine.renderTemplate((DXRootView) createdView, data).result;
                    if (renderedView != null) {
                        dxRootView = (DXRootView) renderedView;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return dxRootView;
        } else {
            return (DXRootView) surgeon2.surgeon$dispatch("3", new Object[]{context, dinamicXEngine, templateItem, data});
        }
    }
}
