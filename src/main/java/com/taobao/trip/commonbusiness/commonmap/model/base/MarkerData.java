/*
 * Serializable description of one map marker: where it sits, how it is drawn, and which popup and
 * card data go with it. It is mostly plain fields with accessors, and the info-window adapter
 * fills it by parsing a marker's JSON snippet into this type. setIndex keeps the index within a
 * small range. equals and hashCode make markers with the same index, type, flags and exact
 * coordinates interchangeable in hashed collections, and getKey derives a string identity from the
 * coordinates alone.
 */
package com.taobao.trip.commonbusiness.commonmap.model.base;

import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.map.api.position.LatLng;

import java.io.Serializable;
import java.util.List;

import app.util.StringBuilderFactory2;

/**
 * Every accessor except the image-list pair first asks the instrumentation hook whether it
 * supports that method's id; when it does, the hook's result is returned and the field is left
 * alone. Each hooked method uses its own id string.
 */
public class MarkerData implements Serializable {
    /**
     * Static and transient, so it is shared by all markers and never written out when a marker is
     * serialized.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * 目的地ID
     */
    private String destId;
    /**
     * poiId
     */
    private String poiId;
    /**
     * 点击Marker 跳转url
     */
    private String url;
    /**
     * 覆盖物类型
     */
    private String type;
    /**
     * 排序
     */
    private int index;
    /**
     * 点击是否居中
     */
    private boolean selectCenter = true;
    /**
     * Marker的InfoWindowData信息
     */
    private MarkerInfoWindowData infoWindow;
    /**
     * Marker的经纬度
     */
    private LatLng latLng;
    /**
     * Public, with no accessor, and left out of equals and hashCode, so it has no effect on marker
     * identity.
     */
    public boolean isJourneyMarker;
    /**
     * 是否是网络MARKER
     */
    private boolean isNetMarker = false;
    /**
     * 是否选中
     */
    private boolean select = false;
    /**
     * Starts at -1; setMarkerResId stores any value it is given unchanged, with no range check.
     */
    private int markerResId = -1;
    /**
     * 是否是小图Marker
     */
    private boolean isSmall;

    /**
     * 卡片标题
     */
    private String poiTitle;
    private String hasPassCardDis;

    /**
     * Inclusive bounds used by setIndex: any index from 1 to 5 is kept as is, and anything else is
     * stored as -1.
     */
    public static final int MIN_DIY_NUM = 1;
    public static final int MAX_DIY_NUM = 5;

    private String subTitle;

    /**
     * Plain string with accessors; like subTitle and style, it takes no part in equals or
     * hashCode.
     */
    private String mixType;
    /**
     * Marker 锚点
     */
    private Float[] anchor;
    /**
     * 卡片数据信息
     */
    public PoiInfoData poiInfoData;

    /**
     * Plain int set through setzIndex; nothing in this type orders markers by it.
     */
    private int zIndex;

    private String style;

    private String key;

