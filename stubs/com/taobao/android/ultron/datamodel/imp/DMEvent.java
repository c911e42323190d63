// Stand-in for the Ultron data model SDK (com.taobao.android.ultron.datamodel.imp): one event of a component, with its fields and the components it acts on; keeps what it is given.
package com.taobao.android.ultron.datamodel.imp;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.android.ultron.common.model.IDMEvent;

import java.util.List;

public class DMEvent implements IDMEvent {
    private final String type;
    private final JSONObject fields;
    private final List<IDMComponent> components;

    public DMEvent(String type, JSONObject fields, List<IDMComponent> components) {
        this.type = type;
        this.fields = fields;
        this.components = components;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public JSONObject getFields() {
        return fields;
    }

    @Override
    public List getComponents() {
        return components;
    }
}
