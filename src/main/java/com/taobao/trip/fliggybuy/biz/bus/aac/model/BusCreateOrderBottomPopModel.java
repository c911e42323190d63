/*
 * Backs a bottom pop-up made of titled pages: selectedIndex, selected and the observable pages
 * list are the bound state, and setPages swaps the list's whole contents. RefundRulesPage turns
 * ZenvelixBusRulePaneListBean contents into (title, text) pairs, and ViewPointDescPage fills
 * itself from one such pane in its constructor. PassCitiesPage offers static lookups of marker
 * labels in a list of pairs. FetchTicketPage holds a title, subtitle, station name and detail
 * pairs. StationDTOBean is a serializable holder for one station's name, address, phone, map
 * picture URL and coordinates.
 */
package com.taobao.trip.fliggybuy.biz.bus.aac.model;

import android.text.TextUtils;
import android.util.Pair;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.fliggybuy.biz.bus.model.ZenvelixBusRulePaneListBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BusCreateOrderBottomPopModel {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Starts at 0; setPages leaves it untouched, so it keeps its old value when the list is
     * replaced, even if the new list is shorter.
     */
    public final ObservableField<Integer> selectedIndex = new ObservableField<>(0);
    /**
     * Being observable, bound views are told about the clear and the addAll in setPages; the field
     * is final, so it is the same list object for the model's lifetime.
     */
    public final ObservableArrayList<Page> pages = new ObservableArrayList<>();
    public final ObservableField<Boolean> selected = new ObservableField<>(false);

    public BusCreateOrderBottomPopModel() {
        // 初始值对象创建后未被保存
        new ObservableField<>();
        new ObservableField<>();
    }

    /**
     * Replaces contents rather than the list object, so bindings to pages stay attached. A null
     * argument throws from addAll after the list has already been cleared, and passing pages
     * itself clears it first and leaves it empty.
     */
    public void setPages(List<Page> pages) {
        // When InstrumentAPI.support accepts $surgeonFlag for id "1", surgeon$dispatch receives
        // this and the argument, and the body below is skipped; the other methods in this file
        // open with the same pattern under their own ids.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, pages});
            return;
        }
        this.pages.clear();
        this.pages.addAll(pages);
    }

    /**
     * Only getTitle is shared here; getDetails is declared separately on each implementing class,
     * so a caller needs the concrete type to reach it.
     */
    public interface Page {
        String getTitle();
    }

    /**
     * Holds a title plus detail pairs; both start null until they are set, and setContents is the
     * route that builds the pairs from rule contents.
     */
    public static class RefundRulesPage implements Page {
        private static transient ISurgeon $surgeonFlag;
        private String title;
        /**
         * When filled by setContents, Pair.first is a content title and Pair.second is its text,
         * with each <br/> turned into a newline.
         */
        private List<Pair<String, String>> details;

        @Override
        public String getTitle() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
            }
            return title;
        }

        public List<Pair<String, String>> getDetails() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                return (List) surgeon.surgeon$dispatch("3", new Object[]{this});
            }
            return details;
        }

        public void setDetails(List<Pair<String, String>> details) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "4")) {
                surgeon.surgeon$dispatch("4", new Object[]{this, details});
                return;
            }
            this.details = details;
        }

        public void setTitle(String title) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, title});
                return;
            }
            this.title = title;
        }

        public void setContents(List<ZenvelixBusRulePaneListBean.ContentBean> contents) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "5")) {
                surgeon.surgeon$dispatch("5", new Object[]{this, contents});
                return;
            }
            // The capacity matches contents, but entries missing a title or text are dropped, so
            // three contents with one blank title yield two pairs. A null contents list throws
            // here.
            List<Pair<String, String>> details = new ArrayList<>(contents.size());
            for (ZenvelixBusRulePaneListBean.ContentBean content : contents) {
                if (!TextUtils.isEmpty(content.getTitle()) && !TextUtils.isEmpty(content.getText())) {
                    // replaceAll takes a regex, but "<br/>" has no special characters, so each
                    // literal <br/> becomes a line break; forms such as <br> or <br /> are left as
                    // they are.
                    String replaceContent = content.getText().replaceAll("<br/>", "\n");
                    details.add(Pair.create(content.getTitle(), replaceContent));
                }
            }
            // Going through setDetails rather than the field means that a dispatch accepted for id
            // "4" also handles this assignment.
            setDetails(details);
        }

    }

    public static class ViewPointDescPage extends RefundRulesPage {

        public ZenvelixBusRulePaneListBean paneBean;


        public ViewPointDescPage(ZenvelixBusRulePaneListBean paneBean) {
            // Title and details are derived once here, so later changes to the bean's title or
            // contents are not reflected. A null paneBean throws at getPanelTitle before any field
            // is set.
            super();
            setTitle(paneBean.getPanelTitle());
            setContents(paneBean.getContent());
            this.paneBean = paneBean;
        }
    }

    /**
     * getTitle and getDetails return null unless dispatched; the useful part is the static
     * helpers, which find rows by comparing Pair.first.
     */
    public static class PassCitiesPage implements Page {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public String getTitle() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
            }
            return null;
        }

        public List<Pair<String, String>> getDetails() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                return (List) surgeon.surgeon$dispatch("3", new Object[]{this});
            }
            return null;
        }

        /**
         * Returns the position of the first pair whose first is 此站下车; for [(始发站, A), (x, B),
         * (此站下车, C)] it returns 2.
         */
        public static int indexOfAlighting(List<Pair<String, String>> pass){
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "6")) {
                return (Integer) surgeon.surgeon$dispatch("6", new Object[]{pass});
            }
            return indexOfStation(pass,"此站下车");
        }

        /**
         * A linear scan that returns the zero-based index of the earliest pair whose first equals
         * targetStationName under TextUtils.equals, so a duplicate later in the list is never
         * reported. A null or empty list, an empty target or no match gives -1, and a null element
         * throws on pair.first.
         */
        private static int indexOfStation(List<Pair<String, String>> pass, String targetStationName) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "8")) {
                return (Integer) surgeon.surgeon$dispatch("8", new Object[]{pass, targetStationName});
            }
            if (pass == null || pass.size() == 0) {
                return -1;
            }
            if (TextUtils.isEmpty(targetStationName)) {
                return -1;
            }

            int index = 0;
            for (Pair<String, String> pair : pass) {
                if (TextUtils.equals(pair.first, targetStationName)) {
                    return index;
                } else {
                    index++;
                }
            }

            return -1;
        }

        /**
         * Runs the same lookup for 始发站; with the example list above it returns 0.
         */
        public static int indexOfDeparture(List<Pair<String, String>> pass){
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "5")) {
                return (Integer) surgeon.surgeon$dispatch("5", new Object[]{pass});
            }
            return indexOfStation(pass,"始发站");
        }

        /**
         * Returns the list size with null treated as empty, so null and an empty list both give 0;
         * every pair counts, including marker rows.
         */
        public static int countStations(List<Pair<String, String>> pass) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "7")) {
                return (Integer) surgeon.surgeon$dispatch("7", new Object[]{pass});
            }
            if (pass == null || pass.size() == 0) {
                return 0;
            }

            return pass.size();
        }
    }

    /**
     * Acts as a plain holder; subtitle and stationName are public fields, so direct writes bypass
     * their setters and the dispatch for ids "2" and "4".
     */
    public static class FetchTicketPage implements Page {
        private static transient ISurgeon $surgeonFlag;
        private String title;
        public String subtitle;
        private List<Pair<String, String>> details;
        public String stationName;



        @Override
        public String getTitle() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "5")) {
                return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
            }
            return title;
        }

        public List<Pair<String, String>> getDetails() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "6")) {
                return (List) surgeon.surgeon$dispatch("6", new Object[]{this});
            }
            return details;
        }

        public void setDetails(List<Pair<String, String>> details) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "7")) {
                surgeon.surgeon$dispatch("7", new Object[]{this, details});
                return;
            }
            this.details = details;
        }

        public String getStationName() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
            }
            return stationName;
        }

        public void setStationName(String stationName) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, stationName});
                return;
            }
            this.stationName = stationName;
        }

        public void setTitle(String title) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "8")) {
                surgeon.surgeon$dispatch("8", new Object[]{this, title});
                return;
            }
            this.title = title;
        }

        public String getSubtitle() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
            }
            return this.subtitle;
        }

        public void setSubtitle(String subtitle) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "4")) {
                surgeon.surgeon$dispatch("4", new Object[]{this, subtitle});
                return;
            }
            this.subtitle = subtitle;
        }
    }

    public static class StationDTOBean implements Serializable {
        /**
         * The fixed id lets previously serialized instances deserialize after compatible field
         * changes; changing it makes them unreadable.
         */
        private static final long serialVersionUID = -6859056139959717207L;
        public String mapPicUrl;
        public String stationAddress;
        public String stationName;
        public String stationTel;
        /**
         * latitude and longitude default to 0.0 when never set, which cannot be told apart from a
         * real zero coordinate.
         */
        public double latitude;
        public double longitude;
    }
}
