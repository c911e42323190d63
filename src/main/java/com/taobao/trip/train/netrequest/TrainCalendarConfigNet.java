/*
 * Wraps the calendar-configuration call and turns its result into UI arguments. Request sends a
 * scene type and a calendar version, and Response yields a CalendarConfigBean.
 * CalendarConfigBean.getBundle copies the bean's fields into an Android Bundle under fixed
 * calendar_* keys, converting each date's top and bottom Label into two lists. Every accessor, and
 * getBundle itself, first offers the call to the shared static $surgeonFlag hook under a key
 * unique within its class. Each falls back to its local code only when InstrumentAPI.support
 * rejects that key.
 */
package com.taobao.trip.train.netrequest;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.commonbusiness.bean.CalendarDayInfo;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

import app.util.StringBuilderFactory2;

/**
 * mtop.trip.train.calendarConfig接口查询
 */

public class TrainCalendarConfigNet {

    /**
     * Plain public fields with no hook; both stay null unless the caller sets them.
     */
    public static class Request implements IMTOPDataObject, Serializable{
        public String API_NAME = "mtop.trip.train.calendarConfig";
        public String VERSION = "1.0";

        public String sceneType;
        public String calendarVersion;

    }

    /**
     * Implements Serializable as well as extending BaseOutDo, so the whole response can be written
     * through Java serialization.
     */
    public static class Response extends BaseOutDo implements Serializable{
        private static transient ISurgeon $surgeonFlag;

        private CalendarConfigBean data;

