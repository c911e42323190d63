/*
 * Data for one recommended route card: stations, a first and second route type joined by middle
 * text, total time, lowest price, rank, tracking values and a link. Every field is private and is
 * read and written through a getter and setter pair. Each accessor first asks
 * InstrumentAPI.support whether the ISurgeon in $surgeonFlag handles its string key. If it does,
 * the call goes to surgeon$dispatch and the field is not touched. Keys run from "1" to "32": a
 * getter uses an odd key n and its setter uses n+1, for example getTitle "3" and setTitle "4".
 */
package com.taobao.trip.crossbusiness.train.model.stationtostation;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.crossbusiness.train.model.TrainListItem;
import com.taobao.trip.crossbusiness.train.model.notations.Description;
import com.taobao.trip.crossbusiness.train.model.notations.Example;

public class RecommendCell extends TrainListItem.BaseCPM {
    /**
     * Static, so all instances share one ISurgeon. Each accessor copies it into a local first, so
     * the support check and the dispatch use the same object.
     */
    private static transient ISurgeon $surgeonFlag;
    @Description("\u5168\u94fe\u8def\u57cb\u70b9\u900f\u4f20")
    private String linkedId;
    @Description("\u7b2c\u4e00\u7a0b\u51fa\u53d1\u7ad9")
    @Example("{{\u5317\u4eac\u5357}}")
    private String depStation;
    @Description("\u7b2c\u4e00\u7a0b\u5230\u8fbe\u7ad9")
    @Example("{{\u5317\u4eac\u5357}}")
    private String arrStation;
    /**
     * The route type examples are lowercase words like train and bus, whereas type below shows an
     * upper-case combined form, TRAIN_TO_TRAIN.
     */
    @Description("\u7b2c\u4e00\u7a0b\u7c7b\u578b")
    @Example("train")
    private String firstRouteType;
    @Description("\u7b2c\u4e8c\u7a0b\u7c7b\u578b")
    @Example("bus")
    private String secondRouteType;
    @Description("\u4e2d\u8f6c\u6587\u5b57")
    @Example("\u4e2d\u8f6c")
    private String middleDesc;
    @Description("\u4e2d\u8f6c\u63cf\u8ff0")
    @Example("\u6ed5\u5dde\u8ddd\u79bb\u67a3\u5e8430km")
    private String desc;
    @Description("\u4e2d\u8f6c\u6807\u9898")
    @Example("\u3010\u4e2d\u8f6c\u65b9\u6848\u3011 \u706b\u8f66+\u706b\u8f66")
    private String title;
    @Description("\u4e2d\u8f6c\u6807\u9898\u63cf\u8ff0")
    @Example("\u4e2d\u8f6c\u63a8\u8350")
    private String titleDesc;
    @Description("\u5168\u7a0b\u82b1\u8d39\u65f6\u95f4")
    @Example("5\u5c0f\u65f628\u5206")
    private String costTime;
    @Description("\u63a8\u8350\u7c7b\u578b")
    @Example("TRAIN_TO_TRAIN")
    private String type;
    /**
     * Boxed Integer, so an unset or cleared price is null rather than 0.
     */
    @Description("\u6700\u4f4e\u4ef7")
    @Example("80")
    private Integer lowestPrice;
    /**
     * Plain int, so it reads 0 until setRank is called.
     */
    @Description("\u6392\u5e8f")
    @Example("8")
    private int rank;
    @Description("\u57cb\u70b9")
    private String scm;
    @Description("\u57cb\u70b9")
    private String trackInfo;
    @Description("\u8df3\u8f6c\u94fe\u63a5")
    private String href;

