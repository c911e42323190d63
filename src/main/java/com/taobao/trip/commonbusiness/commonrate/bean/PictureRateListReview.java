/*
 * The answer for one page of the rate list: the filter tabs, folded-review info, item statistics
 * and the mixed rates. Filters nest three levels: FilterBean holds FiltersBean groups, each
 * holding ItemsBean choices. ItemsBean is the only type with a setter, its selected flag, which
 * the panel adapters flip in place, so the picked filters live in these shared objects. The
 * getters return the stored references, so changes made through them change this object.
 */
package com.taobao.trip.commonbusiness.commonrate.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class PictureRateListReview implements Serializable {

    private List<FilterBean> filters;
    private HideRateInfoBean hideRateInfo;
    private ItemStatistics itemStatistic;
    /**
     * An array rather than a List; its getter returns the array itself.
     */
    private PictureRateItem[] mixRates;

    public List<FilterBean> getFilters() {
        return filters;
    }

    public HideRateInfoBean getHideRateInfo() {
        return hideRateInfo;
    }

    public ItemStatistics getItemStatistic() {
        return itemStatistic;
    }

    public PictureRateItem[] getMixRates() {
        return mixRates;
    }

    /**
     * Text and links about folded reviews; the tips row model and the folded-entry row model both
     * carry one.
     */
    public static class HideRateInfoBean implements Serializable {

        private String hidePageHeaderLink;
        private String hidePageHeaderMsg;
        private String hidePageHeaderTitle;
        private String hideRateJumpUrl;
        private String hideRateShowMsg;

        public String getHidePageHeaderLink() {
            return hidePageHeaderLink;
        }

        public String getHidePageHeaderMsg() {
            return hidePageHeaderMsg;
        }

        public String getHidePageHeaderTitle() {
            return hidePageHeaderTitle;
        }

        public String getHideRateJumpUrl() {
            return hideRateJumpUrl;
        }

        public String getHideRateShowMsg() {
            return hideRateShowMsg;
        }
    }

    /**
     * A tab of the filter bar: either groups of filters to pick from (filters), or sort choices to
     * pick one of (items).
     */
    public static class FilterBean implements Serializable {

        /**
         * filters is the list of groups that FilterPanelListAdapter takes, while items is the flat
         * list that RankPanelListAdapter takes.
         */
        private List<FiltersBean> filters;
        private List<FiltersBean.ItemsBean> items;
        private String name;
        /**
         * Read only through isResetHotword; nothing here sets it.
         */
        private boolean resetHotword;

        public List<FiltersBean> getFilters() {
            return filters;
        }

        public List<FiltersBean.ItemsBean> getItems() {
            return items;
        }

        public String getName() {
            return name;
        }

        public boolean isResetHotword() {
            return resetHotword;
        }

        /** A group of filters, e.g. "trip type", with its choices. */
        public static class FiltersBean implements Serializable {

            private String name;
            private List<ItemsBean> items;

            public String getName() {
                return name;
            }

            public List<ItemsBean> getItems() {
                return items;
            }

            /** One choice: its text, and whether it is picked. */
            public static class ItemsBean implements Serializable {

                private String name;
                /**
                 * The panels show only name; value is never displayed.
                 */
                private String value;
                /**
                 * False until setSelected runs; this is the flag both panel adapters read and
                 * write.
                 */
                private boolean selected;

                public String getName() {
                    return name;
                }

                public String getValue() {
                    return value;
                }

                public boolean isSelected() {
                    return selected;
                }

                public void setSelected(boolean selected) {
                    this.selected = selected;
                }
            }
        }
    }
}
