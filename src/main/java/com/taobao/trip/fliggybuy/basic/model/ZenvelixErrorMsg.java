/*
 * Serializable error payload with content and display strings, lists of Action and Validations
 * entries, and strings for tip type, passenger search info and new price. The nested classes are
 * public-field holders with no logic; unset strings and lists are null and unset counts are 0.
 */
package com.taobao.trip.fliggybuy.basic.model;

import java.io.Serializable;
import java.util.List;

public class ZenvelixErrorMsg implements Serializable {

    private static final long serialVersionUID = 8200597117601193477L;
    public String content;
    public String displayMessage;
    public List<Action> actions;
    public List<Validations> validations;
    public String tipType;
    public String searchPassengerInfo;
    public String newPrice;

    /**
     * Each Action has its own newPrice string, separate from the top-level newPrice field.
     */
    public static class Action implements Serializable {
        private static final long serialVersionUID = 6409780992972401696L;
        public String tip;
        public String url;
        public String action;
        public String requestType;
        public String value;
        public String key;
        public String newPrice;
    }

    public static class Validations implements Serializable {
        private static final long serialVersionUID = 8234238170524391891L;
        public String validateType;
        public int count;
    }

    public static class SearchPassengerInfo implements Serializable {
        private static final long serialVersionUID = -2902820127504579388L;
        public int infantPassengerNum;
        public int adultPassengerNum;
        public int childPassengerNum;
    }

}