    /**
     * Getters pass only this to surgeon$dispatch and cast the result to the field type. Here key
     * "13" is checked, and a non-String result would throw ClassCastException.
     */
    public String getArrStation() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            return (String) surgeon.surgeon$dispatch("13", new Object[]{this});
        }
        return arrStation;
    }

    /**
     * Key "19". On the normal path costTime is returned exactly as stored, with no formatting.
     */
    public String getCostTime() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "19")) {
            return (String) surgeon.surgeon$dispatch("19", new Object[]{this});
        }
        return costTime;
    }

    public String getDepStation() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return (String) surgeon.surgeon$dispatch("11", new Object[]{this});
        }
        return depStation;
    }

    public String getDesc() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (String) surgeon.surgeon$dispatch("9", new Object[]{this});
        }
        return desc;
    }

    /**
     * Key "15" reads the first route type. The second uses "17", and their setters use "16" and
     * "18".
     */
    public String getFirstRouteType() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            return (String) surgeon.surgeon$dispatch("15", new Object[]{this});
        }
        return firstRouteType;
    }

    /**
     * Key "29". href is returned exactly as set, null included.
     */
    public String getHref() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "29")) {
            return (String) surgeon.surgeon$dispatch("29", new Object[]{this});
        }
        return href;
    }

    /**
     * Key "31" is the highest getter key, and setLinkedId takes "32".
     */
    public String getLinkedId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "31")) {
            return (String) surgeon.surgeon$dispatch("31", new Object[]{this});
        }
        return linkedId;
    }

    /**
     * Key "21". May return null because lowestPrice is an Integer, so callers that unbox it need a
     * null check first.
     */
    public Integer getLowestPrice() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "21")) {
            return (Integer) surgeon.surgeon$dispatch("21", new Object[]{this});
        }
        return lowestPrice;
    }

    public String getMiddleDesc() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (String) surgeon.surgeon$dispatch("7", new Object[]{this});
        }
        return middleDesc;
    }

    /**
     * Key "23". The dispatched result is cast to Integer and then unboxed to int, so a null result
     * there throws NullPointerException.
     */
    public int getRank() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "23")) {
            return (Integer) surgeon.surgeon$dispatch("23", new Object[]{this});
        }
        return rank;
    }

    public String getScm() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "25")) {
            return (String) surgeon.surgeon$dispatch("25", new Object[]{this});
        }
        return scm;
    }

    public String getSecondRouteType() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            return (String) surgeon.surgeon$dispatch("17", new Object[]{this});
        }
        return secondRouteType;
    }

    /**
     * Key "3" follows the odd-n rule, and setTitle takes "4".
     */
    public String getTitle() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return title;
    }

    public String getTitleDesc() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return titleDesc;
    }

    public String getTrackInfo() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "27")) {
            return (String) surgeon.surgeon$dispatch("27", new Object[]{this});
        }
        return trackInfo;
    }

    /**
     * Key "1" is the first of the sixteen getter keys, and setType uses "2".
     */
    public String getType() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return type;
    }

    /**
     * Setters pass this and the new value to surgeon$dispatch. When dispatched they return at
     * once, so this method leaves arrStation as it was. This one uses key "14".
     */
    public void setArrStation(String arrStation) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            surgeon.surgeon$dispatch("14", new Object[]{this, arrStation});
            return;
        }
        this.arrStation = arrStation;
    }

    public void setCostTime(String costTime) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "20")) {
            surgeon.surgeon$dispatch("20", new Object[]{this, costTime});
            return;
        }
        this.costTime = costTime;
    }

    public void setDepStation(String depStation) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this, depStation});
            return;
        }
        this.depStation = depStation;
    }

    public void setDesc(String desc) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, desc});
            return;
        }
        this.desc = desc;
    }

    public void setFirstRouteType(String firstRouteType) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            surgeon.surgeon$dispatch("16", new Object[]{this, firstRouteType});
            return;
        }
        this.firstRouteType = firstRouteType;
    }

    public void setHref(String href) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "30")) {
            surgeon.surgeon$dispatch("30", new Object[]{this, href});
            return;
        }
        this.href = href;
    }

    /**
     * Key "32" is the last key used in this class.
     */
    public void setLinkedId(String linkedId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "32")) {
            surgeon.surgeon$dispatch("32", new Object[]{this, linkedId});
            return;
        }
        this.linkedId = linkedId;
    }

    /**
     * Key "22". null is accepted and stored, so it can clear the price.
     */
    public void setLowestPrice(Integer lowestPrice) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "22")) {
            surgeon.surgeon$dispatch("22", new Object[]{this, lowestPrice});
            return;
        }
        this.lowestPrice = lowestPrice;
    }

    public void setMiddleDesc(String middleDesc) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, middleDesc});
            return;
        }
        this.middleDesc = middleDesc;
    }

    /**
     * Key "24". rank is autoboxed to Integer to fit the Object[] handed to surgeon$dispatch.
     */
    public void setRank(int rank) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "24")) {
            surgeon.surgeon$dispatch("24", new Object[]{this, rank});
            return;
        }
        this.rank = rank;
    }

    public void setScm(String scm) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "26")) {
            surgeon.surgeon$dispatch("26", new Object[]{this, scm});
            return;
        }
        this.scm = scm;
    }

    public void setSecondRouteType(String secondRouteType) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            surgeon.surgeon$dispatch("18", new Object[]{this, secondRouteType});
            return;
        }
        this.secondRouteType = secondRouteType;
    }

    public void setTitle(String title) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, title});
            return;
        }
        this.title = title;
    }

    public void setTitleDesc(String titleDesc) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, titleDesc});
            return;
        }
        this.titleDesc = titleDesc;
    }

    public void setTrackInfo(String trackInfo) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "28")) {
            surgeon.surgeon$dispatch("28", new Object[]{this, trackInfo});
            return;
        }
        this.trackInfo = trackInfo;
    }

    /**
     * Key "2". Like the other setters, it stores the value with no check against known forms such
     * as TRAIN_TO_TRAIN.
     */
    public void setType(String type) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, type});
            return;
        }
        this.type = type;
    }
}
