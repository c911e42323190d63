/*
 * A switch that is on only when the inherited value equals the expected value. isEnabled,
 * getValue, booleanValue and isOn all return that same match.
 */
package mivevan.android.configcenter.config;

import android.text.TextUtils;

@SuppressWarnings("unused")
public class FCCSwitch extends BaseFCCSwitch {

    public final String expectedValue;

    /**
     * values[0] 为期望值
     */
    public FCCSwitch(String key, String name, String... values) {

        super(key, name);

        // At least one value is required, because an empty varargs array throws
        // ArrayIndexOutOfBoundsException here.
        this.expectedValue = values[0];
        String grayRatio = values.length > 1 ? values[1] : null;
    }

    public boolean matches() {

        // A null or empty expected value never matches, whatever the inherited value is.
        if (!TextUtils.isEmpty(expectedValue)) {
            return expectedValue.equals(value);
        }

        return false;
    }

    public boolean isEnabled() {
        return matches();
    }

    public boolean getValue() {
        return matches();
    }

    public boolean booleanValue() {
        return matches();
    }

    public boolean isOn() {
        return matches();
    }
}
