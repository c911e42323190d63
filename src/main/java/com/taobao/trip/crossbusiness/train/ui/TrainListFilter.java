/*
 * Holds the choices for filtering and ordering train lists, plus a comparator that applies the
 * chosen order. FilterParamsTransformSet carries the chosen train types and sort, while TrainType,
 * TrainTimeType and TrainSort each pair a display name with an int code. TrainTimeType.interval
 * tests a departure time against hour ranges parsed from its own entry names. TrainSortCompartor
 * compares two items of the same kind by departure, arrival or duration, reading different getters
 * for each of the three item types it accepts.
 */
package com.taobao.trip.crossbusiness.train.ui;

import android.text.TextUtils;

import com.taobao.trip.crossbusiness.train.model.TrainCrossStationListSuggestResponse;
import com.taobao.trip.crossbusiness.train.model.TrainTransitItemNewBean;
import com.taobao.trip.crossbusiness.train.model.stationtostation.TrainStation3VO;

import java.util.Comparator;

public class TrainListFilter {

    public static class FilterParamsTransformSet {
        /**
         * isAccepted and isAvailable both return true whatever the fields hold.
         */
        public boolean isAccepted() {
            return true;
        }
        public boolean isAvailable() {
            return true;
        }

        /** The train types kept; none kept means every type. */
        public TrainType[] trainTypes;
        /** The order chosen; null or TRAIN_SORT_DEP_DEFAULT keeps the list's own order. */
        public TrainSort sortType;

        public boolean isDefaultFilter() {
            return trainTypes == null || trainTypes.length == 0;
        }

        public boolean isDefaultSort() {
            return sortType == null || sortType == TrainSort.TRAIN_SORT_DEP_DEFAULT;
        }
    }

    public interface IFilter {

    }

    /**
     * The int code runs 0 to 4 in declaration order, with TRAIN_TYPE_ALL carrying 0.
     */
    public enum TrainType{
        TRAIN_TYPE_ALL("全部车型", 0),
        TRAIN_TYPE_GCD("高铁动车(G/D/C)", 1),
        TRAIN_TYPE_ZT("特快直达(T/Z)", 2),
        TRAIN_TYPE_K("普通快速(K)", 3),
        TRAIN_TYPE_OTHER("其他车型", 4);
        private String name;
        private int type;
        private TrainType(String name, int type){
            this.name = name;
            this.type = type;
        }
        public String getName() {
            return name;
        }
        public int getType() {
            return type;
        }
    }

    /**
     * Unlike TrainType, the code is 1 for every hour range and 0 only for the unrestricted entry.
     * Each range name has the layout "HH:MM-HH:MM", which interval depends on.
     */
    public enum TrainTimeType{
        TRAIN_TIME_TYPE_0("不限", 0),
        TRAIN_TIME_TYPE_1("00:00-06:00", 1),
        TRAIN_TIME_TYPE_2("06:00-12:00", 1),
        TRAIN_TIME_TYPE_3("12:00-18:00", 1),
        TRAIN_TIME_TYPE_4("18:00-24:00", 1);
        private String name;
        private int type;
        private TrainTimeType(String name, int type){
            this.name = name;
            this.type = type;
        }

        public String getName() {
            return name;
        }
        public int getType() {
            return type;
        }

        /**
         * Returns true when timeStr's hour falls in any chosen range. It also returns true at once
         * when an entry's name does not start with a digit, which is the case for the unrestricted
         * entry. A null or empty timeStr and an empty filter both give false; a null filter array
         * throws.
         */
        public static boolean interval(TrainTimeType[] filter, String timeStr){
            if(timeStr == null || timeStr.isEmpty()){
                return false;
            }
            for(TrainTimeType tt : filter){
                if(!TextUtils.isEmpty(tt.name)){
                    if(!TextUtils.isDigitsOnly(tt.name.substring(0, 1))){
                        return true;
                    }
                    // Hours are read from fixed positions: for "06:00-12:00", substring(0,2) gives
                    // 6 and substring(6,8) gives 12. timeStr must start with two digits, so
                    // "07:30" gives hour 7 and 6 <= 7 < 12 matches. The end hour is exclusive, so
                    // hour 12 matches only "12:00-18:00", and "18:00-24:00" still takes hour 23.
                    int timeStart = Integer.parseInt(tt.name.substring(0, 2));
                    int timeEnd = Integer.parseInt(tt.name.substring(6, 8));
                    int currentHour =  Integer.parseInt(timeStr.substring(0, 2));
                    if(timeStart <= currentHour && currentHour < timeEnd){
                        return true;
                    }
                }

            }
            return false;
        }

