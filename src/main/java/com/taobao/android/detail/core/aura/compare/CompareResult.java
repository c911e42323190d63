/*
 * Holds the outcome of comparing one value between ultron and aura data: a success flag, the
 * component and error keys, and the two compared values. A new instance starts as successful with
 * every string null. SUCCESS() returns a fresh such instance on each call, and callers mark a
 * mismatch with setIsSuccess(false) and fill in the other fields.
 */
package com.taobao.android.detail.core.aura.compare;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

/**
 * 比较返回的结果
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class CompareResult {
    private boolean mIsSuccess = true;
    @Nullable
    private String mComponentKey;
    @Nullable
    private String mUltronValue;
    @Nullable
    private String mAuraValue;
    @Nullable
    private String mErrorKey;

    public static CompareResult SUCCESS() {
        return new CompareResult();
    }

    /**
     * Null or empty gives "", so this getter never returns null, unlike getComponentKey and
     * getErrorKey.
     */
    public String getAuraValue() {
        return TextUtils.isEmpty(mAuraValue) ? "" : mAuraValue;
    }

    public String getComponentKey() {
        return mComponentKey;
    }

    public String getErrorKey() {
        return mErrorKey;
    }

    /**
     * Same rule as getAuraValue: null or empty becomes "".
     */
    public String getUltronValue() {
        return TextUtils.isEmpty(mUltronValue) ? "" : mUltronValue;
    }

    public boolean isSuccess() {
        return mIsSuccess;
    }

    public void setAuraValue(String auraValue) {
        this.mAuraValue = auraValue;
    }

    public void setComponentKey(@Nullable String componentKey) {
        this.mComponentKey = componentKey;
    }

    public void setErrorKey(@Nullable String errorKey) {
        this.mErrorKey = errorKey;
    }

    public void setIsSuccess(boolean isSuccess) {
        this.mIsSuccess = isSuccess;
    }

    public void setUltronValue(@Nullable String ultronValue) {
        this.mUltronValue = ultronValue;
    }

    @Override
    public String toString() {
        // Unlike the getters, this prints the raw fields, so an unset value shows as null.
        return new StringBuilder("当前componentKey='")
                .append(mComponentKey).append('\'').append("\nerrorKey='")
                .append(mErrorKey).append('\'').append("\nultronValue='")
                .append(mUltronValue).append('\'').append("\nauraValue='")
                .append(mAuraValue).append('\'').append('}').toString();
    }
}
