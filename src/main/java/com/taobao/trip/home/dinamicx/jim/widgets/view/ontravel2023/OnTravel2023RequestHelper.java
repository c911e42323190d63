/*
 * Keeps one process-wide pair of indexCut and city code in static fields and turns it into request
 * parameters. setIndexCutInfo stores the pair, buildParams reads it, and clear resets both to
 * null.
 */
package com.taobao.trip.home.dinamicx.jim.widgets.view.ontravel2023;

import java.util.HashMap;
import java.util.Map;

public class OnTravel2023RequestHelper {
  private static String indexCut;

  private static String indexCutCityCode;

  public static Map<String, Object> buildParams(){
    Map<String, Object> params = new HashMap<>();
    // Both values must be non-null; otherwise an empty map is returned and no half pair is sent.
    if(indexCut != null && indexCutCityCode != null) {
      params.put("indexCut", indexCut);
      params.put("indexCutCityCode", indexCutCityCode);
    }
    return params;
  }

  public static void setIndexCutInfo(String indexCut, String indexCutCityCode){
    OnTravel2023RequestHelper.indexCut = indexCut;
    OnTravel2023RequestHelper.indexCutCityCode = indexCutCityCode;
  }

  public static void clear(){
    indexCut = null;
    indexCutCityCode = null;
  }

}
