// Stand-in for the Ultron page-protocol SDK (com.taobao.android.ultron.datamodel): only the members the app calls; no service behind it.
package com.taobao.android.ultron.datamodel;

import com.taobao.android.ultron.common.ValidateResult;
import com.taobao.android.ultron.common.model.IDMComponent;
import java.util.List;

public interface IDMContext {
    default List<IDMComponent> getComponents() {
        return null;
    }
    default void setBizName(String p0) {
        
    }
    default void setChildBizName(String p0) {
        
    }
    default String getBizName() {
        return null;
    }
    /** The page's global data; none before a page is parsed. */
    default com.alibaba.fastjson.JSONObject getGlobal() {
        return null;
    }
    default ValidateResult validate() {
        return null;
    }
    default IDMComponent getComponentByName(String p0) {
        return null;
    }
}
