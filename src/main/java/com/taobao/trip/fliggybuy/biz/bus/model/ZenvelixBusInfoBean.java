/*
 * Serializable description of a bus trip for display. Origin and destination are each held twice
 * (from/fromCity and to/toCity), alongside title pieces, two link texts and a list of
 * RouteInfoBean entries, each a title/text pair. Both classes are plain field holders. Every
 * getter and setter first asks InstrumentAPI whether its class's static ISurgeon supports the
 * method's key; if so, it returns or forwards through surgeon$dispatch, and otherwise it touches
 * only its own field. Nothing is validated or derived, so any field may be null.
 */
package com.taobao.trip.fliggybuy.biz.bus.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;
import java.util.List;

public class ZenvelixBusInfoBean implements Serializable {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Pins the serialized form; RouteInfoBean carries its own id, and both must stay fixed for
     * older serialized data to read back.
     */
    private static final long serialVersionUID = -8120585372572494196L;

    /**
     * from and fromCity are separate values that no code ties together, so setting one never
     * changes the other; the same holds for to and toCity.
     */
    private String from;
    private String fromCity;//出发城市
    private String linkText;//链接文字
    /**
     * linkText and overviewLinkText are independent fields with their own getters and setters,
     * despite their matching comments.
     */
    private String overviewLinkText;//链接文字
    /**
     * Serializing this bean also writes the list, so the List implementation itself must be
     * Serializable; its element type RouteInfoBean is.
     */
    private List<RouteInfoBean> routeInfo;//行程信息
    private String routeTitle;
    private String title;
    private String titleTail;
    private String to;
    private String toCity;//到达城市

    public String getFrom() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
        } else {
            return from;
        }
    }

    public String getFromCity() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (String) surgeon.surgeon$dispatch("7", new Object[]{this});
        } else {
            return fromCity;
        }
    }

    public String getLinkText() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            return (String) surgeon.surgeon$dispatch("15", new Object[]{this});
        } else {
            return linkText;
        }
    }

    public String getOverviewLinkText() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        } else {
            return overviewLinkText;
        }
    }

    public List<RouteInfoBean> getRouteInfo() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "19")) {
            // Unchecked cast of the dispatcher's result: element types are not verified here, so a
            // wrong element type only fails when an element is used as a RouteInfoBean.
            return (List<com.taobao.trip.fliggybuy.biz.bus.model.ZenvelixBusInfoBean.RouteInfoBean>) surgeon.surgeon$dispatch("19", new Object[]{this});
        } else {
            // Returns the stored list itself, not a copy, so changes the caller makes to it show
            // up in this bean.
            return routeInfo;
        }
    }

    public String getRouteTitle() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            return (String) surgeon.surgeon$dispatch("17", new Object[]{this});
        } else {
            return routeTitle;
        }
    }

    public String getTitle() {
        // Returns title alone; titleTail is a separate field that this getter does not append.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
        } else {
            return title;
        }
    }

    public String getTitleTail() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            return (String) surgeon.surgeon$dispatch("13", new Object[]{this});
        } else {
            return titleTail;
        }
    }

    public String getTo() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (String) surgeon.surgeon$dispatch("9", new Object[]{this});
        } else {
            return to;
        }
    }

    public String getToCity() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return (String) surgeon.surgeon$dispatch("11", new Object[]{this});
        } else {
            return toCity;
        }
    }

    public void setFrom(String from) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, from});
        } else {
            this.from = from;
        }
    }

    public void setFromCity(String fromCity) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, fromCity});
        } else {
            this.fromCity = fromCity;
        }
    }

    public void setLinkText(String linkText) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            surgeon.surgeon$dispatch("16", new Object[]{this, linkText});
        } else {
            this.linkText = linkText;
        }
    }

    /**
     * 链接文案
     */
    public void setOverviewLinkText(String overviewLinkText) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, overviewLinkText});
        } else {
            this.overviewLinkText = overviewLinkText;
        }
    }

    public void setRouteInfo(List<RouteInfoBean> routeInfo) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "20")) {
            surgeon.surgeon$dispatch("20", new Object[]{this, routeInfo});
        } else {
            // Keeps the caller's list by reference, so later changes to that list are visible
            // through getRouteInfo.
            this.routeInfo = routeInfo;
        }
    }

    public void setRouteTitle(String routeTitle) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            surgeon.surgeon$dispatch("18", new Object[]{this, routeTitle});
        } else {
            this.routeTitle = routeTitle;
        }
    }

    public void setTitle(String title) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, title});
        } else {
            this.title = title;
        }
    }

    public void setTitleTail(String titleTail) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            surgeon.surgeon$dispatch("14", new Object[]{this, titleTail});
        } else {
            this.titleTail = titleTail;
        }
    }

    public void setTo(String to) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, to});
        } else {
            this.to = to;
        }
    }

    public void setToCity(String toCity) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this, toCity});
        } else {
            this.toCity = toCity;
        }
    }

    /**
     * Static nested, so it serializes without an enclosing ZenvelixBusInfoBean instance.
     */
    public static class RouteInfoBean implements Serializable {
        /**
         * Independent of the outer class's flag, so this class can reuse keys such as "1" to "4"
         * that the outer class also uses without the two colliding.
         */
        private static transient ISurgeon $surgeonFlag;
        private static final long serialVersionUID = 5193227450767890122L;
        private String text;
        private String title;

        public String getText() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
            } else {
                // Null until setText or deserialization fills it.
                return text;
            }
        }

        public String getTitle() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
            } else {
                return title;
            }
        }

        public void setText(String text) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, text});
            } else {
                this.text = text;
            }
        }

        public void setTitle(String title) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "4")) {
                surgeon.surgeon$dispatch("4", new Object[]{this, title});
            } else {
                // Like every setter here, stores the value as given, including null.
                this.title = title;
            }
        }
    }
}
