/*
 * Serializable rule-panel entry for a bus order: a panel title plus a list of ContentBean items.
 * Each item may carry text, a title, image and url strings, and lists of
 * ZenvelixTravelBusStationInfoBean and ZenvelixTravelBusRouteBean. Every accessor follows the same
 * pattern: when InstrumentAPI reports that its class's ISurgeon supports the method's key, the
 * call goes to surgeon$dispatch; otherwise the field is read or assigned directly. Lists are
 * stored and returned by reference and no field is checked, so any of them may be null.
 */
package com.taobao.trip.fliggybuy.biz.bus.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;
import java.util.List;

public class ZenvelixBusRulePaneListBean implements Serializable {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Fixed so that earlier serialized panels stay readable; ContentBean pins its own id
     * separately.
     */
    private static final long serialVersionUID = 2832188060161305792L;
    private String panelTitle;
    /**
     * Serializing the panel writes this list too, so the List implementation and each ContentBean
     * in it must be Serializable; ContentBean is.
     */
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            // Unchecked cast: elements of the dispatched list are not verified until they are used
            // as ContentBean.
            return (List<com.taobao.trip.fliggybuy.biz.bus.model.ZenvelixBusRulePaneListBean.ContentBean>) surgeon.surgeon$dispatch("3", new Object[]{this});
        } else {
            // Returns the stored list itself, so edits by the caller change this panel.
            return content;
        }
    }

    public String getPanelTitle() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        } else {
            return panelTitle;
        }
    }

    public void setContent(List<ContentBean> content) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, content});
        } else {
            // Keeps the caller's list by reference instead of copying it.
            this.content = content;
        }
    }

    public void setPanelTitle(String panelTitle) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, panelTitle});
        } else {
            this.panelTitle = panelTitle;
        }
    }

    /**
     * Static nested class with its own dispatch flag, so its keys "1" to "12" do not collide with
     * the outer class's "1" to "4".
     */
    public static class ContentBean implements Serializable {
        private static transient ISurgeon $surgeonFlag;
        private static final long serialVersionUID = -2683043195039186651L;
        /**
         * Serialized along with the item, so the element classes of both lists must also be
         * Serializable, or writing throws NotSerializableException.
         */
        private List<ZenvelixTravelBusStationInfoBean> stationList;
        private List<ZenvelixTravelBusRouteBean> routeList;
        /**
         * image and url are plain strings with no format check.
         */
        private String image;
        private String text;
        private String title;
        private String url;

        public String getImage() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "5")) {
                return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
            } else {
                return image;
            }
        }

        public List<ZenvelixTravelBusRouteBean> getRouteList() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                return (List<com.taobao.trip.fliggybuy.biz.bus.model.ZenvelixTravelBusRouteBean>) surgeon.surgeon$dispatch("3", new Object[]{this});
            } else {
                // Returned by reference, and null when the list was never set.
                return routeList;
            }
        }

        public List<ZenvelixTravelBusStationInfoBean> getStationList() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (List<com.taobao.trip.fliggybuy.biz.bus.model.ZenvelixTravelBusStationInfoBean>) surgeon.surgeon$dispatch("1", new Object[]{this});
            } else {
                return stationList;
            }
        }

        public String getText() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "9")) {
                return (String) surgeon.surgeon$dispatch("9", new Object[]{this});
            } else {
                return text;
            }
        }

        public String getTitle() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "11")) {
                return (String) surgeon.surgeon$dispatch("11", new Object[]{this});
            } else {
                return title;
            }
        }

        public String getUrl() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "7")) {
                return (String) surgeon.surgeon$dispatch("7", new Object[]{this});
            } else {
                return url;
            }
        }

        public void setImage(String image) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "6")) {
                surgeon.surgeon$dispatch("6", new Object[]{this, image});
            } else {
                this.image = image;
            }
        }

        public void setRouteList(List<ZenvelixTravelBusRouteBean> routeList) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "4")) {
                surgeon.surgeon$dispatch("4", new Object[]{this, routeList});
            } else {
                // Stored by reference, so the caller's later changes to the list are visible here.
                this.routeList = routeList;
            }
        }

        public void setStationList(List<ZenvelixTravelBusStationInfoBean> stationList) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, stationList});
            } else {
                this.stationList = stationList;
            }
        }

        public void setText(String text) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "10")) {
                surgeon.surgeon$dispatch("10", new Object[]{this, text});
            } else {
                this.text = text;
            }
        }

        public void setTitle(String title) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "12")) {
                surgeon.surgeon$dispatch("12", new Object[]{this, title});
            } else {
                this.title = title;
            }
        }

        public void setUrl(String url) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "8")) {
                surgeon.surgeon$dispatch("8", new Object[]{this, url});
            } else {
                // Accepted as given, with no parsing or validation.
                this.url = url;
            }
        }
    }
}
