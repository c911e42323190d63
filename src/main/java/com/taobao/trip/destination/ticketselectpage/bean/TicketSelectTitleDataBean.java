/*
 * Server data bound by field name into a tree: a module with a name, productId and tips, its list
 * of ticket types, and each type's price struct. Every field is public and has a getter that
 * returns it as stored, so it is null when the server omits it. queryStartRow is the only field
 * with a setter, so it alone can be changed through an accessor after parsing.
 */
package com.taobao.trip.destination.ticketselectpage.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Data of TicketSelectTitleDataBean as the server sends it; fields are read by name.
 */
public class TicketSelectTitleDataBean implements Serializable {
    /**
     * Null when the reply carries no module.
     */
    public ModuleBean module;

    public ModuleBean getModule() {
        return module;
    }

    public static class ModuleBean implements Serializable {
        public String name;
        public String productId;
        /**
         * One entry per ticket type; null when the server sends no list.
         */
        public List<TicketTypeListBean> ticketTypeList;
        public String tips;

        public String getName() {
            return name;
        }

        public String getProductId() {
            return productId;
        }

        public List<TicketTypeListBean> getTicketTypeList() {
            return ticketTypeList;
        }

        public String getTips() {
            return tips;
        }

        public static class TicketTypeListBean implements Serializable {
            /**
             * Read through getIsSelected; defaults to false when the field is absent.
             */
            public boolean isSelected;
            public String name;
            public String poiId;
            public PriceStructBean priceStruct;
            /**
             * Kept as the string the server sends, not parsed into a number.
             */
            public String queryStartRow;
            public String ticketTypeId;
            public String tips;

            public boolean getIsSelected() {
                return isSelected;
            }

            public String getName() {
                return name;
            }

            public String getPoiId() {
                return poiId;
            }

            public PriceStructBean getPriceStruct() {
                return priceStruct;
            }

            public String getQueryStartRow() {
                return queryStartRow;
            }

            public String getTicketTypeId() {
                return ticketTypeId;
            }

            public String getTips() {
                return tips;
            }

            /**
             * The only setter in the tree, so a caller can move this entry's start row after
             * parsing.
             */
            public void setQueryStartRow(String queryStartRow) {
                this.queryStartRow = queryStartRow;
            }

            public static class PriceStructBean implements Serializable {
                /** The lowest price of the ticket type, in yuan. */
                public String price;

                /**
                 * The price stays a string and is never converted here.
                 */
                public String getPrice() {
                    return price;
                }
            }
        }
    }
}
