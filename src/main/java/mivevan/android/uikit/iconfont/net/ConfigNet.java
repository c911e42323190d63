/*
 * Holds the request and response types for one MTOP call: ConfigRequest carries the API name,
 * version and a data id, and ConfigResponse keeps the returned payload as a raw JSON object.
 */
package mivevan.android.uikit.iconfont.net;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 字体文件
 */
public class ConfigNet {
  public static class ConfigResponse extends BaseOutDo {
    private JSONObject data;

    public void setData(JSONObject data) {
      this.data = data;
    }

    /**
     * Returns the object stored by setData, which may be null.
     */
    @Override
    public JSONObject getData() {
      return data;
    }
  }

  public static class ConfigRequest implements IMTOPDataObject, Serializable {
    public final static String API_NAME = "mtop.trip.fcecore.api.getstaticdata";
    public final static String VERSION = "1.0";

    //默认iconfont
    public String dataId = "17058";
  }
}