        /**
         * Drops the colons and adds type to the number: "07:30" with type 1 gives 730 + 1 = 731. A
         * string that is not all digits once the colons are removed throws NumberFormatException.
         */
        public static Integer timeString2Int(String timeStr, int type){
            return Integer.valueOf(timeStr.replace(":", "")) + type;
        }

    }

    /**
     * Codes run 0 to 6. DEFAULT matches no compare branch; the rest come as early/late or
     * short/long pairs for departure, arrival and duration.
     */
    public enum TrainSort {
        TRAIN_SORT_DEP_DEFAULT("不限", 0),
        TRAIN_SORT_DEP_EALY("出发 早→晚", 1),
        TRAIN_SORT_DEP_LATE("出发 晚→早", 2),
        TRAIN_SORT_ARR_EALY("到达 早→晚", 3),
        TRAIN_SORT_ARR_LATE("到达 晚→早", 4),
        TRAIN_SORT_DUR_SHORT("耗时 短→长", 5),
        TRAIN_SORT_DUR_LONG("耗时 长→短", 6);
        private String name;
        private int type;
        private TrainSort(String name, int type){
            this.name = name;
            this.type = type;
        }
        public String getName() {
            return name;
        }
        public int getType() {
            return type;
        }

        public static class TrainSortCompartor implements Comparator<Object>{

            /**
             * A null or TRAIN_SORT_DEP_DEFAULT sort matches no branch in compare, so every pair
             * compares as 0.
             */
            private TrainSort sortType = null;
            public TrainSortCompartor(TrainSort sortType){
                super();
                this.sortType = sortType;
            }