    /**
     * Returns the stored array itself, so changes to its elements show through this marker.
     */
    public Float[] getAnchor() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "35")) {
            return (Float[]) surgeon.surgeon$dispatch("35", new Object[]{this});
        }

        return anchor;
    }

    /**
     * Stores the caller's array without copying it, so a later change by the caller also alters
     * this marker's anchor.
     */
    public void setAnchor(Float[] anchor) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "36")) {
            surgeon.surgeon$dispatch("36", new Object[]{this, anchor});
            return;
        }

        this.anchor = anchor;
    }

    public String getDestId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
        }

        return destId;
    }

    public void setDestId(String destId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, destId});
            return;
        }

        this.destId = destId;
    }

    public String getHasPassCardDis() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "23")) {
            return (String) surgeon.surgeon$dispatch("23", new Object[]{this});
        }

        return hasPassCardDis;
    }

    public void setHasPassCardDis(String hasPassCardDis) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "24")) {
            surgeon.surgeon$dispatch("24", new Object[]{this, hasPassCardDis});
            return;
        }

        this.hasPassCardDis = hasPassCardDis;
    }

    public String getPoiId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (String) surgeon.surgeon$dispatch("7", new Object[]{this});
        }

        return poiId;
    }

    public void setPoiId(String poiId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, poiId});
            return;
        }

        this.poiId = poiId;
    }

    public String getUrl() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (String) surgeon.surgeon$dispatch("9", new Object[]{this});
        }

        return url;
    }

    public void setUrl(String url) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, url});
            return;
        }

        this.url = url;
    }

    public String getType() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return (String) surgeon.surgeon$dispatch("11", new Object[]{this});
        }

        return type;
    }

    public void setType(String type) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this, type});
            return;
        }

        this.type = type;
    }

    /**
     * When set through setIndex the value is between 1 and 5 or else -1; before any set it is 0.
     */
    public int getIndex() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            return (Integer) surgeon.surgeon$dispatch("13", new Object[]{this});
        }

        return index;
    }

    public void setIndex(int index) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            surgeon.surgeon$dispatch("14", new Object[]{this, index});
            return;
        }

        // Out-of-range values collapse to -1: setIndex(3) stores 3, while setIndex(0) and
        // setIndex(6) both store -1.
        if (index < MIN_DIY_NUM || index > MAX_DIY_NUM) {
            index = -1;
        }
        this.index = index;
    }

    /**
     * True unless changed, since the field is initialised to true.
     */
    public boolean isSelectCenter() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this});
        }

        return selectCenter;
    }

    public void setSelectCenter(boolean selectCenter) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, selectCenter});
            return;
        }

        this.selectCenter = selectCenter;
    }

    /**
     * May be null, in which case the info-window adapter shows no popup for this marker.
     */
    public MarkerInfoWindowData getInfoWindow() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (MarkerInfoWindowData) surgeon.surgeon$dispatch("3", new Object[]{this});
        }

        return infoWindow;
    }

    public void setInfoWindow(MarkerInfoWindowData infoWindow) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, infoWindow});
            return;
        }

        this.infoWindow = infoWindow;
    }

    public LatLng getLatLng() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            return (LatLng) surgeon.surgeon$dispatch("15", new Object[]{this});
        }

        return latLng;
    }

    /**
     * latLng feeds equals and getKey, so replacing it changes both the marker's equality and its
     * key.
     */
    public void setLatLng(LatLng latLng) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            surgeon.surgeon$dispatch("16", new Object[]{this, latLng});
            return;
        }

        this.latLng = latLng;
    }

    public boolean isNetMarker() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            return (Boolean) surgeon.surgeon$dispatch("17", new Object[]{this});
        }

        return isNetMarker;
    }

    public void setNetMarker(boolean netMarker) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            surgeon.surgeon$dispatch("18", new Object[]{this, netMarker});
            return;
        }

        isNetMarker = netMarker;
    }

    public boolean isSelect() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "19")) {
            return (Boolean) surgeon.surgeon$dispatch("19", new Object[]{this});
        }

        return select;
    }

    /**
     * select is part of equals, so after setSelect(true) this marker no longer equals a copy that
     * is still unselected, even though both keep the same hash.
     */
    public void setSelect(boolean select) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "20")) {
            surgeon.surgeon$dispatch("20", new Object[]{this, select});
            return;
        }

        this.select = select;
    }

    public int getMarkerResId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "29")) {
            return (Integer) surgeon.surgeon$dispatch("29", new Object[]{this});
        }

        return markerResId;
    }

    public void setMarkerResId(int markerResId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "30")) {
            surgeon.surgeon$dispatch("30", new Object[]{this, markerResId});
            return;
        }

        this.markerResId = markerResId;
    }

    public boolean isSmall() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "27")) {
            return (Boolean) surgeon.surgeon$dispatch("27", new Object[]{this});
        }

        return isSmall;
    }

    public void setSmall(boolean small) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "28")) {
            surgeon.surgeon$dispatch("28", new Object[]{this, small});
            return;
        }

        isSmall = small;
    }

    public String getPoiTitle() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "25")) {
            return (String) surgeon.surgeon$dispatch("25", new Object[]{this});
        }

        return poiTitle;
    }

    public void setPoiTitle(String poiTitle) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "26")) {
            surgeon.surgeon$dispatch("26", new Object[]{this, poiTitle});
            return;
        }

        this.poiTitle = poiTitle;
    }

    /**
     * Two markers match on index, type, the net and select flags, and exact coordinates; destId,
     * poiId, url, titles and the other display fields are ignored. Coordinates are compared with
     * ==, so 30.1 and 30.10000001 differ. If either side lacks latLng the result is false.
     */
    @Override
    public boolean equals(Object o) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "21")) {
            return (Boolean) surgeon.surgeon$dispatch("21", new Object[]{this, o});
        }

        if (o != null && o instanceof MarkerData) {
            if (((MarkerData) o).index == index
                    && (TextUtils.equals(((MarkerData) o).type, type))
                    && ((MarkerData) o).isNetMarker == isNetMarker
                    && ((MarkerData) o).select == select
                    && ((MarkerData) o).latLng != null && latLng != null
                    && ((MarkerData) o).latLng.getLatitude() == latLng.getLatitude() && ((MarkerData) o).latLng.getLongitude() == latLng.getLongitude()) {
                return true;
            }
            return false;
        }
        // Reached only for null or a non-MarkerData, where Object identity gives false.
        return super.equals(o);
    }


    /**
     * Equal markers always share an index, so returning it alone keeps hashCode consistent with
     * equals. Markers with the same index, such as every -1 one, share a single hash value.
     */
    @Override
    public int hashCode() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "22")) {
            return (Integer) surgeon.surgeon$dispatch("22", new Object[]{this});
        }

        return index;
    }

    public String getMixType() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "33")) {
            return (String) surgeon.surgeon$dispatch("33", new Object[]{this});
        }

        return mixType;
    }

    public void setMixType(String mixType) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "34")) {
            surgeon.surgeon$dispatch("34", new Object[]{this, mixType});
            return;
        }

        this.mixType = mixType;
    }

    public String getSubTitle() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "31")) {
            return (String) surgeon.surgeon$dispatch("31", new Object[]{this});
        }

        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "32")) {
            surgeon.surgeon$dispatch("32", new Object[]{this, subTitle});
            return;
        }

        this.subTitle = subTitle;
    }

    public int getzIndex() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "39")) {
            return (Integer) surgeon.surgeon$dispatch("39", new Object[]{this});
        }

        return zIndex;
    }

    public void setzIndex(int zIndex) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "40")) {
            surgeon.surgeon$dispatch("40", new Object[]{this, zIndex});
            return;
        }

        this.zIndex = zIndex;
    }

    public String getStyle() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "37")) {
            return (String) surgeon.surgeon$dispatch("37", new Object[]{this});
        }

        return style;
    }

    public void setStyle(String style) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "38")) {
            surgeon.surgeon$dispatch("38", new Object[]{this, style});
            return;
        }

        this.style = style;
    }


    /**
     * Concatenates latitude then longitude with no separator, so 30.25 and 120.1 give
     * "30.25120.1". latLng must be set here, since it is read without a null check.
     */
    public String getKey() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "41")) {
            return (String) surgeon.surgeon$dispatch("41", new Object[]{this});
        }

        StringBuilder builder = StringBuilderFactory2.newBuilder("");
        builder.append(latLng.getLatitude()).append(latLng.getLongitude());
        return builder.toString();
    }

    /**
     * Pictures of the marker's POI; a map whose first marker has none counts as without data.
     */
    private List<String> imageList;

    /**
     * Unlike the other accessors, this pair is not routed through the hook and always acts on the
     * field directly.
     */
    public List<String> getImageList() {
        return imageList;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

}