        @Override
        public CalendarConfigBean getData() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (CalendarConfigBean) surgeon.surgeon$dispatch("1", new Object[]{this});
            }
            return data;
        }

        public void setData(CalendarConfigBean data) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, data});
                return;
            }
            this.data = data;
        }
    }

    /**
     * getBundle is the only method here that does more than read or write one field. It reads the
     * fields directly, not through the getters, so dispatch on a getter key does not change its
     * output; only key "13" replaces it.
     */
    public static class CalendarConfigBean implements Serializable {
        private static transient ISurgeon $surgeonFlag;
        /**
         * Keyed by date strings. getBundle parses them as yyyy-MM-dd for top labels and passes
         * them through unparsed for bottom labels.
         */
        private HashMap<String,DateConfig> configMap;
        /**
         * Expected as yyyy-MM-dd. getBundle turns it into an end date one day later.
         */
        private String maxShowDate;
        private int selectDays;//可选天数
        private String tipText;//顶部提示文案
        private String bgImage;//选中日期背景
        private String preSellDate;
        private String selectedDateColor;//选中日期文字颜色

        public HashMap<String, DateConfig> getConfigMap() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                // The raw HashMap cast from the dispatch result is unchecked, so a hook returning
                // a map of other types fails only when its values are read as DateConfig.
                return (HashMap) surgeon.surgeon$dispatch("3", new Object[]{this});
            }
            return configMap;
        }

        public void setConfigMap(HashMap<String, DateConfig> configMap) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "4")) {
                surgeon.surgeon$dispatch("4", new Object[]{this, configMap});
                return;
            }
            this.configMap = configMap;
        }

        public String getMaxShowDate() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "5")) {
                return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
            }
            return maxShowDate;
        }

        public void setMaxShowDate(String maxShowDate) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "6")) {
                surgeon.surgeon$dispatch("6", new Object[]{this, maxShowDate});
                return;
            }
            this.maxShowDate = maxShowDate;
        }

        public String getSelectedDateColor() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "14")) {
                return (String) surgeon.surgeon$dispatch("14", new Object[]{this});
            }
            return selectedDateColor;
        }

        public void setSelectedDateColor(String selectedDateColor) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "15")) {
                surgeon.surgeon$dispatch("15", new Object[]{this, selectedDateColor});
                return;
            }
            this.selectedDateColor = selectedDateColor;
        }

        public String getPreSellDate() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "7")) {
                return (String) surgeon.surgeon$dispatch("7", new Object[]{this});
            }
            return preSellDate;
        }

        public void setPreSellDate(String preSellDate) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "8")) {
                surgeon.surgeon$dispatch("8", new Object[]{this, preSellDate});
                return;
            }
            this.preSellDate = preSellDate;
        }

        public int getSelectDays() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "9")) {
                // The dispatched result is unboxed from Integer, so a hook returning null throws
                // NullPointerException here.
                return (Integer) surgeon.surgeon$dispatch("9", new Object[]{this});
            }
            return selectDays;
        }

        public void setSelectDays(int selectDays) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "10")) {
                surgeon.surgeon$dispatch("10", new Object[]{this, selectDays});
                return;
            }
            this.selectDays = selectDays;
        }

        public String getTipText() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "11")) {
                return (String) surgeon.surgeon$dispatch("11", new Object[]{this});
            }
            return tipText;
        }

        public void setTipText(String tipText) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "12")) {
                surgeon.surgeon$dispatch("12", new Object[]{this, tipText});
                return;
            }
            this.tipText = tipText;
        }

        /**
         * Uses keys "1" and "2" even though it is declared last; keys are assigned per method, not
         * by position.
         */
        public String getBgImage() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
            }
            return bgImage;
        }

        public void setBgImage(String bgImage) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, bgImage});
                return;
            }
            this.bgImage = bgImage;
        }

        /**
         * Fills and returns the given Bundle, creating one when it is null, so callers can add to
         * an existing argument set. Type "1" adds the multi-select tips, and type "2" suppresses
         * the end date. Any other type, including null, gets the end date without the tips.
         */
        public Bundle getBundle(Bundle bundle,String type){
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "13")) {
                return (Bundle) surgeon.surgeon$dispatch("13", new Object[]{this, bundle, type});
            }
            if(bundle == null){
                bundle = new Bundle();
            }
            if(!TextUtils.isEmpty(bgImage)) {
                bundle.putString("calendar_select_text_background", bgImage);
            }
            // Parsing day D yields midnight of D in the default time zone. Adding one day stores
            // midnight of the following day.
            if(!TextUtils.isEmpty(maxShowDate)) {
                // A parse failure is swallowed, leaving calendar_date_end unset without stopping
                // the rest of the bundle.
                try {
                    Calendar calendar = Calendar.getInstance();
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    Date maxDate = dateFormat.parse(maxShowDate);
                    calendar.setTime(maxDate);
                    calendar.add(Calendar.DATE, 1);
                    // Checked after parsing, so type "2" still parses but never stores the date.
                    // equalsIgnoreCase returns false for a null type, so null behaves like any
                    // other value that is not "2".
                    if (!"2".equalsIgnoreCase(type)) {
                        bundle.putSerializable("calendar_date_end", calendar.getTime());
                    }
                } catch (Throwable e) {
                }
            }

            // Written unconditionally, so a response without selectDays still puts 0 into the
            // bundle.
            bundle.putInt("calendar_single_multiple_select_num",selectDays);

            // Both tip strings insert selectDays into the same fixed prefix, so a value of 3 shows
            // a count of 3 in the toast and in the second top tip. No range check is done, so 0 or
            // a negative value appears as is.
            if("1".equalsIgnoreCase(type)){
                bundle.putString("calendar_multiple_toast_tips",StringBuilderFactory2.newBuilder("出发日期最多可选").append(selectDays).append("天").toString());
                bundle.putString("calendar_sencond_top_tips","出发日期最多可选"+selectDays+"天，成功率更高哦！");
                bundle.putBoolean("calendar_multiple_toast",true);
            }

            // The text and its show flag are set together, so an empty tipText leaves both keys
            // absent.
            if(!TextUtils.isEmpty(tipText)) {
                bundle.putString("calendar_top_tips", tipText);
                bundle.putBoolean("calendar_top_tips_show", true);
            }

            if(!TextUtils.isEmpty(selectedDateColor))
            {
                bundle.putString("calendar_select_text_color",selectedDateColor);
            }

            // A null map skips all per-date labels. An empty map produces two empty lists, and
            // neither key is written.
            if(configMap!=null) {
                CalendarDayInfo calendarDayInfo = new CalendarDayInfo();
                ArrayList<HashMap<String, String>> labelStrings = new ArrayList<>();
                ArrayList<HashMap<Date, String>> singleTrips = new ArrayList<>();
                // Iterates HashMap keys, so the order of entries in both lists does not follow
                // calendar order.
                for (String date : configMap.keySet()) {
                    DateConfig dateConfig = configMap.get(date);
                    // A bottom label needs non-null text or it is skipped; empty text still
                    // produces an entry. The private Label fields are read directly, which Java
                    // allows because both classes nest in TrainCalendarConfigNet.
                    if(dateConfig!=null && dateConfig.bottomLabel!=null && dateConfig.bottomLabel.text!=null) {
                        HashMap<String, String> hashMap = new HashMap<>();
                        // Encodes the label as text:color:bgColor and keeps empty slots. For
                        // example, text A with color #333 and no bgColor gives "A:#333:", and text
                        // A alone gives "A::". Each date becomes its own one-entry map in the
                        // list.
                        StringBuffer stringBuffer = new StringBuffer(dateConfig.bottomLabel.text);
                        if(!TextUtils.isEmpty(dateConfig.bottomLabel.color)) {
                            stringBuffer.append(StringBuilderFactory2.newBuilder(":").append(dateConfig.bottomLabel.color).toString());
                        } else {
                            stringBuffer.append(":");
                        }
                        if(!TextUtils.isEmpty(dateConfig.bottomLabel.bgColor)) {
                            stringBuffer.append(StringBuilderFactory2.newBuilder(":").append(dateConfig.bottomLabel.bgColor).toString());
                        } else {
                            stringBuffer.append(":");
                        }
                        hashMap.put(date, stringBuffer.toString());
                        labelStrings.add(hashMap);
                    }
                    // Top labels are keyed by Date rather than by the string, parsed from the map
                    // key with the same pattern. A key that fails to parse drops only that date's
                    // top label; its bottom label, handled above, is kept.
                    if(dateConfig!=null && dateConfig.topLabel!=null && dateConfig.topLabel.text!=null) {
                        HashMap<Date, String> singleTrip = new HashMap<>();
                        StringBuffer stringBuffer = new StringBuffer(dateConfig.topLabel.text);
                        try {
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                            Date maxDate = dateFormat.parse(date);
                            singleTrip.put(maxDate, stringBuffer.toString());
                            singleTrips.add(singleTrip);
                        } catch (Throwable e) {
                        }
                    }
                }
                // Only non-empty lists are written, so the receiver sees a missing key rather than
                // an empty list. calendar_day_infos wraps its list in a CalendarDayInfo, while
                // calendar_single_trip_date stores the ArrayList itself.
                if(labelStrings.size()>0) {
                    calendarDayInfo.setDayInfos(labelStrings);
                    bundle.putSerializable("calendar_day_infos", calendarDayInfo);
                }
                if(singleTrips.size()>0){
                    bundle.putSerializable("calendar_single_trip_date",singleTrips);
                }
            }
            return bundle;
        }
    }

    /**
     * Holds one date's styling. getBundle reads topLabel into the single-trip list and bottomLabel
     * into the day-info list; either may be null and is then skipped.
     */
    public static class DateConfig implements Serializable{
        private static transient ISurgeon $surgeonFlag;

        private Label topLabel;

        private Label bottomLabel;

        public Label getTopLabel() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (Label) surgeon.surgeon$dispatch("1", new Object[]{this});
            }
            return topLabel;
        }

        public void setTopLabel(Label topLabel) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, topLabel});
                return;
            }
            this.topLabel = topLabel;
        }

        public Label getBottomLabel() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                return (Label) surgeon.surgeon$dispatch("3", new Object[]{this});
            }
            return bottomLabel;
        }

        public void setBottomLabel(Label bottomLabel) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "4")) {
                surgeon.surgeon$dispatch("4", new Object[]{this, bottomLabel});
                return;
            }
            this.bottomLabel = bottomLabel;
        }

    }

    /**
     * Holds the text and colors for one calendar label. getBundle reads bgColor directly and only
     * for bottom labels, while top labels contribute their text alone.
     */
    public static class Label implements Serializable{
        private static transient ISurgeon $surgeonFlag;
        private String text;//显示文字
        private String color;//颜色字符串
        private String bgColor;

        public String getText() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
            }
            return text;
        }

        public void setText(String text) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, text});
                return;
            }
            this.text = text;
        }

        public String getColor() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
            }
            return color;
        }

        public void setColor(String color) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "4")) {
                surgeon.surgeon$dispatch("4", new Object[]{this, color});
                return;
            }
            this.color = color;
        }
    }

}
