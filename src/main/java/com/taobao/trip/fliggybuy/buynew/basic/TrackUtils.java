/*
 * Works out the page name, spm id and extra tracking parameters for an order page from the launch
 * Bundle. initFromBundle picks a branch by bizType, falling back to "biz" for bus, and sets
 * pageName and spmId. For train and grab-train pages it also copies the first entry of the
 * collectParams JSON array into params. It then passes buildSpm(), the spm id behind a "181."
 * prefix, and the bundle to the hotel tracking helper. The getters return whatever initFromBundle
 * left, which is null on a fresh instance when no branch set it.
 */
package com.taobao.trip.fliggybuy.buynew.basic;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.fliggybuy.buynew.BizTypeUtils;
import com.taobao.trip.fliggybuy.buynew.biz.hotel.ZenvelixBuyNewHotelTrackUtil;

import java.util.HashMap;
import java.util.Map;

import app.util.StringBuilderFactory2;

public class TrackUtils {
    private static transient ISurgeon $surgeonFlag;
    private String pageName;
    /**
     * Only the train and grab-train branches fill this; other business types leave it as it was.
     */
    private Map<String, String> params;
    private String spmId;

    public static Map<String, String> parseParams(JSONObject collectParamsStrings) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            return (Map) surgeon.surgeon$dispatch("16", new Object[]{collectParamsStrings});
        }
        Map<String, String> params = new HashMap<>();
        // Round-trips the object through its JSON text to get a String-to-String map. A null
        // argument or any parse failure is caught, and the empty map built above is returned
        // instead.
        try {
            return JSON.parseObject(collectParamsStrings.toJSONString(), new TypeReference<Map<String, String>>() {
            });
        } catch (Exception e) {
            return params;
        }
    }

    public String getPageName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (String) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        return this.pageName;
    }

    public Map<String, String> getParams() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (Map) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return this.params;
    }

    public String buildSpm() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (String) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        // e.g. the flight branch sets spmId 7513889, giving "181.7513889".
        return StringBuilderFactory2.newBuilder("181.").append(this.spmId).toString();
    }

    public String getSpmId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return this.spmId;
    }

    public void initFromBundle(Bundle bundle) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, bundle});
            return;
        }
        // Branches are tried in order and the first match wins, so an exact "train" never reaches
        // the BizTypeUtils checks below. Each branch has its own hook id. When that hook is
        // patched it runs instead of the branch body, but the hotel helper calls at the end still
        // run.
        String bizType = bundle.getString("bizType");
        if ("train".equalsIgnoreCase(bizType)) {
            ISurgeon surgeon2 = $surgeonFlag;
            if (InstrumentAPI.support(surgeon2, "7")) {
                surgeon2.surgeon$dispatch("7", new Object[]{this, bundle});
            } else if (bundle.containsKey("collectParams")) {
                String collectParamsStrings = bundle.getString("collectParams");
                try {
                    JSONArray collectParamsJSONArray = JSON.parseArray(collectParamsStrings);
                    // An empty or null array, or a missing collectParams key, sets nothing, so
                    // pageName, spmId and params keep their previous values.
                    if (collectParamsJSONArray != null && collectParamsJSONArray.size() > 0) {
                        JSONObject collectParamsJSON = (JSONObject) collectParamsJSONArray.get(0);
                        // The "tt" value of the first entry picks the variant: "9" is transfer,
                        // "3" is delivery, and anything else, including a missing tt, is normal.
                        if ("9".equalsIgnoreCase(collectParamsJSON.getString("tt"))) {
                            this.pageName = "Page_Train_orderCheck_transfer";
                            this.spmId = "12587579";
                        } else if ("3".equalsIgnoreCase(collectParamsJSON.getString("tt"))) {
                            this.pageName = "Page_Train_orderCheck_delivery";
                            this.spmId = "12587523";
                        } else {
                            this.pageName = "Page_Train_orderCheck_normal";
                            this.spmId = "12587513";
                        }
                        // Every field of the first entry is copied into params as a string. If
                        // this conversion or the JSONObject cast above throws, the catch resets
                        // the page to the normal variant even when tt chose another, and params
                        // stays unset.
                        this.params = JSON.parseObject(collectParamsJSON.toJSONString(), new TypeReference<Map<String, String>>() {
                        });
                    }
                } catch (Exception e) {
                    this.pageName = "Page_Train_orderCheck_normal";
                    this.spmId = "12587513";
                }
            }
        } else if ("flight".equalsIgnoreCase(bizType)) {
            ISurgeon surgeon3 = $surgeonFlag;
            if (InstrumentAPI.support(surgeon3, "9")) {
                surgeon3.surgeon$dispatch("9", new Object[]{this, bundle});
            } else {
                this.pageName = "Page_Domestic_Flight_Zenvelix_Buy";
                this.spmId = "7513889";
            }
        } else if ("iflight".equalsIgnoreCase(bizType)) {
            ISurgeon surgeon4 = $surgeonFlag;
            if (InstrumentAPI.support(surgeon4, "10")) {
                surgeon4.surgeon$dispatch("10", new Object[]{this, bundle});
            } else {
                this.pageName = "Page_IFlight_Zenvelix_Buy";
                this.spmId = "7513769";
            }
        } else if (BizTypeUtils.isGrabTrain(bizType)) {
            ISurgeon surgeon5 = $surgeonFlag;
            if (InstrumentAPI.support(surgeon5, "6")) {
                surgeon5.surgeon$dispatch("6", new Object[]{this, bundle});
            } else {
                // Page name and spm id are set before collectParams is parsed, so malformed params
                // leave them in place.
                this.pageName = "Page_Train_grabOrder_double";
                this.spmId = "8279525";
                if (bundle.containsKey("collectParams")) {
                    String collectParamsStrings2 = bundle.getString("collectParams");
                    try {
                        JSONArray collectParamsJSONArray2 = JSON.parseArray(collectParamsStrings2);
                        if (collectParamsJSONArray2 != null && collectParamsJSONArray2.size() > 0) {
                            JSONObject collectParamsJSON2 = (JSONObject) collectParamsJSONArray2.get(0);
                            if (collectParamsJSON2 != null) {
                                this.params = JSON.parseObject(collectParamsJSON2.toJSONString(), new TypeReference<Map<String, String>>() {
                                });
                            }
                        }
                    } catch (Exception e2) {
                        // malformed params leave the tracking params unset
                    }
                }
            }
        } else if (BizTypeUtils.isTrip(bizType)) {
            ISurgeon surgeon6 = $surgeonFlag;
            if (InstrumentAPI.support(surgeon6, "11")) {
                surgeon6.surgeon$dispatch("11", new Object[]{this, bundle});
            } else {
                this.pageName = "Page_Trip_Zenvelix_Buy";
                // Only a subBizType of exactly "ticket" selects the ticket spm. TextUtils.equals
                // treats a missing value as not equal, so such bundles get 8274679.
                if (TextUtils.equals(bundle.getString("subBizType"), "ticket")) {
                    this.spmId = "20970705";
                } else {
                    this.spmId = "8274679";
                }
            }
        } else if (BizTypeUtils.isDomesticRentCar(bizType)) {
            ISurgeon surgeon7 = $surgeonFlag;
            if (InstrumentAPI.support(surgeon7, "12")) {
                surgeon7.surgeon$dispatch("12", new Object[]{this});
            } else {
                this.pageName = "Page_Domestic_Rent_Car_Zenvelix_Buy";
                this.spmId = "12435046";
            }
        } else if (BizTypeUtils.isCarConfirm(bizType)) {
            ISurgeon surgeon8 = $surgeonFlag;
            if (InstrumentAPI.support(surgeon8, "13")) {
                surgeon8.surgeon$dispatch("13", new Object[]{this});
            } else {
                this.pageName = "Page_Car_Confirm_Zenvelix_Buy";
                this.spmId = "8539273";
            }
        } else if (BizTypeUtils.isRentCar(bizType)) {
            ISurgeon surgeon9 = $surgeonFlag;
            if (InstrumentAPI.support(surgeon9, "14")) {
                surgeon9.surgeon$dispatch("14", new Object[]{this});
            } else {
                this.pageName = "Page_Rent_Car_Zenvelix_Buy";
                this.spmId = "9329571";
            }
        } else if (BizTypeUtils.isHotel(bizType)) {
            ISurgeon surgeon10 = $surgeonFlag;
            if (InstrumentAPI.support(surgeon10, "15")) {
                surgeon10.surgeon$dispatch("15", new Object[]{this});
            } else {
                this.pageName = "Page_Hotel_Zenvelix_Buy";
                this.spmId = "7437896";
            }
        } else if ("bus".equalsIgnoreCase(bundle.getString("biz")) || "bus".equalsIgnoreCase(bundle.getString("bizType"))) {
            ISurgeon surgeon11 = $surgeonFlag;
            if (InstrumentAPI.support(surgeon11, "8")) {
                surgeon11.surgeon$dispatch("8", new Object[]{this});
            } else {
                this.pageName = "zenvelix_buy_bus";
                this.spmId = "8292251";
            }
        }
        // These run for every bizType, including when no branch matched or a hook replaced the
        // branch; in those cases buildSpm uses whatever spmId was already set.
        ZenvelixBuyNewHotelTrackUtil.Hotel.setPageName(buildSpm());
        ZenvelixBuyNewHotelTrackUtil.Hotel.collectSpmFromBundle(bundle);
    }
}
