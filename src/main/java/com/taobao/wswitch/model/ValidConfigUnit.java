/*
 * Stores one key with a normal value and a restoreValue, plus an optional time window.
 * selectValidValue returns the normal value inside the window and the restoreValue outside it.
 * When either bound is missing, the value is returned without any time check.
 */
package com.taobao.wswitch.model;

/**
 * {key, value, restoreValue, startTime, stopTime}
 *
 */
public class ValidConfigUnit {
    private String key;
    private String value;
    private String restoreValue;
    private Long   startTime;
    private Long   stopTime;

    public ValidConfigUnit() {

    }

    public ValidConfigUnit(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getRestoreValue() {
        return restoreValue;
    }

    public Long getStartTime() {
        return startTime;
    }

    public Long getStopTime() {
        return stopTime;
    }

    public String getValue() {
        return value;
    }

    /**
     *在两个数值中的选择，最终返回哪一个由当前时间决定。
     */
    public String selectValidValue() {
        String validValue = value;
        // 只有start_time和stop_time都存在时才按时间选择
        if (startTime != null && stopTime != null) {
            Long currentTime = System.currentTimeMillis(); // 用户本地时间
            // Both bounds are inclusive and compared in epoch milliseconds. With startTime 1000
            // and stopTime 2000, times 1000 and 2000 return value, while 999 or 2001 return
            // restoreValue.
            if (currentTime < startTime || currentTime > stopTime) {
                validValue = restoreValue;
            }
        }
        return validValue;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setRestoreValue(String restoreValue) {
        this.restoreValue = restoreValue;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public void setStopTime(Long stopTime) {
        this.stopTime = stopTime;
    }

    /**
     * A primitive long argument binds to this overload and is autoboxed; setStartTime has only the
     * Long form.
     */
    public void setStopTime(long stopTime) {
        this.stopTime = stopTime;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return new StringBuilder().append("ValidConfigUnit [key=").append(key).append(", value=").append(value)
            .append(", rValue=").append(restoreValue).append(", startTime=").append(startTime).append(", stopTime=")
            .append(stopTime).append("]").toString();
    }
}
