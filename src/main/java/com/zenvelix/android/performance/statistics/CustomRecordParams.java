/*
 * Holds one custom metric record: a field and label passed to the builder, an optional value and
 * type, and a millisecond timestamp. The builder takes the time when it is created, not when build
 * is called, and updateTime later replaces it with the current clock.
 */
package com.zenvelix.android.performance.statistics;

/**
 * 自定义打点参数定义类
 */
public class CustomRecordParams {
    private long time;
    private double value;
    private String label;
    private CustomMetrics field;
    private CustomOptionsType type;

    /**
     * Copies every builder field, so changing the builder after build does not affect this record.
     */
    private CustomRecordParams(Builder builder){
        time = builder.time;
        value = builder.value;
        label = builder.label;
        field = builder.field;
        type = builder.type;
    }

    public CustomMetrics getField() {
        return field;
    }

    public String getLabel() {
        return label;
    }

    public long getTime() {
        return time;
    }

    public CustomOptionsType getType() {
        return type;
    }

    public double getValue() {
        return value;
    }

    public void updateTime(){
        this.time = System.currentTimeMillis();
    }

    public static class Builder {
        private long time;
        private double value;
        private String label;
        private CustomMetrics field;
        private CustomOptionsType type;

        public Builder(CustomMetrics field, String label){
            this.field = field;
            this.label = label;
            time = System.currentTimeMillis();
        }

        /**
         * If never called, value stays 0.0 and type stays null in the built record.
         */
        public Builder setValue(double value){
            this.value = value;
            return this;
        }

        public Builder setType(CustomOptionsType type){
            this.type = type;
            return this;
        }

        public CustomRecordParams build(){
            return new CustomRecordParams(this);
        }
    }
}
