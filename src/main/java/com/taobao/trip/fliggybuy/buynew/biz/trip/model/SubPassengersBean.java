/*
 * Models one selectable passenger row: ids, the raw allData JSON, title pieces built from
 * MoreTipBean, and flags for selected, supported and disabled states. toPairs turns a JSON object
 * into the pairs field, which holds a key/value list and the original object together. It first
 * offers the call to the static ISurgeon handler under key "1" and skips its own logic when that
 * key is supported.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.model;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.fliggybuy.buynew.biz.trip.passengerlist.PassengerItemType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SubPassengersBean implements Serializable {

    private static transient ISurgeon $surgeonFlag;

    public String id;
    public String index;
    public JSONObject allData;

    /**
     * Stays null until toPairs runs locally with a non-null argument. Each such call replaces it
     * with a new object.
     */
    public JSONObject pairs;



    public PassengerItemType passengerItemType;
    public String leftIcon;
    //标题后面更多提示
    public MoreTipBean moreTip;
    //标题
    public MoreTipBean title;
    //子标题
    public MoreTipBean subTitle;
    //禁用时展示的文案
    public String disOptionsTitle;
    //数据项是否被选中
    public boolean selected;
    //数据项是否是可选状态
    public boolean isSupport;
    //是否为禁用item
    public boolean disable;

    public static class MoreTipBean implements Serializable {
        public String label;
        public String color;
        public String value;
        public String labelColor;
        public String fontSize;
    }

    //    {pairs=[{key:..., value:...}, ...], passenger={key:value}}
    public void toPairs(JSONObject jsonObject) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "1")) {
            // A null input returns early and leaves any earlier pairs value as it was.
            if (jsonObject == null) {
                return;
            }

            List<KeyValueBean> objects = new ArrayList<>();

            // Builds one KeyValueBean per entry, in the order JSONObject yields them, with values
            // stored as they are. For example, {"name":"A","age":3} gives two beans: key name with
            // value "A", and key age with value 3.
            for (Map.Entry<String, Object> item : jsonObject.entrySet()) {

                final KeyValueBean keyValueBean = new KeyValueBean();
                keyValueBean.key = item.getKey();
                keyValueBean.value = item.getValue();
                objects.add(keyValueBean);
            }

            JSONObject ret = new JSONObject();

            // The result matches the shape noted above the method: the built list under "pairs"
            // and the input object under "passenger".
            ret.put("pairs",objects);
            ret.put("passenger",jsonObject);

            pairs = ret;
        } else {
            surgeon.surgeon$dispatch("1", new Object[]{this, jsonObject});
        }
    }


}
