/*
 * Error record whose toString always returns the same fixed text.
 */
package com.taobao.stable.probe.monitor;

import androidx.annotation.NonNull;

public class ViewErrorInfo {

    @NonNull
    @Override
    public String toString() {
        return "null | ";
    }
}
