/*
 * Holds one recycler cell's state: its JSON data, sticky and colspan flags, sticky offset in
 * pixels, a shared template and a cached height. parse builds a bean from a JSON item and
 * registers templates in the adapter's map by tplId, so beans with the same id share one Template
 * object. The MUSCell constructor builds a node-backed bean instead.
 */
package com.taobao.android.weex_uikit.widget.recycler;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.weex_framework.MUSEnvironment;
import com.taobao.android.weex_framework.util.MUSSizeUtil;

public class CellBean {
    int id;
    boolean isNode;
    public JSONObject data;
    /**
     * Cached height in pixels. It starts at 600 until a render measures the real content height.
     */
    int height = 600 /*px*/;
    boolean isWeex;
    int stickyOffset;
    public RecyclerAdapter.Template template;
    boolean sticky;
    boolean colspan;
    MUSCell cell;

    public CellBean() {
    }

    /**
     * Returns null when tplId is zero or absent, or when a new negative-id template has no tpl
     * object. Such a template is never put in the map, so a later item with the same id tries
     * again. A new positive-id template gets only its index.
     */
    public static CellBean parse(RecyclerAdapter adapter, int id, JSONObject json) {
        CellBean bean = new CellBean();
        bean.id = id;
        bean.data = json.getJSONObject("data");
        bean.sticky = json.getBooleanValue("sticky");
        bean.colspan = json.getBooleanValue("colspan");
        // stickyOffset is read from the data object in dp and stored in pixels.
        bean.stickyOffset = (int) MUSSizeUtil.dpToPX(MUSEnvironment.sApp, bean.data.getIntValue("stickyOffset"));
        int tplId = json.getIntValue("tplId");
        if (tplId == 0) {
            return null;
        }
        RecyclerAdapter.Template template = adapter.mTemplateMap.get(tplId);
        if (template == null) {
            template = new RecyclerAdapter.Template();
            template.index = tplId;
            if (tplId < 0) {
                JSONObject tpl = json.getJSONObject("tpl");
                if (tpl == null) {
                    return null;
                }
                template.url = tpl.getString("url");
                template.md5 = tpl.getString("md5");
            }
            adapter.mTemplateMap.put(tplId, template);
        }
        bean.template = template;
        // isWeex is set on every bean whose template url ends in js.
        if (tplId < 0 && template.url.endsWith("js")) {
            bean.isWeex = true;
        }
        return bean;
    }


    public int getCachedHeight() {
        return height;
    }

    public void setCachedHeight(int height) {
        this.height = height;
    }

    @Override
    public String toString() {
        return "CellBean{" +
                "id=" + id +
                ", template=" + template +
                '}';
    }

    /**
     * Node-backed bean: any colspan above zero counts as spanning, so 2 becomes true.
     */
    public CellBean(MUSCell cell) {
        this.cell = cell;
        if (cell != null) {
            sticky = cell.sticky;
            colspan = cell.colspan > 0;
        }
        this.isNode = true;
    }
}