            @Override
            public int compare(Object lhs, Object rhs) {
                // Both arguments must be the same one of three item kinds; a mixed pair, any other
                // type or an unmatched sort returns 0, treating the pair as equal. Departure and
                // arrival compare strings from each type's own getters, and duration compares
                // ints.
                if(lhs instanceof TrainStation3VO && rhs instanceof TrainStation3VO){
                    TrainStation3VO l = (TrainStation3VO)lhs;
                    TrainStation3VO r = (TrainStation3VO)rhs;
                    if(sortType == TrainSort.TRAIN_SORT_DEP_EALY){
                        return compareStringsAscending(l.getDepTimeFull(), r.getDepTimeFull());
                    }else if(sortType == TrainSort.TRAIN_SORT_DEP_LATE){
                        return compareStringsDescending(l.getDepTimeFull(), r.getDepTimeFull());
                    }else if(sortType == TrainSort.TRAIN_SORT_ARR_EALY){
                        return compareStringsAscending(l.getArrTimeFull(), r.getArrTimeFull());
                    }else if(sortType == TrainSort.TRAIN_SORT_ARR_LATE){
                        return compareStringsDescending(l.getArrTimeFull(), r.getArrTimeFull());
                    }else if(sortType == TrainSort.TRAIN_SORT_DUR_SHORT){
                        return compareIntsAscending(l.getCostTimeInt(), r.getCostTimeInt());
                    }else if(sortType == TrainSort.TRAIN_SORT_DUR_LONG){
                        return compareIntsDescending(l.getCostTimeInt(), r.getCostTimeInt());
                    }
                }else if(lhs instanceof TrainTransitItemNewBean.TransRecommendItemVO && rhs instanceof TrainTransitItemNewBean.TransRecommendItemVO){
                    TrainTransitItemNewBean.TransRecommendItemVO l = (TrainTransitItemNewBean.TransRecommendItemVO)lhs;
                    TrainTransitItemNewBean.TransRecommendItemVO r = (TrainTransitItemNewBean.TransRecommendItemVO)rhs;
                    if(sortType == TrainSort.TRAIN_SORT_DEP_EALY){
                        return compareStringsAscending(l.getDepSortKey(), r.getDepSortKey());
                    }else if(sortType == TrainSort.TRAIN_SORT_DEP_LATE){
                        return compareStringsDescending(l.getDepSortKey(), r.getDepSortKey());
                    }else if(sortType == TrainSort.TRAIN_SORT_ARR_EALY){
                        return compareStringsAscending(l.getArrSortKey(), r.getArrSortKey());
                    }else if(sortType == TrainSort.TRAIN_SORT_ARR_LATE){
                        return compareStringsDescending(l.getArrSortKey(), r.getArrSortKey());
                    }else if(sortType == TrainSort.TRAIN_SORT_DUR_SHORT){
                        return compareIntsAscending(l.getAllCostTimeMin(), r.getAllCostTimeMin());
                    }else if(sortType == TrainSort.TRAIN_SORT_DUR_LONG){
                        return compareIntsDescending(l.getAllCostTimeMin(), r.getAllCostTimeMin());
                    }
                }else if(lhs instanceof TrainCrossStationListSuggestResponse.CrossStationSuggest && rhs instanceof TrainCrossStationListSuggestResponse.CrossStationSuggest){
                    TrainCrossStationListSuggestResponse.CrossStationSuggest l = (TrainCrossStationListSuggestResponse.CrossStationSuggest)lhs;
                    TrainCrossStationListSuggestResponse.CrossStationSuggest r = (TrainCrossStationListSuggestResponse.CrossStationSuggest)rhs;
                    if(sortType == TrainSort.TRAIN_SORT_DEP_EALY){
                        return compareStringsAscending(l.getDepSortKey(), r.getDepSortKey());
                    }else if(sortType == TrainSort.TRAIN_SORT_DEP_LATE){
                        return compareStringsDescending(l.getDepSortKey(), r.getDepSortKey());
                    }else if(sortType == TrainSort.TRAIN_SORT_ARR_EALY){
                        return compareStringsAscending(l.getArrSortKey(), r.getArrSortKey());
                    }else if(sortType == TrainSort.TRAIN_SORT_ARR_LATE){
                        return compareStringsDescending(l.getArrSortKey(), r.getArrSortKey());
                    }else if(sortType == TrainSort.TRAIN_SORT_DUR_SHORT){
                        return compareIntsAscending(l.getTotalRunTimeInt(), r.getTotalRunTimeInt());
                    }else if(sortType == TrainSort.TRAIN_SORT_DUR_LONG){
                        return compareIntsDescending(l.getTotalRunTimeInt(), r.getTotalRunTimeInt());
                    }
                }
                return 0;
            }

            // a zero duration is treated as unknown and sorts last
            private int compareIntsAscending(int l, int r){
                // With the substitution, 0 vs 300 becomes 10000 vs 300 and returns a positive
                // result, so the zero goes after. A real duration above 10000 would still sort
                // after a zero.
                l  = l == 0 ? 10000 : l;
                r  = r == 0 ? 10000 : r;
                return Integer.valueOf(l).compareTo(Integer.valueOf(r));
            }

            private int compareIntsDescending(int l, int r){
                // No zero substitution is made here, so a zero duration compares as the smallest
                // value and comes last in this descending order.
                return Integer.valueOf(r).compareTo(Integer.valueOf(l));
            }

            // missing values sort last
            private int compareStringsAscending(String l, String r){
                // Strings compare by character, not by time value. Any key that starts with a
                // digit below 9, such as "23:59", sorts before the "99999" put in for null.
                l  = l == null ? "99999" : l;
                r  = r == null ? "99999" : r;
                return l.compareTo(r);
            }

            // missing values sort last
            private int compareStringsDescending(String l, String r){
                // After the reversal, a null left side, read as "0", against "06:00" gives
                // "06:00".compareTo("0") > 0, so the null goes after the longer key that starts
                // with "0".
                l  = l == null ? "0" : l;
                r  = r == null ? "0" : r;
                return r.compareTo(l);
            }
        }
    }
}
