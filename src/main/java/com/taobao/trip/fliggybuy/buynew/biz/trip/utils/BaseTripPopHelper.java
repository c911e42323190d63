/*
 * Updates the option lists of one popup component and then refreshes the view. parseMappingData
 * stores a target key in a static field, findTargetComponent finds that key among the popup data
 * source's components, and updateOptions writes serialized option lists into that component's
 * fields. Because targetKey is static, every instance shares it, so parseMappingData must run
 * before updateOptions and its value outlives any one helper.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.utils;

import android.text.TextUtils;

import com.alibaba.android.ultron.trade.presenter.BaseViewManager;
import com.alibaba.android.ultron.vfw.core.DataSource;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.trip.fliggybuy.buynew.biz.trip.model.SubPassengersBean;

import java.util.List;

public class BaseTripPopHelper {
    /**
     * When InstrumentAPI.support accepts a method's id, the method passes its arguments to this
     * object and skips its own body.
     */
    private static transient ISurgeon $surgeonFlag;

    protected BaseViewManager viewManager;

    // key of the popup component whose options are updated
    public static String targetKey;


    public BaseTripPopHelper(BaseViewManager viewManager) {
        this.viewManager = viewManager;
    }

    /**
     * Returns the first popup component whose key equals targetKey, or null when the view manager,
     * data source or list is missing or nothing matches; a null targetKey matches a component
     * whose key is also null, since TextUtils.equals treats two nulls as equal.
     */
    public IDMComponent findTargetComponent() {
        if(InstrumentAPI.support($surgeonFlag,"1")){return (IDMComponent) $surgeonFlag.surgeon$dispatch("1",new Object[]{this});}
        IDMComponent component = null;
        if (this.viewManager != null) {
            DataSource dataSource = this.viewManager.getPopupDataSource();
            if (dataSource != null) {
                List<IDMComponent> subComponent = dataSource.c();
                if (subComponent != null && subComponent.size() > 0) {
                    for (int i = 0; i < subComponent.size(); i++) {
                        IDMComponent component1 = subComponent.get(i);
                        if (component1 != null
                                && (TextUtils.equals(component1.getKey(), targetKey))) {
                            component = component1;
                            break;
                        }
                    }
                }
            }
        }
        return component;
    }

    public void parseMappingData(JSONObject map) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this, map});
            return;
        }
        // A missing mappingData or targetCommentId leaves targetKey at whatever an earlier call
        // stored.
        if (map != null && map.containsKey("mappingData")) {
            JSONObject mappingData = map.getJSONObject("mappingData");
            if (mappingData != null && mappingData.containsKey("targetCommentId")) {
                String targetCommentId = mappingData.getString("targetCommentId");
                targetKey = targetCommentId;
            }
        }
    }

    public void updateOptions(List<SubPassengersBean> options, List<SubPassengersBean> disOptions) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, options, disOptions});
            return;
        }
        IDMComponent component = findTargetComponent();
        if (component != null) {
            JSONObject jsonData = component.getFields();
            if (jsonData == null) {
                jsonData = new JSONObject();
            }
            // The round trip through a JSON string turns the bean lists into JSONArray values, so
            // the fields hold plain JSON rather than bean objects.
            jsonData.put("options", JSON.parseArray(JSON.toJSONString(options)));
            jsonData.put("disoptions", JSON.parseArray(JSON.toJSONString(disOptions)));
            // disOptions must be non-null here; a list of two adds the separator text, while an
            // empty list adds no key.
            if (disOptions.size() > 0) {
                jsonData.put("separaterText", "暂不支持以下证件类型");
            }
        }

        // The refresh runs even when no target component was found.
        if (viewManager != null) {
            viewManager.refreshCurrentContainer();
        }

    }

}
