package com.taobao.trip.commonbusiness.mendel;

import com.alibaba.fastjson.JSONObject;
import java.io.Serializable;
import java.util.List;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class MendelBeanData implements Serializable {

    public JSONObject extInfo;
}
