package com.zenvelix.android.performance.render;

import com.alibaba.fastjson.JSONObject;

/** A detail page's preview: its template, how list data fills it, and how new page data updates it. */
public interface IPreViewHelper {
    Object getDefaultTemplate();

    /** The preview rendered from the template and the item's data (which may be null). */
    Object mergeTemplateData(JSONObject data, Object template);

    void updateTemplateInfo(Object data);
}
