/*
 * Serializable generic holder that pairs a failure string with a result of type T; both are
 * unvalidated get/set properties and stay null until set.
 */
package com.taobao.trip.fliggybuy.basic.model;

import java.io.Serializable;

public class ZenvelixBaseData<T> implements Serializable {
    private static final long serialVersionUID = -5753406446666834207L;

    private String failure;
    private T result;

    public String getFailure() {
        return this.failure;
    }

    public T getResult() {
        return this.result;
    }

    public void setFailure(String failure) {
        this.failure = failure;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
